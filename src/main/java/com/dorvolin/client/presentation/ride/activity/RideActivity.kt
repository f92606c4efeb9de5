/*
 * Runs the live map screen for one ride, from a request still waiting for a driver through to the
 * finish. Ride data reaches it through RideActivityViewModel LiveData. Each rideResponseData
 * update goes to onRideStatusUpdate, which sets the title, bottom sheets, markers, route, floating
 * pickup and dropoff views and PubNub driver tracking for the current RidePhase. Driver positions
 * arrive through playMarkerMover and the driverLocation LiveData, and EventBus PubNub messages for
 * this ride are handed to the viewModel. Chat and cancellation dialogs are created lazily and
 * shown through supportFragmentManager, and pageViewState gates route and floating-view updates
 * while detachAll releases timers, tracking and callbacks.
 */
package com.dorvolin.client.presentation.ride.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dorvolin.client.R
import com.dorvolin.client.data.RoomDatabase.AppDatabase
import com.dorvolin.client.data.model.ride.DataObject
import com.dorvolin.client.data.model.ride.DriverData
import com.dorvolin.client.data.model.ride.RequestRideData
import com.dorvolin.client.data.model.ride.RideData
import com.dorvolin.client.data.model.ride.RideResponseData
import com.dorvolin.client.data.model.ride.VehicleData
import com.dorvolin.client.databinding.ActivityRideBinding
import com.dorvolin.client.presentation.googleMap.BaseGoogleMap
import com.dorvolin.client.ui.activities.home.ActivityHome
import com.dorvolin.client.ui.activities.ride.process.ChangeLocationView
import com.dorvolin.client.ui.activities.ride.process.DialogCancelRide
import com.dorvolin.client.ui.activities.ride.process.DialogCancelRideListener
import com.dorvolin.client.ui.activities.ride.process.LocationType
import com.dorvolin.client.ui.activities.ride.process.PageViewState
import com.dorvolin.client.utilities.ModelPreferencesManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.ixlanex.chat.ui.DialogChat
import com.ixlanex.chat.ui.DialogChatListener
import com.ixlanex.common.config.Utility
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.config.pubnub.PubNubLocationUtility
import com.ixlanex.common.config.pubnub.message.PubNubData
import com.ixlanex.common.config.pubnub.message.PubNubMessage
import com.ixlanex.common.pojo.cancell.Cancellation
import com.ixlanex.common.pojo.cancell.CancellationReasons
import com.ixlanex.common.pojo.driver_files.driver.RidePhase
import com.ixlanex.common.pojo.pubnub.ChannelMessage
import com.ixlanex.config.BaseResponse
import com.ixlanex.maps_module.config.MarkerMover
import com.ixlanex.maps_module.config.location.GPSState
import com.ixlanex.session.methods.AuthSession
import com.squareup.picasso.Picasso
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Ride Activity contains the map of an ongoing ride request.
 * It shows the driver movement, route to pickup location and dropoff location.
 */
class RideActivity : BaseGoogleMap() {

    /**
     * Created in onCreate before anything reads it, so every later method can use it without a
     * null check.
     */
    lateinit var viewModel: RideActivityViewModel

    /**
     * Nullable because onDestroy sets it to null; calls made through binding?. after that do
     * nothing.
     */
    private var binding: ActivityRideBinding? = null

    /**
     * Pin markers for the ride ends; handleRideRoute removes and re-adds both on every call, so at
     * most one of each is on the map.
     */
    private var pickupMarker: Marker? = null
    private var dropoffMarker: Marker? = null
    /**
     * Created only once, from the first driver location; after that RideMarkerMover moves it, and
     * stopRideTrackingService removes it and sets it back to null.
     */
    private var vehicleMarker: Marker? = null

    /**
     * Controls the ride request bottom sheet state.
     */
    internal var requestRideSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Controls the ride info bottom sheet state.
     */
    internal var rideInfoBottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Kept so removeCallbacks can detach the same instance from rideInfoBottomSheetBehavior when
     * the screen is destroyed.
     */
    private var rideInfoBottomSheetCallback: BottomSheetCallback? = null

    /**
     * Used to fetch the driver location during the ride.
     */
    private var pubNubLocationUtility: PubNubLocationUtility? = null

    /**
     * Used to animate [vehicleMarker] to the received driver locations.
     */
    private var markerMover: MarkerMover? = null

    /**
     * Read from the intent extra TAG_REQUEST_RIDE_DATA and passed to the viewModel in init; it
     * stays null when the extra is absent.
     */
    private var requestRideData: RequestRideData? = null

    var cancelRideDialog: DialogCancelRide? = null
    var chatDialog: DialogChat? = null

    /**
     * Read by toggleEmergencyLayout to choose which panel slides in; its own end action flips the
     * value, and a caller can also set it directly.
     */
    private var isEmergencyLayoutDisplayed = false
    /**
     * Set while a toggle animation runs, so a second tap during those 300 ms is ignored.
     */
    private var isToggleEmergencyLayoutAnimating = false

    /**
     * Replaced with a new Timer each time it is scheduled, because a java.util.Timer cannot
     * schedule tasks again once it has been cancelled.
     */
    private var pingedDriverViewTimer = Timer()
    private val dropOffMarkerIcon = R.drawable.ic_marker_drop_off_blue
    private val pickupMarkerIcon = R.drawable.confirm_pickup_location_map

    /**
     * route and change location views are only updated in [PageViewState.normal].
     */
    private var pageViewState: PageViewState = PageViewState.normal

    private val loadingText = "•••"

    /**
     * Floating views over the map that follow the pickup and dropoff coordinates as the camera
     * moves; they are created in setupChangeLocationViews.
     */
    private var pickupChangeView: ChangeLocationView? = null
    private var dropoffChangeView: ChangeLocationView? = null
    /**
     * Sheet shown when the system cancels a request that is still initiated, from which the
     * request can be retried.
     */
    private var notFoundDriversSheetBehavior: BottomSheetBehavior<LinearLayout>? = null


