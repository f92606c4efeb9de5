/*
 * Holds the state of one ride screen and turns server responses and realtime messages into
 * LiveData that the UI observes. A RideResponseData enters through setRideResponseData, which
 * splits it into ride, driver and vehicle fields. Realtime events passed to setPubNubMessage
 * either append to the ping or chat lists or trigger a reload, whose result goes back through
 * setRideResponseData as a forced update. Cancel, share, call and unread-count requests go through
 * performApiRequest with the current ride id. A retried ride request refreshes client data when a
 * client id is known, wipes the ride state, reads the saved request from the DAO and sends it
 * again, while inRetryRequestRideProcessing blocks overlapping retries.
 */
package com.dorvolin.client.presentation.ride.activity

import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvolin.client.data.RoomDatabase.RideDataDataDao
import com.dorvolin.client.data.model.ride.DataObject
import com.dorvolin.client.data.model.ride.DriverData
import com.dorvolin.client.data.model.ride.RequestRideData
import com.dorvolin.client.data.model.ride.RideData
import com.dorvolin.client.data.model.ride.RideResponseData
import com.dorvolin.client.data.model.ride.ShareRideResponse
import com.dorvolin.client.data.model.ride.VehicleData
import com.dorvolin.client.data.repository.ride.RideRepository
import com.dorvolin.client.data.request.ride.CancelRideRequest
import com.dorvolin.client.extension.notifyObserver
import com.dorvolin.client.presentation.base.BaseViewModel
import com.dorvolin.client.presentation.googleMap.BaseGoogleMap
import com.google.android.gms.maps.model.LatLng
import com.ixlanex.common.config.pubnub.message.PubNubEvents
import com.ixlanex.common.config.pubnub.message.PubNubMessage
import com.ixlanex.common.pojo.client_files.client.ClientData
import com.ixlanex.common.pojo.driver_files.driver.RidePhase
import com.ixlanex.config.Constants
import com.ixlanex.session.methods.AuthSession
import kotlinx.coroutines.launch

class RideActivityViewModel : BaseViewModel() {

    private var clientData: ClientData? = null

    private val repository = RideRepository()
    /**
     * Stays null until setRideDataDao gets a non-null DAO; the save and retry paths hand it to the
     * repository as it is.
     */
    private var rideDataDao: RideDataDataDao? = null

    private var currentLocation: Location? = null

    private val _rideResponseData: MutableLiveData<RideResponseData> = MutableLiveData()
    val rideResponseData: LiveData<RideResponseData> get() = _rideResponseData

    /**
     * Written only by setRideResponseData and cleared by clearDataForRetryRequestRide; rideId,
     * rideStatus and the location getters all read from it.
     */
    var rideData: RideData? = null
        private set
    var driverData: DriverData? = null
        private set

    private val _drierName: MutableLiveData<String> = MutableLiveData()
    val drierName: LiveData<String> get() = _drierName

    private val _driverRating: MutableLiveData<String> = MutableLiveData()
    val driverRating: LiveData<String> get() = _driverRating

    private val _vehicleModel: MutableLiveData<String> = MutableLiveData()
    val vehicleModel: LiveData<String> get() = _vehicleModel

    private val _plateNumber: MutableLiveData<String> = MutableLiveData()
    val plateNumber: LiveData<String> get() = _plateNumber

    private val _plateLetters: MutableLiveData<String> = MutableLiveData()
    val plateLetters: LiveData<String> get() = _plateLetters

    private val _vehicleColor: MutableLiveData<String> = MutableLiveData()
    val vehicleColor: LiveData<String> get() = _vehicleColor

    private val _lastPubNubMessage: MutableLiveData<PubNubMessage> = MutableLiveData()
    val lastPubNubMessage: LiveData<PubNubMessage> get() = _lastPubNubMessage

    private val _estimatedDriverArrive: MutableLiveData<String> = MutableLiveData()
    val estimatedDriverArrive: LiveData<String> get() = _estimatedDriverArrive

    private val _shareRideData: MutableLiveData<ShareRideResponse> = MutableLiveData()
    val shareRideData: LiveData<ShareRideResponse> get() = _shareRideData

