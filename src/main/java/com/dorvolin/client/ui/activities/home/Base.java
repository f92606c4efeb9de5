/*
 * Drives the home screen of a ride-booking map activity as a small state machine over
 * ActivityState. handleMainState switches on activityState and calls one of four start*State
 * methods, and each of them sets the visibility of the search bar, pin, confirm button, bottom
 * flipper, payment card, map-type button and ride options, and locks or unlocks the drawer.
 * onBackPressed moves activityState one step back and then re-runs handleMainState. The ride
 * fields (from, to, addresses, estimate, payment method, category, surge) are written to the
 * Bundle in onSaveInstanceState and read back in onRestoreInstanceState. Pin-address lookups
 * arrive through setPlaceAddress, which animates the pin card's width, and nearby-driver channel
 * messages are drawn as map markers on the UI thread, one per channel.
 */
package com.dorvolin.client.ui.activities.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvolin.client.R;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.data.model.PlaceSearchItem;
import com.dorvolin.client.presentation.googleMap.BaseMaps;
import com.dorvolin.client.ui.activities.ride.process.ChangeLocationView;
import com.dorvolin.client.ui.dialog.search.DialogSearch;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.hsalf.smilerating.SmileRating;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.config.pubnub.PubNubLocationUtility;
import com.ixlanex.common.config.pubnub.message.PubNubEvents;
import com.ixlanex.common.config.pubnub.message.PubNubMessage;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.location.PlacesResponse;
import com.ixlanex.common.pojo.payment.PaymentData;
import com.ixlanex.common.pojo.pubnub.ChannelMessage;
import com.ixlanex.common.pojo.ride.estimate.EstimateResponse;
import com.ixlanex.common.pojo.ride.estimate.EstimateRide;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.pojo.vehicle.nearby.NearbyDriversResponse;
import com.ixlanex.common.ui.loadingbutton.LoadingButton;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;
import com.ixlanex.common.ui.slidingup.SlidingUpPanelLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.togglebutton.ToggleButtonTextIn;
import com.ixlanex.togglebutton.ToggleButtonTextInHorizontal;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Abstract home-screen activity; zoomCamera, autoFollow, clearRoute, getMapView and
 * getCurrentLocation are not declared here and come from BaseMapActivity.
 */
@SuppressWarnings({"unused", "AccessStaticViaInstance"})
abstract class Base extends BaseMapActivity {


    private static final String TAG = "Base";
    // The bottom flipper helpers compare the current child's id with these two ids to decide
    // whether to advance the flipper.
    private static final int FLIPPER_CATEGORIES_ID = R.id.category_recycler_view;
    private static final int FLIPPER_OPTIONS_ID = R.id.bottom_options;
    // Starts as an empty response rather than null; a restored value replaces it and is also
    // pushed into rideCategoriesAdapter when that adapter exists.
    protected EstimateResponse estimateResponse = new EstimateResponse();
    protected CircleImageView driverRateImageView;
    protected SmileRating smileRatingView;
    protected TextView rateDriverText;
    protected TextView rateDriverNameText;
    // Pickup point; startHomeState sets it and to back to null, and setPlaceAddress sets it in the
    // pin_from and ride_confirm_pickup states.
    protected Location from;
    protected Location to;
    protected String dropOffAddress;
    // Stays null while the pin shows a placeholder that has no location, so only a resolved
    // address is ever kept here.
    public String pickupAddress;
    // Starts in main; every view change goes through handleMainState, which reads this value.
    protected ActivityState activityState = ActivityState.main;
    protected int lastActiveButtonId;
    protected BottomSheetClientFavListener.FavAction currentFavAction;
    protected ClientDataResponse clientDataResponse;
    protected PlacesResponse recentPlaces;
    protected PlacesResponse nearbyPlaces;
    protected NearbyDriversResponse nearbyDrivers;
    protected CategoriesAdapter rideCategoriesAdapter;
    // playChannelMessage picks the driver marker icon from this value; "economy" and any unknown
    // value get the same icon.
    protected String rideVehicleCategory = "economy";
    protected PlacesAdapter placesAdapter;
    protected Presenter presenter;
    protected PubNubLocationUtility pubNubLocationUtility;
    protected PubNubMessage pubNubMessage;
    protected LinkedList<String> nearbyDriverChannels;
    // Keyed by driver channel so that each channel has at most one marker; the LinkedHashMap keeps
    // markers in insertion order.
    public Map<String, Marker> nearbyDriversMarkers = new LinkedHashMap<>();
    protected PubNubEvents lastPubNubEvent;
    protected DialogSearch searchDialog;
    // Saved and restored with a default of 0, which matches this initializer.
    protected double surgeFactor = 0.0;
    protected BottomSheet rateSheet;
    protected LoadingButton submitRateButton;
    protected View rateDriverView;
    protected PaymentData currentPaymentMethod;
    protected EstimateRide estimateRide;
    protected boolean walletEnabled;
    public ChangeLocationView changePickupView;
    public ChangeLocationView changeDropoffView;