    /**
     * The viewModel must exist before the binding gets it and before getIncomingIntentData stores
     * intent extras into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRideBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        viewModel = ViewModelProvider(this).get(RideActivityViewModel::class.java)
        binding?.run {
            rideActivity = this@RideActivity
            lifecycleOwner = this@RideActivity
            viewModel = this@RideActivity.viewModel
        }

        // Intent data is read before init, because init forwards requestRideData to the viewModel.
        getIncomingIntentData()
        init(savedInstanceState)
    }

    @Suppress("DEPRECATION")
    private fun getIncomingIntentData() {
        // From API 33 the typed getSerializableExtra overload is used; older versions use the
        // deprecated untyped call plus a safe cast, so a wrong type reads as null instead of
        // throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(
                TAG_RIDE_DETAILS,
                RideResponseData::class.java
            )?.let {
                viewModel.setRideResponseData(it)
            }
            intent?.getSerializableExtra(
                TAG_REQUEST_RIDE_DATA,
                RequestRideData::class.java
            )?.let {
                requestRideData = it
            }
        } else {
            // A missing or mistyped extra leaves the viewModel ride data unset, and bindViewModel
            // then gets no status update from the intent.
            val rideData = intent?.getSerializableExtra(TAG_RIDE_DETAILS) as? RideResponseData
            rideData?.let {
                viewModel.setRideResponseData(it)
            }
            (intent?.getSerializableExtra(TAG_REQUEST_RIDE_DATA) as? RequestRideData)?.let {
                requestRideData = it
            }
        }
    }

    private fun init(savedInstanceState: Bundle?) {

        // isOnRideActivity is set to true here before the map is set up.
        isOnRideActivity = true

        // The preferences manager is initialised with the application before clientData is read
        // from it.
        ModelPreferencesManager.with(application)
        viewModel.setClientData(ModelPreferencesManager.clientData)

        // The Room DAO for request ride data is handed to the viewModel, which the retry request
        // flow can use.
        viewModel.setRideDataDao(AppDatabase.getInstance(this).requestRideDataDao())

        requestRideData?.let { viewModel.setRequestRideData(it) }

        // Auto-follow is turned off so the camera moves only when handleRideRoute or zoomCamera
        // asks for it.
        setAutoFollow(false)
        initGoogleMap(binding?.mapView, savedInstanceState)

        // Stores the on-ride flag; finishActivity and rideFinished clear it again.
        PreferenceClient.open(this).setIsOnRide(true)

        setupViews()
        bindViewModel()

        // Back presses go to RideBackPressedCallback, and onBackPressed is also overridden with an
        // empty body.
        onBackPressedDispatcher.addCallback(this, RideBackPressedCallback())
    }

    /**
     * Listen to viewModel updates.
     */
    private fun bindViewModel() {

        // Loading events carry a tag that onApiRequestProcessing maps to a button; a null tag
        // becomes an empty string and matches no branch.
        viewModel.onLoading.observe(this@RideActivity) {
            it?.run {
                onApiRequestProcessing(tag ?: "", isLoading)
            }
        }

        // Error events go through the same tag routing in onApiRequestFailure.
        viewModel.onError.observe(this@RideActivity) {
            it?.run {
                onApiRequestFailure(tag ?: "", it)
            }
        }

        // Each ride update refreshes the emergency text, driver and vehicle images, runs the full
        // status update, and only then checks for cancellation, so the sheets are set for the
        // phase before a cancel dialog or the no-drivers sheet replaces them.
        viewModel.rideResponseData.observe(this@RideActivity) { rideResponseData ->
            rideResponseData?.let {
                // fill ride data views
                fillRideDataViews()

                // fill driver data views
                fillDriverDataViews(rideResponseData.driver)

                // fill vehicle data views
                fillVehicleDataViews(rideResponseData.vehicle)

                // A null status makes onRideStatusUpdate return at once, so only the fill steps
                // above take effect.
                onRideStatusUpdate(status = rideResponseData.data?.status, rideId = rideResponseData.data?.id)

                // check if the ride is canceled or not
                checkIsRideCanceled(rideData = rideResponseData.data)
            }
        }

        // Only the most recent ping is displayed; an empty list leaves the pinged driver view as
        // it is.
        viewModel.receivedPings.observe(this@RideActivity) { receivedPings ->
            receivedPings?.run {
                if (isNotEmpty()) {
                    // Passing non-null data slides the pinged driver view in and starts the 13
                    // second timer that clears it.
                    showPingedDriverInfo(last().data)
                }
            }
        }

        // When the share text arrives after viewModel.shareRide(), onClickShare runs again and now
        // finds shareText, so the share chooser opens.
        viewModel.shareRideData.observe(this@RideActivity) { shareRideData ->
            shareRideData?.run {
                if (shareText != null) {
                    onClickShare()
                }
            }
        }

        viewModel.estimatedDriverArrive.observe(this@RideActivity) { time ->
            time?.run {
                onEstimatedDriverArriveUpdated(time)
            }
        }

        // Each driver position makes sure the vehicle marker exists and then redraws the pin
        // markers and the route for the current phase.
        viewModel.driverLocation.observe(this@RideActivity) { driverLocation ->
            driverLocation?.run {

                // Only the first position creates the marker; later positions do not move it here.
                addVehicleMarker(driverLocation, viewModel.rideData?.category)

                // ride route
                viewModel.rideStatus?.run {
                    // The route is redrawn, and the camera framed on it, on every driver update.
                    handleRideRoute(this, redrawRoute = false)
                }
            }
        }

        viewModel.chatMessages.observe(this@RideActivity) { chatMessages ->
            chatMessages?.run {
                if (isNotEmpty()) {
                    onRideChatReceived(this)
                }
            }
        }

        viewModel.unreadMessages.observe(this@RideActivity) { unreadMessage ->
            unreadMessage?.run {
                addUnreadMessage(unreadMessage)
            }
        }

        viewModel.chatMessagesRead.observe(this@RideActivity) { messagesIsReadLiveData ->
            messagesIsReadLiveData?.run {
                setMyMessagesAsRead()
            }
        }

        viewModel.onRetryRequestRide.observe(this@RideActivity) {
            it?.run {
                Log.d(TAG, "failedRetryRequestRide: bindViewModel: $this")
                // Any Boolean value, true or false, leads to failedRetryRequestRide; other value
                // types are only logged.
                if (it as? Boolean != null) {
                    failedRetryRequestRide()
                }
                // A delivered value is cleared so the same result is not handled again by a later
                // observer.
                viewModel.clearOnRetryRequestRideLiveData()
            }
        }
    }

    /**
     * Order matters only in that the sheets are built before bindViewModel, whose observers toggle
     * them.
     */
    private fun setupViews() {
        setupRequestRideView()
        setupRideInfoView()
        setupDriversNotFoundView()
        setupChangeLocationViews()
        setupDialogChat()
    }

    /**
     * setup the ride info bottom sheet.
     */
    private fun setupRideInfoView() {

        // The global layout listener receives the sheet and this activity, so it can adjust the
        // sheet once the layout is measured.
        binding?.rideInfoLayout?.topLayout?.run {
            rideInfoBottomSheetBehavior = BottomSheetBehavior.from(this)
            viewTreeObserver.addOnGlobalLayoutListener(RideInfoLayoutListener(this@run, this@RideActivity))
        }

        rideInfoBottomSheetCallback = object : BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // BottomSheetBehavior reports slideOffset from -1 (hidden) through 0 (collapsed)
                // to 1 (expanded). So 1 - offset scales the GPS button: collapsed gives 1,
                // expanded gives 0, a half-open sheet at 0.5 gives 0.5, and hidden gives 2, which
                // is clamped to 1.
                updateGpsButtonView(1.0f - slideOffset, viewModel.rideStatus)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {}
        }

        // The callback was created just above, so the non-null assertion holds.
        rideInfoBottomSheetBehavior?.addBottomSheetCallback(rideInfoBottomSheetCallback!!)

