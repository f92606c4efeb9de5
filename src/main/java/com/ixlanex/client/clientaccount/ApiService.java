/*
 * Wraps each client-account endpoint in a static method that builds a Retrofit service from
 * Config.getRetrofit, fills the common request headers (access token, language, app version, the
 * literal "android", the model name from DeviceName and the SDK level as text) and returns a
 * Single that runs on the RxJava IO scheduler. Each call turns the interface's Observable into a
 * Single with singleOrError, so an empty stream or one with more than one item becomes an error.
 * Request bodies are built as HashMaps and passed to Retrofit, so only keys that were put are
 * sent. Changing the phone takes three calls in order: changePhoneOtp, then verifyChangePhoneOtp
 * with the received code, then changePhone with the phone access token from the verify answer.
 * Only the photo upload passes true to Config.getRetrofit; every other method passes false.
 */
package com.ixlanex.client.clientaccount;

import android.location.Location;
import android.os.Build;

import com.ixlanex.client.clientaccount.method.ClientInfo;
import com.ixlanex.client.clientaccount.method.ClientPassword;
import com.ixlanex.client.clientaccount.method.ClientPhone;
import com.ixlanex.client.clientaccount.method.ClientPhoto;
import com.ixlanex.client.clientaccount.method.FavPlace;
import com.ixlanex.client.clientaccount.method.NearbyDrivers;
import com.ixlanex.client.clientaccount.method.NearbyPlaces;
import com.ixlanex.client.clientaccount.method.RecentPlaces;
import com.ixlanex.client.clientaccount.method.Wallet;
import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.config.Config;
import com.ixlanex.config.ProgressRequestBody;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {
    /**
     * clientId fills the {clientId} path segment. A new service object is created on every call,
     * and nothing is sent until the returned Single is subscribed.
     */
    public static Single<Response<ResponseBody>> getClientInfoObservable(Cache cache, String clientId, String token, String language, String version) {
        return Config.getRetrofit(false, cache).create(ClientInfo.class)
                .infoMethod(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * location must not be null here, because its coordinates are read directly. They are joined
     * as "latitude,longitude" with Double's default text form, so 41.3 and 69.2 give "41.3,69.2".
     * A magnitude below 0.001 would print in E notation, for example 1.0E-4.
     */
    public static Single<Response<ResponseBody>> getClientNearbyPlacesObservable(Cache cache, String clientId, String token, String language, String version, Location location) {
        return Config.getRetrofit(false, cache).create(NearbyPlaces.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, location.getLatitude() + "," + location.getLongitude())
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getClientNearbyVehiclesObservable(Cache cache, String clientId, String token, String language, String version, String category, Location location) {
        return Config.getRetrofit(false, cache).create(NearbyDrivers.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, location.getLatitude() + "," + location.getLongitude(), category)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getClientRecentPlacesObservable(Cache cache, String clientId, String token, String language, String version) {
        return Config.getRetrofit(false, cache).create(RecentPlaces.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * favoriteName becomes the favorites/{favoriteName} path segment, and the body always carries
     * placeId. No client id is passed, so the account is identified only through the headers.
     */
    public static Single<Response<ResponseBody>> addPlaceFavObservable(Cache cache, String token, String language, String version, String placeId, String favoriteName, Location location) {
        FavPlace api = Config.getRetrofit(false, cache).create(FavPlace.class);
        Map<String, Object> body = new HashMap<>();
        body.put("placeId", placeId);
        // A null location leaves the "location" key out of the body instead of sending a null.
        if (location != null) {
            // The array order is latitude first, then longitude; for example 41.3 and 69.2 are
            // sent as [41.3, 69.2].
            double[] loc = {location.getLatitude(), location.getLongitude()};
            body.put("location", loc);
        }
        return api.addFavoritePlace(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), favoriteName, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * placeName fills the same favorites/{favoriteName} segment that addPlaceFavObservable uses,
     * so the same name must be passed to delete that entry.
     */
    public static Single<Response<ResponseBody>> deletePlaceFavObservable(Cache cache, String token, String language, String version, String placeName) {
        return Config.getRetrofit(false, cache).create(FavPlace.class)
                .deleteFavoritePlace(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), placeName)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * The boolean becomes a path segment through the enum's name(): true sends PUT
     * clients/{clientId}/wallet/enable, and false sends .../wallet/disable.
     */
    public static Single<Response<ResponseBody>> getClientWalletObservable(Cache cache, String clientId, String token, String language, String version, boolean walletState) {
        return Config.getRetrofit(false, cache).create(Wallet.class)
                .method(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, walletState ? Wallet.WalletState.enable.name() : Wallet.WalletState.disable.name())
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * As getClientInfoObservable, also telling the device's AppsFlyer id.
     */
    public static Single<Response<ResponseBody>> getClientInfoObservable(Cache cache, String clientId, String token, String language, String version, String appsflyerId) {
        // Retrofit drops a null appsflyerId from the query, so passing null gives the same request
        // as the overload without it.
        return Config.getRetrofit(false, cache).create(ClientInfo.class)
                .infoMethod(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, appsflyerId)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sets the client's language to newLanguage.
     */
    public static Single<Response<ResponseBody>> getPostClientInfoObservable(Cache cache, String clientId, String token, String language, String version, String newLanguage) {
        // The body holds only the "language" key. The language argument still goes out as the
        // request's language header, separately from newLanguage.
        Map<String, Object> body = new HashMap<>();
        body.put("language", newLanguage);
        return postClientInfo(cache, clientId, token, language, version, body);
    }

    /**
     * Updates the client's profile fields that are given (not null); birthDate in epoch millis.
     */
    public static Single<Response<ResponseBody>> getPostClientInfoObservable(Cache cache, String clientId, String token, String language, String version,
                                                                             String firstName, String lastName, String email, String gender, Long birthDate) {
        // Null arguments are simply not added, so the server gets only the fields being changed.
        // With every argument null, an empty map is sent.
        Map<String, Object> body = new HashMap<>();
        if (firstName != null) body.put("firstName", firstName);
        if (lastName != null) body.put("lastName", lastName);
        if (email != null) body.put("email", email);
        if (gender != null) body.put("gender", gender);
        // The body key is spelled all in lower case, "birthdate", unlike the parameter name; it is
        // the key string that reaches the server.
        if (birthDate != null) body.put("birthdate", birthDate);
        return postClientInfo(cache, clientId, token, language, version, body);
    }

    /**
     * Shared by both getPostClientInfoObservable overloads. It sends the prepared map with
     * ClientInfo.postInfoMethod, which is a PUT to clients/{clientId}.
     */
    private static Single<Response<ResponseBody>> postClientInfo(Cache cache, String clientId, String token, String language, String version, Map<String, Object> body) {
        return Config.getRetrofit(false, cache).create(ClientInfo.class)
                .postInfoMethod(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getPostClientChangePasswordObservable(Cache cache, String clientId, String token, String language, String version,
                                                                                       String oldPassword, String newPassword, String confirmPassword) {
        // The new password goes under "password" and its repetition under "passwordConfirmation".
        // Nothing here compares the two, so both values reach the server as given.
        Map<String, Object> body = new HashMap<>();
        body.put("oldPassword", oldPassword);
        body.put("password", newPassword);
        body.put("passwordConfirmation", confirmPassword);
        return Config.getRetrofit(false, cache).create(ClientPassword.class)
                .changePassword(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    public static Single<Response<ResponseBody>> getCheckPassword(Cache cache, String clientId, String token, String language, String version, String password) {
        // The body holds the single key "password".
        Map<String, Object> body = new HashMap<>();
        body.put("password", password);
        return Config.getRetrofit(false, cache).create(ClientPassword.class)
                .checkPassword(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends an OTP to the new phone; operation is "change-phone" and password the client's.
     */
    public static Single<Response<ResponseBody>> changePhoneOtp(Cache cache, String clientId, String token, String language, String version,
                                                                String phone, String dialCode, String operation, String password) {
        // The body comes from phoneBody, so it has the same four keys that verifyChangePhoneOtp
        // sends.
        return Config.getRetrofit(false, cache).create(ClientPhone.class)
                .sendOTP(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId,
                        phoneBody(phone, dialCode, operation, password))
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Verifies the OTP sent by changePhoneOtp; the answer carries the phone access token.
     */
    public static Single<Response<ResponseBody>> verifyChangePhoneOtp(Cache cache, String clientId, String token, String language, String version,
                                                                      String phone, String dialCode, String otp, String operation, String password) {
        // The body repeats the four keys from changePhoneOtp and adds "otp".
        Map<String, Object> body = phoneBody(phone, dialCode, operation, password);
        body.put("otp", otp);
        return Config.getRetrofit(false, cache).create(ClientPhone.class)
                .verifyOTP(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * A new mutable map is returned on each call, so a caller such as verifyChangePhoneOtp can add
     * keys without affecting any other request.
     */
    private static Map<String, Object> phoneBody(String phone, String dialCode, String operation, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("dialCode", dialCode);
        body.put("operation", operation);
        body.put("password", password);
        return body;
    }

    /**
     * Moves the account to the phone verified with phoneAccessToken.
     */
    public static Single<Response<ResponseBody>> changePhone(Cache cache, String clientId, String token, String language, String version,
                                                             String password, String phoneAccessToken) {
        // The body holds only the password. phoneAccessToken is passed to ClientPhone.changePhone
        // as its second argument, right after the access token.
        Map<String, Object> body = new HashMap<>();
        body.put("password", password);
        return Config.getRetrofit(false, cache).create(ClientPhone.class)
                .changePhone(token, phoneAccessToken, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, body)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uploads the JPEG at path as the client's photo; callbacks hear how far the upload is.
     */
    public static Single<Response<ResponseBody>> getUploadFileForObservable(Cache cache, String clientId, String token, String language, String version,
                                                                            String path, ProgressRequestBody.UploadCallbacks callbacks) {
        // The file is not checked here before use. Its name part becomes the uploaded file name,
        // so "/x/avatar.jpg" is sent as "avatar.jpg" under the form field "photo". The content
        // type is always image/jpeg, whatever the extension.
        File file = new File(path);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", file.getName(),
                new ProgressRequestBody(file, "image/jpeg", callbacks));
        // This is the only call that asks Config.getRetrofit for true.
        return Config.getRetrofit(true, cache).create(ClientPhoto.class)
                .upload(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, photo)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }

    /**
     * page and perPage go out as query integers; page 2 with perPage 20 gives ?page=2&perPage=20.
     */
    public static Single<Response<ResponseBody>> getClientWalletHistory(Cache cache, String clientId, String token, String language, String version, int page, int perPage) {
        return Config.getRetrofit(false, cache).create(Wallet.class)
                .history(token, language, version, "android", DeviceName.getDeviceName(), String.valueOf(Build.VERSION.SDK_INT), clientId, page, perPage)
                .singleOrError()
                .subscribeOn(Schedulers.io());
    }
}