    /**
     * Carries either a RideResponseData on a successful retry or false on failure, hence Any?;
     * null means there is no pending result.
     */
    private val _onRetryRequestRide: MutableLiveData<Any?> = MutableLiveData()
    val onRetryRequestRide: LiveData<Any?> get() = _onRetryRequestRide

    private val _pageTitle: MutableLiveData<String> = MutableLiveData()
    val pageTitle: LiveData<String> get() = _pageTitle

    private val _cancellationReason: MutableLiveData<String> = MutableLiveData()
    val cancellationReason: LiveData<String> get() = _cancellationReason

    private val _receivedPings: MutableLiveData<ArrayList<PubNubMessage>> = MutableLiveData()
    val receivedPings: LiveData<ArrayList<PubNubMessage>> get() = _receivedPings

    private val _driverLocation: MutableLiveData<Location> = MutableLiveData()
    val driverLocation: LiveData<Location> get() = _driverLocation

    private val _chatMessages: MutableLiveData<ArrayList<PubNubMessage>> = MutableLiveData()
    val chatMessages: LiveData<ArrayList<PubNubMessage>> get() = _chatMessages

    private val _unreadMessages: MutableLiveData<Int> = MutableLiveData()
    val unreadMessages: LiveData<Int> get() = _unreadMessages

    private val _chatMessagesRead: MutableLiveData<Boolean> = MutableLiveData()
    val chatMessagesRead: LiveData<Boolean> get() = _chatMessagesRead

    /**
     * Set on the first accepted response, even when the ride is still initiated and no fetch is
     * made, so the unread count is requested at most once per ViewModel.
     */
    var isUnreadMessagesFetched = false
    /**
     * Re-entry guard for startReRequestRide; cleared on each failure path and at the end of every
     * setRideResponseData call.
     */
    var inRetryRequestRideProcessing = false

    init {
        _receivedPings.postValue(arrayListOf())
        _chatMessages.postValue(arrayListOf())
    }

    /**
     * A response is applied only when none is stored yet or forceUpdate is true, so reloads and
     * retries must pass true to replace an existing one. Because postValue delivers later, .value
     * may still show the old response right after this call. The retry flag is reset even when the
     * response is null or ignored.
     */
    fun setRideResponseData(response: RideResponseData?, forceUpdate: Boolean = false) {
        Log.d(TAG, "setRideResponseData: ")
        if (_rideResponseData.value == null || forceUpdate) {
            response?.let { res ->
                res.data.let {
                    rideData = it
                }
                setVehicleData(res.vehicle)
                setDriverData(res.driver)
                setEstimatedDriverArrive(res.driver?.etaDisplay)

                checkIsRideCanceled(res.data)

                _rideResponseData.postValue(res)

                if (!isUnreadMessagesFetched) {
                    isUnreadMessagesFetched = true
                    // Example: the first response has status initiated, so the flag becomes true
                    // but no unread count is fetched, and later responses skip this block as well.
                    if (res.data?.status != RidePhase.initiated) {
                        getUnreadMessages(res.data?.id)
                    }
                }

            }
        }

        inRetryRequestRideProcessing = false
    }

    private fun setDriverData(driverData: DriverData?) {
        this.driverData = driverData
        _drierName.postValue(driverData?.firstName)
        _driverRating.postValue(driverData?.ratingsAvg?.toString())
        // A missing or malformed lastLocation leaves the previous driver position in place,
        // because setDiverLocation ignores it.
        setDiverLocation(driverData?.lastLocation )
    }

    private fun setVehicleData(vehicleData: VehicleData?) {
        _plateNumber.postValue(vehicleData?.plateNumber)
        _plateLetters.postValue(vehicleData?.plateLetters)
        _vehicleColor.postValue(vehicleData?.color)

        // Builds the label from manufacturer and model, skipping null, empty or "N/A" values. For
        // example "Toyota" with "Camry" gives "Toyota - Camry", "N/A" with "Camry" gives "Camry",
        // and both missing posts an empty string.
        var vehicleModel = ""
        vehicleData?.run {
            val manufacturer = this.manufacturer
            val model = this.model

            if (!manufacturer.isNullOrEmpty() && manufacturer != "N/A")
                vehicleModel = manufacturer

            if (!model.isNullOrEmpty() && model != "N/A") {
                vehicleModel = if (vehicleModel.isNotEmpty())
                    "${manufacturer} - $model"
                else
                    model
            }

        }

        _vehicleModel.postValue(vehicleModel)
    }

