/*
 * Runs the client's screen for one ride, from the search for a driver until the ride is canceled
 * or finished. Ride data comes from the launching intent or saved state into rideResponseData and
 * rideData. Presenter callbacks refresh that data, and event-bus PubNub messages in
 * onPubNubMessageReceived move the ride between phases; each phase change goes through
 * updateRideStatus, then updates the title, the cancel button and the route. Map callbacks
 * inherited from BaseMap place floating pickup and dropoff overlays, and pageViewState switches
 * between normal mode and editing one of those points. When a pending ride is canceled or times
 * out, a second presenter can re-request it from the saved requestRideData.
 */
package com.dorvolin.client.ui.activities.ride.process;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvolin.client.R;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.service.analytics.AnalyticsService;
import com.dorvolin.client.service.hmsGmsUtil.HmsGmsUtil;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.dorvolin.client.ui.activities.ride.RequestRideData;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.ixlanex.chat.ui.DialogChat;
import com.ixlanex.chat.ui.DialogChatListener;
import com.ixlanex.circularimageview.CircleImageView;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.pubnub.PubNubLocationUtility;
import com.ixlanex.common.config.pubnub.message.PubNubData;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.cancell.CancellationReasons;
import com.ixlanex.common.pojo.chat.UnreadMessagesResponse;
import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.driver_files.driver.RidePhase;
import com.ixlanex.common.pojo.driver_files.response.CancelRideResponseData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.pubnub.ChannelMessage;
import com.ixlanex.common.pojo.ride.RideData;
import com.ixlanex.common.pojo.ride.RideLocation;
import com.ixlanex.common.pojo.ride.calls.CallLogResponse;
import com.dorvolin.client.data.model.ride.ShareRideResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.pojo.vehicle.VehicleData;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;
import com.ixlanex.maps_module.config.Utility;
import com.ixlanex.session.methods.AuthSession;
import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements two presenter View interfaces, so one activity receives callbacks both from the ride
 * Model and from the ride-options Model used for re-requests; the two onRequestError overloads are
 * told apart by their ErrorType parameter type.
 */
public class ActivityRideProcess extends BaseMap implements View, com.dorvolin.client.ui.activities.ride.options.View {
	/**
	 * Key for the serialized RideResponseData, used both as an intent extra and as a saved-state
	 * key; because the formats match, getIntentData can reuse onRestoreInstanceState.
	 */
	public static final String TAG_RIDE_DETAILS = "TAG_RIDE_DETAILS";
	/**
	 * Key for the parcelable RequestRideData, which is kept so createNewRideRequest can send the
	 * same request again.
	 */
	public static final String TAG_REQUEST_RIDE_DATA = "TAG_REQUEST_RIDE_DATA";
	/**
	 * Set to true on the intent that onRideRequest starts; nothing in this class reads it back.
	 */
	public static final String TAG_RE_RIDE_REQUEST = "TAG_RE_RIDE_REQUEST";
	
	/**
	 * True between onResume and onPause of any instance, so other code can check whether this
	 * screen is in the foreground.
	 */
	public static boolean isActivityRideActive = false;

	private Presenter presenter;
	/**
	 * Every presenter call goes through here: the Model is built once, on first use, with this
	 * activity as both arguments, and reused afterward.
	 */
	private Presenter getPresenter() {
		if (presenter == null) {
			presenter = new Model(this, this);
		}
		
		return presenter;
	}

	/**
	 * Target of the circular reveal in startRevealAnimation; rootFrame supplies the reveal centre
	 * and the end radius.
	 */
	@BindView(R.id.rootll)
	RelativeLayout rootll;

	@BindView(R.id.rootFrame)
    FrameLayout rootFrame;
	
	/**
	 * Cancel button of the searching sheet; its click listener is set only in showInitView, and
	 * its height also feeds the info sheet's peek height in setupInfoLayout.
	 */
	@BindView(R.id.ride_cancel_button)
	MyLoadingButton rideCancelButton;
    
	/**
	 * Shimmers from getRideDetails until onRideDetailsResponse or onRequestError stops it.
	 */
	@BindView(R.id.ride_info_shimmer_layout)
	ShimmerFrameLayout rideInfoShimmerLayout;
	
	/**
	 * Shown only in phases where cancellation is no longer allowed, as set by
	 * changeCancellationRideButtonState.
	 */
	@BindView(R.id.layout_main_driver_info_bottom_view)
	android.view.View layoutMainDriverInfoBottomView;
	
	/// Call emergency
	@BindView(R.id.layout_share_gps)
	LinearLayout layout_share_gps;
	/**
	 * The share and emergency buttons become clickable only when the emergency panel's show
	 * animation ends, and unclickable again when its hide animation ends.
	 */
	@BindView(R.id.share_trip_button)
	MyLoadingButton shareTripButton;
	
	@BindView(R.id.call_emergency_button)
	MyLoadingButton callEmergencyButton;
	@BindView(R.id.emergency_info_layout)
	RelativeLayout emergencyInfoLayout;
	@BindView(R.id.emergency_button)
	CardView emergencyButton;
	@BindView(R.id.emergency_icon)
	ImageView emergencyImageview;
	/**
	 * Flipped by each tap on the emergency card; true means the emergency panel is showing and the
	 * driver info is slid away.
	 */
	private boolean isEmergencyLayoutShowing = false;

	/**
	 * Parent of the pickup and dropoff ChangeLocationView overlays; its position and size are the
	 * screen limits used when moving them.
	 */
	@BindView(R.id.layout_change_location_views)
	RelativeLayout layoutChangeLocationViews;
	/**
	 * Holds a Boolean view tag under isGpsEnable that changeGpsStateButtonIcon unboxes, so the tag
	 * must be set before that method runs.
	 */
	@BindView(R.id.gps_button)
    FloatingActionButton gpsButton;
	/**
	 * Visible only outside normal mode; a tap returns to normal and redraws the route, which
	 * abandons a pickup or dropoff change.
	 */
	@BindView(com.dorvolin.client.R.id.state_page_normal)
	FloatingActionButton pageViewStateBut;

