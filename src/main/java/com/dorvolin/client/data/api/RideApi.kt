/*
 * Retrofit interface for the client's ride endpoints: requesting a ride, reading, cancelling and
 * sharing it, logging a call to the driver, fetching client data and reading unread chat messages.
 * Each method is a suspend call that returns Retrofit's Response, so callers must check the HTTP
 * status and body themselves. The companion builds a single implementation when it is first
 * loaded.
 */
package com.dorvolin.client.data.api

import com.dorvolin.client.data.model.BasicResponse
import com.dorvolin.client.data.model.ride.CancelRideResponse
import com.dorvolin.client.data.model.ride.RequestRideData
import com.dorvolin.client.data.model.ride.RideResponseData
import com.dorvolin.client.data.model.ride.ShareRideResponse
import com.dorvolin.client.data.request.ride.CancelRideRequest
import com.dorvolin.client.utilities.ApiClient
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RideApi {

    /**
     * The RequestRideData object is sent whole as the request body.
     */
    @POST("rides/as-client")
    suspend fun requestRide(
        @Body request: RequestRideData
    ): Response<RideResponseData>

    @GET("rides/{rideId}/as-client")
    suspend fun rideData(@Path("rideId") rideId: String): Response<RideResponseData>

    @PUT("rides/{rideId}/cancel-as-client")
    suspend fun cancelRide(@Path("rideId") rideId: String,
                           @Body cancelRideRequest: CancelRideRequest
    ): Response<CancelRideResponse>

    @GET("rides/{rideId}/share-link")
    suspend fun shareRide(@Path("rideId") rideId: String): Response<ShareRideResponse>

    @POST("rides/{rideId}/call-logs")
    suspend fun callDriver(@Path("rideId") rideId: String): Response<BasicResponse>

    @GET("clients/{clientId}")
    suspend fun clientData(@Path("clientId") clientId: String): Response<ClientDataResponse>

    /**
     * role and rideId fill the two path segments, in that order.
     */
    @GET("chat/unread/{role}/{rideId}")
    suspend fun getUnreadMessagesRideChat(@Path("role") role: String, @Path("rideId") rideId: String): Response<UnreadMessagesResponse>

    companion object {
        // If getRetrofit returns null, instance stays null for the life of the process, because
        // the value is created only once.
        private val rideApi: RideApi? = ApiClient.getRetrofit(false)?.create(RideApi::class.java)

        val instance: RideApi?
            get() = rideApi
    }
}