    private fun setEstimatedDriverArrive(etaDisplay: String?) {
        // A null ETA keeps the last displayed value rather than clearing it, so messages without
        // an ETA don't blank the field.
        if (etaDisplay != null) {
            _estimatedDriverArrive.postValue(etaDisplay)
        }
    }

    fun getEmergencyNumber(): String {
        // Example: a ride country "EG" is lowercased to "eg" and returns "112"; any code other
        // than "sa" or "eg" falls back to "911".
        return when (getRideCountry().lowercase()) {
            "sa" -> "911"
            "eg" -> "112"
            else -> "911"
        }
    }

    val cancellationReasonsData: List<DataObject>?
        get() = _rideResponseData.value?.cancellationReasons

    val rideId: String? get() = rideData?.id

    val rideStatus: RidePhase? get() = rideData?.status

    val driverPhone: String? get() = driverData?.intlPhone

    val pickupLocation get() = rideData?.pickupLocation

    val dropoffLocation get() = rideData?.dropoffLocation

    /**
     * This is a public inline function, so it may only reach public members, which is why
     * pickupLocation is public. The coordinate list is read as [latitude, longitude], and a list
     * whose size is not 2 gives null. Any T other than Location or LatLng also returns null.
     * Example: [24.7, 46.7] as LatLng gives LatLng(24.7, 46.7).
     */
    inline fun <reified T> getPickupLocation(): T? {
        val loc = pickupLocation ?: return null
        if (loc.size != 2) return null
        return when (T::class) {
            Location::class -> Location("pickupLocation").apply {
                latitude = loc[0]
                longitude = loc[1]
            } as T
            LatLng::class -> LatLng(loc[0], loc[1]) as T
            else -> null
        }
    }

    inline fun <reified T> getDropoffLocation(): T? {
        val loc = dropoffLocation ?: return null
        if (loc.size != 2) return null
        return when (T::class) {
            Location::class -> Location("dropoffLocation").apply {
                latitude = loc[0]
                longitude = loc[1]
            } as T
            LatLng::class -> LatLng(loc[0], loc[1]) as T
            else -> null
        }
    }

    /**
     * Reads the last value posted to driverLocation. A position posted moments ago may not be
     * visible yet.
     */
    inline fun <reified T> getDriverLocation(): T? {
        val loc = driverLocation.value ?: return null
        return when (T::class) {
            Location::class -> loc as T
            LatLng::class -> LatLng(
                loc.latitude,
                loc.longitude
            ) as T
            else -> null
        }
    }

    fun setDiverLocation(loc: List<Double>?) {
        // Only a two-element [latitude, longitude] list is posted; anything else is ignored
        // silently.
        if (loc != null && loc.size == 2) {
            _driverLocation.postValue(Location("driverLocation").apply {
                latitude = loc[0]
                longitude = loc[1]
            })
        }
    }


    /**
     * A null DAO does not overwrite one that is already set, and the same holds for setClientData
     * and setCurrentLocation.
     */
    fun setRideDataDao(dao: RideDataDataDao?) {
        if (dao != null) {
            rideDataDao = dao
        }
    }

    fun setRequestRideData(data: RequestRideData?) {
        data?.let {
            saveRequestRideData(it)
        }
    }

    fun setClientData(data: ClientData?) {
        if (data != null) {
            this.clientData = data
        }
    }

    fun setPageTitle(s: String?) {
        _pageTitle.postValue(s?.uppercase())
    }

    private fun getRideCountry(): String {
        // A missing ride or a null or empty country defaults to "sa", and the result is always
        // lowercase, so callers compare against lowercase codes.
        val country = rideData?.let {
            return@let if (it.country.isNullOrEmpty())
                "sa"
            else it.country
        }
            ?: "sa"
        return country.lowercase()
    }

