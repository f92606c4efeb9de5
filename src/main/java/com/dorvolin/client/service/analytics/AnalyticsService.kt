/*
 * Collects the client app's analytics event entry points in one AnalyticsManager subclass, with a
 * SingletonHolder companion that builds it from a Context. The preference-backed userId is read
 * once, when the instance is constructed. Most events come as overload pairs. One form takes the
 * client's own ride models or bare ids and phase values. The other takes a Context with the shared
 * common ride and client types, so callers on either data layer can report the same step.
 */
package com.dorvolin.client.service.analytics

import android.content.Context
import android.location.Location

import com.dorvolin.client.data.model.PlaceSearchItem
import com.dorvolin.client.data.model.ride.RideResponseData
import com.dorvolin.ixlanex_analytics.manager.AnalyticsManager
import com.dorvolin.ixlanex_analytics.util.SingletonHolder
import com.google.android.gms.maps.model.LatLng
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.driver_files.driver.RidePhase
import com.ixlanex.common.pojo.ride.RideData

class AnalyticsService(var context: Context): AnalyticsManager() {

    /**
     * Hands the constructor reference to SingletonHolder, which is typed on a Context argument, so
     * the holder can build the instance from the Context it receives.
     */
    companion object: SingletonHolder<AnalyticsService, Context>(::AnalyticsService)

    val TAG = AnalyticsService::class.java.simpleName
    /**
     * Read once at construction, so a later change to the stored userId does not reach this
     * instance; the type allows null.
     */
    val userId : String? = PreferenceClient.open(context).userId

    /*----------------------------------------------------------------Events-----------------------------------------------------*/

    fun callEvent(context: Context, ride: RideData?) {
    }

    /**
     * Takes only the client-side ride response with no Context, unlike the other callEvent, which
     * takes a Context and the common RideData.
     */
    fun callEvent(response: RideResponseData?) {
    }

    fun registrationStartEvent(context: Context, phone: String, type: String) {
    }

    fun registrationCompleteEvent(context: Context, client: ClientData) {
    }

    fun enterPickUpEvent(context: Context, place: PlaceSearchItem?, location: Location?) {
    }

    fun enterDestinationEvent(
        context: Context,
        place: PlaceSearchItem?,
        location: Location?
    ) {
    }

    fun selectRideTypeEvent(context: Context, category: String?) {
    }

    /**
     * Two different RideData types are in play here: this overload names the client model in full,
     * and the next one uses the imported common type.
     */
    fun requestRideEvent(ride: com.dorvolin.client.data.model.ride.RideData?, client: ClientData?) {
    }

    fun requestRideEvent(context: Context, ride: RideData, client: ClientData) {
    }

    /**
     * The pair differs in which RideResponseData it accepts: the imported client response here,
     * and the common driver_files response in the Context overload.
     */
    fun driverConfirmedEvent(rideData: RideResponseData?, receivedPings: Int) {
    }

    fun driverConfirmedEvent(
        context: Context,
        rideData: com.ixlanex.common.pojo.driver_files.response.RideResponseData?,
        receivedPings: Int
    ) {
    }

    fun driverNearbyEvent(ride: com.dorvolin.client.data.model.ride.RideData?) {
    }

    fun driverNearbyEvent(context: Context, ride: RideData?) {
    }

    fun searchingForDriverEvent(ride: com.dorvolin.client.data.model.ride.RideData?) {
    }

    fun searchingForDriverEvent(context: Context, ride: RideData?) {
    }

    fun driverArrivedEvent(ride: com.dorvolin.client.data.model.ride.RideData?) {
    }

    fun driverArrivedEvent(context: Context, ride: RideData?) {
    }

    fun rideStartedEvent(rideData: RideResponseData?, clientData: ClientData?, location: Location?) {
    }

    fun rideStartedEvent(
        context: Context,
        rideData: com.ixlanex.common.pojo.driver_files.response.RideResponseData?,
        location: Location?
    ) {
    }

    /**
     * Overload for callers holding the ride id, phase and driver id as separate values; the
     * location here is a maps LatLng rather than an android Location.
     */
    fun changeDropOffEvent(rideId: String?, rideStatus: RidePhase?, driverId: String?, location: LatLng?) {
    }

    fun changeDropOffEvent(context: Context, ride: RideData?, location: LatLng?) {
    }

    fun changePickupEvent(rideId: String?, rideStatus: RidePhase?, driverId: String?, location: LatLng?) {
    }

    fun changePickupEvent(context: Context, ride: RideData?, location: LatLng?) {
    }

    fun callEmergencyEvent(rideId: String?, rideStatus: RidePhase?, driverId: String?) {
    }

    fun callEmergencyEvent(context: Context, ride: RideData?) {
    }

    fun rideCompletedEvent(response: RideResponseData?, clientData: ClientData?, location: Location?) {
    }

    fun rideCompletedEvent(
        context: Context,
        rideData: com.ixlanex.common.pojo.driver_files.response.RideResponseData?,
        location: Location?
    ) {
    }

    fun chatEvent(context: Context, ride: RideData?) {
    }

    fun rateDriverEvent(context: Context, rate: Float?, submit: Boolean) {
    }

    /**
     * Takes only a ping count, with no ride object or Context, and has no overload partner.
     */
    fun cancelRequestEvent(receivedPings: Int) {
    }

    fun cancelRideEvent(ride: com.dorvolin.client.data.model.ride.RideData?, reason: String?) {
    }

    /**
     * The Context overload adds a by argument beside the reason, which the client-model overload
     * does not have.
     */
    fun cancelRideEvent(context: Context, ride: RideData?, reason: String?, by: String?) {
    }

    fun rideTimeOutEvent(receivedPings: Int) {
    }
}