    /// Request ride animation
    @BindView(com.dorvolin.client.R.id.ride_request_animation_view)
    RelativeLayout rideRequestAnimationView;
    /**
     * Lottie view inside the request animation, which setupAnimationMarkerLocation places above
     * the pickup point while the search runs.
     */
    @BindView(com.dorvolin.client.R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    /**
     * Slides out and back in whenever a different pinged driver replaces the one on screen.
     */
    @BindView(com.dorvolin.client.R.id.pinged_driver_animate_layout)
    LinearLayout pingedDriverAnimateLayout;
    @BindView(com.dorvolin.client.R.id.textview_pinged_driver)
    TextView textviewPingedDriver;
    @BindView(com.dorvolin.client.R.id.image_pinged_driver)
    CircleImageView imagePingedDriver;
    /**
     * Placeholder shimmer shown while no pinged driver is on screen.
     */
    @BindView(com.dorvolin.client.R.id.shimmer_pinged_driver)
    ShimmerFrameLayout shimmerPingeddriver;

    /// Request layout
    @BindView(R.id.peek_view_layout_request_ride)
    LinearLayout peekViewLayoutRequestRide;
    /**
     * Its measured height plus a share of the cancel button height becomes the ride info sheet's
     * peek height.
     */
    @BindView(R.id.peek_view)
    LinearLayout peekView;
    @BindView(com.dorvolin.client.R.id.ride_request_layout)
    LinearLayout rideRequestLayout;
    @BindView(com.dorvolin.client.R.id.ride_requesting_timer_layout)
    LinearLayout rideRequestingTimerLayout;
    /**
     * Created in setupRequestInitiatedView; toggleRideRequestInitiatedLayout dereferences it, so
     * that method must not run before setup.
     */
    protected BottomSheetBehavior<LinearLayout> behaviorSearchingDriversBottomSheet;

    /// Request not found 
    @BindView(com.dorvolin.client.R.id.ride_category_not_found_layout)
    LinearLayout rideCategoryNotFoundLayout;
	/**
	 * Leaves the screen with the animated finish.
	 */
	@BindView(com.dorvolin.client.R.id.ride_category_not_found_button)
	FloatingActionButton rideCategoryNotFoundButton;
	@BindView(com.dorvolin.client.R.id.ride_category_not_found_message)
    TextView rideCategoryNotFoundMessage;
	@BindView(com.dorvolin.client.R.id.ride_category_not_found_image)
    ImageView rideCategoryNotFoundImage;
    /**
     * Tries a fresh request with the same data and closes the screen if none can be made.
     */
    @BindView(com.dorvolin.client.R.id.retry_ride_request_button)
    Button retryRideRequestButton;
	/**
	 * Fixed sheet that cannot be dragged or swiped away; only toggleRideNotFoundLayout shows or
	 * hides it.
	 */
	protected BottomSheetBehavior<LinearLayout> behaviorRideNotFoundLayoutBottomSheet;

	/// Chat
    @BindView(R.id.ride_chat_button)
	RelativeLayout rideChatButton;
	/**
	 * Tinted on every setupDialogChat call.
	 */
	@BindView(R.id.ic_chat_bubbles)
	ImageView icChatBubbles;
	@BindView(R.id.unread_count_layout)
	RelativeLayout unreadMessagesCountLayout;
	/**
	 * Its text is also the storage for the unread count: addUnreadMessage parses it back before
	 * adding.
	 */
	@BindView(R.id.unread_count_textview)
	TextView unreadMessagesCountTextview;
	/**
	 * Created once per activity in handleRideTrackingChannels and stopped in onDestroy through
	 * stopRideTrackingFetch.
	 */
	private PubNubLocationUtility pubNubLocationUtility;
	/**
	 * Built once by setupDialogChat and reused; the chat helpers return quietly while it is null.
	 */
	private DialogChat dialogChat;

	/// Options
	protected BottomSheetBehavior<LinearLayout> behaviorRideInfoBottomSheet;
	/**
	 * Scales the GPS button while the sheet slides; changeCancellationRideButtonState detaches it
	 * once cancellation is no longer allowed.
	 */
	private BottomSheetBehavior.BottomSheetCallback rideInfoBottomSheetCallback;
	/**
	 * Saved in instance state, so a recreated screen can skip reloading the list.
	 */
	private CancellationReasons cancellationReasons;
	/**
	 * Stays null until the reasons have loaded; until then toggleRideCancellationLayout returns
	 * without showing anything.
	 */
	private DialogCancelRide dialogCancelRide;
	/**
	 * Reason passed to the last cancelRide call; null marks a cancel during the search, and
	 * onCancelRide picks its analytics event from that.
	 */
	private String cancellationReason;

	@BindView(com.dorvolin.client.R.id.ride_info_layout)
	LinearLayout rideInfoLayout;
	@BindView(com.dorvolin.client.R.id.ride_vehicle_color)
	TextView rideVehicleColor;
	@BindView(com.dorvolin.client.R.id.ride_driver_rate)
	TextView rideDriverRate;
	/**
	 * Visibility follows checkRideVehiclePlatte, which depends on country and phase.
	 */
	@BindView(com.dorvolin.client.R.id.ride_vehicle_platte_view)
	LinearLayout rideVehiclePlatteView;
	@BindView(com.dorvolin.client.R.id.ride_vehicle_platte_text)
	TextView rideVehiclePlatteLetters;
	@BindView(com.dorvolin.client.R.id.ride_vehicle_number_text)
	TextView rideVehiclePlatteNumber;
	@BindView(com.dorvolin.client.R.id.ride_driver_name)
	TextView rideDriverName;
	@BindView(com.dorvolin.client.R.id.ride_vehicle_manufacturer_text)
	TextView rideVehicleManufacturerText;
	@BindView(com.dorvolin.client.R.id.ride_vehicle_image)
	de.hdodenhof.circleimageview.CircleImageView rideVehicleImage;
	@BindView(com.dorvolin.client.R.id.ride_driver_image)
	de.hdodenhof.circleimageview.CircleImageView rideDriverImage;
	/**
	 * Its click listener is attached only in initRideInfo and removed by clearViews.
	 */
	@BindView(com.dorvolin.client.R.id.ride_call_driver_button)
	RelativeLayout rideCallDriverButton;
	@BindView(com.dorvolin.client.R.id.driver_info_layout)
	LinearLayout driverInfoLayout;

	/**
	 * Shows loading, and ignores taps, until the cancellation reasons are available.
	 */
	@BindView(com.dorvolin.client.R.id.ride_cancellation_button)
	MyLoadingButton rideCancellationButton;
	@BindView(com.dorvolin.client.R.id.title)
	TextView title;
    @BindView(com.dorvolin.client.R.id.address_text)
    TextView addressText;
    @BindView(com.dorvolin.client.R.id.top_dash_bottom_layout)
    android.view.View topDashBottomLayout;
     /**
      * Banner that showWarningMessage slides in and, after a delay, back out.
      */
     @BindView(com.dorvolin.client.R.id.warning_msg)
     TextView warningMsgTextview;
    
    private boolean isCantChatMessageViewVisible = false;

    @BindView(com.dorvolin.client.R.id.layout_cant_chat)
	RelativeLayout layoutCantChat;
    @BindView(com.dorvolin.client.R.id.text_message_cant_chat)
    TextView textMessageCantChat;

	/**
	 * Full ride payload from the intent, saved state or server; rideData points at its data field
	 * after setRideResponseData, and most methods null-check both.
	 */
	private RideResponseData rideResponseData;
	private RideData rideData;
	/**
	 * Last non-null status passed to updateRideStatus; moveChangeLocationView and
	 * createNewRideRequest read it in place of the payload.
	 */
	private RidePhase rideStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_process);
		ButterKnife.bind(this);
		// Without a saved bundle the ride comes from the intent extras, read through the same
		// restore path; either way it must be loaded before init, because every init step reads
		// rideResponseData.
		if (savedInstanceState == null) {
			getIntentData();
        } else {
            onRestoreInstanceState(savedInstanceState);
        }
        init(savedInstanceState);
		// Marks the client as on a ride in preferences; finish and startHomeActivity clear the
		// mark.
		PreferenceClient.open(this).setIsOnRide(true);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The static app rules are saved too, so a recreated process can refill
		// ProClientApplication.rules through inflateRules.
		super.onSaveInstanceState(outState);
		// Save current ride state...
		outState.putSerializable("TAG_RULES", ProClientApplication.rules);
		// These keys must match those read in onRestoreInstanceState; two of them double as intent
		// extra keys.
		outState.putSerializable(TAG_RIDE_DETAILS, rideResponseData);
		outState.putSerializable("cancellationReasons", cancellationReasons);
		outState.putSerializable("shareRideResponse", shareRideResponse);
        outState.putSerializable("pubNubMessage", pubNubMessage);
        outState.putParcelable(TAG_REQUEST_RIDE_DATA, requestRideData);
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle saveInstanceState) {
        super.onRestoreInstanceState(saveInstanceState);
        // Restore current ride state...
        Serializable restored = saveInstanceState.getSerializable("TAG_RULES");
        // The instanceof checks skip absent keys, which read as null, and values of another type,
        // so the field keeps its current value.
        if (restored instanceof ClientRuleResponse) {
			ProClientApplication.inflateRules((ClientRuleResponse) restored);
		}
        
        restored = saveInstanceState.getSerializable(TAG_RIDE_DETAILS);
        if (restored instanceof RideResponseData) {
        	rideResponseData = (RideResponseData) restored;
        	// Goes through setRideResponseData so that rideData, rideStatus and the overlays
        	// follow the restored payload.
        	setRideResponseData(rideResponseData);
		}

		restored = saveInstanceState.getSerializable("cancellationReasons");
		if (restored instanceof CancellationReasons) {
			cancellationReasons = (CancellationReasons) restored;
		}

		restored = saveInstanceState.getSerializable("shareRideResponse");
		if (restored instanceof ShareRideResponse) {
			shareRideResponse = (ShareRideResponse) restored;
		}

        restored = saveInstanceState.getSerializable("pubNubMessage");
        if (restored instanceof PubNubMessage) {
            pubNubMessage = (PubNubMessage) restored;
        }

        Parcelable restoredRequestRideData = saveInstanceState.getParcelable(TAG_REQUEST_RIDE_DATA);
        // Same instanceof guard for the parcelable request data used by re-requests.
        if (restoredRequestRideData instanceof RequestRideData) {
            requestRideData = (RequestRideData) restoredRequestRideData;
        }
		
	}

	public void setRideResponseData(RideResponseData rideResponseData) {
		this.rideResponseData = rideResponseData;
		// rideData always mirrors rideResponseData.data; a null payload clears rideData, and the
		// null status makes updateRideStatus return with no change.
		this.rideData = rideResponseData != null ? rideResponseData.data : null;
		updateRideStatus(rideData != null ? rideData.status : null);
	}

	public void updateRideStatus(RidePhase status) {
		// A null status is ignored, so a payload without a status cannot erase the last known
		// phase.
		if (status == null) {
			return;
		}
		
		// The status is written back into the payload because handleRideRoute, checkState and
		// createNewRideRequest read it from there.
		if (this.rideResponseData != null && this.rideResponseData.data != null) {
			this.rideResponseData.data.status = status;
		}
		this.rideStatus = status;
		// The pickup overlay stays only while accepted or initiated; otherwise it is hidden and
		// the reference dropped. Example: on driver_nearby the status becomes nearby, so the
		// pickup overlay goes away and the dropoff overlay stays.
		if (this.rideData.status == RidePhase.accepted || this.rideData.status == RidePhase.initiated) {
			if (changePickupView != null) {
                changePickupView.setRideStatus(status);
			}
		} else {
			if (changePickupView != null) {
                changePickupView.setVisibility(android.view.View.GONE);
			}
			changePickupView = null;
		}
		// The dropoff overlay survives through on_ride; clearance, finished or any other phase
		// removes it the same way.
		if (this.rideData.status == RidePhase.accepted || this.rideData.status == RidePhase.initiated || this.rideData.status == RidePhase.nearby
				|| this.rideData.status == RidePhase.arrived
				|| this.rideData.status == RidePhase.on_ride) {
			if (changeDropoffView != null) {
                changeDropoffView.setRideStatus(status);
			}
		} else {
			if (changeDropoffView != null) {
                changeDropoffView.setVisibility(android.view.View.GONE);
			}
			changeDropoffView = null;
		}
        // Each status change returns to normal mode and redraws the route, which also ends any
        // pickup or dropoff edit in progress.
        setPageViewState(PageViewState.normal, true);
	}
	
	private void init(Bundle savedInstanceState) {
		// Order matters: the map is set up first for camera and overlays; setupViews then creates
		// the bottom sheet behaviors that checkRide's checkState and showInitView use; reasons and
		// unread counts load last.
		setupMap(savedInstanceState);
		setupViews();
		checkRide();
		checkCancellationReasons();
		getUnreadMessages();
	}

	private void checkCancellationReasons() {
		// Until reasons are loaded, the cancel button shows loading and ignores taps; the loaded
		// callback comes back here unless the list is empty.
		if (cancellationReasons != null && !CollectionUtils.isEmpty(cancellationReasons.data)) {
			rideCancellationButton.setLoading(false);
			setupRideCancellationView();
		} else {
			rideCancellationButton.setLoading(true);
			// The answer arrives in onCancellationReasonsLoaded, which builds the dialog itself
			// for an empty list and calls back here for a non-empty one.
			getPresenter().loadCancellationReasons();
		}
	}

	private void setupViews() {
		setupRequestInitiatedView();

		setupInfoLayout();

		setupDialogChat();
		
		// Taps are ignored while the reasons load; otherwise the info sheet hides and the
		// cancellation dialog opens, and the dialog's close callback brings the sheet back.
		rideCancellationButton.setOnClickListener(view -> {
			if (rideCancellationButton.isLoading()) {
				return;
			}
			toggleRideInfo(false);
			toggleRideCancellationLayout(true);
		});
		// Seeds the Boolean tag before changeGpsStateButtonIcon unboxes it.
		gpsButton.setTag(com.dorvolin.client.R.id.isGpsEnable, Utility.isGPSEnabled(this));
		changeGpsStateButtonIcon();

        pageViewStateBut.setOnClickListener(view -> setPageViewState(PageViewState.normal, true));

        gpsButton.setOnClickListener(view -> {
        	// If both location permissions are missing, or GPS is off, the user is sent to the
        	// permission and enable flow; otherwise the map resumes following, the route is
        	// redrawn and the button hides until the next drag gesture shows it again.
        	if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED 
    				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
    				|| !Utility.isGPSEnabled(this)) {
    			requestPermissionAndEnableGps();
    		} else {
    			getMMapView().setAutoFollow(true);
                setPageViewState(PageViewState.normal, false);
                handleRideRoute();
                gpsButton.setVisibility(android.view.View.GONE);
    		}
        });

		shareTripButton.setOnClickListener(view -> shareTrip());

		callEmergencyButton.setOnClickListener(view -> callEmergency());

		// The assignment inside the argument flips the flag first, so the new value is passed to
		// showEmergencyLayout.
		emergencyButton.setOnClickListener(view -> showEmergencyLayout(isEmergencyLayoutShowing = !isEmergencyLayoutShowing, false));
		rideChatButton.setOnClickListener(view -> {
			// Works only with a loaded ride; passing -1 resets the badge to zero before the chat
			// dialog opens over the hidden info sheet.
			if (rideResponseData != null && rideResponseData.data != null) {
				/// Reset unread count to 0
				addUnreadMessage(-1);
				toggleGpsButton(false, false);
				toggleRideInfo(false);
				toggleRideChatLayout(true);
			}
		});
		// With initial set, the animations are built but never started and the icon is not
		// swapped, so both layouts keep their layout-file visibility.
		showEmergencyLayout(false, true);
        // Overlay creation is tried early; when the map or rideData is not ready,
        // setChangeLocationView returns and onMapReady repeats both calls.
        setChangeLocationView(LocationType.pickup);
        setChangeLocationView(LocationType.dropoff);
	}

    private void setPageViewState(PageViewState pageViewState, boolean drawRide) {
        // Returning to normal removes the radius circle and takes both overlays out of their
        // editing look; drawRide false lets the caller skip the route redraw and keep the camera
        // where it is.
        this.pageViewState = pageViewState;
        if (this.pageViewState == PageViewState.normal) {
            if (changeLocationCircle != null) {
                changeLocationCircle.remove();
            }
            if (changePickupView != null) {
                changePickupView.onChangeLocation(false);
            }
            if (changeDropoffView != null) {
                changeDropoffView.onChangeLocation(false);
            }
            if (drawRide) {
            	handleRideRoute();
    		}
            pageViewStateBut.setVisibility(android.view.View.GONE);
        } else {
            // In either edit mode the back-to-normal button appears.
            pageViewStateBut.setVisibility(android.view.View.VISIBLE);
        }
    }

	
    private void handleRideRoute() {
		if (rideResponseData == null || rideResponseData.data == null) {
			return;
		}
		
		RidePhase ridePhase = rideResponseData.data.status;
		RideLocation pickupLoc = getPickupLocation();
		RideLocation dropOffLoc = getDropoffLocation();
		RideLocation driverLoc = getDriverLocation();
		// Overlays, both markers and the old route are cleared first, so each phase draws only
		// what the switch adds; coordinates are read as [0] latitude and [1] longitude.
		hideChangeLocationView(LocationType.pickup);
		hideChangeLocationView(LocationType.dropoff);
		addPickupMarker(null);
		addDropoffMarker(null);
        clearRoute();
		switch (ridePhase) {
			case initiated:
				// While searching, the camera only centres on the pickup point, when one exists.
				if (pickupLoc != null) {
                    setZoomingLocation(pickupLoc.coordinates[0], pickupLoc.coordinates[1]);
                }
				break;
			case accepted:
			case nearby:
			case arrived:
				// Until pickup, the route runs from driver to pickup; with a null fallback,
				// nothing is drawn unless both points are known, and the dropoff marker is added
				// when it exists.
				drawRoute(driverLoc, pickupLoc, null);
				addDropoffMarker(dropOffLoc);
				break;
			case on_ride:
				// During the ride the route runs from driver to dropoff; without a dropoff, the
				// camera follows the driver and the pickup is shown as a marker.
				if (dropOffLoc != null) {
					drawRoute(driverLoc, dropOffLoc, pickupLoc);
				} else {
					if (driverLoc != null) {
						setZoomingLocation(driverLoc.coordinates[0], driverLoc.coordinates[1]);
					}
				}
				addPickupMarker(pickupLoc);
				break;
			default:
				// Clearance, finished and any other phase just centre on the device location, if
				// one is known.
				if (getCurrentLocation() != null) {
                    setZoomingLocation(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude());
                }
				break;
        }
    }

    /**
     * Falls back to fallbackTo when to is missing; nothing is drawn without from.
     */
    private void drawRoute(RideLocation from, RideLocation to, RideLocation fallbackTo) {
    	// Both points pass through HmsGmsUtil.toAndroidLocation as latitude and longitude.
    	// Example: driver known, pickup null, dropoff given as fallback gives a route from driver
    	// to dropoff; a null driver draws nothing.
    	if (from != null && to != null) {
        	getRoute(HmsGmsUtil.toAndroidLocation(from.coordinates[0], from.coordinates[1]), HmsGmsUtil.toAndroidLocation(to.coordinates[0], to.coordinates[1]));
		} else if (from != null && fallbackTo != null) {
			getRoute(HmsGmsUtil.toAndroidLocation(from.coordinates[0], from.coordinates[1]), HmsGmsUtil.toAndroidLocation(fallbackTo.coordinates[0], fallbackTo.coordinates[1]));
		}
	}
	
	@Override
    protected void onGpsStateChanged(boolean isGpsEnabled) {
	    super.onGpsStateChanged(isGpsEnabled);
	    if (gpsButton != null) {
	    	// Keeps the tag in step with the GPS state that changeGpsStateButtonIcon reads on the
	    	// next line.
	    	gpsButton.setTag(com.dorvolin.client.R.id.isGpsEnable, isGpsEnabled);
		}
	    changeGpsStateButtonIcon();
	}

	protected void changeGpsStateButtonIcon() {
		// The state is read from the view tag, not a field; the unboxing cast needs the tag that
		// setupViews and onGpsStateChanged set.
		boolean isGPSEnabled = (Boolean) gpsButton.getTag(com.dorvolin.client.R.id.isGpsEnable);
        gpsButton.setActivated(isGPSEnabled);
        if (isGPSEnabled) {
            gpsButton.setImageResource(com.dorvolin.client.R.mipmap.ic_gps_on);
        } else {
            gpsButton.setImageResource(com.dorvolin.client.R.mipmap.ic_gps_off);
        }
    }

	private void getIntentData() {
		// Intent extras use the saved-state keys, so they go through the same restore method.
		if (getIntent() != null && getIntent().getExtras() != null) {
			onRestoreInstanceState(getIntent().getExtras());
		}
	}
	
	private void setupMap(Bundle savedInstanceState) {
		initMaps(savedInstanceState);
		// Zoom limits come from the app-wide rules only when those rules are loaded.
		if (ProClientApplication.rules != null && ProClientApplication.rules.data != null) {
			setZoomData(ProClientApplication.rules.data.map);
		}
		
		LatLng cameraTargetLoc = null;
		final Location curLoc = getCurrentLocation();
		// The camera starts at the device location; failing that, at the client's last location in
		// the payload, which needs at least two coordinates; with neither, the camera is left
		// alone.
		if (curLoc != null) {
			cameraTargetLoc = new LatLng(curLoc.getLatitude(), curLoc.getLongitude());
		} else if (rideResponseData != null && rideResponseData.client != null && rideResponseData.client.lastLocation != null 
				&& rideResponseData.client.lastLocation.coordinates != null && rideResponseData.client.lastLocation.coordinates.length > 1) {
			cameraTargetLoc = new LatLng(rideResponseData.client.lastLocation.coordinates[0], rideResponseData.client.lastLocation.coordinates[1]);
		}
		if (cameraTargetLoc == null) {
			return;
		}
		
        setZoomingLocation(cameraTargetLoc.latitude, cameraTargetLoc.longitude);
	}
	
	@Override
    public void onMapReady(Object googleMap) {
	    super.onMapReady(googleMap);
		// Without ride data there is nothing to draw, so setup stops after getRideDetails, which
		// itself needs an id.
		if (rideResponseData == null || rideResponseData.data == null) {
			getRideDetails();
			return;
		}
        // Overlays, the tracking subscription, the route and the reveal all need the map, so they
        // start here.
        setChangeLocationView(LocationType.pickup);
        setChangeLocationView(LocationType.dropoff);
        handleRideTrackingChannels();
        handleRideRoute();
        startRevealAnimation();
        // While searching, the request animation is placed and the camera moved so that the pickup
        // shows above screen centre.
        if (rideResponseData.data.status == RidePhase.initiated) {
			setupAnimationMarkerLocation(true);
        }
    }

    @Override
    public void setOnCameraMoveListener() {
        super.setOnCameraMoveListener();
		// In normal mode each move repositions both overlays without animation to follow their map
		// points; in edit mode onMarkerChangeLocationMoving is empty.
		if (pageViewState == PageViewState.normal) {
			moveChangeLocationView(LocationType.pickup, false);
			moveChangeLocationView(LocationType.dropoff, false);
        } else {
            onMarkerChangeLocationMoving();
        }
	}

    @Override
    public void onCameraIdle() {
        super.onCameraIdle();
		// Overlays settle with animation when the camera stops; in edit mode,
		// onMarkerChangeLocationMoved then checks the new camera target.
		if (pageViewState == PageViewState.normal) {
			moveChangeLocationView(LocationType.pickup, true);
			moveChangeLocationView(LocationType.dropoff, true);
        }
        onMarkerChangeLocationMoved();
    }

	@Override
    public void onCameraMoveStarted(int reason) {
        super.onCameraMoveStarted(reason);
        switch (reason) {
			// A user drag stops auto-follow and shows the GPS button for re-centring; a
			// programmatic move turns follow back on only in normal mode, so an edit-mode camera
			// animation is not pulled back to the driver.
			case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE: getMMapView().setAutoFollow(false); if (gpsButton.getVisibility() == android.view.View.GONE) { gpsButton.setVisibility(android.view.View.VISIBLE); } break;
			case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
				if (pageViewState == PageViewState.normal) {
					getMMapView().setAutoFollow(true);
				}
				break;
		}
    }

	void startRevealAnimation() {
		rootll.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener(){
          @Override 
          public void onViewAttachedToWindow(android.view.View v) {
              // The listener removes itself first, so the reveal runs only on the first attach.
              v.removeOnAttachStateChangeListener(this);
              int x = rootFrame.getMeasuredWidth() / 2;
              int y = rootFrame.getMeasuredHeight() / 2;

              // The circle grows from a 50 px radius at the frame centre to a radius equal to the
              // frame width over 500 ms. Example: a 1080 px wide frame reveals from x = 540.
              Animator anim = ViewAnimationUtils.createCircularReveal(rootll, x, y, 50, rootFrame.getWidth());
              anim.setDuration(500);
              anim.setInterpolator(new AccelerateInterpolator(2));

              anim.addListener(new AnimatorListenerAdapter() {
                  @Override
                  public void onAnimationStart(Animator animation) {
                      super.onAnimationStart(animation);
                  }

                  @Override
                  public void onAnimationEnd(Animator animation) {
                      super.onAnimationEnd(animation);
                  }
              });
              anim.start();
          }
          @Override
          public void onViewDetachedFromWindow(android.view.View v) {
          }
        });
	}

	private void toggleInfoShimmerLayout(boolean animate) {
	    if (animate) {
	        rideInfoShimmerLayout.startShimmerAnimation();
        } else {
            rideInfoShimmerLayout.stopShimmerAnimation();
        }
    }
	
	private void toggleGpsButton(boolean show, boolean animated) {
		if (!animated) {
			// The non-animated path also resets scale and alpha, undoing the shrink left by the
			// info sheet's slide callback.
			gpsButton.setScaleX(1);
			gpsButton.setScaleY(1);
			gpsButton.setAlpha(1f);
			gpsButton.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
		} else {
			// When showing, the button starts INVISIBLE and fades in from 0; when hiding, it
			// starts VISIBLE and fades out; the end listener sets the final state, and a hide ends
			// as INVISIBLE, not GONE.
			gpsButton.setVisibility(show ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
			Animation animation = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
			animation.setInterpolator(show ? new DecelerateInterpolator() : new AccelerateInterpolator());
			animation.setDuration(show ? 500 : 400);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					gpsButton.setVisibility(show ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
				}
			});
			gpsButton.startAnimation(animation);
		}
	}
	
	private void getRideDetails() {
		// A ride id is required; a null event makes onRideDetailsResponse refresh the info panel
		// rather than send phase analytics.
		if (rideResponseData == null || rideResponseData.data == null) {
			return;
		}
		toggleInfoShimmerLayout(true);
		getPresenter().loadRideDetails(rideResponseData.data.id, null);
	}

	private void checkRide() {
		// With no payload, view filling is skipped; onMapReady then has nothing to draw either.
		if (rideResponseData == null) {
			return;
		}
		
		initRideInfo();
		checkState();	
	}
	
	private void initRideInfo() {
		// A ride still searching has no driver to show.
		if (RidePhase.initiated.equals(rideResponseData.data.status)) {
			return;
		}
		
		DriverData driver = rideResponseData.driver;
		// A payload missing the driver, or below the vehicle, triggers a full reload; its response
		// calls this method again with the fuller data.
		if (driver == null) {
			getRideDetails();
			return;
		}
		handleRideTrackingChannels();
		rideDriverName.setText(driver.firstName);
		rideDriverRate.setText(String.valueOf(driver.ratingsAvg));

		if (!TextUtils.isEmpty(driver.photoUrl)) {
			Picasso.with(this).load(driver.photoUrl).placeholder(com.dorvolin.client.R.drawable.ic_driver_account_placeholder)
					.error(com.dorvolin.client.R.drawable.ic_driver_account_placeholder).into(rideDriverImage);
		} else {
			rideDriverImage.setImageResource(com.dorvolin.client.R.drawable.ic_driver_account_placeholder);
		}

		VehicleData vehicle = rideResponseData.vehicle;
		if (vehicle == null) {
			getRideDetails();
			return;
		}

		// canPushEvent records the key per ride id in preferences, so the driver-confirmed event
		// is sent at most once per ride, even across recreations.
		if (canPushEvent(PubNubEvents.ride_accepted.toString())) {
			AnalyticsService.Companion.instance(this).driverConfirmedEvent(this, rideResponseData, receivedPings);
		}

		// Missing plate parts become empty text instead of null.
		String plateNumber = vehicle.plateNumber != null ? vehicle.plateNumber : "";
		String plateLetters = vehicle.plateLetters != null ? vehicle.plateLetters : "";
		rideVehiclePlatteView.setVisibility(android.view.View.VISIBLE);

		rideVehiclePlatteNumber.setText(plateNumber);
		rideVehiclePlatteLetters.setText(plateLetters);
		rideVehicleColor.setText(vehicle.color);

		String vehicleFullName = "";
		String manufacturer = vehicle.manufacturer;
		String model = vehicle.model;
		// A missing, empty or "N/A" field is skipped. Example: "Toyota" and "Corolla" give "Toyota
		// - Corolla"; "N/A" and "Corolla" give "Corolla"; with both skipped the text is empty and
		// the view hidden.
		if (manufacturer != null && !manufacturer.isEmpty() && !manufacturer.equals("N/A")) {
			vehicleFullName = manufacturer;
		}
		
		if (model != null && !model.isEmpty() && !model.equals("N/A")) {
			vehicleFullName = !vehicleFullName.isEmpty() ? manufacturer.concat(" - ").concat(model) : model;
		}

		rideVehicleManufacturerText.setText(vehicleFullName);
		rideVehicleManufacturerText.setVisibility(vehicleFullName.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
		
		if (!TextUtils.isEmpty(vehicle.photoUrl)) {
			Picasso.with(this).load(vehicle.photoUrl).placeholder(com.dorvolin.client.R.drawable.ic_driver_account_placeholder)
					.error(com.dorvolin.client.R.drawable.ic_driver_account_placeholder).into(rideVehicleImage);
		} else {
			rideVehicleImage.setImageResource(com.dorvolin.client.R.drawable.ic_driver_account_placeholder);
		}
		checkRideVehiclePlatte();
		rideCallDriverButton.setOnClickListener(view -> callDriver());
		driverInfoLayout.setVisibility(android.view.View.VISIBLE);
		toggleRideCancellationLayout(false);
		
		// The chat dialog's title and photo follow the driver, and the emergency button text
		// includes the number getEmergencyNumber picks.
		setDialogChatTitle(driver.firstName);
		setUserPhotoToChatPage(driver.photoUrl);
		setEta(driver.etaDisplay);
		callEmergencyButton.setButtonText(getString(com.dorvolin.client.R.string.call_emergency, getEmergencyNumber()));
	}

	private void checkRideVehiclePlatte() {
		// The country comes from the ride, else from preferences; with no country, or "sa" in any
		// case, the plate is hidden while the status is null, accepted or nearby and shown in
		// other phases; any other country always shows it.
		String country = rideData != null && rideData.country != null ? rideData.country : PreferenceClient.open(this).getCountry();
		if (country == null || country.toLowerCase().equals("sa")) {
			rideVehiclePlatteView.setVisibility(android.view.View.GONE);
			if (rideResponseData !=null && rideResponseData.data!=null && rideResponseData.data.status != null) {
				if (rideResponseData.data.status != RidePhase.accepted && rideResponseData.data.status != RidePhase.nearby) {
					rideVehiclePlatteView.setVisibility(android.view.View.VISIBLE);
				}
			}
		} else
		rideVehiclePlatteView.setVisibility(android.view.View.VISIBLE);
	}

	private void setupInfoLayout() {
		behaviorRideInfoBottomSheet = BottomSheetBehavior.from(rideInfoLayout);
		peekView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Runs once after the first layout pass, when measured heights exist.
				peekView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int drivInfoHeight = peekView.getMeasuredHeight();
				// Peek height is the peek view height plus 0.6944 of the cancel button height, or
				// plus 125 px if that button has no height yet. Example: 300 and 250 give 300 +
				// 173.6, truncated to 473.
				float cancelRideBtnH = rideCancelButton.getHeight() == 0 ? 125 : 0.6944f * rideCancelButton.getHeight();
				behaviorRideInfoBottomSheet.setPeekHeight((int) (cancelRideBtnH + drivInfoHeight));
			}
		});
		rideInfoBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

			@Override
			public void onStateChanged(android.view.View view, int i) {}

			@Override
			public void onSlide(android.view.View v, float offset) {
				// Offset 0, collapsed, keeps full size and offset 1, expanded, shrinks the button
				// to nothing; halfway gives scale 0.5.
				float alpha = 1 - offset;
				gpsButton.setScaleX(alpha);
				gpsButton.setScaleY(alpha);
			}

		};
		behaviorRideInfoBottomSheet.addBottomSheetCallback(rideInfoBottomSheetCallback);
	}

	private void checkState() {
		if (rideResponseData.data == null) {
			return;
		}
		// First rendering for the loaded phase: accepted and nearby allow cancellation, arrived
		// through clearance do not, initiated shows the searching view, and other phases leave the
		// views unchanged.
		switch (rideResponseData.data.status) {
			case initiated: showInitView(); break;
			case accepted: changeTitle(getString(com.dorvolin.client.R.string.driver_on_way)); changeCancellationRideButtonState(true); break;
			case nearby: changeTitle(getString(com.dorvolin.client.R.string.driver_nearby)); changeCancellationRideButtonState(true); break;
			case arrived: changeTitle(getString(com.dorvolin.client.R.string.driver_arrived)); changeCancellationRideButtonState(false); break;
			case on_ride: changeTitle(getString(com.dorvolin.client.R.string.ride_in_progress)); changeCancellationRideButtonState(false); break;
			case clearance: changeTitle(getString(com.dorvolin.client.R.string.calculating_ride_fare)); changeCancellationRideButtonState(false); break;
		}
	}

	private void showEmergencyLayout(final boolean show, boolean initial) {
		// The icon is swapped only on a user toggle, not on the initial setup call.
		if (!initial) {

			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					show ? R.drawable.checkout_close : R.drawable.ic_emergency_shield);
			imageViewAnimatedChange(this, emergencyImageview, icon);

		}

		// Driver info slides down by its own height when the emergency panel shows and back up
		// when it hides; fillAfter keeps the end offset, and the end listener sets its final
		// visibility.
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				show ? 0 : driverInfoLayout.getHeight(), show ? driverInfoLayout.getHeight() : 0 );
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				driverInfoLayout.setVisibility(show ? android.view.View.GONE : android.view.View.VISIBLE);
			}
		});
		// On the initial call, neither animation starts.
		if (!initial) {
			driverInfoLayout.setVisibility(android.view.View.VISIBLE);
			driverInfoLayout.startAnimation(animation);
		}
		// The emergency panel moves the opposite way: up into place to show, down by its height to
		// hide.
		TranslateAnimation animationCall = new TranslateAnimation(0, 0,
			show ? emergencyInfoLayout.getHeight() : 0, show ? 0 : emergencyInfoLayout.getHeight());
		animationCall.setDuration(300);
		animationCall.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				emergencyInfoLayout.setVisibility(android.view.View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				shareTripButton.setClickable(show);
				callEmergencyButton.setClickable(show);
				
				emergencyInfoLayout.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
		animationCall.setFillAfter(true);
		if (!initial) {
			emergencyInfoLayout.startAnimation(animationCall);
		}
	}
	
	private String getEmergencyNumber() {
		// The country comes from the ride, else from preferences; "eg" in any case gives 112, any
		// other code 911, and no country an empty number.
		String country = rideData != null && rideData.country != null ? rideData.country : PreferenceClient.open(this).getCountry();
		if (country == null) {
			return "";
		}
		switch (country.toLowerCase()) {
			case "eg": return "112";
			default: return "911";
		}
	}

	private void setupRequestInitiatedView() {
		// The sheet is made visible so the behavior can attach, then hidden through
		// toggleRideRequestInitiatedLayout, which needs the behavior just created.
		rideRequestLayout.setVisibility(android.view.View.VISIBLE);
        behaviorSearchingDriversBottomSheet = BottomSheetBehavior.from(rideRequestLayout);
        toggleRideRequestInitiatedLayout(false);
        rideRequestLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				rideRequestLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int drivInfoHeight = rideRequestLayout.getMeasuredHeight();
				// Peek is the sheet's full measured height minus 45 dp, so only the bottom strip
				// stays off screen while collapsed.
				behaviorSearchingDriversBottomSheet.setPeekHeight(drivInfoHeight - com.ixlanex.common.config.Utility.dpToPx(45));
			}
		});
        rideCategoryNotFoundLayout.setVisibility(android.view.View.VISIBLE);
		behaviorRideNotFoundLayoutBottomSheet = BottomSheetBehavior.from(rideCategoryNotFoundLayout);
		// The not-found sheet is fixed in place, and only toggleRideNotFoundLayout moves it.
		behaviorRideNotFoundLayoutBottomSheet.setDraggable(false);
		behaviorRideNotFoundLayoutBottomSheet.setHideable(false);
        toggleRideNotFoundLayout(false);
        behaviorSearchingDriversBottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

			@Override
			public void onStateChanged(android.view.View view, int i) {}

			@Override
			public void onSlide(android.view.View v, float offset) {
				
			}
		});
	}
	
	private void showInitView() {
		// Searching mode: camera zoom locked, default location marker hidden, info sheet and GPS
		// button hidden, search sheet shown.
		setDisableZoomCamera(true);
		showDefaultLocationMarker(false);
		toggleRideInfo(false);
		toggleRideRequestInitiatedLayout(true);
		toggleGpsButton(false, false);
		// A cancel during the search sends no reason, which onCancelRide reports as a request
		// cancellation with the ping count.
		rideCancelButton.setOnClickListener(view -> {
			if (rideCancelButton.isLoading()) {
				return;
			}
			rideCancelButton.setLoading(true);
			changeRideText(getString(com.dorvolin.client.R.string.cancelling_ride));
			cancelRide(null);
		});
		rideCategoryNotFoundButton.setOnClickListener(view -> finish(true));
		// A retry reuses requestRideData; when createNewRideRequest refuses, the screen closes
		// instead.
		retryRideRequestButton.setOnClickListener(view -> {
		    if (!createNewRideRequest()) {
                finish(true);
            }
        });
		// With a loaded ride, the title is cleared and the pinged-driver placeholder starts
		// shimmering.
		if (rideResponseData != null && rideResponseData.data != null) {
			changeTitle(null);
            shimmerPingeddriver.startShimmerAnimation();
        }
	}

	private void setupAnimationMarkerLocation(final boolean isInit) {
		setDisableZoomCamera(true);
		// With isInit set, the method acts only while searching; a re-request passes false, since
		// at that point the payload has just been cleared.
		if (rideResponseData == null || rideResponseData.data == null || (isInit && rideResponseData.data.status != RidePhase.initiated)) {
			return;
		}
		final RideLocation rideLoc = getPickupLocation();
		if (rideLoc == null) {
			return;
		}
		final int height = com.ixlanex.common.config.Utility.dpToPx(130);
		try {
			Projection projection = getMMapView().getGoogleMap().getProjection();
			Point point = projection.toScreenLocation(new LatLng(rideLoc.coordinates[0], rideLoc.coordinates[1]));
			// If either screen coordinate is zero, the whole step is retried after 2 seconds with
			// the same flag, again and again until both are non-zero.
			if (point.x == 0 || point.y == 0) {
				new CountDownTimer(2000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {}
					@Override
					public void onFinish() {
						setupAnimationMarkerLocation(isInit);
					}
				}.start();
				return;
			}
			
			if (isInit) {
				// The animation is centred horizontally on the pickup point, with its centre 130
				// dp above it.
				rideRequestAnimationView.setX(point.x - rideRequestAnimationView.getWidth() / 2);
				rideRequestAnimationView.setY(point.y - height - rideRequestAnimationView.getHeight() / 2);
			}
			
			// The point 130 dp below the pickup becomes the new camera centre, so the pickup ends
			// up 130 dp above screen centre. Example: pickup at (540, 900) moves the camera to the
			// map point under (540, 900 + 130 dp).
			point.set(point.x, point.y + height);
			
			LatLng latLng = projection.fromScreenLocation(point);
			getMMapView().getGoogleMap().animateCamera(CameraUpdateFactory.newLatLng(latLng), 450, null);
			rideRequestAnimationView.setVisibility(android.view.View.VISIBLE);
			lottieAnimationView.setVisibility(android.view.View.VISIBLE);
			lottieAnimationView.animate();
		} catch (Exception ex) {
			// Any failure hides the animation instead of leaving it at a wrong spot.
			rideRequestAnimationView.setVisibility(android.view.View.GONE);
		}
	}

	private void setupRideCancellationView() {
		dialogCancelRide = DialogCancelRide.instance(cancellationReasons, new DialogCancelRideListener() {
			@Override
			public void onCloseDialog() {
				toggleRideInfo(true);
			}

			@Override
			public void onConfirmCancelRide(String cancellationReason) {
				// A second confirm is ignored while a cancel request is pending.
				if (rideCancellationButton.isLoading()) {
					return;
				}
				
				if (rideResponseData != null && rideResponseData.data != null) {
					// With no status or while searching, no reason is needed and the dialog is not
					// dismissed here.
					if (rideResponseData.data.status == null || RidePhase.initiated.equals(rideResponseData.data.status)) {
						rideCancellationButton.setLoading(true);
						cancelRide(null);
						return;
					}
				}
				
				// Once a driver has accepted, a reason is required; an empty one shows an error
				// and keeps the dialog open.
				if (TextUtils.isEmpty(cancellationReason)) {
					showErrorMessage("", getString(com.dorvolin.client.R.string.please_select_reason), v -> dismiss());
					return;
				}
				// The dialog closes and the info sheet expands, so the loading cancel button stays
				// visible until onCancelRide or onRequestError.
				toggleRideCancellationLayout(false);
				expandRideInfo();
				rideCancellationButton.setLoading(true);
				cancelRide(cancellationReason);
			}
		});
	}

	private void toggleRideCancellationLayout(boolean show) {
		if (dialogCancelRide == null) {
			return;
		}
		
		// The isAdded check keeps the same fragment from being added twice; the fee warning is
		// rechecked from the current status on each show.
		if (show && !dialogCancelRide.isAdded()) {
			dialogCancelRide.checkCancellationFeeWaring(rideData != null ? rideData.status : null);
			dialogCancelRide.show(getSupportFragmentManager(), "DialogChat");
		} else if (!show && dialogCancelRide.isVisible()) {
			dialogCancelRide.dismiss();
		}
	}
	
	private void changeCancellationRideButtonState(boolean canCancel) {
		// When cancellation is no longer allowed, the slide callback is detached and the sheet
		// collapsed, so the GPS button stays at full size from then on.
		layoutMainDriverInfoBottomView.setVisibility(canCancel ? android.view.View.GONE : android.view.View.VISIBLE);
		rideCancellationButton.setClickable(canCancel);
		rideCancellationButton.setEnabled(canCancel);
		toggleRideCancellationLayout(false);
		rideCancellationButton.setVisibility(canCancel ? android.view.View.VISIBLE : android.view.View.GONE);
		if (behaviorRideInfoBottomSheet != null && !canCancel) {
			behaviorRideInfoBottomSheet.removeBottomSheetCallback(rideInfoBottomSheetCallback);
			behaviorRideInfoBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
			toggleGpsButton(true, false);
		}
	}

	private void setupDialogChat() {
		// The tint is applied on every call, but the dialog is created only once; creation reads
		// rideResponseData.data.id, so a loaded ride is needed.
		icChatBubbles.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, com.dorvolin.client.R.color.primary_ego_color_cyan)));
		if (dialogChat != null) {
			return;
		}
		dialogChat = DialogChat.instance(rideResponseData.data.id, AuthSession.Role.client, new DialogChatListener() {
			@Override
			public void callUser() {
			}

			@Override
			public void onDismiss() {
				onDialogChatDismiss();
			}
		});
		setDialogChatTitle(rideResponseData != null && rideResponseData.driver != null ? rideResponseData.driver.firstName : "");
		setUserPhotoToChatPage(rideResponseData != null && rideResponseData.driver != null ? rideResponseData.driver.photoUrl : null);
		setMyPhotoToChatPage(PreferenceClient.open(this).getMyPhoto());
	}

	private void toggleRideChatLayout(boolean show) {
		if (dialogChat == null) {
			return;
		}
		if (show) {
			// The chat analytics event is sent on every show request, even if the dialog is
			// already showing.
			AnalyticsService.Companion.instance(this).chatEvent(this, rideData);
			if (!dialogChat.isVisible() && !dialogChat.isAdded()) {
				dialogChat.show(getSupportFragmentManager(), "DialogChat");
			}
		} else if (dialogChat.isVisible()) {
			dialogChat.dismiss();
		}
	}

	private void setDialogChatTitle(String driverName) {
		if (dialogChat == null) {
			return;
		}
		dialogChat.setTitle(driverName);
	}

	private void setUserPhotoToChatPage(String imageUrl) {
		if (dialogChat != null) {
			dialogChat.setUserPhotoToChatPage(imageUrl);
		}
	}

	private void setMyPhotoToChatPage(String imageUrl) {
		if (dialogChat != null) {
			dialogChat.setMyPhotoToChatPage(imageUrl);
		}
	}

	private void onDialogChatDismiss() {
		toggleGpsButton(true, false);
		toggleRideInfo(true);
	}

	private void onRideChatReceived(PubNubMessage pubNubMessage) {
		// Without a dialog, or while it is hidden, each message raises the unread badge by one.
		if (dialogChat == null) {
			addUnreadMessage(1);
			return;
		}
		dialogChat.onRideChatReceived(pubNubMessage);
		if (!dialogChat.isVisible()) {
			addUnreadMessage(1);
		}
	}

	private void setMyMessagesAsRead() {
		if (dialogChat != null) {
			dialogChat.setMyMessagesAsRead();
		}
	}

	// A count of -1 resets the unread counter to zero
	private void addUnreadMessage(int countToAdd) {
		// Empty text counts as 0. Example: "3" plus 2 gives "5" with the badge visible; -1 gives
		// "0" with the badge hidden.
		String strCurrentCount = unreadMessagesCountTextview.getText().toString();
		int currentCount = strCurrentCount.length() > 0 ? Integer.parseInt(strCurrentCount) : 0;
		int newCount;
		if (countToAdd == -1) {
			newCount = 0;
		} else {
			newCount = currentCount + countToAdd;
		}
		unreadMessagesCountLayout.setVisibility(newCount > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
		unreadMessagesCountTextview.setText(String.valueOf(newCount));
	}

	private void getUnreadMessages() {
		if (rideResponseData != null && rideResponseData.data != null && rideResponseData.data.id != null) {
			getPresenter().getUnreadMessagesRideChat(rideResponseData.data.id);
		}
	}
	
	/**
	 * Number of driver_pinged events for the current request, sent with the timeout, cancel and
	 * confirm analytics and reset by createNewRideRequest.
	 */
	private int receivedPings = 0;
	@Override
	public void onGetUnreadMessagesRideChatResponse(UnreadMessagesResponse unreadMessagesResponse) {
		// Only a positive count is added to the badge.
		if (unreadMessagesResponse == null || unreadMessagesResponse.getCount() <= 0) {
			return;
		}
		addUnreadMessage(unreadMessagesResponse.getCount());
	}

	private void setCanChat(final PubNubMessage pubNubMessage) {
		// Builds the chat dialog if it is missing; an existing one is kept.
		if (rideResponseData == null || rideResponseData.data == null) {
			return;
		}
		setupDialogChat();
	}

	private void simulateDriverPinged(final boolean first) {
		// Alternates forever: with first set, it waits 4 s, shows a built driver_pinged payload
		// and schedules the other branch; that one waits 15 s, returns to the placeholder and
		// schedules the first again.
		CountDownTimer timer = new CountDownTimer((first ? 4 : 15) * 1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {}
			
			@Override
			public void onFinish() {
				if (!first) {
					showDriverPinged(null);
					simulateDriverPinged(!first);
				} else {
					PubNubMessage msg = new PubNubMessage();
					msg.event = PubNubEvents.driver_pinged;
					msg.data = new PubNubData();
					msg.data.firstName = first ? "John" : "Sami";
					msg.data.photo = "https://images.example/user/sample/1900x800";
					
					showDriverPinged(msg.data);
					simulateDriverPinged(!first);
				}
			}
		};
		timer.start();
	}
	
	/**
	 * Fades out, swaps the bitmap when the fade-out ends, then fades in, so the image never
	 * changes while fully visible.
	 */
	public static void imageViewAnimatedChange(Context c, final ImageView v, final Bitmap new_image) {

	 final Animation anim_out = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
	 final Animation anim_in  = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
	 anim_out.setAnimationListener(new Animation.AnimationListener()
	 {
	     @Override public void onAnimationStart(Animation animation) {}
	     @Override public void onAnimationRepeat(Animation animation) {}
	     @Override public void onAnimationEnd(Animation animation)
	     {
	         v.setImageBitmap(new_image);
	         anim_in.setAnimationListener(new Animation.AnimationListener() {
	             @Override public void onAnimationStart(Animation animation) {}
	             @Override public void onAnimationRepeat(Animation animation) {}
	             @Override public void onAnimationEnd(Animation animation) {}
	         });
	         v.startAnimation(anim_in);
	     }
	 });
	 v.startAnimation(anim_out);
	}
	
	private void showRideView() {
		// Leaves the searching view for the driver view, then fills the driver and vehicle fields.
		toggleRideInfo(true);
		toggleGpsButton(true, false);
		toggleRideRequestInitiatedLayout(false);
		initRideInfo();
	}

	private void cancelRide(String reason) {
		// The reason is stored before the request so onCancelRide can choose the analytics event;
		// nothing is sent without a ride id.
		if (rideResponseData != null && rideResponseData.data != null) {
			cancellationReason = reason;
			getPresenter().cancelRide(rideResponseData.data.id, reason, getCurrentLocation());
		}
	}

	private void toggleRideInfo(boolean show) {
		// The GPS button follows the sheet even when the behavior does not exist yet.
		toggleGpsButton(show, false);
		if (behaviorRideInfoBottomSheet == null) {
			return;
		}
		
		// Order matters: a sheet is made hideable before STATE_HIDDEN, which BottomSheetBehavior
		// accepts only on hideable sheets, and made non-hideable only after collapsing.
		if (show && behaviorRideInfoBottomSheet.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
			behaviorRideInfoBottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
			behaviorRideInfoBottomSheet.setHideable(false);
		} else if (!show && behaviorRideInfoBottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
			behaviorRideInfoBottomSheet.setHideable(true);
			behaviorRideInfoBottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
		}
	}
	
	private void expandRideInfo() {
		toggleGpsButton(true, false);
		if (behaviorRideInfoBottomSheet == null) {
			return;
		}
		
		// The sheet expands fully and cannot be swiped away.
		behaviorRideInfoBottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
		behaviorRideInfoBottomSheet.setHideable(false);
	}

	private void toggleRideRequestInitiatedLayout(boolean show) {
		setDisableZoomCamera(show);
		showDefaultLocationMarker(!show);
		// When shown, the request animation is INVISIBLE, so it keeps its measured size for
		// setupAnimationMarkerLocation, which makes it VISIBLE.
		rideRequestAnimationView.setVisibility(show ? android.view.View.INVISIBLE : android.view.View.GONE);
		// Hideable is set before the state, for the same reason as in toggleRideInfo.
		behaviorSearchingDriversBottomSheet.setHideable(!show);
		behaviorSearchingDriversBottomSheet.setState(!show ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_COLLAPSED);
	}
	
	private void toggleRideNotFoundLayout(boolean show) {
		// Hideable only while hidden, so the shown sheet cannot be swiped away.
		behaviorRideNotFoundLayoutBottomSheet.setHideable(!show);
		behaviorRideNotFoundLayoutBottomSheet.setState(show ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_HIDDEN);
	}

    private void showRideCategoryNotFound() {
		// On a timeout the search sheet gives way to the fixed not-found sheet.
		toggleRideRequestInitiatedLayout(false);
		toggleRideNotFoundLayout(true);
	}

    /**
     * Driver now on screen; null means the placeholder is showing, which selects the fade-in path
     * of showDriverPinged instead of the slide swap.
     */
    private PubNubData currentDriverPinged;
    /**
     * 10 s timer that brings back the placeholder; each new ping cancels and replaces it.
     */
    private CountDownTimer resetPingedDriverDataTimer = null;
	private void showDriverPinged(final PubNubData data) {
        // A null payload returns to the shimmering placeholder and clears the current driver.
        if (data == null) {
            currentDriverPinged = null;
			textviewPingedDriver.setVisibility(android.view.View.GONE);
			imagePingedDriver.setVisibility(android.view.View.GONE);
			shimmerPingeddriver.setVisibility(android.view.View.VISIBLE);
			shimmerPingeddriver.setAlpha(1);
            shimmerPingeddriver.startShimmerAnimation();
            return;
        }
        shimmerPingeddriver.stopShimmerAnimation();
        // On the first ping the shimmer fades out over 500 ms; currentDriverPinged is already set,
        // so the recursive call at the end takes the swap path.
        if (currentDriverPinged == null) {
            currentDriverPinged = data;
            try {
                Animation animation = new AlphaAnimation(1, 0);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {}

                    @Override
                    public void onAnimationRepeat(Animation arg0) {}

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Skips view work once the activity is finishing, since the animation can
                        // end after that.
                        if (isFinishing()) {
                            return;
                        }
                        shimmerPingeddriver.setVisibility(android.view.View.GONE);
                        showDriverPinged(data);
                    }
                });
                shimmerPingeddriver.startAnimation(animation);
            } catch (Exception ex) {
                // If the animation cannot start, the views are shown at once and the swap path
                // runs.
                shimmerPingeddriver.setVisibility(android.view.View.GONE);
				pingedDriverAnimateLayout.setVisibility(android.view.View.VISIBLE);
				textviewPingedDriver.setVisibility(android.view.View.VISIBLE);
				imagePingedDriver.setVisibility(android.view.View.VISIBLE);
                showDriverPinged(data);
            }
        } else {
            try {
                // A later ping slides the card right by its own width, then back in from the left;
                // name and photo change as the slide-in starts.
                TranslateAnimation animation = new TranslateAnimation(0, pingedDriverAnimateLayout.getWidth(), 0, 0);
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {}

                    @Override
                    public void onAnimationRepeat(Animation arg0) {}

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (isFinishing()) {
                            return;
                        }
						textviewPingedDriver.setVisibility(android.view.View.VISIBLE);
						imagePingedDriver.setVisibility(android.view.View.VISIBLE);
                        TranslateAnimation animation = new TranslateAnimation(-pingedDriverAnimateLayout.getWidth(), 0, 0, 0);
                        animation.setDuration(500);
                        animation.setFillAfter(true);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                if (isFinishing()) {
                                    return;
                                }
								pingedDriverAnimateLayout.setVisibility(android.view.View.VISIBLE);
                                showDriverPinged(data.firstName, data.photo);
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {}

                            @Override
                            public void onAnimationEnd(Animation arg0) {}
                        });
                        pingedDriverAnimateLayout.startAnimation(animation);
                    }
                });
				pingedDriverAnimateLayout.setVisibility(android.view.View.VISIBLE);
				pingedDriverAnimateLayout.startAnimation(animation);
            } catch (Exception ex) {
                shimmerPingeddriver.setVisibility(android.view.View.GONE);
				pingedDriverAnimateLayout.setVisibility(android.view.View.VISIBLE);
				textviewPingedDriver.setVisibility(android.view.View.VISIBLE);
				imagePingedDriver.setVisibility(android.view.View.VISIBLE);
                showDriverPinged(data.firstName, data.photo);
            }
        }
    }
    
    private void showDriverPinged(String firstName, String imageUrl) {
		// An empty URL leaves the current image unchanged.
		if (!TextUtils.isEmpty(imageUrl)) {
			Picasso.with(this).load(imageUrl).error(com.dorvolin.client.R.drawable.ic_driver_account_placeholder).into(imagePingedDriver);
		}
		textviewPingedDriver.setText(firstName);
		// The timer restarts with every ping. Example: pings at 0 s and 6 s bring the placeholder
		// back at 16 s.
		if (resetPingedDriverDataTimer != null) {
			resetPingedDriverDataTimer.cancel();
		}
		resetPingedDriverDataTimer = new CountDownTimer(10000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {}
			
			@Override
			public void onFinish() {
				if (isFinishing()) {
					return;
				}
				showDriverPinged(null);
			}
		};
		resetPingedDriverDataTimer.start();
	}
	
	/**
	 * A cached response with code 200 opens the share chooser. Anything else starts a fetch, whose
	 * response with code 200 comes back through onRideShareResponse into this method.
	 */
	private void shareTrip() {
		// Loading is cleared first and set again only when a fetch starts.
		shareTripButton.setLoading(false);
		if (shareRideResponse != null && Objects.equals(shareRideResponse.getCode(), 200)) {
			String shareText = shareRideResponse.getShareText();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, getString(com.dorvolin.client.R.string.app_name));
			share.putExtra(Intent.EXTRA_TEXT, shareText);
			// The chooser uses the share text as its title.
			startActivity(Intent.createChooser(share, shareText));
			return;
		}
		if (rideResponseData != null && rideResponseData.data != null) {
			shareTripButton.setLoading(true);
			getPresenter().getRideShare(rideResponseData.data.id);
		}
	}
	
	/**
	 * Last share response, kept even when its code is not 200 and saved in instance state, so a
	 * later tap can share without fetching.
	 */
	private ShareRideResponse shareRideResponse;
    
    private void changeRideCategoryNotFoundMessage(String message) {
		rideCategoryNotFoundMessage.setText(message);
	}
	
	private void changeRideText(String message) {
	}
	
	private void changeTitle(String message) {
		// Null or empty hides the title; other text is shown upper-cased.
		title.setVisibility(message == null || message.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
		title.setText(TextUtils.isEmpty(message) ? message : message.toUpperCase());
	}
	
	/**
	 * Back is swallowed; the screen leaves only through finish, startHomeActivity or a re-request.
	 */
	@Override
	public void onBackPressed() {
		/* Do nothing*/
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // Cleared when the screen leaves the foreground.
        isActivityRideActive = false;
    }
	
	@Override
	protected void onResume() {
		super.onResume();
        isActivityRideActive = true;
        // Shows again the dialog for a stored ride_canceled message, for example after recreation
        // restored pubNubMessage.
        showRideCanceledDialog(pubNubMessage);
    }
	
	@Override
    protected void onStart() {
        super.onStart();
        // From here the event bus delivers messages to onPubNubMessageReceived on the main thread.
        MPEventBus.getDefault().register(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds the re-request presenter, if one was made, and stops the tracking subscription.
		if (requestRidePresenter != null) {
			requestRidePresenter.unbind();
		}
        MPEventBus.getDefault().unregister(this);
        stopRideTrackingFetch();
	}
	
    /**
     * Last ride_canceled message that reached the dialog step; saved in instance state so onResume
     * can show it again.
     */
    private PubNubMessage pubNubMessage;

	@Override
	public void onCancelRide(CancelRideResponseData cancelRideResponse) {
		// A null reason means the cancel happened while searching; otherwise it is reported as a
		// client cancellation of an accepted ride.
		if (cancellationReason == null) {
			AnalyticsService.Companion.instance(this).cancelRequestEvent(receivedPings);
		} else {
			AnalyticsService.Companion.instance(this).cancelRideEvent(this, rideData, cancellationReason, "Client");
		}
		rideCancelButton.setLoading(false);
		rideCancellationButton.setLoading(false);
		// The animated finish is used when no ride is known or the ride was still searching.
		finish(rideResponseData == null || RidePhase.initiated.equals(rideResponseData.data.status));
	}

	private void sendCurrentLocationOnCancel() {
	}

	@Override
	public void onCancellationReasonsLoaded(CancellationReasons cancellationReasons) {
		this.cancellationReasons = cancellationReasons;
		// An empty list builds the dialog right away; a non-empty list goes through
		// checkCancellationReasons, which builds it, while a null response makes that method
		// request the list again.
		if (cancellationReasons != null && CollectionUtils.isEmpty(cancellationReasons.data)) {
			rideCancellationButton.setLoading(false);
			setupRideCancellationView();
			return;
		}
		checkCancellationReasons();
	}

	@Override
	public void onRideDetailsResponse(RideResponseData rideResponseData, PubNubEvents afterEvent) {
		toggleInfoShimmerLayout(false);
		// A later response is merged into the existing payload with inflateData rather than
		// replacing it, then rideData and the status are derived again.
		if (this.rideResponseData == null) {
			this.rideResponseData = rideResponseData;
		} else {
			this.rideResponseData.inflateData(rideResponseData);
		}
		setRideResponseData(this.rideResponseData);
		// A null event refreshes the info panel; a phase event only sends that phase's analytics.
		if (afterEvent == null) {
			initRideInfo();
		} else {
			pushAnalyticsEvent(afterEvent);
		}
	}

	@Override
	public void onCallLogResponse(CallLogResponse callLogResponse) {
		// The response is only logged; nothing on screen changes.
		if(callLogResponse==null){
			return;
		}
		Log.e("TAG_RIDE", "call code : "+callLogResponse.code);

	}

	private void pushAnalyticsEvent(PubNubEvents afterEvent) {
		if (afterEvent == null) {
			return;
		}
		switch (afterEvent) {
			case driver_nearby:
				AnalyticsService.Companion.instance(this).driverNearbyEvent(this, rideData);
				break;
			case driver_arrived:
				AnalyticsService.Companion.instance(this).driverArrivedEvent(this, rideData);
				break;
			case ride_begun:
				AnalyticsService.Companion.instance(this).rideStartedEvent(this, rideResponseData, getCurrentLocation());
				break;
			// A finished ride also leaves for home, handing over the payload.
			case ride_finished:
				AnalyticsService.Companion.instance(this).rideCompletedEvent(this, rideResponseData, getCurrentLocation());
				startHomeActivity();
				break;
			default: break;
		}
	}

	@Override
	public void onRequestError(View.ErrorType errorType, ErrorResponse errorResponse) {
		// Every pending loading state is reset, whichever request failed; location-change errors
		// also take both overlays out of their saving state.
		shareTripButton.setLoading(false);
        toggleInfoShimmerLayout(false);
		rideCancelButton.setLoading(false);
		rideCancellationButton.setLoading(false);
		// Without a message, no dialog is shown.
		if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
			if (errorType == View.ErrorType.updateLocation) {
                if (changePickupView != null){
                    changePickupView.onSavingNewAddress(false);
				}
				if (changeDropoffView != null){
                    changeDropoffView.onSavingNewAddress(false);
				}
			}
            showErrorMessage(null, errorResponse.message, v -> dismissErrorDialog());
        }
	}

	@Override
	public void onRideShareResponse(ShareRideResponse shareRideResponse) {
		// The response is cached even on failure; only a code of 200 goes back to shareTrip, whose
		// cache check then passes.
		this.shareRideResponse = shareRideResponse;
		if (shareRideResponse == null || !Objects.equals(shareRideResponse.getCode(), 200)) {
			shareTripButton.setLoading(false);
			return;
		}
		shareTrip();
	}

	private void finish(final boolean animateFinish) {
	    // Clears the on-ride flag first in both paths.
	    PreferenceClient.open(this).setIsOnRide(false);
		// If home is alive and animate is set, this activity simply closes with its transition;
		// otherwise the task's activities are finished and home starts fresh.
		if (animateFinish && ActivityHome.isActive()) {
			supportFinishAfterTransition();
		} else {
			Intent intent = new Intent(this, ActivityHome.class);
			finishAffinity();
			startActivity(intent);
		}
	}

	protected void callDriver() {
		if (rideResponseData == null || rideResponseData.data == null) {
			return;
		}
		// Uses ACTION_VIEW with a tel: URI, which opens the dialer with the number filled in, then
		// logs the call through the presenter.
		AnalyticsService.Companion.instance(this).callEvent(this, rideData);
		String phoneNumber = rideResponseData.driver.phone;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		ActivityRideProcess.this.startActivity(intent);
		getPresenter().callLog(rideResponseData.data.id);
    }
	
	protected void callEmergency() {
		// Dials the number from getEmergencyNumber the same way; the call log is sent only when a
		// ride id exists.
		AnalyticsService.Companion.instance(this).callEmergencyEvent(this, rideData);
        String phoneNumber = getEmergencyNumber();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        ActivityRideProcess.this.startActivity(intent);
        if (rideResponseData != null && rideResponseData.data != null) {
            getPresenter().callLog(rideResponseData.data.id);
        }
	}

	// Receivers
	@Subscribe( threadMode = ThreadMode.MAIN )
	public void onPubNubMessageReceived(PubNubMessage pubNubMessage) {
		// Incomplete messages and messages about another ride are dropped; without rideData, or
		// without a rideId in the message, any ride's message passes.
		if (pubNubMessage == null || pubNubMessage.event == null || pubNubMessage.data == null) {
			return;
		}
		if (rideData != null && pubNubMessage.data.rideId != null && !pubNubMessage.data.rideId.equals(rideData.id)) {
			return;
		}
		Log.i("TAG_PubNub_Message", "event -> " + pubNubMessage.event.name());
		String etaToShow = null;
		switch (pubNubMessage.event) {
			// The not-found text uses the top-level message, falling back to the one inside data.
			case ride_auto_canceled:
				AnalyticsService.Companion.instance(this).rideTimeOutEvent(receivedPings);
				showRideCategoryNotFound();
				String tempMsg = pubNubMessage.message;
				changeRideCategoryNotFoundMessage(TextUtils.isEmpty(tempMsg) ? pubNubMessage.data.message : tempMsg);
				break;
			case ride_canceled:
				AnalyticsService.Companion.instance(this).cancelRideEvent(this, rideData, null, "Driver");
				sendCurrentLocationOnCancel();
				showRideCanceledDialog(pubNubMessage);
				break;
			case ride_accepted:
				// Phase events set the status first, then the title (a server title wins over the
				// default), the cancel state and the route.
				updateRideStatus(RidePhase.accepted);
				showRideView();
				changeTitle(TextUtils.isEmpty(pubNubMessage.data.title) ? getString(com.dorvolin.client.R.string.driver_on_way) : pubNubMessage.data.title);
				changeCancellationRideButtonState(true);
				etaToShow = pubNubMessage.data.etaDisplay;
				setCanChat(pubNubMessage);
				handleRideRoute();
				break;
			case driver_nearby:
				// Later phase events also reload details with the event, so their analytics fire
				// once the fresh data arrives.
				getPresenter().loadRideDetails(rideResponseData.data.id, pubNubMessage.event);
				updateRideStatus(RidePhase.nearby);
				changeTitle(TextUtils.isEmpty(pubNubMessage.data.title) ? getString(com.dorvolin.client.R.string.driver_nearby) : pubNubMessage.data.title);
				changeCancellationRideButtonState(true);
				etaToShow = pubNubMessage.data.etaDisplay;
				handleRideRoute();
				break;
			case driver_arrived:
				getPresenter().loadRideDetails(rideResponseData.data.id, pubNubMessage.event);
				updateRideStatus(RidePhase.arrived);
				changeTitle(TextUtils.isEmpty(pubNubMessage.data.title) ? getString(com.dorvolin.client.R.string.driver_arrived) : pubNubMessage.data.title);
				changeCancellationRideButtonState(false);
				etaToShow = pubNubMessage.data.etaDisplay;
				handleRideRoute();
				break;
			case ride_begun:
				getPresenter().loadRideDetails(rideResponseData.data.id, pubNubMessage.event);
				updateRideStatus(RidePhase.on_ride);
				changeTitle(TextUtils.isEmpty(pubNubMessage.data.title) ? getString(com.dorvolin.client.R.string.ride_started) : pubNubMessage.data.title);
				changeCancellationRideButtonState(false);
				handleRideRoute();
				etaToShow = pubNubMessage.data.etaDisplay;
				break;
			case ride_cleared:
				updateRideStatus(RidePhase.clearance);
				changeTitle(TextUtils.isEmpty(pubNubMessage.data.title) ? getString(com.dorvolin.client.R.string.ride_destination_reached) : pubNubMessage.data.title);
				changeCancellationRideButtonState(false);
				clearRoute();
				break;
			case ride_finished:
				// The status is set before the reload; the response's ride_finished branch sends
				// analytics and goes home.
				updateRideStatus(RidePhase.finished);
				getPresenter().loadRideDetails(rideResponseData.data.id, pubNubMessage.event);
				break;
			case driver_pinged:
				receivedPings++;
				AnalyticsService.Companion.instance(this).searchingForDriverEvent(this, rideData);
                showDriverPinged(pubNubMessage.data);
                break;
			case driver_eta:
				etaToShow = pubNubMessage.data.etaDisplay;
				break;
			case chat_message: onRideChatReceived(pubNubMessage); break;
			case chat_read: setMyMessagesAsRead(); break;
			default:
				break;
		}

		// Plate visibility is checked again after every message because it depends on the phase.
		checkRideVehiclePlatte();

		// etaToShow only flags that an ETA came with this event; the value passed on is the same
		// data field.
		if (etaToShow != null) {
			setEta(pubNubMessage.data.etaDisplay);
		}
	}

	private void setEta(final String displayEta) {
		if (changePickupView != null) {
			// Keeps only digits for the pickup overlay. Example: "5 min" becomes "5"; null becomes
			// an empty string.
			String eta = displayEta != null && displayEta.length() > 0 ? displayEta : "";
			eta = eta.replaceAll("[^0-9]", "");
			changePickupView.setEta(eta);
		}
	}

    /**
     * normal, changePickupLocation or changeDropoffLocation; most map and address handlers return
     * early unless the mode matches.
     */
    private PageViewState pageViewState = PageViewState.normal;

	private void showRideCanceledDialog(final PubNubMessage pubNubMessage) {
		if (pubNubMessage == null || !PubNubEvents.ride_canceled.equals(pubNubMessage.event)) {
			return;
		}
		
		// When a re-request can be made, it starts in place of the dialog; otherwise the message
		// is stored and dismissing the dialog closes the screen.
		if (createNewRideRequest()) {
			return;
		}
		this.pubNubMessage = pubNubMessage;
		showErrorMessage(pubNubMessage.data.title, pubNubMessage.data.message, v -> {
			dismissErrorDialog();
			finish(true);
		});
	}

	private void startHomeActivity() {
        PreferenceClient.open(this).setIsOnRide(false);
		// CLEAR_TOP plus finishAffinity leave home as the only screen, and it receives the
		// finished ride as the TAG_LAST_RIDE extra.
		Intent intent = new Intent(this, ActivityHome.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TAG_LAST_RIDE", rideResponseData);
		finishAffinity();
		startActivity(intent);
	}

	private void showErrorMessage(String title, String message, android.view.View.OnClickListener onCancelListener) {
		showErrorMessageDialog(title, message, onCancelListener);
	}

	private void dismissErrorDialog() {
		dismiss();
	}

	private void handleRideTrackingChannels() {
		// A driver is required. The vehicle marker starts at the driver's last location; if the
		// payload has no usable location, the Location object's default coordinates are used.
		if (rideResponseData == null || rideResponseData.data == null || rideResponseData.driver == null) {
			return;
		}
		Location lastDriverLocation = new Location("last");
		if (rideResponseData.driver.lastLocation != null && rideResponseData.driver.lastLocation.coordinates.length > 1) {
			lastDriverLocation.setLatitude(rideResponseData.driver.lastLocation.coordinates[0]);
			lastDriverLocation.setLongitude(rideResponseData.driver.lastLocation.coordinates[1]);
		}
		initVehicleMarker(lastDriverLocation, rideResponseData.data.category, lastDriverLocation.bearingTo(lastDriverLocation));
		// The subscription is created once; each message's newest location replaces the driver
		// coordinates that handleRideRoute later reads.
		if (pubNubLocationUtility == null) {
			pubNubLocationUtility = new PubNubLocationUtility(this) {
				@Override
				public void onReceiveMessage(PubNub pubnub, PNMessageResult pnMessageResult, PNStatus pnStatus, PNPresenceEventResult pnPresenceEventResult) {
					if (pnMessageResult == null) {
						return;
					}
					ChannelMessage channelMessage = new GsonBuilder().create().fromJson(pnMessageResult.getMessage(), ChannelMessage.class);
					if (channelMessage != null && channelMessage.locationInfo != null && channelMessage.locationInfo.locations != null && channelMessage.locationInfo.locations.size() > 0) {
						// Only the last entry of a location batch is kept.
						setDriverLocation(channelMessage.locationInfo.locations.get(channelMessage.locationInfo.locations.size() - 1));
					}
					if (rideResponseData != null) {
						showChannelMessage(rideResponseData.data.category, channelMessage);
					}
				}
			};
			pubNubLocationUtility.fitchRideTracking(rideResponseData.data.id);
		}
	}
	
	private void stopRideTrackingFetch() {
		if (pubNubLocationUtility!= null && rideResponseData != null && rideResponseData.data != null) {
			pubNubLocationUtility.stopRideTrackingFetch(rideResponseData.data.id);
		}
	}
	
	private void setDriverLocation(final com.ixlanex.common.pojo.maps.Location location) {
		// Updates only an existing lastLocation, replacing its array with [latitude, longitude].
		if (rideResponseData == null || rideResponseData.driver == null || rideResponseData.driver.lastLocation == null) {
			return;
		}
		
		rideResponseData.driver.lastLocation.coordinates = new Double[] { location.latitude, location.longitude };
	}
	
	private RideLocation getDriverLocation() {
		// Exactly two coordinates are required, as in the pickup and dropoff getters, so callers
		// can index [0] and [1] without checks.
		if (rideResponseData == null || rideResponseData.driver == null || rideResponseData.driver.lastLocation == null || rideResponseData.driver.lastLocation.coordinates == null || rideResponseData.driver.lastLocation.coordinates.length != 2) {
			return null;
		}
		
		return rideResponseData.driver.lastLocation;
	}
	
	private boolean createNewRideRequest() {
		// Refused without request data, or once the driver is nearby or arrived, checked both in
		// the payload and in rideStatus.
		if (requestRideData == null
				|| (rideResponseData != null && rideResponseData.data != null && (rideResponseData.data.status == RidePhase.arrived || rideResponseData.data.status == RidePhase.nearby))
				|| rideStatus == RidePhase.arrived || rideStatus == RidePhase.nearby) {
			return false;
		}
		zoomCamera(getCurrentLocation());
		setupAnimationMarkerLocation(false);
		stopRideTrackingFetch();
		// Ride state is cleared before the new request, so handlers guarded on rideResponseData do
		// nothing until the new ride arrives through onRideRequest.
		rideResponseData = null;
        rideData = null;
        receivedPings = 0;
        toggleRideInfo(false);
        toggleRideNotFoundLayout(false);
        toggleRideCancellationLayout(false);
        toggleRideChatLayout(false);
        clearViews();
        changeTitle(null);
        toggleRideRequestInitiatedLayout(true);
		hideChangeLocationView(LocationType.pickup);
		hideChangeLocationView(LocationType.dropoff);
		// The options Model answers through onRideRequest or the options onRequestError overload.
		requestRidePresenter = new com.dorvolin.client.ui.activities.ride.options.Model(this,this);
		requestRidePresenter.requestRide(requestRideData.getCategory() , requestRideData.getPaymentMethodId() , requestRideData.getCurrentLocation() , requestRideData.getPickupLocation() , requestRideData.getDropoffLocation() , requestRideData.getPickupAddress() , requestRideData.getDropOffAddress() , requestRideData.isLuggage() , requestRideData.isQuiet());

		return true;
	}
	
	private void clearViews() {
		rideDriverImage.setImageResource(com.dorvolin.client.R.drawable.ic_driver_account_placeholder);
		// Listeners are removed so buttons of the old ride do nothing.
		rideCallDriverButton.setOnClickListener(null);
		shareTripButton.setOnClickListener(null);
		rideCancelButton.setOnClickListener(null);
		rideCancellationButton.setOnClickListener(null);
		shimmerPingeddriver.setVisibility(android.view.View.VISIBLE);
		shimmerPingeddriver.startShimmerAnimation();
		Picasso.with(this).load("https//").error(com.dorvolin.client.R.drawable.ic_driver_account_placeholder).into(imagePingedDriver);
		textviewPingedDriver.setText("");
	}

	// Re-request a new ride if current pending ride not accepted...
    private RequestRideData requestRideData;
	private com.dorvolin.client.ui.activities.ride.options.Presenter requestRidePresenter;
	@Override
	public void onRideRequest(RideResponseData responseData) {
		// Records analytics and the ride id in preferences, then replaces this screen with a fresh
		// instance that carries the new ride and the same request data.
		AnalyticsService.Companion.instance(this).requestRideEvent(this, responseData.data, responseData.client);
		PreferenceClient.open(this).setRideAnalyticsEventData(responseData.data.id);
		Intent activityProcess = new Intent(this, ActivityRideProcess.class);
		activityProcess.putExtra(ActivityRideProcess.TAG_RIDE_DETAILS, responseData);
		activityProcess.putExtra(ActivityRideProcess.TAG_REQUEST_RIDE_DATA, requestRideData);
		activityProcess.putExtra(ActivityRideProcess.TAG_RE_RIDE_REQUEST, true);
        finish(true);
		startActivity(activityProcess);
	}

	@Override
	public void onRequestError(com.dorvolin.client.ui.activities.ride.options.View.ErrorType errorType, ErrorResponse errorResponse) {
        // A failed re-request closes the screen, after a dialog when a message exists.
        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
            showErrorMessageDialog(null, errorResponse.message, v -> {
                dismiss();
                finish(true);
            });
        } else {
            finish(true);
        }
	}
	
	private RideLocation getPickupLocation() {
		// Returns the pickup only with exactly two coordinates; null otherwise.
		if (rideData == null || rideData.pickupLocation == null || rideData.pickupLocation.coordinates == null || rideData.pickupLocation.coordinates.length != 2) {
			return null;
		}
		
		return rideData.pickupLocation;
	}
	
	private RideLocation getDropoffLocation() {
		// Same rule for the dropoff point.
		if (rideData == null || rideData.dropoffLocation == null || rideData.dropoffLocation.coordinates == null || rideData.dropoffLocation.coordinates.length != 2) {
			return null;
		}
		
		return rideData.dropoffLocation;
	}
	
    /**
     * Null until created, and set back to null when updateRideStatus leaves the phases that allow
     * editing.
     */
    private ChangeLocationView changePickupView;
    private ChangeLocationView changeDropoffView;
	private void setChangeLocationView(final LocationType _type) {
		if (rideData == null || getMMapView() == null || getMMapView().getGoogleMap() == null) {
			return;
		}
		// Pickup overlays exist only while accepted or initiated, dropoff overlays through
		// on_ride, the same sets updateRideStatus keeps.
		if (_type == LocationType.pickup && (rideData.status != RidePhase.accepted && rideData.status != RidePhase.initiated)) {
			return;
		}else if (_type == LocationType.dropoff && (rideData.status != RidePhase.accepted && rideData.status != RidePhase.initiated && rideData.status != RidePhase.nearby && rideData.status != RidePhase.arrived && rideData.status != RidePhase.on_ride)) {
			return;
		}
		final RideData _rideData = rideResponseData.data;
        // An existing overlay is only repositioned, so repeated calls never add a second one.
        if ((_type == LocationType.pickup ? changePickupView : changeDropoffView) != null) {
            moveChangeLocationView(_type, false);
            return;
        }
		final RideLocation rideLoc = _type == LocationType.pickup ? getPickupLocation() : getDropoffLocation();
		if (rideLoc == null) {
			return;
		}
		final double lat = rideLoc.coordinates[0];
		final double lng = rideLoc.coordinates[1];
		
		try {
		Projection projection = getMMapView().getGoogleMap().getProjection();
		final Point point = projection.toScreenLocation(new LatLng(lat, lng));
		// In normal mode a tap starts editing; in an edit mode it confirms the candidate address.
		ChangeLocationView changeLocationView = new ChangeLocationView(this) {
			@Override
			public void onClickChange() {
				if (pageViewState == PageViewState.normal) {
					onClickChangeLocation(type);
                } else {
                    confirmChangeLocation(type);
                }
			}
		};
		changeLocationView.setX(point.x);
        changeLocationView.setY(point.y);
        changeLocationView.setType(_type);
        changeLocationView.setRideStatus(_rideData.status);
		layoutChangeLocationViews.addView(changeLocationView);
		
		// The address is taken in the current language, falling back to the other language when
		// empty.
		String currentLanguage = PreferenceClient.open(this).getDefaultLanguage();
		if (_type == LocationType.pickup) {
			String address = currentLanguage.equals("ar") ? _rideData.arabicPickupAddress : _rideData.englishPickupAddress;
			if (address == null || address.isEmpty()) {
				address = !currentLanguage.equals("ar") ? _rideData.arabicPickupAddress : _rideData.englishPickupAddress;
			}
			changeLocationView.setAddress(address);
			changeLocationView.setEtaViewVisibility(android.view.View.GONE);
			changePickupView = changeLocationView;
        } else if (_type == LocationType.dropoff){
			String address = currentLanguage.equals("ar") ? _rideData.arabicDropoffAddress : _rideData.englishDropoffAddress;
			if (address == null || address.isEmpty()) {
				address = !currentLanguage.equals("ar") ? _rideData.arabicDropoffAddress : _rideData.englishDropoffAddress;
			}
			changeLocationView.setAddress(address);
			changeLocationView.setEtaViewVisibility(android.view.View.GONE);
			changeDropoffView = changeLocationView;
		} else {
			return;
		}
        moveChangeLocationView(_type, false);
		} catch (Exception ex) { }
	}
	
	private void onClickChangeLocation(final LocationType _type) {
		// Needs a ride, the map and an existing overlay with a valid point.
		if (rideData == null || getMMapView().getGoogleMap() == null) {
			return;
		}
		RideLocation rideLoc = null;
		ChangeLocationView locationViews = null;
		if (_type == LocationType.pickup) {
			rideLoc = getPickupLocation();
			locationViews = this.changePickupView;
		} else if (_type == LocationType.dropoff) {
			rideLoc = getDropoffLocation();
			locationViews = this.changeDropoffView;
		} else {
			return;
		}
		if (locationViews == null || rideLoc == null) {
			return;
		}

        setPageViewState(PageViewState.normal, false);

		// The radius comes from the ride data, defaulting to 100 m for pickup and 2000 m for
		// dropoff when zero or negative.
		float radius = _type == LocationType.pickup 
				? rideData.changePickupRadius <= 0 ? 100 /* Default radius */ : rideData.changePickupRadius 
				: _type == LocationType.dropoff 
				? rideData.changeDropoffRadius <= 0 ? 2000 /* Default radius */ : rideData.changeDropoffRadius 
                : 0;
		if (radius == 0) {
			return;
		}
		final LatLng latLng = new LatLng(rideLoc.coordinates[0], rideLoc.coordinates[1]);
        changeLocationCircle = getMMapView().getGoogleMap().addCircle(new CircleOptions().center(latLng).radius(radius).strokeWidth(0f).fillColor(Color.parseColor(_type == LocationType.pickup ?"#2E07aecc":"#00ffffff")));

        // Target point for the editing overlay. Example: a container at x 0 with width 1080 gives
        // 540.
        final float centerX = (layoutChangeLocationViews.getX() + layoutChangeLocationViews.getWidth()) / 2;
        final float centerY = (layoutChangeLocationViews.getY() + layoutChangeLocationViews.getHeight()) / 2;

        if (_type == LocationType.pickup) {
            String warningsMsg = ProClientApplication.rules != null && ProClientApplication.rules.data != null && ProClientApplication.rules.data.changePickupNumberOfTries != null ? ProClientApplication.rules.data.changePickupNumberOfTries.label : null;
            showWarningMessage(warningsMsg);
            // Zoom is 16 minus log2(1.5 × radius / 500). Example: radius 100 gives 16 + 1.74,
            // truncated to 17; radius 2000 would give 13.
            int zoomLevel = (int) (16f - Math.log((changeLocationCircle.getRadius() + (changeLocationCircle.getRadius() / 2f)) / 500f) / Math.log(2));
            getMMapView().getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));

            // Edit mode starts and the other overlay is hidden.
            changePickupView.onChangeLocation(true);
            setPageViewState(PageViewState.changePickupLocation, false);

			hideChangeLocationView(LocationType.dropoff);
		} else if (_type == LocationType.dropoff){
			zoomCamera(HmsGmsUtil.toAndroidLocation(latLng.latitude, latLng.longitude));

            changeDropoffView.onChangeLocation(true);
            setPageViewState(PageViewState.changeDropoffLocation, false);

			hideChangeLocationView(LocationType.pickup);
		} else {
			return;
		}

		locationViews.moveView(new Point((int) centerX, (int) centerY), layoutChangeLocationViews.getY() + layoutChangeLocationViews.getHeight(), 0, layoutChangeLocationViews.getX() + layoutChangeLocationViews.getWidth(), 0, null, true);
		// Auto-follow is turned off so the driver's updates don't pull the camera away from the
		// point being edited.
		getMMapView().setAutoFollow(false);
	}

    /**
     * Circle for the current edit; setPageViewState removes it, and onMarkerChangeLocationMoved
     * uses its centre and radius as the allowed area.
     */
    private Circle changeLocationCircle;
	
	private void hideChangeLocationView(final LocationType _type) {
		if (_type == LocationType.pickup && changePickupView != null) {
			changePickupView.hideView();
		} else if (_type == LocationType.dropoff && changeDropoffView != null) {
			changeDropoffView.hideView();
		}
	}
	
	private void moveChangeLocationView(final LocationType _type, final boolean animated) {
		// Overlays move only in normal mode; in edit mode the editing overlay stays where
		// onClickChangeLocation put it.
		if (pageViewState != PageViewState.normal) {
			return;
		}
		RideLocation rideLoc = null;
		ChangeLocationView locationViews = null;
		if (_type == LocationType.pickup) {
			rideLoc = getPickupLocation();
			locationViews = this.changePickupView;
		} else if (_type == LocationType.dropoff) {
			rideLoc = getDropoffLocation();
			locationViews = this.changeDropoffView;
		} else {
			return;
		}
		if (locationViews == null || rideLoc == null) {
			return;
		}
		
		// Shown only when the status is known and not initiated; otherwise the overlay is hidden.
		if (rideStatus != null && rideStatus != RidePhase.initiated) {
            locationViews.setVisibility(android.view.View.VISIBLE);
            final double lat = rideLoc.coordinates[0];
            final double lng = rideLoc.coordinates[1];
            
            try {
                Projection projection = getMMapView().getGoogleMap().getProjection();
                final Point point = projection.toScreenLocation(new LatLng(lat, lng));
                float currentY = layoutChangeLocationViews.getY() + layoutChangeLocationViews.getHeight() - com.ixlanex.common.config.Utility.dpToPx(120);
                float heightOffset = com.ixlanex.common.config.Utility.dpToPx(30);
                float currentX = layoutChangeLocationViews.getX();
                float currentWidth = layoutChangeLocationViews.getWidth() + currentX;
				ChangeLocationView other = _type == LocationType.pickup ? changeDropoffView : this.changePickupView;
                locationViews.moveView(point, currentY, heightOffset, currentWidth, currentX, other, animated);
            } catch (Exception ex) { }
		} else {
            locationViews.setVisibility(android.view.View.GONE);
		}
	}

    private void onMarkerChangeLocationMoving() {
    }

    private void onMarkerChangeLocationMoved() {
        // When the camera stops in edit mode, a target outside the circle snaps back with a
        // warning; inside, its address is looked up. Nothing happens while a save is pending.
        if (pageViewState == PageViewState.normal) {
            return;
        }

        ChangeLocationView viewToChange = pageViewState == PageViewState.changePickupLocation ? changePickupView : pageViewState == PageViewState.changeDropoffLocation ? changeDropoffView : null;
        if (viewToChange == null || viewToChange.changeBut.isLoading()) {
            return;
        }
        
        if (changeLocationCircle == null) {
        	return;
        }

        LatLng cameraLatLng = getMMapView().getGoogleMap().getCameraPosition().target;
        LatLng circleLatLng = changeLocationCircle.getCenter();

        float[] currentDistance = new float[1];
        Location.distanceBetween(cameraLatLng.latitude, cameraLatLng.longitude, circleLatLng.latitude, circleLatLng.longitude, currentDistance);
        // Example: radius 100 m and a target 150 m from the centre snap the camera back to the
        // centre.
        if (currentDistance[0] > changeLocationCircle.getRadius()) {

            int zoomLevel = (int) (16f - Math.log((changeLocationCircle.getRadius() + (changeLocationCircle.getRadius() / 2f)) / 500f) / Math.log(2));
            getMMapView().getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngZoom(circleLatLng, zoomLevel));

            String warningsMsg = ProClientApplication.rules != null && ProClientApplication.rules.data != null && ProClientApplication.rules.data.changePickupOutsideRadius != null ? ProClientApplication.rules.data.changePickupOutsideRadius.label : null;
            showWarningMessage(warningsMsg);
            return;
        }
        getAddressFromCoordinates(cameraLatLng);
    }

	private void getAddressFromCoordinates(LatLng latLng) {
		// Same mode and saving checks as the caller, since this method can also be reached on its
		// own.
		if (pageViewState == PageViewState.normal) {
			return;
		}
		ChangeLocationView viewToChange = pageViewState == PageViewState.changePickupLocation ? changePickupView : pageViewState == PageViewState.changeDropoffLocation ? changeDropoffView : null;
		if (viewToChange == null || viewToChange.changeBut.isLoading()) {
			return;
		}
		getPresenter().fetchAddress(latLng, viewToChange.type);
	}

	@Override
	public void onFetchAddress(String address, LatLng latLng, final LocationType type) {
		// Replies for a mode already left, or for another overlay type, are ignored.
		if (pageViewState == PageViewState.normal) {
			return;
		}
		ChangeLocationView viewToChange = pageViewState == PageViewState.changePickupLocation ? changePickupView : pageViewState == PageViewState.changeDropoffLocation ? changeDropoffView : null;
		if (viewToChange == null) {
			return;
		}
		if (viewToChange.type != type) {
			return;
		}

		// Stores the candidate that confirmChangeLocation sends.
		viewToChange.newLocation = latLng;
		viewToChange.newAddress = address;
		viewToChange.addressView.setText(address);
	}

	private void confirmChangeLocation(final LocationType _type) {
		if (pageViewState == PageViewState.normal) {
			return;
		}
		ChangeLocationView viewToChange = pageViewState == PageViewState.changePickupLocation ? changePickupView : pageViewState == PageViewState.changeDropoffLocation ? changeDropoffView : null;
		// Nothing is sent until a fetched address exists for the overlay in edit.
		if (viewToChange == null || viewToChange.newLocation == null || viewToChange.newAddress == null) {
			return;
		}

		if (viewToChange.type != _type) {
			return;
		}

		if (rideData == null || rideData.id == null) {
			return;
		}
		// The overlay stays in its saving state until onLocationUpdated or onRequestError clears
		// it.
		viewToChange.onSavingNewAddress(true);
		if (_type == LocationType.pickup) {
			getPresenter().changePickupLocation(rideData.id, viewToChange.newLocation, viewToChange.newAddress);
		} else if (_type == LocationType.dropoff) {
			getPresenter().changeDropoffLocation(rideData.id, viewToChange.newLocation, viewToChange.newAddress);
		} else {
            setPageViewState(PageViewState.normal, true);
		}
	}
	
	@Override
	public void onLocationUpdated(final RideResponseData response, String message, LatLng latLng, final LocationType type) {
		// The analytics event follows the current mode and is sent before the type check.
		ChangeLocationView viewToChange = null;
		if (pageViewState == PageViewState.changePickupLocation) {
			viewToChange = changePickupView;
			AnalyticsService.Companion.instance(this).changePickupEvent(this, rideData, latLng);
		} else if (pageViewState == PageViewState.changeDropoffLocation) {
			viewToChange = changeDropoffView;
			AnalyticsService.Companion.instance(this).changeDropOffEvent(this, rideData, latLng);
		}
		if (viewToChange == null) {
			return;
		}
		if (viewToChange.type != type) {
			return;
		}
		
		if (type == LocationType.pickup) {
			// The new point is stored locally, so the route redrawn below uses it without a
			// reload.
			rideData.pickupLocation.coordinates = new Double[] { latLng.latitude, latLng.longitude };
			rideResponseData.data = rideData;
		} else if (type == LocationType.dropoff) {
		    rideData.dropoffLocation.coordinates = new Double[] { latLng.latitude, latLng.longitude };
		    rideResponseData.data = rideData;
		}
		
		// Counts successful changes on the overlay, and the returned message becomes its address
		// text.
		viewToChange.changeCount++;
		viewToChange.setAddress(message);
        viewToChange.onSavingNewAddress(false);
		setPageViewState(PageViewState.normal, true);
	}

    private void showWarningMessage(final String msg) {
        // A null message keeps the previous text.
        if (msg != null) {
        	warningMsgTextview.setText(msg);
		}
		warningMsgTextview.setVisibility(android.view.View.VISIBLE);
		// A message slides the banner down from its height plus 50 px above over 500 ms; when that
		// ends, the null call slides it back up after a 2 s delay. Example: a height of 60 starts
		// at -110.
		TranslateAnimation animation = new TranslateAnimation(0,0, msg == null ? 0 : -warningMsgTextview.getHeight() - 50, msg == null ? -warningMsgTextview.getHeight() - 50 : 0);
		animation.setStartOffset(msg == null ?  2000 : 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (msg != null) {
					showWarningMessage(null);
				}
			}
		});
		warningMsgTextview.startAnimation(animation);
	}

	private boolean canPushEvent(String KEY) {
		if (rideData == null) {
			return false;
		}

		// Returns true only the first time a key is asked for a ride: the key is recorded and true
		// returned; no ride, no stored map, or a stored value already "true" give false.
		HashMap<String, String> currentMap = PreferenceClient.open(ActivityRideProcess.this).getRideAnalyticsEventData(rideData.id);
		if (currentMap == null){
			return false;
		}
		if (currentMap.containsKey(KEY) && Objects.equals(currentMap.get(KEY), "true")) {
			return false;
		}
		PreferenceClient.open(ActivityRideProcess.this).updateRideAnalyticsEventData(currentMap, KEY);
		return true;
	}

	/**
	 * The one-argument callback does nothing here; address results arrive through the
	 * three-argument overload.
	 */
	@Override
	public void onFetchAddress(String addressOrError) {}
}