    fun isSaudiRide(): Boolean {
        return getRideCountry() == "sa"
    }


    fun clearReceivedChatMessageList() {
        _chatMessages.postValue(arrayListOf())
    }

    /**
     * Resets every ride-specific stream before a new request is sent. The DAO, client data and
     * retry flag are left alone so the follow-up lookup and guard keep working.
     */
    private fun clearDataForRetryRequestRide() {
        _rideResponseData.postValue(null)
        rideData = null
        driverData = null
        _lastPubNubMessage.postValue(null)
        _estimatedDriverArrive.postValue(null)
        _shareRideData.postValue(null)
        _unreadMessages.postValue(null)
        _drierName.postValue(null)
        _driverRating.postValue(null)
        _vehicleModel.postValue(null)
        _plateNumber.postValue(null)
        _plateLetters.postValue(null)
        _vehicleColor.postValue(null)
        _cancellationReason.postValue(null)
        _receivedPings.postValue(arrayListOf())
        _chatMessages.postValue(arrayListOf())
        clearOnRetryRequestRideLiveData()
    }

    fun clearOnRetryRequestRideLiveData() {
        _onRetryRequestRide.postValue(null)
    }

    fun canRetryRequestRide(): Boolean {
        // This when has no else branch, so adding a RidePhase constant will not compile until it
        // is placed in one of these groups.
        return when (rideStatus) {
            RidePhase.initiated, RidePhase.nearby, RidePhase.accepted -> true
            null, RidePhase.arrived, RidePhase.on_ride, RidePhase.clearance, RidePhase.finished -> false
        }
    }

    /**
     * Every non-null message becomes lastPubNubMessage and may refresh the ETA before its event is
     * dispatched.
     */
    fun setPubNubMessage(message: PubNubMessage?) {
        Log.d(BaseGoogleMap.TAG, "setPubNubMessage: message:${message?.event}")
        if (message != null) {
            _lastPubNubMessage.postValue(message)
            setEstimatedDriverArrive(message.data.etaDisplay)

            when (message.event) {
                PubNubEvents.driver_pinged -> {
                    // Pings and chat messages are appended in place to the list that is currently
                    // stored, then observers are nudged through notifyObserver. If the stored
                    // value is null, nothing is added.
                    _receivedPings.value?.add(message)
                    _receivedPings.notifyObserver()
                }

                PubNubEvents.ride_auto_canceled -> {
                    // Status-change events don't carry a full ride here, so the ride is fetched
                    // again and applied as a forced update.
                    loadRideData()
                }
                PubNubEvents.ride_canceled -> {
                    loadRideData()
                }


                PubNubEvents.driver_nearby -> {
                    loadRideData()
                }
                PubNubEvents.driver_arrived -> {
                    loadRideData()
                }
                PubNubEvents.ride_accepted -> {
                    loadRideData()
                }
                PubNubEvents.ride_begun -> {
                    loadRideData()
                }
                PubNubEvents.ride_cleared -> {
                    loadRideData()
                }
                PubNubEvents.ride_finished -> {
                    loadRideData()
                }

                PubNubEvents.chat_message -> {
                    _chatMessages.value?.add(message)
                    _chatMessages.notifyObserver()
                }

                PubNubEvents.chat_read -> {
                    // Only ever posts true; nothing in this class sets it back to false.
                    _chatMessagesRead.postValue(true)
                }

                else -> {}
            }
        }
    }

    fun setCurrentLocation(location: Location?) {
        if (location != null) {
            currentLocation = location
        }
    }




    // API
    private fun loadRideData() {
        // Uses the stored ride id, or an empty string when no ride is loaded. A non-null result
        // replaces the current response because forceUpdate is true.
        performApiRequest(
            "rideData",
            requestFunction = {
                repository.rideData(
                    rideData?.id ?: ""
                )
            }
        ) {
            if (it != null) {
                setRideResponseData(it, true)
            }
        }
    }

    fun callDriver() {
        performApiRequest(
            "callDriver",
            requestFunction = { repository.callDriver(rideData?.id ?: "") }
        )
    }