    @BindView(R.id.search_button)
    RoundedButtonView searchButton;

    @BindView(R.id.confirm_button)
    MyLoadingButton confirmButton;

    @BindView(R.id.drawer_switcher)
    ImageSwitcher drawerSwitcher;

    @BindView(R.id.pin_card_view)
    CardView pinCardView;

    @BindView(R.id.pin_address)
    TextView pinAddress;

    // place bottom views

    @BindView(R.id.fav)
    ToggleButtonTextIn favBtn;

    @BindView(R.id.recent)
    ToggleButtonTextIn recentBtn;

    @BindView(R.id.near)
    ToggleButtonTextIn nearbyBtn;

    @BindView(R.id.places_recycler_view)
    RecyclerView placesRecyclerView;

    @BindView(R.id.places_progress)
    SmoothProgressBar placesProgress;

    @BindView(R.id.gps_button)
    FloatingActionButton gpsButton;

    @BindView(R.id.flipper_layout)
    ViewFlipper flipper;

    @BindView(R.id.pin_layout)
    LinearLayout pinLayout;

    @BindView(R.id.top_view)
    LinearLayout topView;

    /* Drawer view */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_view)
    NavigationView drawerNavigationView;

    @BindView(R.id.payment_method_card)
    CardView paymentMethod;

    @BindView(R.id.payment_method_image)
    ImageView paymentMethodImage;

    @BindView(R.id.category_recycler_view)
    DiscreteScrollView rideCategoriesRecyclerView;

    @BindView(R.id.ride_options_layout)
    LinearLayout rideOptionsLayout;

    @BindView(R.id.map_type)
    CardView mapTypeButton;

    @BindView(R.id.icon_map_type)
    ImageView mapTypeIcon;

    @BindView(R.id.quite_option)
    ToggleButtonTextInHorizontal quiteOption;

    @BindView(R.id.luggage_option)
    ToggleButtonTextInHorizontal luggageOption;

    @BindView(R.id.layout_change_location_views)
    RelativeLayout layoutChangeLocationViews;

    /* Toolbar view */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    // Cached screen width in pixels; 0 means setPlaceAddress has not measured it yet.
    private int screenWidth;

    // Picks the map type and sets the button icon to show the other type, which is the one a tap
    // would switch to. For example, reverse=true on a normal map gives satellite with the
    // normal-map icon, reverse=true on satellite gives normal, (false, false) always gives normal,
    // and defaultType=true always gives satellite.
    public void setMapType(boolean reverse, boolean defaultType) {
        BaseMaps mapView = getMapView();
        // Without a map view nothing changes, not even the icon.
        if (mapView == null) return;
        int type;
        int resId;
        // Java binds && tighter than ||, so this reads as (reverse && map is normal) ||
        // defaultType.
        if (reverse && mapView.getMapType() == GoogleMap.MAP_TYPE_NORMAL || defaultType) {
            type = GoogleMap.MAP_TYPE_SATELLITE;
            resId = R.drawable.ic_map_type_normal;
        } else {
            type = GoogleMap.MAP_TYPE_NORMAL;
            resId = R.drawable.ic_map_type_satellite;
        }
        mapView.setMapType(type);
        mapTypeIcon.setImageResource(resId);
    }


    private void toggleRideOptionsView(boolean active) {
        rideOptionsLayout.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    private void toggleMapType(boolean active) {
        mapTypeButton.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    // Enums are stored by name, and a null enum is stored as a null string so that restore can
    // skip it. The static rules held by ProClientApplication are saved here with the activity's
    // own fields.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("from", from);
        outState.putParcelable("to", to);
        outState.putInt("lastActiveButtonId", lastActiveButtonId);
        // The current location from the map base is saved here and later written back into the
        // application-wide current location, not into a field of this class.
        outState.putParcelable("currentLocation", getCurrentLocation());
        outState.putString("activityState", activityState == null ? null : activityState.name());
        outState.putString("dropOffAddress", dropOffAddress);
        outState.putSerializable("clientDataResponse", clientDataResponse);
        outState.putSerializable("rules", ProClientApplication.rules);
        outState.putSerializable("recentPlaces", recentPlaces);
        outState.putSerializable("nearbyPlaces", nearbyPlaces);
        outState.putSerializable("estimateResponse", estimateResponse);
        outState.putSerializable("pubNubMessage", pubNubMessage);
        outState.putSerializable("currentPaymentMethod", currentPaymentMethod);
        outState.putString("currentFavAction", currentFavAction == null ? null : currentFavAction.name());
        outState.putString("rideVehicleCategory", rideVehicleCategory);
        outState.putString("lastPubNubEvent", lastPubNubEvent == null ? null : lastPubNubEvent.name());
        outState.putDouble("surgeFactor", surgeFactor);
        outState.putSerializable("estimateRide", estimateRide);
        outState.putBoolean("walletEnabled", walletEnabled);

    }

    // Each Serializable value is checked with instanceof, so a missing key (null) or an unexpected
    // type leaves the field's current value in place.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        from = savedInstanceState.getParcelable("from");
        to = savedInstanceState.getParcelable("to");
        // Bundle.getString with a default returns the current dropOffAddress when the key is
        // absent or holds null.
        dropOffAddress = savedInstanceState.getString("dropOffAddress", dropOffAddress);
        lastActiveButtonId = savedInstanceState.getInt("lastActiveButtonId");
        ProClientApplication.setCurrentLocation((Location) savedInstanceState.getParcelable("currentLocation"));

        String activityName = savedInstanceState.getString("activityState");
        // The stored name always comes from ActivityState.name() in onSaveInstanceState, so
        // valueOf finds a constant unless a constant has since been renamed, in which case valueOf
        // throws.
        if (activityName != null) activityState = ActivityState.valueOf(activityName);

        Serializable response = savedInstanceState.getSerializable("clientDataResponse");
        if (response instanceof ClientDataResponse)
            clientDataResponse = (ClientDataResponse) response;


        response = savedInstanceState.getSerializable("recentPlaces");
        if (response instanceof PlacesResponse)
            recentPlaces = (PlacesResponse) response;

        response = savedInstanceState.getSerializable("rules");
        if (response instanceof ClientRuleResponse)
            ProClientApplication.inflateRules((ClientRuleResponse) response);

        response = savedInstanceState.getSerializable("nearbyPlaces");
        if (response instanceof PlacesResponse)
            nearbyPlaces = (PlacesResponse) response;

        response = savedInstanceState.getSerializable("estimateResponse");
        if (response instanceof EstimateResponse) {
            estimateResponse = (EstimateResponse) response;
            // The adapter may not exist yet at restore time; when it does, it is refilled with the
            // restored estimate data.
            if (rideCategoriesAdapter != null)
                rideCategoriesAdapter.setData(estimateResponse.data);
        }

        response = savedInstanceState.getSerializable("pubNubMessage");
        if (response instanceof PubNubMessage)
            pubNubMessage = (PubNubMessage) response;

        response = savedInstanceState.getSerializable("currentPaymentMethod");
        if (response instanceof PaymentData)
            currentPaymentMethod = (PaymentData) response;

        // activityName is reused here as a plain string holder for the next three string-coded
        // values.
        activityName = savedInstanceState.getString("currentFavAction");
        if (activityName != null) currentFavAction = BottomSheetClientFavListener.FavAction.valueOf(activityName);

        activityName = savedInstanceState.getString("rideVehicleCategory");
        if (activityName != null) rideVehicleCategory = activityName;

        activityName = savedInstanceState.getString("lastPubNubEvent");
        if (activityName != null) lastPubNubEvent = PubNubEvents.valueOf(activityName);

        surgeFactor = savedInstanceState.getDouble("surgeFactor", 0);
        response = savedInstanceState.getSerializable("estimateRide");

        // This value is checked for null only, not by type, before it is cast.
        if (response != null) estimateRide = (EstimateRide) response;

        // Defaults to false when the key is absent.
        walletEnabled = savedInstanceState.getBoolean("walletEnabled");

    }

    private void changeSearchBarText(boolean visibly, String text) {
        searchButton.setVisibility(visibly ? View.VISIBLE : View.GONE);
        searchButton.setText(text);
    }

    @Override
    protected void onGpsStateChanged(boolean enable) {
        super.onGpsStateChanged(enable);
        // The GPS state is kept as a tag on the button itself; changeGpsStateButtonIcon reads it
        // back from there.
        if (gpsButton != null) gpsButton.setTag(R.id.isGpsEnable, enable);
        changeGpsStateButtonIcon();
    }

    protected void changeGpsStateButtonIcon() {
        // The tag must already be set by onGpsStateChanged, because a null tag cannot be unboxed
        // to boolean.
        boolean enable = (boolean) gpsButton.getTag(R.id.isGpsEnable);
        gpsButton.setActivated(enable);
        if (enable)
            gpsButton.setImageResource(R.mipmap.ic_gps_on);
        else gpsButton.setImageResource(R.mipmap.ic_gps_off);
    }

    private void toggleDrawerButton() {
        // The drawer is locked closed in every state except main, so the switcher image then acts
        // as close or back.
        lockDrawer(!ActivityState.main.equals(activityState));
        if (drawerSwitcher == null)
            return;
        switch (activityState) {
            case main:
                drawerSwitcher.setImageResource(R.drawable.ic_menu_drawer);
                break;
            case pin_from:
            case pin_to:
                drawerSwitcher.setImageResource(R.drawable.ic_close);
                break;
            case ride_confirm_pickup:
            case ride_category:
                drawerSwitcher.setImageResource(R.drawable.ic_back_arrow);
                break;
            default:
                drawerSwitcher.setImageDrawable(null);
                break;
        }
    }

    protected void playPlacesProgress(boolean play) {
        if (play)
            placesProgress.progressiveStart();
        else
            placesProgress.progressiveStop();
    }

    private void togglePaymentMethod(boolean visible) {
        paymentMethod.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Also shows or hides the confirm button with the default "done" text, so callers that need
    // another label call toggleConfirmButton again afterwards. In the pin states it moves the
    // camera to the existing pin when one is set.
    private void toggleMainPinLocationView(boolean visible) {
        toggleConfirmButton(visible, -1);
        pinLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (activityState == ActivityState.pin_from && from != null)
            zoomCamera(from);
        else if (activityState == ActivityState.pin_to && to != null)
            zoomCamera(to);
    }

    private void toggleConfirmButton(boolean visible, int resId) {
        if (confirmButton != null) {
            confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            // A resId of -1 means the default "done" label.
            confirmButton.setButtonText(resId == -1 ? R.string.done : resId);
        }
    }

    // Takes at most one showNext, so it lands on the categories child only when that child is next
    // after the current one.
    private void showBottomCategoriesView() {
        toggleBottomView(true);
        if (flipper.getCurrentView() != null && flipper.getCurrentView().getId() != FLIPPER_CATEGORIES_ID)
            flipper.showNext();

    }

    private void showBottomOptionsView() {
        toggleBottomView(true);
        if (flipper.getCurrentView() != null && flipper.getCurrentView().getId() != FLIPPER_OPTIONS_ID)
            flipper.showNext();
    }

    private void toggleBottomView(boolean visible) {
        flipper.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void toggleToolbarBackground(String title) {
        toolbarTitle.setText(title);
        // A null or empty title gives a transparent toolbar; any other title gives a white
        // background behind it.
        toolbar.setBackgroundColor(TextUtils.isEmpty(title) ? Color.TRANSPARENT : Color.WHITE);
    }

    // main and any other value share one branch. ride_category is the only state that leaves the
    // change-location views showing.
    protected void handleMainState() {
        switch (activityState) {
            case main:
            default:
                autoFollow(true);
                startHomeState();
                hideChangeLocationViews();
                break;
            case pin_from:
            case pin_to:
                autoFollow(false);
                startPickLocationState();
                hideChangeLocationViews();
                break;
            case ride_category:
                autoFollow(false);
                startCategoriesState();
                break;
            case ride_confirm_pickup:
                autoFollow(false);
                startRideConfirmPickupState();
                if (from != null)
                    zoomCamera(from);
                hideChangeLocationViews();
                break;
        }
    }

    private void startHomeState() {
        lockBottomSlider();
        changeSearchBarText(true, getString(R.string.where_to_go));
        toggleDrawerButton();
        toggleToolbarBackground(null);
        togglePaymentMethod(false);
        showBottomOptionsView();
        toggleMainPinLocationView(false);
        toggleConfirmButton(false, -1);
        toggleMapType(false);
        toggleRideOptionsView(false);
        // Returning home discards both points, so the route has to be picked again.
        from = null;
        to = null;
    }

    private void startPickLocationState() {
        lockBottomSlider();
        changeSearchBarText(false, getString(R.string.where_to_go));
        toggleDrawerButton();
        toggleToolbarBackground(null);
        togglePaymentMethod(false);
        toggleBottomView(false);
        // Must run before the next line, because it resets the confirm button text to "done".
        toggleMainPinLocationView(true);
        toggleConfirmButton(true, -1);
        toggleMapType(false);
        toggleRideOptionsView(false);
    }

    private void startCategoriesState() {
        lockBottomSlider();
        toggleDrawerButton();
        changeSearchBarText(false, getString(R.string.where_to_go));
        toggleToolbarBackground(null);
        togglePaymentMethod(true);
        showBottomCategoriesView();
        toggleMainPinLocationView(false);
        toggleConfirmButton(true, -1);
        toggleMapType(false);
        toggleRideOptionsView(false);
    }

    private void startRideConfirmPickupState() {
        lockBottomSlider();
        toggleDrawerButton();
        changeSearchBarText(false, getString(R.string.where_to_go));
        toggleToolbarBackground(getString(R.string.confirm_pickup_location));
        togglePaymentMethod(false);
        toggleBottomView(false);
        // Sets the "done" text, which the next line then replaces with the confirm label; swapping
        // these two lines would leave the wrong label.
        toggleMainPinLocationView(true);
        toggleConfirmButton(true, R.string.confirm_action);
        toggleRideOptionsView(true);
        toggleMapType(true);
        // Resets the map to normal each time this state is entered.
        setMapType(false, false);
    }

    // onBackPressed calls this with the current points and the search field to focus, which is
    // null in the pin states and TO in ride_category.
    protected void openSearchDialog(Location from, Location to, DialogSearch.FocusedView focusedView) {

    }

    // If pinAddress is not bound, nothing happens, not even the state updates. An empty address
    // clears the text and shrinks the card to the pin size. Otherwise the card grows to the screen
    // width minus 200 px, so a 1080 px wide screen gives 880 px.
    public void setPlaceAddress(PlaceSearchItem place, Location location) {
        String address = place.address;
        if (pinAddress != null) {
            if (TextUtils.isEmpty(address)) {
                pinAddress.setText("");
                expandView(getResources().getDimensionPixelSize(R.dimen.pin_size));
            } else {
                // An address updates from and pickupAddress in the pickup states, but only
                // dropOffAddress in pin_to. The location argument is never stored for drop-off.
                // The loading placeholder (it has no location of its own) is shown but kept as no
                // address, so a pending or failed lookup never sends its text.
                if (activityState == ActivityState.ride_confirm_pickup || activityState == ActivityState.pin_from) {
                    this.from = location;
                    this.pickupAddress = place.location != null ? address : null;
                } else if (activityState == ActivityState.pin_to) {
                    this.dropOffAddress = place.location != null ? address : null;
                }
                // The text is padded with spaces on both sides so it sits clear of the card's
                // edges.
                pinAddress.setText("  ".concat(address).concat("   "));
                // The display is measured only on the first non-empty address, and the width is
                // cached after that.
                if (screenWidth == 0) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    screenWidth = size.x;
                }
                expandView(screenWidth - 200);
            }
        }
    }

    public void expandView(final int viewWidth) {
        // Animates from the card's current measured width to the target width; each frame writes
        // the new width into the layout params. Before the first layout pass the measured width is
        // 0, so the card grows from nothing.
        ValueAnimator anim = ValueAnimator.ofInt(pinCardView.getMeasuredWidth(), viewWidth);
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = pinCardView.getLayoutParams();
            layoutParams.width = val;
            pinCardView.setLayoutParams(layoutParams);
        });
        anim.start();
    }

    protected void showChannelMessage(ChannelMessage channelMessage) {
        // Map markers must be changed on the main thread; runOnUiThread runs the work at once if
        // already on it and otherwise posts it there.
        runOnUiThread(() -> playChannelMessage(channelMessage));
    }

    private void playChannelMessage(ChannelMessage channelMessage) {
        Log.e("MARKER_MOVER", channelMessage == null ? "" : channelMessage.toString());
        int resId;
        // The icon is chosen before the null check below, so a null message only logs and returns.
        switch (rideVehicleCategory) {
            case "family":
                resId = R.drawable.ic_e_xxl_vehicle;
                break;
            case "vip":
                resId = R.drawable.ic_e_luxe_vehicle;
                break;
            case "economy":
            default:
                resId = R.drawable.ic_e_cruse_vehicle;
                break;
        }
        if (channelMessage == null)
            return;
        // The channel's old marker is removed before the new one is added, which keeps one marker
        // per driver as it moves.
        if (nearbyDriversMarkers.containsKey(channelMessage.channel)) {
            Marker vehicle = nearbyDriversMarkers.get(channelMessage.channel);
            if (vehicle != null)
                vehicle.remove();
        }
        // Only the first reported location is drawn, so locationInfo must hold at least one
        // location.
        com.ixlanex.common.pojo.maps.Location location = channelMessage.locationInfo.locations.get(0);
        Marker vehicle = getMapView().addMarker(channelMessage, location, resId);
        // A null marker is not stored, so the channel's previous entry stays in the map even
        // though that marker has already been removed from the map view.
        if (vehicle != null)
            nearbyDriversMarkers.put(channelMessage.channel, vehicle);
    }

    public void clearVehicles() {
        // Does nothing when the map is null or empty; otherwise removes every marker from the map
        // and then clears the map.
        if (nearbyDriversMarkers != null && !CollectionUtils.isEmpty(nearbyDriversMarkers.keySet())) {
            for (Marker marker : nearbyDriversMarkers.values()) {
                if (marker != null)
                    marker.remove();
            }
            nearbyDriversMarkers.clear();
        }
    }

    protected void lockDrawer(boolean lock) {
        drawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    protected void lockBottomSlider() {
        // Only collapses the panel; it does not stop the user from dragging it open again.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    // Each branch moves activityState back one step, and handleMainState below then redraws the
    // views for the new state. In main, an expanded panel is collapsed; otherwise the default back
    // action runs, and handleMainState is still called after it.
    @Override
    public void onBackPressed() {
        Log.d(TAG, "setupViews: " + activityState);
        switch (activityState) {
            case main:
                if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                    lockBottomSlider();
                else
                    super.onBackPressed();
                break;
            case pin_from:
            case pin_to:
                // The search dialog below still gets the old from and to, because handleMainState,
                // which runs last, is what sets them to null through startHomeState.
                activityState = ActivityState.main;
                rideCategoriesAdapter.clear();
                clearRoute();
                zoomCamera(getCurrentLocation());
                openSearchDialog(from, to, null);
                break;
            case ride_category:
                activityState = ActivityState.main;
                rideCategoriesAdapter.clear();
                clearRoute();
                zoomCamera(getCurrentLocation());
                // Going back from categories reopens the search with the drop-off field focused.
                openSearchDialog(from, to, DialogSearch.FocusedView.TO);
                break;
            case ride_confirm_pickup:
                // Going back from confirm pickup returns to categories, with the "done" label and
                // a normal map.
                activityState = ActivityState.ride_category;
                toggleConfirmButton(true, -1);
                setMapType(false, false);
                break;
        }
        handleMainState();
    }

    // Hides each view and drops the reference, so later calls do nothing until new views are
    // assigned; the views stay in the layout with GONE visibility.
    public void hideChangeLocationViews() {
        if (changePickupView != null) {
            changePickupView.setVisibility(View.GONE);
            changePickupView = null;
        }
        if (changeDropoffView != null) {
            changeDropoffView.setVisibility(View.GONE);
            changeDropoffView = null;
        }
    }

    // Returns the activity itself for code that asks for a Context.
    protected Context getContext() {
        return this;
    }


    // The state names are saved as strings in onSaveInstanceState and parsed with valueOf on
    // restore, so renaming a constant makes an older saved state fail to restore.
    enum ActivityState {
        main,
        pin_from,
        pin_to,
        ride_category,
        ride_confirm_pickup
    }


}
