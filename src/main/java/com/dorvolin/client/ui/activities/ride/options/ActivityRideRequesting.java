/*
 * Lets the user confirm a pickup point on a map and pick the quiet and luggage options before
 * requesting a ride. Ride parameters arrive through intent extras or saved state under the same
 * TAG_ keys, and both paths go through onRestoreInstanceState. Each time the camera stops, the map
 * centre becomes the pickup point and the presenter looks up its address. Confirm builds a
 * RequestRideData and asks the presenter for a ride; onRideRequest opens the ride process screen,
 * while onRequestError shows a message or the outstanding balance dialog. The canGoBack flag
 * blocks back navigation while a request is pending.
 */
package com.dorvolin.client.ui.activities.ride.options;

import android.Manifest.permission;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.presentation.googleMap.BaseMaps;
import com.dorvolin.client.service.hmsGmsUtil.HmsGmsUtil;
import com.dorvolin.client.ui.activities.ride.RequestRideData;
import com.dorvolin.client.ui.activities.ride.process.ActivityRideProcess;
import com.dorvolin.client.ui.dialog.outstanding.balance.DialogOutstandingBalance;
import com.dorvolin.client.ui.dialog.outstanding.balance.PayOutstandingBalanceLister;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.ride.estimate.EstimateRide;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;
import com.ixlanex.maps_module.config.Utility;
import com.ixlanex.togglebutton.ToggleButtonTextInHorizontal;

import java.io.Serializable;