    fun shareRide() {
        performApiRequest(
            tag = "shareRide",
            requestFunction = { repository.shareRide(rideData?.id ?: "") }
        ) {
            if (it != null) {
                _shareRideData.postValue(it)
            }
        }
    }

    fun callEmergency() {
    }

    /**
     * The reason is posted before the request is sent, so observers see it whether or not the
     * cancel succeeds. The location is sent as [latitude, longitude].
     */
    fun cancelRide(reason: String?, location: Location) {
        _cancellationReason.postValue(reason)
        performApiRequest(
            tag = "cancelRide",
            requestFunction = {
                val request = CancelRideRequest(
                    reason = reason,
                    currentLocation = arrayOf(location.latitude, location.longitude)
                )
                repository.cancelRide(
                    rideData?.id ?: "",
                    request
                )
            }
        ) { data ->
            if (data != null) {
                // Only the ride part of the stored response is swapped in place, so the driver,
                // vehicle and cancellation reasons from the last response are kept when it is
                // reapplied. If no response is stored, only the retry flag is reset.
                data.data?.let { ride_data ->
                    _rideResponseData.value?.apply {
                        this.data = ride_data
                    }
                    setRideResponseData(_rideResponseData.value, true)
                }
            }
        }
    }

    /**
     * The count is requested for the client role; a null ride id is sent as an empty string.
     */
    private fun getUnreadMessages(rideId: String?) {
        performApiRequest(
            tag = "unreadMessages",
            requestFunction = {
                repository.getUnreadMessages(
                    rideId ?: "",
                    AuthSession.Role.client.toString()
                )
            }
        ) {
            if (it != null) {
                _unreadMessages.postValue(it.count)
            }
        }
    }

    /**
     * The old saved data is deleted before the new data is written. If the delete throws, the save
     * is skipped.
     */
    private fun saveRequestRideData(data: RequestRideData) {
        viewModelScope.launch {
            try {
                if (data == null)
                    return@launch

                repository.deleteAllSavedData(rideDataDao)
            } catch (e: Exception) {
                e.printStackTrace()
                return@launch
            }

            try {
                repository.saveRequestRideData(
                    rideDataDao,
                    data
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When a client id is known, client data is refreshed first and the retry runs only if that
     * fetch returns data. Otherwise the retry goes ahead with the client data it already has.
     */
    fun startReRequestRide() {
        if (inRetryRequestRideProcessing) return
        inRetryRequestRideProcessing = true
        val clientId = clientData?.id
        if (clientId != null) {
            performApiRequest(
                tag = "fetchClientData",
                requestFunction = {
                    repository.clientData(clientId)
                }
            ) { data ->
                if (data != null) {
                    setClientData(data.data)
                    reRequestRide()
                } else {
                    inRetryRequestRideProcessing = false
                }
            }
        } else {
            reRequestRide()
        }
    }

    /**
     * The state is cleared before the saved request is read, so observers see an empty screen even
     * when no saved request exists. In that case, or on an exception, false is posted and the
     * guard is released.
     */
    private fun reRequestRide() {
        clearDataForRetryRequestRide()

        viewModelScope.launch {
            try {
                val requestData =
                    repository.getRequestRideDataById(rideDataDao, Constants.SAVED_REQUEST_RIDE_DATA_ID)
                if (requestData != null) {
                    reRequestRide(requestData)
                } else {
                    _onRetryRequestRide.postValue(false)
                    inRetryRequestRideProcessing = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _onRetryRequestRide.postValue(false)
                inRetryRequestRideProcessing = false
            }
        }
    }

    /**
     * On success the response is posted for the retry observer and also applied as a forced
     * update, which releases the guard. A null response posts false and releases the guard
     * directly.
     */
    private fun reRequestRide(requestData: RequestRideData) {
        performApiRequest(
            tag = "requestRide",
            requestFunction = {
                repository.requestRide(requestData)
            }
        ) { response ->
            if (response != null) {
                _onRetryRequestRide.postValue(response)
                setRideResponseData(response, true)
            } else {
                _onRetryRequestRide.postValue(false)
                inRetryRequestRideProcessing = false
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun checkIsRideCanceled(rideData: RideData?) {
    }

    companion object {
        private const val TAG = "RideActivityViewModel"
    }

}
