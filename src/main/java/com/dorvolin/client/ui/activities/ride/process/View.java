/*
 * Declares the callbacks through which ride-screen results come back, one per kind of request.
 * onRequestError carries failures tagged by ErrorType. When Model is the caller, these arrive on
 * the main thread, and the ErrorResponse is null if a request was rejected before sending.
 */
package com.dorvolin.client.ui.activities.ride.process;

import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.pojo.cancell.CancellationReasons;
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse;
import com.ixlanex.common.pojo.driver_files.response.CancelRideResponseData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.calls.CallLogResponse;
import com.dorvolin.client.data.model.ride.ShareRideResponse;

interface View {
    void onGetUnreadMessagesRideChatResponse(UnreadMessagesResponse response);

    void onFetchAddress(String address, LatLng position, LocationType type);

    void onRideShareResponse(ShareRideResponse com);

    /**
     * rideData is null when Model reports a pickup or drop-off change; only address, position and
     * type are filled.
     */
    void onLocationUpdated(RideResponseData rideData, String address, LatLng position, LocationType type);

    void onCancellationReasonsLoaded(CancellationReasons data);

    void onRideDetailsResponse(RideResponseData data, PubNubEvents afterEvent);

    void onCancelRide(CancelRideResponseData data);

    void onCallLogResponse(CallLogResponse com);

    void onRequestError(ErrorType errorType, ErrorResponse error);

    /**
     * Each constant names the request that failed. updateLocation covers both the pickup and the
     * drop-off changes.
     */
    enum ErrorType {
        cancellation_reasons, ride_details, callLog, cancel_ride, share_ride, updateLocation
    }
}