        // With all left null, only the ride info sheet is touched; the other sheet parameters stay
        // null and are skipped.
        toggleBottomSheet(rideInfoSheet = SheetState.HIDDE)
    }

    /**
     * initiate the ride request bottom sheet to show loader while waiting for ride request to be accepted.
     */
    private fun setupRequestRideView() {

        // Same pattern as the ride info sheet: behavior kept for toggleBottomSheet, layout
        // listener added.
        binding?.rideRequestLayout?.topLayout?.run {
            requestRideSheetBehavior = BottomSheetBehavior.from(this)
            viewTreeObserver.addOnGlobalLayoutListener(RequestRideLayoutListener(this@run, this@RideActivity))
        }

        // The request sheet starts hidden; updateSheetsState collapses it once the ride is
        // initiated and not canceled.
        toggleBottomSheet(rideRequestSheet = SheetState.HIDDE)
    }

    private fun setupDriversNotFoundView() {

        binding?.driversNotFoundLayout?.topLayout?.run {
            notFoundDriversSheetBehavior = BottomSheetBehavior.from(this)
        }

        // Starting hidden also makes this sheet draggable and hideable, because toggleBottomSheet
        // derives both from the HIDDE state.
        toggleBottomSheet(noDriversFoundSheet = SheetState.HIDDE)

    }

    private fun setupChangeLocationViews() {

        // Both views start fully hidden, with ETA and change button gone;
        // updatePickupChangeLocationView and updateDropoffChangeLocationView decide later when
        // they show.
        pickupChangeView = PickupChangeView(this).apply {
            setType(LocationType.pickup)
        }
        pickupChangeView?.setEtaViewVisibility(View.GONE)
        pickupChangeView?.changeBut?.visibility = View.GONE
        pickupChangeView?.visibility = View.GONE

        dropoffChangeView = DropoffChangeView(this).apply {
            setType(LocationType.dropoff)
        }
        dropoffChangeView?.setEtaViewVisibility(View.GONE)
        dropoffChangeView?.changeBut?.visibility = View.GONE
        dropoffChangeView?.visibility = View.GONE

        // Both views live in the same container, whose bounds moveChangeLocationView uses to place
        // them.
        binding?.changeLocationLayout?.addView(pickupChangeView)
        binding?.changeLocationLayout?.addView(dropoffChangeView)
    }

    private fun setupDialogChat() {

        // Called on every status update, but only the first call builds the dialog, so chat
        // history and listeners are not lost; clearChatDialog resets it for a retried request.
        if (chatDialog != null) {
            return
        }

        binding?.rideInfoLayout?.icChatBubbles?.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.primary_ego_color_cyan
            )
        )


        // The dialog is bound to viewModel.rideId at creation, which is why a retried request,
        // with a new ride, needs a fresh dialog.
        chatDialog = DialogChat.instance(viewModel.rideId, AuthSession.Role.client, object : DialogChatListener {
            override fun callUser() {}
            // Closing the chat restores the GPS button that showChatSheet shrank to 0 and brings
            // the ride info sheet back to collapsed.
            override fun onDismiss() {
                updateGpsButtonView(1f)
                toggleBottomSheet(rideInfoSheet = SheetState.COLLAPSE)
            }
        })

        // Photos are set here as well as in fillDriverDataViews, because the driver data may
        // already be known when the dialog is built.
        PreferenceClient.open(this).myPhoto?.run {
            chatDialog?.setMyPhotoToChatPage(this)
        }

        viewModel.driverData?.let {
            setDriverDataToDialogChat(it)
        }
    }

    /**
     * fill the emergency call button text.
     */
    private fun fillRideDataViews() {
        // The emergency number from the viewModel is formatted into the call_emergency string
        // resource.
        binding?.rideInfoLayout?.callEmergencyButton?.setButtonText(
            getString(
                R.string.call_emergency,
                viewModel.getEmergencyNumber()
            )
        )
    }

    /**
     * Also refreshes the chat dialog's title and photo whenever driver data arrives.
     */
    private fun fillDriverDataViews(driver: DriverData?) {

        // Used when the driver or the photo URL is missing or empty; the placeholder drawable is
        // set as the error image too, so a load that fails keeps the placeholder shown.
        var driverImage = "https://"

        driver?.let { driverData ->

            if (driverData.photoUrl != null && !TextUtils.isEmpty(driverData.photoUrl)) {
                driverImage = driverData.photoUrl ?: "https://"
            }
            setDriverDataToDialogChat(driverData)
        }

        // The non-null binding assertion relies on this running only from LiveData observers,
        // which stop delivering once the activity is destroyed.
        Picasso.with(this)
            .load(driverImage)
            .placeholder(R.drawable.ic_driver_account_placeholder)
            .error(R.drawable.ic_driver_account_placeholder)
            .into(binding!!.rideInfoLayout.rideDriverImage)
    }

    /**
     * Same fallback handling as fillDriverDataViews, for the vehicle image.
     */
    private fun fillVehicleDataViews(vehicle: VehicleData?) {

        var carImage = "https://"

        vehicle?.let { vehicleData ->
            if (vehicleData.photoUrl != null && !TextUtils.isEmpty(vehicleData.photoUrl)) {
                carImage = vehicleData.photoUrl ?: "https://"
            }
        }

        Picasso.with(this)
            .load(carImage)
            .placeholder(R.drawable.ic_driver_account_placeholder)
            .error(R.drawable.ic_driver_account_placeholder)
            .into(binding!!.rideInfoLayout.rideVehicleImage)
    }

    /**
     * For rides where viewModel.isSaudiRide() is true, the plate stays hidden during accepted and
     * nearby and shows in every other phase; for other rides it always shows.
     */
    private fun showRideVehiclePlatte(status: RidePhase) {
        binding?.rideInfoLayout?.rideVehiclePlatteView?.visibility = View.GONE

        if (viewModel.isSaudiRide()) {
            if (status != RidePhase.accepted && status != RidePhase.nearby) {
                binding?.rideInfoLayout?.rideVehiclePlatteView?.visibility = View.VISIBLE
            }
        } else {
            binding?.rideInfoLayout?.rideVehiclePlatteView?.visibility = View.VISIBLE
        }
    }

    /**
     * initiated has no title, and clearance and finished share the destination-reached text.
     */
    private fun updatePageTitle(status: RidePhase) {
        viewModel.setPageTitle(
            when (status) {
                RidePhase.initiated -> ""
                RidePhase.accepted -> getString(R.string.driver_on_way)
                RidePhase.arrived -> getString(R.string.driver_arrived)
                RidePhase.nearby -> getString(R.string.driver_nearby)
                RidePhase.on_ride -> getString(R.string.ride_started)
                RidePhase.clearance -> getString(R.string.ride_destination_reached)
                RidePhase.finished -> getString(R.string.ride_destination_reached)
            }
        )

    }

    /**
     * Passing null resets the view to the shimmer loading state and slides it out; passing data
     * fills the name and photo and slides it in.
     */
    private fun showPingedDriverInfo(data: PubNubData?) {
        // true when there is no driver data, meaning the shimmer placeholder is shown.
        val shouldShow = data == null

        binding?.rideRequestLayout?.shimmerPingedDriver?.visibility = if (shouldShow) View.VISIBLE else View.GONE

        // The shimmer animation runs only while no driver is displayed.
        if (data == null) {
            binding?.rideRequestLayout?.shimmerPingedDriver?.startShimmerAnimation()
        } else {
            binding?.rideRequestLayout?.shimmerPingedDriver?.stopShimmerAnimation()
            binding?.rideRequestLayout?.textviewPingedDriver?.text = data.firstName
            // fetch ping driver image
            if (data.photo != null && !TextUtils.isEmpty(data.photo)) {
                Picasso.with(this)
                    .load(data.photo)
                    .placeholder(R.drawable.ic_driver_account_placeholder)
                    .error(R.drawable.ic_driver_account_placeholder)
                    .into(binding!!.rideRequestLayout.imagePingedDriver)
            }

            // Cancels the previous clear timer, so a new ping restarts the full countdown instead
            // of being cleared early by an older task.
            pingedDriverViewTimer.cancel()
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        // The task runs on the timer thread; the isDestroyed check stops a late
                        // task from touching views after the activity has ended.
                        if (applicationContext != null && !isDestroyed) {
                            showPingedDriverInfo(null)
                        }
                    }
                }
            }
            pingedDriverViewTimer = Timer()
            // 13L seconds times 1000 schedules the reset 13000 ms after the latest ping.
            pingedDriverViewTimer.schedule(timerTask, CLEAR_PINGED_DRIVER_VIEW_AFTER_SEC * 1000)
        }

        // The layout is placed at -width and slides to 0 for a driver, or starts at 0 and slides
        // out to +width on reset, both over 500 ms.
        binding?.rideRequestLayout?.pingedDriverAnimateLayout?.run {

            val width = this.width.toFloat()
            this.visibility = View.VISIBLE
            this.translationX = if (!shouldShow) -width else 0f

            this.animate()
                .translationX(if (!shouldShow) 0f else width)
                .setDuration(500L)
                .withEndAction {
                }
                .start()

        }
    }

    /**
     * Runs after the status update for the same data; a false or null isCanceled does nothing.
     */
    private fun checkIsRideCanceled(rideData: RideData?) {
        Log.d(TAG, "checkIsRideCanceled: ${rideData?.id}, isCanceled: ${rideData?.isCanceled}")
        if (rideData?.isCanceled == true) {
            // The server's cancel message is used when present, otherwise the generic canceled
            // string.
            val message = rideData.canceledByMessage?.body ?: getString(R.string.your_ride_was_canceled)
            rideCancelled(message, rideData.canceledBy)
        }
    }

    /**
     * update all ride views for the new ride [status].
     */
    private fun onRideStatusUpdate(status: RidePhase?, rideId: String?) {
        // A null status leaves every view as it was.
        if (status == null) {
            return
        }

        // Builds the chat dialog the first time a status is known, or again after clearChatDialog.
        setupDialogChat()
        // reset page view stat
        setPageViewState(PageViewState.normal, drawRoute = false)
        showRideVehiclePlatte(status)

        updatePageTitle(status)
        updateGpsButtonView(1f, status)
        // hide/show request ride animation view
        showRequestRideAnimation(location = null, justUpdateView = true)
        // update bottom sheet state
        updateSheetsState(status)
        // ride route
        handleRideRoute(status)
        // driver pubnub tracking
        setupDriverTracking(status, rideId)

        // update cancellation button visibility
        updateCancellationButton(status)

        // Only initiated and finished need extra work here; the middle phases are covered by the
        // shared steps above.
        when (status) {
            RidePhase.initiated -> {
                // reset pinged driver view
                showPingedDriverInfo(null)
            }

            RidePhase.accepted,
            RidePhase.arrived,
            RidePhase.nearby,
            RidePhase.on_ride,
            RidePhase.clearance -> {

            }

            RidePhase.finished -> {
                rideFinished()
            }
        }
    }

    /**
     * show/hide the bottom sheets for the ride status.
     */
    private fun updateSheetsState(status: RidePhase) {

        // initiated shows only the request sheet, while every later phase shows only the collapsed
        // ride info sheet, with the chat and cancellation dialogs dismissed and the other sheets
        // hidden.
        when (status) {

            RidePhase.initiated -> {
                // The request sheet is not shown for a canceled ride or when isCanceled is null;
                // checkIsRideCanceled then picks what to show.
                if (viewModel.rideData?.isCanceled == false) {
                    toggleBottomSheet(all = SheetState.HIDDE, rideRequestSheet = SheetState.COLLAPSE)
                }
            }

            RidePhase.accepted,
            RidePhase.arrived,
            RidePhase.nearby,
            RidePhase.on_ride,
            RidePhase.clearance,
            RidePhase.finished -> {
                toggleBottomSheet(all = SheetState.HIDDE, rideInfoSheet = SheetState.COLLAPSE)
            }
        }
    }

    /**
     * shows request ride animation looping once the users have confirmed the pickup location
     * and the trip request is being processed.
     */
    private fun showRequestRideAnimation(location: Location?, justUpdateView: Boolean = false) {

        // Without a known status nothing changes, not even the visibility of the animation view.
        if (viewModel.rideStatus == null) {
            return
        }

        // Once the ride leaves initiated or is canceled, both animation views are hidden for good.
        if (viewModel.rideStatus != RidePhase.initiated || viewModel.rideData?.isCanceled == true) {
            // hide request ride animation view
            binding?.rideRequestAnimationView?.visibility = View.GONE
            binding?.animationLayout?.animationView?.visibility = View.GONE
            return
        }

        // justUpdateView calls only apply the hide rule above; the animation is started from
        // onFinishZoomingCamera, which passes a location.
        if (justUpdateView) {
            return
        }

        if (location == null) {
            return
        }

        try {
            val latLng = LatLng(location.latitude, location.longitude)
            // The map may not be ready yet; the animation then waits for the next camera zoom.
            val googleMap = googleMap ?: return

            binding?.rideRequestAnimationView?.visibility = View.VISIBLE

            // The camera is aimed at a point 130 dp below the target on screen, so the target ends
            // up 130 dp above the map centre, which leaves room for the sheet under it.
            val offset = Utility.dpToPx(130)

            val projection = googleMap.projection
            val target = projection.toScreenLocation(latLng)
            // Example: if the target sits at screen (540, 900) and 130 dp is 390 px, the new
            // centre is (540, 1290), turned back into a LatLng with the current projection.
            val newTarget = Point(target.x, target.y + offset)
            val newTargetLatLng = projection.fromScreenLocation(newTarget)

            // animate camera center to the target
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(newTargetLatLng, 17f),
                450,      // set duration of animation in ms
                object : GoogleMap.CancelableCallback {

                    // The animation views are shown only after the camera move completes, because
                    // the layout listener uses the screen point and offset computed before the
                    // move.
                    override fun onFinish() {

                        binding?.rideRequestAnimationView?.run {

                            viewTreeObserver.addOnGlobalLayoutListener(
                                RequestRideAnimationLayoutListener(
                                    this@run,
                                    target, offset
                                )
                            )
                        }

                        // The looping animation fades in from alpha 0 to 1 over 500 ms.
                        binding?.animationLayout?.animationView?.run {
                            this.alpha = 0f
                            this.visibility = View.VISIBLE
                            this.animate()
                                .alpha(1f)
                                .setDuration(500L)
                                .withEndAction {
                                }
                                .start()
                        }

                    }

                    override fun onCancel() {}
                }
            )

        } catch (e: Exception) {
            // Any error in projection or animation just hides the view, leaving the screen usable.
            binding?.rideRequestAnimationView?.visibility = View.GONE
        }
    }

    private fun onEstimatedDriverArriveUpdated(eta: String) {
        // The ETA shows on the pickup view only in accepted and nearby; every other known phase
        // clears it, and a null status leaves it as it is.
        when (viewModel.rideStatus) {

            null -> {}

            RidePhase.accepted,
            RidePhase.nearby -> {
                pickupChangeView?.setEta(eta)
            }

            else -> {
                pickupChangeView?.setEta(null)
            }
        }
    }

    /**
     * called when data is available for [driver]
     */
    private fun setDriverDataToDialogChat(driver: DriverData) {
        // A missing first name gives an empty title, and a missing photo leaves the current chat
        // photo unchanged.
        chatDialog?.setTitle(driver.firstName ?: "")
        driver.photoUrl?.let { chatDialog?.setUserPhotoToChatPage(it) }
    }

    private fun simulateDriverPinged(firstNameIsJohn: Boolean) {
        // The flag picks a 4 second delay instead of 10 seconds before DriverPingedTimer fires.
        val time = if (firstNameIsJohn) 4 else 10
        DriverPingedTimer(firstNameIsJohn, this, time * 1000L).start()
    }

    /**
     * draws the pickup/dropoff markers and the route that fits the given ride phase.
     */
    private fun handleRideRoute(status: RidePhase, redrawRoute: Boolean = true) {

        // While the user is in a non-normal view state, the map is left as it is until onClickGps
        // or onClickResetViewState return to normal.
        if (pageViewState != PageViewState.normal) {
            return
        }

        // Coordinates are stored as a two-element [latitude, longitude] list; any other size is
        // treated as missing, so no marker is placed and the fallbacks below apply.
        val pickupLocation: Location? =
            viewModel.pickupLocation?.let {
                if (it.size == 2) Location("pickupLocation").apply {
                    latitude = it[0].toDouble()
                    longitude = it[1].toDouble()
                } else null
            }
        val dropoffLocation: Location? =
            viewModel.dropoffLocation?.let {
                if (it.size == 2) Location("dropoffLocation").apply {
                    latitude = it[0].toDouble()
                    longitude = it[1].toDouble()
                } else null
            }
        val driverLocation: Location? = viewModel.driverLocation.value

        // Pins are removed and re-added on each call, so a changed pickup or dropoff never leaves
        // a stale marker behind.
        clearPinMarkers()

        pickupMarker = addMarker(pickupLocation, pickupMarkerIcon)
        dropoffMarker = addMarker(dropoffLocation, dropOffMarkerIcon)

        when (status) {

            // Before a driver accepts there is no route; the camera frames the pickup, or the
            // user's location when the pickup is unknown.
            RidePhase.initiated -> {
                clearRoute()
                // adjust map camera until user confirm pickup location
                zoomCamera(
                    toLocation = pickupLocation ?: currentLocation,
                    autoFollowAfterFinish = false
                )
            }

            // Until pickup, the route runs from the driver to the pickup point.
            RidePhase.accepted,
            RidePhase.arrived,
            RidePhase.nearby -> {
                // If the driver location is still null, drawRoute gets a null start.
                drawRoute(
                    from = driverLocation,
                    to = pickupLocation ?: currentLocation,
                    toMarkerIconRes = dropOffMarkerIcon
                )
            }

            // During the ride the route goes to the dropoff, starting from the driver, else the
            // pickup, else the user's own location.
            RidePhase.on_ride -> {
                if (dropoffLocation != null) {

                    drawRoute(
                        from = driverLocation ?: (pickupLocation ?: currentLocation),
                        to = dropoffLocation,
                        toMarkerIconRes = dropOffMarkerIcon
                    )
                } else {
                    // Without a dropoff there is no route, and the camera follows the driver, or
                    // the user when the driver location is null.
                    clearRoute()
                    zoomCamera(
                        toLocation = driverLocation ?: currentLocation,
                        autoFollowAfterFinish = false
                    )
                }
            }

            // At the end of the ride only the camera moves, to the user's location.
            RidePhase.clearance,
            RidePhase.finished -> {
                clearRoute()
                zoomCamera(
                    toLocation = currentLocation,
                    autoFollowAfterFinish = false
                )
            }
        }
    }

    private fun clearPinMarkers() {
        pickupMarker?.remove()
        dropoffMarker?.remove()
    }

    /**
     * start listening to real time driver location.
     */
    private fun setupDriverTracking(status: RidePhase, rideId: String?) {

        // Tracking starts only once a driver is assigned, needs a ride id, and is set up only
        // once; stopRideTrackingService sets the utility back to null so a later call can start it
        // again.
        if (status == RidePhase.initiated) {
            return
        }

        if (rideId == null) {
            return
        }

        if (pubNubLocationUtility != null) {
            return
        }

        // RideTrackingLocationUtility receives this activity; playMarkerMover is internal so that
        // tracking code can call it.
        pubNubLocationUtility = RideTrackingLocationUtility(this)
        pubNubLocationUtility?.fitchRideTracking(rideId)

    }

    /**
     * plot request ride driver location.
     */
    private fun addVehicleMarker(location: Location, zone: String?) {
        // add vehicle marker
        if (vehicleMarker == null) {
            // Later positions do not replace the marker, so its icon stays fixed by the category
            // seen first.
            vehicleMarker = addMarker(location, getVehicleDrawable(zone))
        }
    }

    /**
     * "vip" and "family" get their own icons; every other category, null included, uses the
     * default vehicle drawable.
     */
    private fun getVehicleDrawable(category: String?): Int {
        return when (category) {
            "vip" -> R.drawable.ic_e_luxe_vehicle
            "family" -> R.drawable.ic_e_xxl_vehicle
            else -> R.drawable.ic_e_cruse_vehicle
        }
    }

    /**
     * animates [vehicleMarker] along the driver locations received in [message].
     */
    internal fun playMarkerMover(message: ChannelMessage) {

        // Messages without any location are dropped before a mover is created.
        if (message.locationInfo?.locations.isNullOrEmpty()) {
            return
        }

        val location = Location("")
        location.provider = message.locationInfo.locations[0].provider
        location.latitude = message.locationInfo.locations[0].latitude
        location.longitude = message.locationInfo.locations[0].longitude

        // Created lazily and reused, so successive messages animate the same marker.
        if (markerMover == null) {
            markerMover = RideMarkerMover()
        }

        // Marker animation touches Google Maps objects, which must be used on the main thread,
        // while this method can be called from the tracking code's thread.
        runOnUiThread {
            markerMover?.start(vehicleMarker, message)
        }
    }

    /**
     * Removing the marker and nulling both fields lets addVehicleMarker and setupDriverTracking
     * start fresh, for example after a retried request.
     */
    private fun stopRideTrackingService() {

        vehicleMarker?.remove()
        vehicleMarker = null

        pubNubLocationUtility?.stopRideTrackingFetch(viewModel.rideId)
        pubNubLocationUtility = null
    }

    /**
     * show/hide [pickupChangeView] based on current [RidePhase] status and move it to the pickup location.
     *
     * @param status
     */
    private fun updatePickupChangeLocationView(status: RidePhase, onCameraIdle: Boolean = false) {

        // Nothing happens before setupChangeLocationViews has created the view.
        val view = pickupChangeView ?: return

        val pickupLocation: LatLng? =
            viewModel.pickupLocation?.let {
                if (it.size == 2) LatLng(
                    it[0],
                    it[1]
                ) else null
            }

        // The pickup view shows only in accepted, arrived and nearby, and only when the pickup
        // coordinates have exactly two values.
        if (status == RidePhase.initiated ||
            status == RidePhase.on_ride ||
            status == RidePhase.clearance ||
            status == RidePhase.finished ||
            pickupLocation == null
        ) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE

        // The address comes from rideData; a null address is passed through to the view as is.
        view.setAddress(viewModel.rideData?.pickupAddress)
        moveChangeLocationView(view = view, location = pickupLocation, onCameraIdle = onCameraIdle)
    }

    /**
     * show/hide [dropoffChangeView] based on current [RidePhase] status and move it to the dropoff location.
     *
     * @param status
     */
    private fun updateDropoffChangeLocationView(status: RidePhase, onCameraIdle: Boolean = false) {

        // Same pattern as the pickup view, but the dropoff view also stays visible during on_ride.
        val view = dropoffChangeView ?: return

        val dropoffLocation: LatLng? =
            viewModel.dropoffLocation?.let {
                if (it.size == 2) LatLng(
                    it[0],
                    it[1]
                ) else null
            }

        // Hidden in initiated, clearance and finished or when the dropoff has no two-value
        // coordinate; in accepted, arrived, nearby and on_ride it is made visible inside
        // moveChangeLocationView.
        if (status == RidePhase.initiated || status == RidePhase.clearance || status == RidePhase.finished || dropoffLocation == null) {
            view.visibility = View.GONE
            return
        }

        view.setAddress(viewModel.rideData?.dropoffAddress)
        moveChangeLocationView(view = view, location = dropoffLocation, onCameraIdle = onCameraIdle)
    }

    private fun moveChangeLocationView(view: ChangeLocationView, location: LatLng?, onCameraIdle: Boolean = false) {
        // Outside the normal state the views are not moved or made visible, so they stay where the
        // user left them.
        if (pageViewState != PageViewState.normal) {
            return
        }

        val rootView = binding?.changeLocationLayout ?: return
        view.visibility = View.VISIBLE

        // The other floating view is passed along only when it is currently visible; otherwise
        // moveView gets null.
        val otherView: ChangeLocationView? =
            if (view == pickupChangeView) {
                if (dropoffChangeView != null && dropoffChangeView!!.isVisible) {
                    dropoffChangeView
                } else null
            } else if (view == dropoffChangeView) {
                if (pickupChangeView != null && pickupChangeView!!.isVisible) {
                    pickupChangeView
                } else null
            } else null

        // A map or projection that is not ready leaves the view unmoved, and any exception while
        // projecting or moving is ignored.
        try {
            val googleMap = googleMap ?: return
            val projection = googleMap.projection ?: return
            val target = projection.toScreenLocation(location)
            // The bounds come from the container: its bottom edge minus 120 dp, a 30 dp value, its
            // right edge and its left edge, together with the projected screen point of the
            // location.
            view.moveView(target, rootView.y + rootView.height - Utility.dpToPx(120), Utility.dpToPx(30).toFloat(), rootView.x + rootView.width, rootView.x, otherView, onCameraIdle)
        } catch (e: Exception) {
        }
    }

    /**
     * Every state change also switches both floating views out of change mode and places them
     * again for the current phase.
     */
    private fun setPageViewState(state: PageViewState, drawRoute: Boolean) {
        this.pageViewState = state

        pickupChangeView?.onChangeLocation(false)
        dropoffChangeView?.onChangeLocation(false)

        // With no status yet, only the state and change mode are updated.
        viewModel.rideStatus?.run {
            updatePickupChangeLocationView(this)
            updateDropoffChangeLocationView(this)

            if (drawRoute) {
                handleRideRoute(this)
            }
        }
    }


    /**
     * Loading feedback is tied to the request tag: ride request and client data share the retry
     * button, while cancelRide drives the cancel buttons on both sheets at once.
     */
    private fun onApiRequestProcessing(tag: String, isLoading: Boolean) {
        when (tag) {
            "requestRide", "fetchClientData" -> {
                binding?.driversNotFoundLayout?.retryRideRequestButton?.setLoading(isLoading)
                binding?.driversNotFoundLayout?.retryRideRequestButton?.isEnabled = !isLoading
            }

            "shareRide" -> {
                binding?.rideInfoLayout?.shareTripButton?.setLoading(isLoading)
                binding?.rideInfoLayout?.shareTripButton?.isEnabled = !isLoading
            }

            "cancelRide" -> {
                binding?.rideInfoLayout?.rideCancellationButton?.setLoading(isLoading)
                binding?.rideInfoLayout?.rideCancellationButton?.isEnabled = !isLoading
                binding?.rideRequestLayout?.rideCancellationButton?.setLoading(isLoading)
                binding?.rideRequestLayout?.rideCancellationButton?.isEnabled = !isLoading
            }
        }
    }

    /**
     * Request and client data failures close the screen through failedRetryRequestRide;
     * callDriver, unreadMessages and shareRide fail silently; any other tag shows the server
     * message and error code.
     */
    private fun onApiRequestFailure(tag: String, baseResponse: BaseResponse.Error) {

        when (tag) {

            "fetchClientData",
            "requestRide" -> {
                Log.d(TAG, "onApiRequestFailure: ")
                failedRetryRequestRide()
            }
            "callDriver" -> {}
            "unreadMessages",
            "shareRide" -> {}
            else -> {
                val error = baseResponse.errorResponse
                showErrorMessage(
                    message = error?.message,
                    errorCode = baseResponse.errorCode
                )
            }
        }
    }

    /**
     * In the normal state the GPS button redraws the pins and route and reframes the camera for
     * the phase; otherwise it first returns to normal, which also draws the route.
     */
    fun onClickGps() {
        if (pageViewState == PageViewState.normal) {

            viewModel.rideStatus?.run {
                handleRideRoute(this)
            }
        } else {
            setPageViewState(PageViewState.normal, drawRoute = true)
        }
    }

    fun onClickCancelRide(view: View) {

        // The ride info button opens the cancellation dialog so a reason can be chosen; the
        // request sheet button cancels directly, which is allowed without a reason while
        // initiated.
        if (view == binding?.rideInfoLayout?.rideCancellationButton) {
            toggleBottomSheet(
                rideInfoSheet = SheetState.COLLAPSE,
                chatSheet = SheetState.COLLAPSE,
                cancellationSheet = SheetState.EXPAND
            )
        } else if (view == binding?.rideRequestLayout?.rideCancellationButton) {
            cancelRide()
        }
    }

    fun onClickChat() {
        showChatSheet()
    }

    fun onClickCallDriver() {
        // Does nothing when the driver's phone is unknown; otherwise the call is reported to the
        // viewModel and the dialer opens on a tel: URI, since ACTION_VIEW only prefills the number
        // and needs no call permission.
        viewModel.driverPhone?.run {
            viewModel.callDriver()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$this")))
        }
    }

    fun onClickToggleEmergencyLayout() {

        toggleEmergencyLayout()
    }

    /**
     * The emergency call is reported to the viewModel before the dialer opens with the emergency
     * number.
     */
    fun onClickEmergency() {
        viewModel.callEmergency()
        val number = viewModel.getEmergencyNumber()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:$number")))
    }

    fun onClickShare() {

        // When the share text is already loaded, the chooser opens at once and the method returns
        // without another request.
        viewModel.shareRideData.value?.run {
            if (shareText != null) {

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                intent.putExtra(Intent.EXTRA_TEXT, shareText)

                val shareIntent = Intent.createChooser(intent, shareText)
                startActivity(shareIntent)
                return@onClickShare
            }
        }

        // Otherwise the text is requested; the shareRideData observer calls this method again once
        // it arrives.
        viewModel.shareRide()
    }

    fun onClickCloseRideView() {
        finishActivity(justFinish = true)
    }

    /**
     * Same retry path used when the driver cancels and the viewModel allows another request.
     */
    fun onClickRetryRequestRide() {
        retryRequestRide()
    }

    fun onClickResetViewState() {
        setPageViewState(PageViewState.normal, drawRoute = true)
    }

    /**
     * EventBus delivers these on the main thread, so viewModel updates can happen directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPubNubMessageReceived(pubNubMessage: PubNubMessage?) {

        Log.d(
            TAG,
            "onPubNubMessageReceived: message:${pubNubMessage?.message}, event:${pubNubMessage?.event}" +
                    "rideId: ${pubNubMessage?.data?.rideId}, data:${pubNubMessage?.data}"
        )

        if (pubNubMessage?.event != null && pubNubMessage.data != null) {
            // messages that carry the id of another ride are ignored
            val rideId = pubNubMessage.data.rideId
            // A message without a ride id, or with an empty one, is passed on as well; for example
            // an event whose rideId is "" still reaches setPubNubMessage.
            if (rideId == null || rideId.isEmpty() || viewModel.rideId == pubNubMessage.data.rideId) {
                viewModel.setPubNubMessage(pubNubMessage)
            }
        }
    }

    override fun onFinishZoomingCamera(toLocation: Location) {
        super.onFinishZoomingCamera(toLocation)
        // The request animation is placed only after a camera zoom completes, using the location
        // the camera moved to.
        showRequestRideAnimation(location = toLocation)
    }

    /**
     * The base class sets up the map first.
     */
    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)

        viewModel.rideStatus?.run {
            // If the status arrived before the map, the route is drawn now.
            handleRideRoute(this, redrawRoute = false)
        }
    }

    /**
     * The floating views follow the camera on every move; onCameraIdle repeats the update with
     * onCameraIdle = true once the camera stops.
     */
    override fun onCameraMove() {
        viewModel.rideStatus?.run {
            updatePickupChangeLocationView(status = this)
            updateDropoffChangeLocationView(status = this)
        }
    }

    override fun onCameraIdle() {
        viewModel.rideStatus?.run {
            updatePickupChangeLocationView(status = this, onCameraIdle = true)
            updateDropoffChangeLocationView(status = this, onCameraIdle = true)
        }
    }

    /**
     * From on_ride on, the cancel button and its divider are hidden; nothing here shows them again
     * for earlier phases.
     */
    private fun updateCancellationButton(status: RidePhase?) {
        when (status) {

            RidePhase.on_ride,
            RidePhase.clearance,
            RidePhase.finished -> {
                binding?.rideInfoLayout?.rideCancellationButton?.visibility = View.GONE
                binding?.rideInfoLayout?.bottomLine?.visibility = View.GONE
            }

            else -> {}
        }
    }

    private fun setupRideCancellationDialog() {

        // Without reasons from the viewModel no dialog is created, and
        // showRideRideCancellationDialog then shows nothing.
        val cancellationReasonsData: List<DataObject> = viewModel.cancellationReasonsData ?: return
        val arrayList: ArrayList<Cancellation> = ArrayList<Cancellation>()
        for (datum in cancellationReasonsData) {
            val cancellation: Cancellation = Cancellation()
            cancellation.value = datum.value
            cancellation.label = datum.label
            // The label is copied into both language fields as well as label, so the dialog shows
            // the same text in either language.
            cancellation.ar = datum.label
            cancellation.en = datum.label
            arrayList.add(cancellation)
        }

        val cancellationReasons = CancellationReasons()
        cancellationReasons.data = arrayList

        cancelRideDialog = DialogCancelRide.instance(cancellationReasons, object : DialogCancelRideListener {

            override fun onCloseDialog() {
            }

            // The dialog is dismissed first; if a cancel request is already loading, the tap is
            // ignored so no second request is sent.
            override fun onConfirmCancelRide(cancellationReason: String) {

                toggleBottomSheet(cancellationSheet = SheetState.HIDDE)

                if (binding?.rideInfoLayout?.rideCancellationButton?.isLoading == true) {
                    return
                }
                // The ride info sheet is expanded so the loading state on its cancel button is
                // visible while the request runs.
                toggleBottomSheet(rideInfoSheet = SheetState.EXPAND)
                cancelRide(cancellationReason)
            }
        })

    }

    private fun showRideRideCancellationDialog() {

        // Built lazily on first use, because the reasons come from the viewModel after the screen
        // starts.
        if (cancelRideDialog == null) {
            setupRideCancellationDialog()
        }

        if (cancelRideDialog != null) {
            // Showing a dialog fragment that is already added throws, so it is shown only when
            // neither visible nor added.
            if (!cancelRideDialog!!.isVisible && !cancelRideDialog!!.isAdded) {
                cancelRideDialog!!.checkCancellationFeeWaring(viewModel.rideStatus)
                cancelRideDialog!!.show(supportFragmentManager, DialogCancelRide::class.java.simpleName)
            }
        }
    }

    /**
     * Both cancel paths end here, from the request sheet with no reason and from the cancellation
     * dialog with the chosen reason.
     */
    fun cancelRide(cancellationReason: String? = null) {

        val rideStatus = viewModel.rideStatus
        // A cancel request needs the user's current location; without it the call returns without
        // any feedback.
        val location = currentLocation ?: return
        var cancellationReason: String? = cancellationReason

        // Before a driver accepts, any reason is dropped and null is sent; afterwards an empty or
        // missing reason shows an error and stops the request.
        if (rideStatus == null || rideStatus == RidePhase.initiated) {
            // no reason selected
            cancellationReason = null
        } else {
            if (cancellationReason == null || cancellationReason.isEmpty()) {
                showErrorMessage(
                    title = getString(R.string.please_select_reason),
                    message = null, errorCode = null
                )
                return
            }
        }

        viewModel.cancelRide(cancellationReason, location)
    }

    /**
     * shows the chat dialog.
     */
    private fun showChatSheet() {
        // The GPS button is shrunk to zero and the ride info sheet hidden while chat is open; the
        // chat listener's onDismiss restores both.
        updateGpsButtonView(0f)
        toggleBottomSheet(rideInfoSheet = SheetState.HIDDE)
        if (chatDialog != null) {
            if (!chatDialog!!.isVisible && !chatDialog!!.isAdded) {
                // Opening chat resets the unread badge to zero.
                addUnreadMessage(null)
                chatDialog!!.show(supportFragmentManager, DialogChat::class.java.simpleName)
            }
        }
    }

    /**
     * Before the dialog exists, for example right after a retry, messages are only counted;
     * otherwise each one is forwarded and counted only while the dialog is not visible.
     */
    private fun onRideChatReceived(pubNubMessage: ArrayList<PubNubMessage>) {
        if (chatDialog == null) {
            addUnreadMessage(pubNubMessage.size)
        } else {
            for (message in pubNubMessage) {
                chatDialog?.onRideChatReceived(message)
            }

            if (chatDialog != null && !chatDialog!!.isVisible) {
                addUnreadMessage(pubNubMessage.size)
            }
        }

        // The viewModel list is cleared so the next emission carries only new messages and none is
        // counted or shown twice.
        viewModel.clearReceivedChatMessageList()
    }

    /**
     * The badge text is the running count: with "2" shown, unread = 3 shows 5, and null resets it
     * to 0 and hides the badge.
     */
    private fun addUnreadMessage(unread: Int?) {
        Log.d(TAG, "addUnreadMessage: $unread")
        // An empty text counts as 0.
        val unreadCountText = binding?.rideInfoLayout?.unreadCountTextview?.text.toString()
        var count = if (unreadCountText.isNotEmpty()) Integer.parseInt(unreadCountText) else 0

        count = if (unread == null) 0 else count + unread

        // The badge layout is hidden whenever the count is zero or less.
        binding?.rideInfoLayout?.unreadCountLayout?.visibility = if (count <= 0) View.GONE else View.VISIBLE
        binding?.rideInfoLayout?.unreadCountTextview?.text = count.toString()
    }

    private fun setMyMessagesAsRead() {
        chatDialog?.setMyMessagesAsRead()
    }

    /**
     * Dropping the dialog lets setupDialogChat build a new one bound to the new ride id on the
     * next status update.
     */
    private fun clearChatDialog() {
        chatDialog = null
        addUnreadMessage(null)
    }


    private fun rideCancelled(message: String, by: String?) {

        // A system cancel while still initiated means no driver accepted, so every other sheet
        // hides and the no-drivers sheet with its retry button expands.
        if (viewModel.rideStatus == RidePhase.initiated && by == "system") {
            toggleBottomSheet(all = SheetState.HIDDE, noDriversFoundSheet = SheetState.EXPAND)
            return
        }

        Log.d(TAG, "rideCancelled: by: $by, message: $message, _title: ")
        var _messgae: String? = message
        var _title: String? = ""
        // The party is compared in lowercase; values other than client and driver fall through
        // with an empty title and the given message.
        when (by?.lowercase()) {

            "client" -> {
                // A client cancel closes the screen without a dialog, since the user started it.
                finishActivity(justFinish = true)
                return
            }

            "driver" -> {

                // When the viewModel allows another attempt, a driver cancel starts a new request
                // instead of ending the ride screen.
                if (viewModel.canRetryRequestRide()) {
                    retryRequestRide()
                    return
                }


                _title = getString(R.string.driver_canceled)

                // The last PubNub message's data, when present, supplies the dialog title and
                // message, and a null message falls back to the generic canceled text.
                viewModel.lastPubNubMessage.value?.run {
                    data?.run {
                        _title = title
                        _messgae = this.message ?: getString(R.string.your_ride_was_canceled)
                    }
                }

            }
        }

        Log.d(TAG, "rideCancelled: _title: $_title, _messgae: $_messgae, by:$by")
        // Confirming the dialog finishes the activity with justFinish = true.
        showErrorMessage(
            title = _title,
            message = _messgae,
            errorCode = null,
            positiveButtonListener = { finishActivity(true) }
        )

    }

    /**
     * Clears the on-ride flag, then after 500 ms clears the task and opens the home screen with
     * the last ride data as the TAG_LAST_RIDE extra.
     */
    private fun rideFinished() {
        PreferenceClient.open(this).setIsOnRide(false)
        val intent: Intent = Intent(this, ActivityHome::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // rideResponseData's value may be null; it is passed as a nullable Serializable either
        // way.
        intent.putExtra("TAG_LAST_RIDE", viewModel.rideResponseData.value as Serializable?)

        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                finishAffinity()
                startActivity(intent)
            }
        }

        Timer().schedule(timerTask, 500L)
    }

    private fun retryRequestRide() {
        // Chat and tracking from the cancelled attempt are released first; the ride info sheet
        // callback stays, because the screen remains in use.
        detachAll(forRetryRequest = true)

        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                viewModel.startReRequestRide()
            }
        }

        // The new request starts 2000 ms later, from the timer thread.
        Timer().schedule(timerTask, 2000L)
    }

    /**
     * A failed retry ends the ride screen, returning home through finishActivity.
     */
    private fun failedRetryRequestRide() {
        Log.d(TAG, "failedRetryRequestRide: ")
        finishActivity(true)
    }

    override fun onGPSStateReceive(gpsState: GPSState?) {
        super.onGPSStateReceive(gpsState)

        // A null GPS state counts as disabled.
        val isEnable = gpsState?.isEnable ?: false

        binding?.gpsButton?.isActivated = isEnable

        if (isEnable) {
            binding?.gpsButton?.setImageResource(R.mipmap.ic_gps_on)
        } else {
            binding?.gpsButton?.setImageResource(R.mipmap.ic_gps_off)
        }
    }

    /**
     * The location is stored in the viewModel; the base implementation is not called.
     */
    override fun setCurrentLocation(location: Location?) {
        viewModel.setCurrentLocation(location)
    }

    /**
     * The status parameter only matters for initiated, which hides the button; callers that omit
     * it always get a visible button.
     */
    private fun updateGpsButtonView(slideOffset: Float, status: RidePhase? = null) {

        if (status == RidePhase.initiated) {
            binding?.gpsButton?.visibility = View.GONE
            return
        } else {
            binding?.gpsButton?.visibility = View.VISIBLE
        }

        // The scale is clamped to 0..1 and animated over 300 ms; for example 1.4 becomes 1 and
        // -0.2 becomes 0.
        val change = slideOffset.coerceIn(0f, 1f)
        val holderX = PropertyValuesHolder.ofFloat(View.SCALE_X, change)
        val holderY = PropertyValuesHolder.ofFloat(View.SCALE_Y, change)
        val animator = ObjectAnimator.ofPropertyValuesHolder(binding?.gpsButton, holderX, holderY)
        animator.duration = 300
        animator.start()
    }

    /**
     * Only the ride info sheet has a registered callback to remove.
     */
    private fun removeCallbacks() {
        rideInfoBottomSheetCallback?.run {
            rideInfoBottomSheetBehavior?.removeBottomSheetCallback(this)
        }
    }

    /**
     * Slides the driver info and emergency panels in opposite directions by their heights and
     * cross-fades the emergency icon. Starting from false, the emergency panel slides up into
     * view, the driver panel slides down and turns GONE, the icon becomes the close drawable, and
     * the flag then becomes true; the next call reverses all three.
     */
    private fun toggleEmergencyLayout(hideEmergencyLayout: Boolean? = null) {
        if (isToggleEmergencyLayoutAnimating) {
            return
        }

        isToggleEmergencyLayoutAnimating = true

        // A non-null argument is written to the flag before the panels are chosen.
        if (hideEmergencyLayout != null) {
            isEmergencyLayoutDisplayed = hideEmergencyLayout
        }

        binding?.rideInfoLayout?.driverInfoLayout?.run {
            val shouldShow = this@RideActivity.isEmergencyLayoutDisplayed

            this.visibility = View.VISIBLE
            // Each panel starts at the opposite end of its move, so it animates even if it was
            // GONE before.
            this.translationY = if (shouldShow) this.height.toFloat() else 0f

            this.animate()
                .translationY(if (shouldShow) 0f else this.height.toFloat())
                .setDuration(300L)
                .withEndAction {
                    visibility = if (shouldShow) View.VISIBLE else View.GONE
                }
                .start()
        }

        binding?.rideInfoLayout?.emergencyInfoLayout?.run {
            // Opposite of the driver panel, so exactly one of the two ends visible.
            val shouldShow = !this@RideActivity.isEmergencyLayoutDisplayed

            this.visibility = View.VISIBLE
            this.translationY = if (shouldShow) this.height.toFloat() else 0f

            this.animate()
                .translationY(if (shouldShow) 0f else this.height.toFloat())
                .setDuration(300L)
                .withEndAction {
                    visibility = if (shouldShow) View.VISIBLE else View.GONE
                    isToggleEmergencyLayoutAnimating = false
                    // Only the emergency panel's end action releases the guard and flips the flag,
                    // so both happen once per toggle, after 300 ms.
                    isEmergencyLayoutDisplayed = !isEmergencyLayoutDisplayed
                }
                .start()
        }

        binding?.rideInfoLayout?.emergencyIcon?.run {

            // The bitmap is chosen from the flag before it flips, and swapped in while the icon is
            // faded out.
            val bitmap = BitmapFactory.decodeResource(
                this@RideActivity.resources,
                if (this@RideActivity.isEmergencyLayoutDisplayed) R.drawable.ic_emergency_shield else R.drawable.checkout_close
            )

            this.animate()
                .alpha(0f)
                .setDuration(300L)
                .withEndAction {

                    this.setImageBitmap(bitmap)

                    this.animate()
                        .alpha(1f)
                        .setDuration(300L)
                        .start()
                }
                .start()
        }
    }

    /**
     * Used on retry and on destroy: both cancel the pinged driver timer and stop tracking, a retry
     * also drops the chat dialog, and destroy removes the sheet callback instead.
     */
    private fun detachAll(forRetryRequest: Boolean) {

        pingedDriverViewTimer.cancel()

        if (forRetryRequest) {
            clearChatDialog()
        } else {
            removeCallbacks()
        }

        stopRideTrackingService()
    }

    /**
     * Each sheet parameter defaults to all, so toggleBottomSheet(all = HIDDE, rideInfoSheet =
     * COLLAPSE) hides every other sheet and dialog while collapsing ride info; a null parameter
     * leaves its sheet alone.
     */
    private fun toggleBottomSheet(
        all: SheetState? = null,
        rideInfoSheet: SheetState? = all,
        chatSheet: SheetState? = all,
        cancellationSheet: SheetState? = all,
        rideRequestSheet: SheetState? = all,
        noDriversFoundSheet: SheetState? = all
    ) {

        // all = EXPAND is rejected, as expanding every sheet at once is not allowed.
        if (all == SheetState.EXPAND) {
            return
        }

        if (rideInfoSheet != null) {
            if (rideInfoSheet == SheetState.HIDDE) {
                // Hideable is enabled before requesting the hidden state, since
                // BottomSheetBehavior rejects STATE_HIDDEN on a sheet that is not hideable.
                rideInfoBottomSheetBehavior?.setHideable(true)
            }
            rideInfoBottomSheetBehavior?.state = rideInfoSheet.state

            // RideInfoSheetHideTask runs on the UI thread about 500 ms after the state change.
            // TimerTask itself runs on the timer thread.
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    runOnUiThread(RideInfoSheetHideTask(this@RideActivity, rideInfoSheet))
                }
            }
            Timer().schedule(timerTask, 500L)
        }

        if (rideRequestSheet != null) {
            if (rideRequestSheet == SheetState.HIDDE) {
                requestRideSheetBehavior?.setHideable(true)
            }
            // Same sequence as the ride info sheet, with its own follow-up task after 500 ms.
            requestRideSheetBehavior?.state = rideRequestSheet.state

            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    runOnUiThread(RequestRideSheetHideTask(this@RideActivity, rideRequestSheet))
                }
            }
            Timer().schedule(timerTask, 500L)
        }

        if (noDriversFoundSheet != null) {
            // This sheet is draggable and hideable only while hidden; when expanded it cannot be
            // dragged or swiped away, so the user must act on it.
            val isHided = noDriversFoundSheet == SheetState.HIDDE
            notFoundDriversSheetBehavior?.setDraggable(isHided)
            notFoundDriversSheetBehavior?.setHideable(isHided)
            notFoundDriversSheetBehavior?.state = noDriversFoundSheet.state
        }

        // The cancellation dialog is shown for EXPAND and dismissed for any other state, when it
        // is added.
        if (cancellationSheet != null) {
            if (cancellationSheet == SheetState.EXPAND) {
                showRideRideCancellationDialog()
            } else if (cancelRideDialog != null && cancelRideDialog!!.isAdded) {
                // hide cancellation dialog
                kotlin.runCatching {
                    // runCatching absorbs a dismiss that throws, for example after state has been
                    // saved.
                    cancelRideDialog!!.dismiss()
                }
            }
        }

        // Chat is never opened from here; showChatSheet does that, and any non-EXPAND value only
        // dismisses it.
        if (chatSheet != null && chatSheet != SheetState.EXPAND) {
            // hide chat dialog
            if (chatDialog != null && chatDialog!!.isAdded) {
                kotlin.runCatching {
                    chatDialog!!.dismiss()
                }
            }
        }
    }

    /**
     * Clears the on-ride flag, then either returns to a running home screen with the exit
     * transition or clears the task and starts a new home screen.
     */
    private fun finishActivity(justFinish: Boolean) {
        Log.d(TAG, "finishActivity: ${(justFinish && ActivityHome.isActive())}")
        PreferenceClient.open(this).setIsOnRide(false)
        // Only when justFinish is set and the home activity reports itself active is the screen
        // simply finished.
        if (justFinish && ActivityHome.isActive()) {
            supportFinishAfterTransition()
        } else {
            val intent = Intent(this, ActivityHome::class.java)
            finishAffinity()
            startActivity(intent)
        }
    }

    /**
     * The body is empty, so back presses do nothing here.
     */
    override fun onBackPressed() {
        // disable back button
    }

    /**
     * The home screen reads isActivityRideActive; it is true only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        ActivityHome.isActivityRideActive = false
    }

    override fun onResume() {
        super.onResume()
        ActivityHome.isActivityRideActive = true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Released before the binding is cleared, so the tracking utility stops and the timers and
        // sheet callback can no longer reach a destroyed screen.
        detachAll(forRetryRequest = false)

        binding = null
    }

    /**
     * Intent extra keys and timing shared with callers that start this screen.
     */
    companion object {
        const val TAG: String = "RideActivity"

        /**
         * Key used to set a [RideResponseData] update data.
         */
        const val TAG_RIDE_DETAILS: String = "TAG_RIDE_DETAILS"
        const val TAG_REQUEST_RIDE_DATA: String = "TAG_REQUEST_RIDE_DATA"
        const val TAG_RE_RIDE_REQUEST: String = "TAG_RE_RIDE_REQUEST"

        /**
         * Seconds a pinged driver stays displayed before the view resets to the shimmer state.
         */
        const val CLEAR_PINGED_DRIVER_VIEW_AFTER_SEC = 13L
    }
}