public class ActivityRideRequesting extends BaseMap implements View {
    /**
     * Each key below is written by onSaveInstanceState and read by onRestoreInstanceState, so a
     * caller that starts this screen must use the same keys in its extras.
     */
    public static final String TAG_RIDE_CATEGORY = "TAG_RIDE_CATEGORY";
    public static final String TAG_PAYMENT_METHOD = "TAG_PAYMENT_METHOD";
    public static final String TAG_PICKUP_LOCATION = "TAG_PICKUP_LOCATION";
    public static final String TAG_DROP_OFF_LOCATION = "TAG_DROP_OFF_LOCATION";
    public static final String TAG_PICKUP_ADDRESS = "TAG_PICKUP_ADDRESS";
    public static final String TAG_DROP_OFF_ADDRESS = "TAG_DROP_OFF_ADDRESS";
    public static final String TAG_SURGE_FACTOR = "TAG_SURGE_FACTOR";
    public static final String TAG_ESTIMATE_RIDE = "TAG_ESTIMATE_RIDE";
    public static final String TAG_WALLET_ENABLED = "TAG_WALLET_ENABLED";
    /**
     * Cleared when confirm is pressed. It is set again by onResume and onRequestError, and
     * onBackPressed ignores back while it is false.
     */
    private boolean canGoBack = true;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pin_card_view)
    CardView pinCardView;
    @BindView(R.id.pin_address)
    TextView pinAddress;
    @BindView(R.id.gps_button)
    FloatingActionButton gpsButton;
    @BindView(R.id.quite_option)
    ToggleButtonTextInHorizontal quiteOption;
    @BindView(R.id.luggage_option)
    ToggleButtonTextInHorizontal luggageOption;
    @BindView(R.id.confirm_button)
    MyLoadingButton confirmButton;

    protected EstimateRide estimateRide;
    protected boolean walletEnabled;
    /**
     * Set only from the bundle, with 0 when the key is absent. It goes into RequestRideData but
     * not into the presenter's requestRide call.
     */
    protected double surgeFactor = 0;
    private int screenWidth;
    private String rideCategory, paymentMethodId, pickupAddress, dropOffAddress;
    private Location pickup, dropOff;

    private Presenter presenter;
    /**
     * Creates the Model lazily with this activity as both arguments. Every use goes through this
     * getter, so the first call, even the one in onDestroy, creates it.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(this, this);
        return presenter;
    }

    /**
     * A snapshot of the request taken when confirm is pressed, later attached to the intent that
     * opens the ride process screen.
     */
    private RequestRideData requestRideData;

    @BindView(R.id.map_type)
    CardView mapTypeButton;
    @BindView(R.id.icon_map_type)
    ImageView mapTypeIcon;
    @BindView(R.id.map_image)
    ImageView mapImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_requesting);
        // Views must be bound before initViews and before any callback touches them.
        ButterKnife.bind(this);
        // Fields are filled before setupMap because setupMap reads pickup. A fresh start takes
        // them from the intent extras and a recreation from the saved bundle.
        if (savedInstanceState == null)
            getIntentData();
        else
            onRestoreInstanceState(savedInstanceState);
        initViews();
        setupMap(savedInstanceState);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from the ride process screen, makes back
        // navigation possible again after a successful request.
        canGoBack = true;
    }

    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Reuses the restore logic on the extras, so any key the caller leaves out gives null,
            // 0 or false.
            onRestoreInstanceState(getIntent().getExtras());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The application-wide rules are saved too, so they can be put back after the process is
        // recreated.
        outState.putSerializable("TAG_RULES", ProClientApplication.rules);
        outState.putParcelable(TAG_PICKUP_LOCATION, pickup);
        outState.putParcelable(TAG_DROP_OFF_LOCATION, dropOff);
        outState.putString(TAG_PICKUP_ADDRESS, pickupAddress);
        outState.putString(TAG_DROP_OFF_ADDRESS, dropOffAddress);
        outState.putString(TAG_PAYMENT_METHOD, paymentMethodId);
        outState.putString(TAG_RIDE_CATEGORY, rideCategory);
        outState.putDouble(TAG_SURGE_FACTOR, surgeFactor);
        outState.putSerializable(TAG_ESTIMATE_RIDE, estimateRide);
        outState.putBoolean(TAG_WALLET_ENABLED, walletEnabled);
    }
    @Override
    protected void onRestoreInstanceState(Bundle saveInstanceState) {
        super.onRestoreInstanceState(saveInstanceState);
        Serializable rules = saveInstanceState.getSerializable("TAG_RULES");
        // The instanceof test is also false for null, so a bundle without rules leaves the
        // application's current rules as they are.
        if (rules instanceof ClientRuleResponse)
            ProClientApplication.inflateRules((ClientRuleResponse) rules);

        pickup = (Location) saveInstanceState.getParcelable(TAG_PICKUP_LOCATION);
        dropOff = (Location) saveInstanceState.getParcelable(TAG_DROP_OFF_LOCATION);
        pickupAddress = saveInstanceState.getString(TAG_PICKUP_ADDRESS);
        dropOffAddress = saveInstanceState.getString(TAG_DROP_OFF_ADDRESS);
        paymentMethodId = saveInstanceState.getString(TAG_PAYMENT_METHOD);
        rideCategory = saveInstanceState.getString(TAG_RIDE_CATEGORY);
        surgeFactor = saveInstanceState.getDouble(TAG_SURGE_FACTOR, 0);
        Serializable serializable = saveInstanceState.getSerializable(TAG_ESTIMATE_RIDE);
        // A missing estimate leaves the current field unchanged rather than clearing it.
        if (serializable != null)
            estimateRide = (EstimateRide) serializable;
        walletEnabled = saveInstanceState.getBoolean(TAG_WALLET_ENABLED, false);
    }

    private void initViews() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The GPS state is kept as a tag on the button. It must be set before
        // changeGpsStateButtonIcon, whose cast to boolean would throw on a null tag.
        gpsButton.setTag(R.id.isGpsEnable, Utility.isGPSEnabled(this));
        changeGpsStateButtonIcon();
        gpsButton.setOnClickListener(v -> {
            // Zooming needs either the fine or the coarse location permission plus GPS switched
            // on; otherwise the user is asked for them.
            if ((ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) && Utility.isGPSEnabled(this)) {
                Location location = getCurrentLocation();
                if (location != null)
                    zoomCamera(location);
            } else requestPermissionAndEnableGps();
        });
        // Nothing happens on a toggle; both option states are read with isActive() when confirm is
        // pressed.
        quiteOption.setOnToggleStateListener((toggleButton, isActive) -> {

        });
        luggageOption.setOnToggleStateListener((toggleButton, isActive) -> {

        });
        confirmButton.setOnClickListener(v -> {
            // While a request is loading, further taps are ignored, so only one request is pending
            // at a time.
            if (confirmButton.isLoading())
                return;
            // The current location may be null, and null is then passed on in both the snapshot
            // and the request.
            Location currentLocation = null;
            if (getCurrentLocation() != null)
                currentLocation = getCurrentLocation();

            canGoBack = false;
            // Both cities are passed as null, and the surge factor goes only into this snapshot.
            requestRideData = new RequestRideData(rideCategory,paymentMethodId,currentLocation,pickup,dropOff,pickupAddress,dropOffAddress,null,null,luggageOption.isActive(),quiteOption.isActive(),surgeFactor);

            getPresenter().requestRide(rideCategory, paymentMethodId, currentLocation, pickup, dropOff, pickupAddress, dropOffAddress, luggageOption.isActive(), quiteOption.isActive());
            confirmButton.setLoading(true);
        });
        // Switches the map between type 1 and type 2; any type other than 1 switches to 1. The
        // icon changes with each switch.
        mapTypeButton.setOnClickListener(v -> {
            BaseMaps mapView = getMapView();
            if (mapView != null)
                if (mapView.getMapType() == 1) {
                    mapView.setMapType(2);
                    mapTypeIcon.setImageResource(R.drawable.ic_map_type_normal);
                } else {
                    mapView.setMapType(1);
                    mapTypeIcon.setImageResource(R.drawable.ic_map_type_satellite);
                }
        });
    }

    private void setupMap(Bundle savedInstanceState) {
        // Without loaded rules the map is never set up, so neither zoom settings nor the default
        // pickup are applied.
        if (ProClientApplication.rules == null || ProClientApplication.rules.data == null)
            return;
        initMaps(savedInstanceState);
        setZoomData(ProClientApplication.rules.data.map);
        // The current location becomes the pickup only when extras or saved state gave none, and
        // only if a location is known.
        if (pickup == null) {
            Location location = getCurrentLocation();
            if (location != null)
                pickup = location;
        }
        if (pickup != null)
            setZoomingLocation(pickup.getLatitude(), pickup.getLongitude());
    }

    @Override
    protected void onGpsStateChanged(boolean enable) {
        super.onGpsStateChanged(enable);
        // Updates the stored tag so that the icon refresh below shows the new state.
        if (gpsButton != null)
            gpsButton.setTag(R.id.isGpsEnable, enable);
        changeGpsStateButtonIcon();
    }

    protected void changeGpsStateButtonIcon() {
        // Reads the tag written in initViews or onGpsStateChanged, and the button's activated
        // state follows it.
        boolean isGpsEnable = (boolean) gpsButton.getTag(R.id.isGpsEnable);
        gpsButton.setActivated(isGpsEnable);
        if (isGpsEnable)
            gpsButton.setImageResource(R.mipmap.ic_gps_on);
        else
            gpsButton.setImageResource(R.mipmap.ic_gps_off);
    }

    public void setPlaceAddress(String addressOrError) {
        // Only shows the text on the card; onFetchAddress keeps a looked-up address as the pickup
        // address, so the loading text never becomes one.
        if (pinAddress != null) {
            // Null or empty text shrinks the card back to the pin size. Any other text is padded
            // with spaces and the card widens to the screen width minus 200 px, for example 880 px
            // on a screen 1080 px wide.
            if (TextUtils.isEmpty(addressOrError)) {
                pinAddress.setText("");
                expandView(getResources().getDimensionPixelSize(R.dimen.pin_size));
            } else {
                pinAddress.setText("  ".concat(addressOrError).concat("   "));
                // The screen width is measured once and kept for later calls.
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

    public void expandView(int width) {
        // Animates from the card's current measured width to the target, setting the layout width
        // on every frame; the animator's default duration applies.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(pinCardView.getMeasuredWidth(), width);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int animatedValue = (int) valueAnimator1.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = pinCardView.getLayoutParams();
            layoutParams.width = animatedValue;
            pinCardView.setLayoutParams(layoutParams);
        });
        valueAnimator.start();
    }

    @Override
    public void onMapReady(final Object mapObject) {
        super.onMapReady(mapObject);
    }

    @Override
    public void onCameraIdleListener(Location locationOrNull) {
        super.onCameraIdleListener(locationOrNull);
        // A null location keeps the previous pickup, but the address is still cleared and a lookup
        // is still started with null.
        if (locationOrNull != null)
            pickup = HmsGmsUtil.toAndroidLocation(locationOrNull.getLatitude(), locationOrNull.getLongitude());
        pickupAddress = null;
        // Until onFetchAddress arrives, pickupAddress stays null while the card shows the loading
        // text.
        setPlaceAddress(getString(R.string.loading));
        getPresenter().fetchAddress(locationOrNull);
    }

    @Override
    public void onFetchAddress(String addressOrError) {
        // Stores the returned string unchanged as the pickup address, and the card shows the same
        // string.
        pickupAddress = addressOrError;
        setPlaceAddress(addressOrError);
    }

    @Override
    public void onRideRequest(RideResponseData responseData) {
        // canGoBack stays false here; it comes back only in onResume when the user returns to this
        // screen.
        confirmButton.setLoading(false);
        Intent intent = new Intent(this, ActivityRideProcess.class);
        intent.putExtra("TAG_RIDE_DETAILS", responseData);
        intent.putExtra("TAG_REQUEST_RIDE_DATA", requestRideData);
        startActivity(intent);
    }

    @Override
    public void onRequestError(ErrorType errorType, ErrorResponse errorResponse) {
        // Back navigation and the button are enabled again first, so they work even when no
        // message is shown for a null or empty error.
        canGoBack = true;
        confirmButton.setLoading(false);
        if (errorResponse == null || TextUtils.isEmpty(errorResponse.message))
            return;
        // Error code 446 opens the outstanding balance dialog; any other code shows the server
        // message in a dialog.
        if (errorResponse.code == 446)
            showOutstandingBalance();
        else showErrorMessageDialog(null, errorResponse.message, v -> dismiss());
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while a ride request is pending.
        if (!canGoBack)
            return;
        super.onBackPressed();
        // After the screen starts finishing, the presenter drops any pending ride request.
        getPresenter().disposeRideRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view when the activity is destroyed.
        getPresenter().unbind();
    }

    private void showOutstandingBalance() {
        DialogOutstandingBalance.instance(null, new PayOutstandingBalanceLister() {
            @Override
            public void successfullyPaid(String amount) {
                // Replays a confirm tap after a successful payment. The loading flag was cleared
                // in onRequestError, so the guard lets the request run again with the current
                // pickup and options.
                confirmButton.callOnClick();
            }

            @Override
            public void addedNewPaymentMethode() {
            }
        }).show(getSupportFragmentManager(), "OutstandingBalance");
    }
}
