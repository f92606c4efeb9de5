/*
 * Declares four Retrofit calls on a ride's chat, each addressed by a role and a rideId path
 * segment: fetching messages, marking them read, posting a message and fetching unread messages.
 * Fetching and posting share the path chat/{role}/{rideId} and differ only by HTTP method. All
 * four send the same six X-Ego headers and return the raw response in an RxJava Observable.
 */
package com.ixlanex.rides.methods;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RideChat{
    /**
     * Both role and rideId are URL-encoded path segments and must be non-null, or Retrofit throws
     * while building the request.
     */
    @GET("chat/{role}/{rideId}")
    public io.reactivex.Observable<Response<ResponseBody>> rideChatMethod(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("role") String role
            ,@Path("rideId") String rideId);

    /**
     * This PUT carries no body, so only the path and headers reach the server.
     */
    @PUT("chat/setRead/{role}/{rideId}")
    public io.reactivex.Observable<Response<ResponseBody>> setMessagesReadMethod(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("role") String role
            ,@Path("rideId") String rideId);


    /**
     * This uses the same path as rideChatMethod but with POST and a map body, so the HTTP verb
     * alone separates reading from sending.
     */
    @POST("chat/{role}/{rideId}")
    public io.reactivex.Observable<Response<ResponseBody>> sendRideChatMethod(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("role") String role
            ,@Path("rideId") String rideId
            ,@Body Map<String, Object> body);


    /**
     * It takes the same arguments as rideChatMethod; only the unread segment in the path differs.
     */
    @GET("chat/unread/{role}/{rideId}")
    public io.reactivex.Observable<Response<ResponseBody>> getUnreadMessagesRideChatMethod(@Header("X-Ego-Access-Token") String access_token
            ,@Header("X-Ego-Language") String language
            ,@Header("X-Ego-App-Version") String app_version
            ,@Header("X-Ego-Device") String device
            ,@Header("X-Ego-Device-Model") String device_model
            ,@Header("X-Ego-Device-OS-Version") String device_os_version
            ,@Path("role") String role
            ,@Path("rideId") String rideId);

}
