/*
 * Each method builds a map body or takes a ready object and creates the matching Retrofit
 * interface from Config.getRetrofit(false, cache). It fills the device headers with "android",
 * DeviceName.getDeviceName() and the SDK level as text. singleOrError then turns the one-response
 * Observable into a Single, which fails if nothing is emitted. No observeOn is applied, so results
 * arrive off the main thread.
 */
package com.ixlanex.client.clientauthentication;

import android.os.Build;

import com.ixlanex.client.clientauthentication.methods.AuthPhoneOTP;
import com.ixlanex.client.clientauthentication.methods.AuthResetPassword;
import com.ixlanex.client.clientauthentication.methods.AuthUserInfo;
import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.common.pojo.client_files.client.post.PersonalData;
import com.ixlanex.common.pojo.client_files.client.post.PostClientInfo;
import com.ixlanex.config.Config;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The client's sign-up and password reset: phone OTP, personal data, new password. Each call is a
 * Single subscribed on the io scheduler, with the same device headers as the other ApiServices.
 */
public class ApiService {

    /**
     * operation is what the phone is verified for: "register" or "reset-password".
     */
    public static Single<Response<ResponseBody>> getSendOTPObservable(Cache cache, String token, String operation, String dialCode, String phone, String language, String version) {
        // Each of the three values goes into the map as given.
        Map<String, Object> body = new HashMap<>();
        body.put("operation", operation);
        body.put("dialCode", dialCode);
        body.put("phone", phone);
        // Nothing is sent until the Single is subscribed; subscribeOn then runs the request on an
        // io thread.
        return Config.getRetrofit(false, cache).create(AuthPhoneOTP.class)
                .sendOTP(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * password is sent only when given.
     */
    public static Single<Response<ResponseBody>> getVerifyOTPObservable(Cache cache, String token, String operation, String language, String version, String dialCode, String phone, String otp, String password) {
        // The argument order differs from getSendOTPObservable: here operation comes before
        // language and dialCode after version. All are Strings, so a misordered call still
        // compiles.
        Map<String, Object> body = new HashMap<>();
        body.put("operation", operation);
        body.put("dialCode", dialCode);
        body.put("phone", phone);
        body.put("otp", otp);
        // A null password leaves the key out entirely. For example, otp "1234" with a null
        // password sends four keys; with a password it sends five.
        if (password != null) body.put("password", password);
        return Config.getRetrofit(false, cache).create(AuthPhoneOTP.class)
                .verifyOTP(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * clientInfo is the whole body and is serialized by the converter; no map is built here.
     */
    public static Single<Response<ResponseBody>> getPostClientInfoObservable(Cache cache, String token, String language, String version, PostClientInfo clientInfo) {
        return Config.getRetrofit(false, cache).create(AuthUserInfo.class)
                .postClientInfo(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientInfo)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * The body holds the single key "password".
     */
    public static Single<Response<ResponseBody>> getResetPasswordObservable(Cache cache, String token, String language, String version, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("password", password);
        return Config.getRetrofit(false, cache).create(AuthResetPassword.class)
                .resetPassword(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends personalData as the body to the validate endpoint of the same AuthUserInfo interface
     * that posts the full client info.
     */
    public static Single<Response<ResponseBody>> getVerifyClientInfoObservable(Cache cache, String token, String language, String version, PersonalData personalData) {
        return Config.getRetrofit(false, cache).create(AuthUserInfo.class)
                .validatePersonalInfo(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), personalData)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
