/*
 * Forwards ride and chat requests to the shared RideApi instance, and saves, reads or clears
 * stored RequestRideData through a DAO that the caller passes in. Each method returns null without
 * calling anything when the API instance or DAO is null, so callers must null-check before reading
 * a Response.
 */
package com.dorvolin.client.data.repository.ride

import com.dorvolin.client.data.RoomDatabase.RideDataDataDao
import com.dorvolin.client.data.api.RideApi
import com.dorvolin.client.data.model.BasicResponse
import com.dorvolin.client.data.model.ride.CancelRideResponse
import com.dorvolin.client.data.model.ride.RequestRideData
import com.dorvolin.client.data.model.ride.RideResponseData
import com.dorvolin.client.data.model.ride.ShareRideResponse
import com.dorvolin.client.data.request.ride.CancelRideRequest
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse

import retrofit2.Response

class RideRepository {
    /**
     * Read once at construction, so if RideApi.instance is null then, every API method here
     * returns null for the life of this object.
     */
    private val rideApi = RideApi.instance

    suspend fun clientData(clientId: String): Response<ClientDataResponse>? {
        return rideApi?.clientData(clientId)
    }

    suspend fun requestRide(request: RequestRideData): Response<RideResponseData>? {
        return rideApi?.requestRide(request)
    }

    suspend fun rideData(rideId: String): Response<RideResponseData>? {
        return rideApi?.rideData(rideId)
    }

    suspend fun callDriver(rideId: String): Response<BasicResponse>? {
        return rideApi?.callDriver(rideId)
    }

    suspend fun shareRide(rideId: String): Response<ShareRideResponse>? {
        return rideApi?.shareRide(rideId)
    }
    suspend fun cancelRide(rideId: String, cancelRideRequest: CancelRideRequest): Response<CancelRideResponse>? {
        return rideApi?.cancelRide(rideId, cancelRideRequest)
    }

    /**
     * Takes rideId first but passes role first, in the API method's parameter order.
     */
    suspend fun getUnreadMessages(rideId: String,role: String): Response<UnreadMessagesResponse>? {
        return rideApi?.getUnreadMessagesRideChat(role,rideId)
    }

    /**
     * Wraps the single item in an array for the DAO insert, and returns that insert's result, or
     * null without a DAO.
     */
    suspend fun saveRequestRideData(dao : RideDataDataDao?,data: RequestRideData) = dao?.insertRequestRideData(arrayOf(data))

    suspend fun deleteAllSavedData(dao : RideDataDataDao?) = dao?.deleteRequestRideData()

    suspend fun getRequestRideDataById(dao : RideDataDataDao?,id: Int): RequestRideData? {
        return dao?.getRequestRideDataById(id)
    }

}
