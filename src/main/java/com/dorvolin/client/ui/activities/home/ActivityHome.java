/*
 * Runs the rider's home screen. Nothing touches the map until location permission is granted:
 * loadStartSetup then builds the map, rules, client data, buttons and the ride-category carousel.
 * A state field inherited as activityState moves through main, pin_from, pin_to, ride_category and
 * ride_confirm_pickup; the confirm button, the search dialog, the drawer button and back presses
 * drive those moves. Work goes to the presenter from getPresenter, and results come back through
 * the onFetch..., onEstimateResponse, onRideRequest and onRequestError callbacks. These callbacks
 * write shared fields such as from, to, the addresses, clientDataResponse and the nearby-driver
 * markers, which later steps read.
 */
package com.dorvolin.client.ui.activities.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.WebViewActivity;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.data.model.FavoritesPlaces;
import com.dorvolin.client.data.model.PlaceSearchItem;
import com.dorvolin.client.data.model.ride.RequestRideData;
import com.dorvolin.client.interfaces.OnDismissDialog;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.service.location.AppServiceCurrentLocation;
import com.dorvolin.client.ui.activities.addFav.ActivityAddFavMap;
import com.dorvolin.client.ui.activities.ride.process.ChangeLocationView;
import com.dorvolin.client.ui.activities.ride.process.LocationType;
import com.dorvolin.client.ui.dialog.appreview.InAppReview;
import com.dorvolin.client.ui.dialog.mypayment.DialogMyPayment;
import com.dorvolin.client.ui.dialog.outstanding.balance.DialogOutstandingBalance;
import com.dorvolin.client.ui.dialog.outstanding.balance.PayOutstandingBalanceLister;
import com.dorvolin.client.ui.dialog.search.DialogSearch;
import com.dorvolin.client.utilities.ModelPreferencesManager;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.event_bus.EventNearbyDriver;
import com.ixlanex.common.pojo.location.PlaceItem;
import com.ixlanex.common.pojo.location.PlacesResponse;
import com.ixlanex.common.pojo.pubnub.ChannelMessage;
import com.ixlanex.common.pojo.ride.estimate.EstimateItem;
import com.ixlanex.common.pojo.ride.estimate.EstimateResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.pojo.vehicle.nearby.NearbyDriverItem;
import com.ixlanex.common.pojo.vehicle.nearby.NearbyDriversResponse;
import com.ixlanex.common.ui.recyclerview.FadeScaleTransformer;
import com.ixlanex.common.ui.slidingup.SlidingUpPanelLayout;
import com.ixlanex.config.Constants;
import com.ixlanex.maps_module.config.Utility;
import com.ixlanex.maps_module.utilities.Util;
import com.ixlanex.togglebutton.ToggleButtonTextIn;
import com.squareup.picasso.Picasso;
import com.yarolegovich.discretescrollview.transform.Pivot;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.dorvolin.client.ui.activities.home.Base.ActivityState.main;
import static com.dorvolin.client.ui.activities.home.Base.ActivityState.pin_from;
import static com.dorvolin.client.ui.activities.home.Base.ActivityState.pin_to;
import static com.dorvolin.client.ui.activities.home.Base.ActivityState.ride_category;
import static com.dorvolin.client.ui.activities.home.Base.ActivityState.ride_confirm_pickup;

/**
 * Implements View so the Model built in getPresenter can call back into the activity, and
 * ToggleButtonTextIn.OnCheckedChange so the favorite, nearby and recent toggles all report to
 * checked.
 */
public class ActivityHome extends Base implements View, ToggleButtonTextIn.OnCheckedChange {

    /**
     * Intent extra key holding a ClientDataResponse from the launching screen; getIntentData
     * applies it directly so the first create can skip a client-data fetch.
     */
    public static final String TAG_CLIENT_INFO = "TAG_CLIENT_INFO";
    /**
     * Intent extra key for a finished ride; either of the two RideResponseData classes found under
     * it opens the rating sheet.
     */
    public static final String TAG_LAST_RIDE = "TAG_LAST_RIDE";
    private static final String TAG = "ActivityHome";
    // Request code for the notification permission
    private final int REQUEST_PERMISSION_POST_NOTIFICATIONS = 11;
    /**
     * Result code checked in activityWebViewResultLauncher; a launched screen that finishes with
     * it makes the client data reload from the service.
     */
    public static final int TAG_UPDATE_DATA = 190;
    /**
     * Set true in onStart and false in onDestroy, and read through isActive; it is static so
     * callers can check without a reference to the activity.
     */
    static boolean active = false;
    public static boolean isActivityRideActive = false;
    /**
     * Cover view that the reveal animation hides as soon as it starts.
     */
    @BindView(R.id.front)
    LinearLayout front;
    @BindView(R.id.become_driver_layout)
    RelativeLayout becomeDriverLayout;
    /**
     * Its measured size gives the center and final radius of the circular reveal in
     * startRevealAnimation.
     */
    @BindView(R.id.rootFrame)
    FrameLayout rootFrame;
    @BindView(R.id.app_version_text)
    TextView appVersionText;
    /**
     * Kept because initMaps can run after onCreate has returned, for example after the permission
     * dialog or the settings screen, and still needs the saved bundle.
     */
    private Bundle savedState;

    public static boolean isActive() {
        return active;
    }

    /**
     * Client data is set up before the permission gate: from the intent on a fresh start, or
     * through getClientData on recreation. The map itself waits for requestLocationPermission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);


        // A recreated activity skips the extras, so it does not show the last-ride rating sheet
        // again; getClientData(false) reuses clientDataResponse if it is already set and otherwise
        // fetches it.
        if (savedInstanceState == null) {
            getIntentData();
        } else {
            getClientData(false);
        }

        // Check permission
        requestLocationPermission();

    }

    /**
     * Reached only once location permission is held: from requestLocationPermission, a granted
     * result in onRequestPermissionsResult, or the settings round trip in onActivityResult.
     * handleMainState runs last so the UI is drawn for the current state after the map, buttons
     * and carousel exist.
     */
    void loadStartSetup() {

        initMaps(savedState);

        // Loads the rules if missing, then applies their zoom data and fetches client data when
        // none is present.
        loadRules();

        checkNotificationPermission();

        setupButtons();

        setupRideCategoriesAdapter();

        handleMainState();
    }

    /**
     * Uses request code 10, which onRequestPermissionsResult and onActivityResult match. When
     * permission is already held, setup runs at once, inside onCreate.
     */
    public void requestLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            loadStartSetup();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // On denial, a dialog that cannot be cancelled leaves only exit or the positive
            // button. After a denial, shouldShowRequestPermissionRationale returns false once the
            // system will no longer prompt. In that case the positive button opens this app's
            // details settings with code 1001, and onActivityResult checks again on return.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHome.this);
                builder.setTitle(R.string.permission_required);
                builder.setCancelable(false);
                builder.setMessage(R.string.location_permission);
                builder.setNegativeButton(R.string.exit, (d, i) -> finish());

                if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityHome.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    builder.setPositiveButton(R.string.settings, (d, i) -> {
                        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent2, 1001);
                    });

                } else {
                    // While the system can still prompt, the positive button asks again with code
                    // 10, which comes back to this method.
                    builder.setPositiveButton(R.string.allow, (d, i) -> requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10));
                }
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadStartSetup();
            }
        }
    }

    /**
     * Only delegates to the superclass; the settings screen (1001) and the favorite map
     * (FAV_ACTION_REQUEST_CODE) are started through it.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * POST_NOTIFICATIONS exists as a runtime permission only from API 33 (TIRAMISU), so older
     * versions return early; the request is made only while it is not granted.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_PERMISSION_POST_NOTIFICATIONS);
        }
    }

    /**
     * Creates the Model on first use and caches it in presenter, so every call shares one instance
     * and onDestroy unbinds the same object that made the requests.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    /**
     * Builds the category carousel from estimateResponse.data. A tap on an item only scrolls it to
     * the center; the item-changed listener below then makes it the chosen category, so the
     * selection always follows the centered item.
     */
    private void setupRideCategoriesAdapter() {
        rideCategoriesAdapter = new CategoriesAdapter(getContext(), estimateResponse.data) {
            @Override
            public void onItemClick(int pos, EstimateItem data) {
                rideCategoriesRecyclerView.smoothScrollToPosition(pos);
            }
        };

        // Items switch over 200 ms and one offscreen item is kept laid out. Off-center items fade
        // to 0.3 alpha and shrink to 0.9 scale around their bottom center, so the centered item
        // stays full size and opaque.
        rideCategoriesRecyclerView.setHasFixedSize(true);
        rideCategoriesRecyclerView.setItemTransitionTimeMillis(200);
        rideCategoriesRecyclerView.setOffscreenItems(1);
        rideCategoriesRecyclerView.setItemTransformer(new FadeScaleTransformer.Builder()
                .setMaxFade(1f)
                .setMinFade(0.3f)
                .setMaxScale(1f)
                .setMinScale(0.9f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        // When a new item is centered, its category, surge factor and ride estimate are copied
        // into the fields that createRequestRide reads, and nearby drivers reload for that
        // category. A position with no item changes nothing.
        rideCategoriesRecyclerView.addOnItemChangedListener((viewHolder, adapterPosition) -> {
            EstimateItem item = rideCategoriesAdapter.getItem(adapterPosition);
            if (item != null) {
                rideVehicleCategory = item.category;
                surgeFactor = item.surgeFactor;
                estimateRide = item.ride;
                loadNearbyDrivers();
            }
        });


        rideCategoriesRecyclerView.setAdapter(rideCategoriesAdapter);

        // Works only once client data is loaded. Picking a method writes it both into
        // clientDataResponse.data and into currentPaymentMethod, then redraws the icon; the
        // dialog's second callback can replace clientDataResponse entirely.
        paymentMethod.setOnClickListener(v -> {
            if (clientDataResponse != null && clientDataResponse.data != null) {
                DialogMyPayment.instance(clientDataResponse.data, (DialogMyPayment.OnChooseMethod) currentPaymentMethod -> {
                    clientDataResponse.data.currentPaymentMethod = currentPaymentMethod;
                    this.currentPaymentMethod = currentPaymentMethod;
                    loadPaymentMethodImage();
                }, clientDataResponse -> this.clientDataResponse = clientDataResponse).show(getSupportFragmentManager(), "DialogMyPayment");
            }
        });
    }

    /**
     * Takes the icon URL from currentPaymentMethod, or a null URL when no method is set, and falls
     * back to the circle background drawable when loading fails.
     */
    private void loadPaymentMethodImage() {
        String imgUrl = currentPaymentMethod == null ? null : currentPaymentMethod.imgUrl;
        Picasso.with(getContext()).load(imgUrl).error(R.drawable.ic_circle_payment_method_background).into(paymentMethodImage);
    }

    /**
     * Client data from the intent goes straight to onFetchClientData. Any exception while reading
     * it is swallowed, which leaves clientDataResponse unset; loadRules later calls
     * loadClientData, which then fetches it from the service.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra(TAG_CLIENT_INFO)) {
            try {
                Serializable serializableExtra = getIntent().getSerializableExtra(TAG_CLIENT_INFO);
                if (serializableExtra instanceof ClientDataResponse) {
                    clientDataResponse = (ClientDataResponse) serializableExtra;
                    onFetchClientData(clientDataResponse);
                }
            } catch (Exception e) {
            }
        }

        // The two RideResponseData classes have different accessors, so each goes to its own
        // showRateSheet overload; any other type under the key is ignored.
        if (getIntent() != null && getIntent().hasExtra(TAG_LAST_RIDE)) {
            Serializable serializableExtra = getIntent().getSerializableExtra(TAG_LAST_RIDE);
            if (serializableExtra instanceof RideResponseData) {
                showRateSheet((RideResponseData) serializableExtra);
            } else if (serializableExtra instanceof com.dorvolin.client.data.model.ride.RideResponseData) {
                showRateSheet((com.dorvolin.client.data.model.ride.RideResponseData) serializableExtra);
            }

        }
    }

    /**
     * If the global rules are missing, the presenter loads them; onRulesResponse calls back into
     * this method, so the else branch runs once ProClientApplication.rules has been set. That
     * branch applies the map zoom data and fetches client data only when none is present.
     */
    private void loadRules() {
        if (ProClientApplication.rules == null) {
            getPresenter().loadRules();
        } else {
            setZoomData(ProClientApplication.rules.data.map);
            loadClientData();
        }
    }

    /**
     * Passes the favorite action by its enum name under TAG_FAV_TYPE; the result returns in
     * onActivityResult under FAV_ACTION_REQUEST_CODE.
     */
    private void showFavScreen(BottomSheetClientFavListener.FavAction favAction) {
        Intent favIntent = new Intent(getContext(), ActivityAddFavMap.class);
        //Intent extras
        favIntent.putExtra("TAG_FAV_TYPE", favAction.name());
        startActivityForResult(favIntent, ActivityAddFavMap.FAV_ACTION_REQUEST_CODE);
    }

    /**
     * With cached data and loadFromService false, the cached response is replayed through
     * onFetchClientData; otherwise the presenter fetches and answers through the same callback, so
     * both paths refresh the same views.
     */
    public void getClientData(boolean loadFromService) {
        if (clientDataResponse != null && !loadFromService) {
            onFetchClientData(clientDataResponse);
        } else {
            getPresenter().fetchClientData();
        }
    }


    /**
     * Does nothing until client data exists, because the payment dialog needs
     * clientDataResponse.data. The listener returns false, so the tapped item is not shown as
     * selected. The six web-backed items go to navigateToView; payment opens a dialog whose
     * dismiss callback reloads client data only when it reports a change.
     */
    private void setupDrawer() {
        if (clientDataResponse == null || clientDataResponse.data == null)
            return;

        drawerNavigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawers();
            switch (item.getItemId()) {
                case R.id.nav_ride_history:
                case R.id.nav_wallet:
                case R.id.nav_promoss:
                case R.id.nav_help:
                case R.id.nav_profile:
                case R.id.nav_settings:
                    navigateToView(item.getItemId());
                    break;
                case R.id.nav_payment:
                    DialogMyPayment.instance(clientDataResponse.data, (OnDismissDialog) shouldRefresh -> {
                        if (shouldRefresh) {
                            getClientData(true);
                        }
                    }, clientDataResponse -> this.clientDataResponse = clientDataResponse).show(getSupportFragmentManager(), "DialogMyPayment");

                    break;
            }
            return false;
        });
    }

    /**
     * Registered while the field is initialized, because registerForActivityResult must be called
     * before the activity is started. RESULT_OK is ignored. TAG_UPDATE_DATA reloads client data
     * from the service, and an autocomplete error shows the status message from the returned
     * intent.
     */
    private ActivityResultLauncher<Intent> activityWebViewResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();

                    // Check the result code
                    if (resultCode != RESULT_OK) {
                        if (resultCode == TAG_UPDATE_DATA) {
                            getClientData(true);
                        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                            Status status = Autocomplete.getStatusFromIntent(data);
                            Toast.makeText(ActivityHome.this, status.getStatusMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });

    /**
     * Reached from setupDrawer with one of six menu ids; each picks a localized title and a URL
     * from Constants, which go to WebViewActivity as TAG_TITLE and TAG_LINK through the launcher
     * above.
     */
    private void navigateToView(int menuItemID) {
        if (clientDataResponse == null || clientDataResponse.data == null)
            return;
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        String title = null;
        String link = null;

        switch (menuItemID) {
            case R.id.nav_ride_history:
                title = getString(R.string.ride_history);
                link = Constants.getClientRideHistoryScreenWebviewUrl();
                break;
            case R.id.nav_wallet:
                title = getString(R.string.my_wallet);
                link = Constants.getClientWalletScreenWebviewUrl();
                break;
            case R.id.nav_promoss:
                title = getString(R.string.promos);
                link = Constants.getClientPromosScreenWebviewUrl();
                break;
            case R.id.nav_help:
                title = getString(R.string.help);
                link = Constants.getClientHelpScreenWebviewUrl();
                break;
            case R.id.nav_profile:
                title = getString(R.string.profile);
                link = Constants.getClientProfileScreenWebviewUrl();
                break;
            case R.id.nav_settings:
                title = getString(R.string.settings);
                link = Constants.getClientSettingsScreenWebviewUrl();
                break;
        }
        intent.putExtra("TAG_TITLE", title);
        intent.putExtra("TAG_LINK", link);
        activityWebViewResultLauncher.launch(intent);
    }

    /**
     * Fills the first drawer header view. A missing first or last name becomes an empty string, so
     * first name "A" with no last name shows "A " rather than "A null". The photo loads only when
     * its URL is non-empty; otherwise the layout's image stays.
     */
    private void handleDrawerHeaderInfo() {
        if (clientDataResponse == null || clientDataResponse.data == null)
            return;
        android.view.View view = drawerNavigationView.getHeaderView(0);
        CircleImageView driverImage = view.findViewById(R.id.user_image);
        TextView driverName = view.findViewById(R.id.user_name);
        TextView driverRate = view.findViewById(R.id.user_rate);
        String firstName = clientDataResponse.data.firstName != null ? clientDataResponse.data.firstName : "";
        String lastName = clientDataResponse.data.lastName != null ? clientDataResponse.data.lastName : "";
        driverName.setText(firstName + " " + lastName);
        driverRate.setText(String.valueOf(clientDataResponse.data.ratingsAvg));
        if (!TextUtils.isEmpty(clientDataResponse.data.photoUrl)) {
            Picasso.with(getContext()).load(clientDataResponse.data.photoUrl).placeholder(R.drawable.ic_driver_account_placeholder).error(R.drawable.ic_driver_account_placeholder).into(driverImage);
        }

    }

    /**
     * Fetches from the service only when no client data is held, so an intent-supplied response is
     * not fetched twice.
     */
    private void loadClientData() {
        if (clientDataResponse == null || clientDataResponse.data == null) {
            getClientData(true);
        }
    }

    /**
     * The drawer button acts as back in every state except main.
     */
    private void handleBackDrawerClick() {
        onBackPressed();
    }

    /**
     * Builds the places adapter once; the guard lets handleFavsView, handleNearbyView and
     * handleRecentView all call this first. Dragging the panel is disabled, so only the toggles
     * and the code below open or close it.
     */
    private void setupPlacesAdapter() {
        if (placesAdapter != null)
            return;
        slidingUpPanelLayout.setTouchEnabled(false);
        placesAdapter = new PlacesAdapter(this) {
            @Override
            public void onClick(Double[] coordinates, String address, int itemType) {
                // Choosing a place sets pickup to the current GPS position when one is known, and
                // otherwise keeps the existing pickup. Entries 0 and 1 of coordinates go to
                // Util.toAndroidLocation; a shorter or null array leaves the dropoff unchanged.
                // The panel collapses afterwards.
                if (getCurrentLocation() != null) {
                    from = getCurrentLocation();
                }

                if (coordinates != null && coordinates.length >= 2) {
                    to = Util.toAndroidLocation(coordinates[0], coordinates[1]);
                }
                dropOffAddress = address;
                finishSearching();
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

            // Opens the favorite map for the requested action and collapses the panel; the result
            // comes back in onActivityResult.
            @Override
            public void onAddFav(BottomSheetClientFavListener.FavAction favAction, int placeType) {
                showFavScreen(favAction);
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        };
        placesRecyclerView.hasFixedSize();
        placesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        placesRecyclerView.setAdapter(placesAdapter);

        // All three toggles report to checked, which keeps only one of them on at a time.
        favBtn.setOnCheckedChangeListener(this);
        nearbyBtn.setOnCheckedChangeListener(this);
        recentBtn.setOnCheckedChangeListener(this);
    }

    /**
     * Without a pickup this simulates a drawer-button tap: in main that opens the drawer, in any
     * other state it goes back through onBackPressed. With a pickup it switches to ride_category,
     * redraws, and then draws the path and asks for an estimate.
     */
    private void finishSearching() {
        // Changing state to view categories
        if (from == null) {
            drawerSwitcher.callOnClick();
            return;
        }
        activityState = ride_category;

        handleMainState();

        drawPath();
    }

    /**
     * FROM maps to pin_from and every other focus to pin_to; handleMainState then shows the pin UI
     * for that end.
     */
    private void handlePinMapOption(DialogSearch.FocusedView focusedView) {
        activityState = focusedView.equals(DialogSearch.FocusedView.FROM) ? pin_from : pin_to;
        handleMainState();
    }

    /**
     * Expects from to be set; finishSearching returns early when it is not. With a dropoff the
     * route is drawn; without one, as in the tell-driver option, the camera zooms to the pickup at
     * level 20. An estimate is requested in both cases.
     */
    private void drawPath() {
        setChangeLocationView(LocationType.pickup, from);
        setChangeLocationView(LocationType.dropoff, to);
        if (to != null) {
            getRoute(from, to);
        } else {
            getMapView().getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(from.getLatitude(), from.getLongitude()), 20.0f));
        }
        estimateRide(from, to);
    }

    /**
     * Wires every control that loadStartSetup needs, so it must run after the views are bound and
     * before handleMainState.
     */
    private void setupButtons() {
        // Every image the switcher creates is centered inside, tinted with a fixed color and fills
        // the switcher, so image swaps keep the same look.
        drawerSwitcher.setFactory(() -> {
            ImageView iv = new ImageView(getApplicationContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageViewCompat.setImageTintList(iv, ColorStateList.valueOf(Color.parseColor("#3a4558")));
            iv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return iv;
        });
        drawerSwitcher.setImageResource(R.drawable.ic_menu_drawer);

        // Opens the drawer in main and acts as back in all other states.
        drawerSwitcher.setOnClickListener(view -> {
            if (activityState.equals(main)) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                handleBackDrawerClick();
            }
        });

        searchButton.setOnClickListener(view -> {
            onClickSearchButton();
        });

        // Stores in the button's tag, under R.id.isGpsEnable, whether GPS was on at setup; the
        // icon is refreshed right after.
        gpsButton.setTag(R.id.isGpsEnable, Utility.isGPSEnabled(getContext()));

        changeGpsStateButtonIcon();

        // Needs fine or coarse location permission and GPS turned on, and otherwise asks for them.
        // In route mode the whole route is fitted; otherwise auto-follow is turned back on, the
        // camera zooms to the current position and the button hides. onCameraMoveStarted shows the
        // button again after a user gesture.
        gpsButton.setOnClickListener(view -> {
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) || !Utility.isGPSEnabled(this)) {
                requestPermissionAndEnableGps();
            } else {
                if (isOnRouteMode()) {
                    showAllRouteView();
                } else {
                    Location location = getCurrentLocation();
                    if (location != null) {
                        getMapView().setAutoFollow(true);
                        zoomCamera(location);
                        gpsButton.setVisibility(android.view.View.GONE);
                    }
                }
            }

        });

        mapTypeButton.setOnClickListener(view -> {
            setMapType(true, false);
        });

        // The quiet and luggage listeners do nothing; createRequestRide reads isActive from both
        // options when the request is built.
        quiteOption.setOnToggleStateListener((horizontalInstance, isActive) -> {
        });

        luggageOption.setOnToggleStateListener((horizontalInstance, isActive) -> {
        });

        // Taps are ignored while the button shows loading, such as during an estimate or a ride
        // request. Each tap moves the state machine one step forward from the current state.
        confirmButton.setOnClickListener(view -> {
            if (confirmButton.isLoading())
                return;
            switch (activityState) {
                // The map center becomes the dropoff; a null center location leaves the state
                // unchanged.
                case pin_to:
                    Location l = getCenterVisibilityLocation();
                    if (l == null) {
                        return;
                    }
                    activityState = ride_category;
                    to = l;
                    finishSearching();
                    break;
                // The map center becomes the pickup. If a dropoff is already set, the flow goes
                // straight to categories; otherwise the state becomes pin_to and the search dialog
                // opens to choose the dropoff.
                case pin_from:
                    l = getCenterVisibilityLocation();
                    if (l == null) {
                        return;
                    }
                    activityState = pin_to;
                    from = l;
                    if (to != null) {
                        activityState = ride_category;
                        finishSearching();
                    } else {
                        handleMainState();
                        startSearchDialog(from, to, null);
                    }
                    break;
                // This checks the GPS position rather than from, because the next state fetches
                // the address of the current location.
                case ride_category:
                    if (getCurrentLocation() == null) {
                        showErrorMessageDialog("", getString(R.string.please_choose_pickup_location), v -> dismiss());
                        return;
                    }
                    activityState = ride_confirm_pickup;
                    handleMainState();

                    getCurrentAddress(getCurrentLocation());
                    break;
                // The final tap sends the request; the answer arrives in onRideRequest or in
                // onRequestError as ride_request.
                case ride_confirm_pickup:
                    createRequestRide();
                    break;
            }
        });
        // A collapsed panel unchecks all three toggles so their state matches the panel; checked
        // ignores those unchecks, because collapsing only happens for the last active id.
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(android.view.View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(android.view.View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    favBtn.setChecked(false);
                    nearbyBtn.setChecked(false);
                    recentBtn.setChecked(false);
                }
            }
        });

        // Opens the driver app or its store listing.
        becomeDriverLayout.setOnClickListener(view -> {
            openDriverApp();
        });

        appVersionText.setText(getString(R.string.app_version, "1.8.0.2"));
    }

    /**
     * Only main and pin_from open search here; the state becomes pin_to first so that a dialog
     * pick continues to the dropoff.
     */
    private void onClickSearchButton() {
        if (activityState == pin_to || activityState == ride_category || activityState == ride_confirm_pickup) {
            return;
        }
        activityState = pin_to;
        startSearchDialog(from, to, null);
    }

    /**
     * Checking a toggle records its id, expands the panel, unchecks the other two and loads data
     * for nearby or recent; favorites already sit in the adapter. Because lastActiveButtonId
     * changes before the other two are unchecked, their callbacks do not match it and the panel
     * stays open. Only unchecking the active toggle collapses it.
     */
    @Override
    public void checked(ToggleButtonTextIn v, boolean isChecked) {
        if (isChecked) {
            lastActiveButtonId = v.getId();
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            switch (v.getId()) {
                case R.id.fav:
                    nearbyBtn.setChecked(false);
                    recentBtn.setChecked(false);
                    placesAdapter.setActiveIcon(PlacesAdapter.ActiveIcon.fav);
                    break;
                case R.id.near:
                    favBtn.setChecked(false);
                    recentBtn.setChecked(false);
                    placesAdapter.setActiveIcon(PlacesAdapter.ActiveIcon.nearby);
                    loadNearbyPlaces();
                    break;
                case R.id.recent:
                    nearbyBtn.setChecked(false);
                    favBtn.setChecked(false);
                    placesAdapter.setActiveIcon(PlacesAdapter.ActiveIcon.recent);
                    loadRecentPlaces();
                    break;

            }
            placesRecyclerView.smoothScrollToPosition(0);
        } else {
            if (lastActiveButtonId == v.getId()) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
    }

    /**
     * Skips the request when the adapter already holds nearby places. The result comes to
     * onFetchClientNearbyPlaces; an error stops the spinner in onRequestError.
     */
    private void loadNearbyPlaces() {
        if (placesAdapter.hasNearbyPlaces())
            return;
        playPlacesProgress(true);
        getPresenter().loadNearbyPlaces(getCurrentLocation());
    }

    /**
     * Same caching rule as nearby places; the result comes to onFetchClientRecentPlaces.
     */
    private void loadRecentPlaces() {
        if (placesAdapter.hasRecentPlaces())
            return;
        playPlacesProgress(true);
        getPresenter().loadRecentPlaces();
    }

    /**
     * With no pickup and a known GPS position, the pickup becomes the GPS position and is marked
     * current. Otherwise isCurrentLocation compares references, so it is true only when from is
     * the same object that getCurrentLocation returns; when both are null it is also true.
     */
    private void startSearchDialog(Location from, Location to, DialogSearch.FocusedView focusedOn) {
        boolean isCurrentLocation = true;
        if (from == null && getCurrentLocation() != null) {
            from = getCurrentLocation();
        } else {
            isCurrentLocation = from == getCurrentLocation();
        }
        // The dialog is created once and then reused; later calls push the new pickup, dropoff,
        // address and focus into the existing instance.
        if (searchDialog == null) {

            searchDialog = DialogSearch.instance(from, to, isCurrentLocation, new DialogSearch.SearchPlaceListener() {
                @Override
                public void onSelect(Location from, Location to, String address) {
                    ActivityHome.this.from = from;
                    ActivityHome.this.to = to;
                    ActivityHome.this.dropOffAddress = address;
                    finishSearching();
                }

                @Override
                public void onOptionsClick(DialogSearch.SelectOption option, DialogSearch.FocusedView focusedView, Location from, Location to) {
                    ActivityHome.this.from = from;
                    ActivityHome.this.to = to;
                    switch (option) {
                        case TELL_DRIVER:
                            ActivityHome.this.to = null;
                            finishSearching();
                            break;
                        case MAP_PIN:
                            handlePinMapOption(focusedView);
                            break;
                    }
                }


                @Override
                public void justDismiss() {
                    activityState = main;
                    handleMainState();
                }

                @Override
                public PlaceItem checkFav(String placeId) {
                    return getClientFavorites() == null || placeId == null ? null : getClientFavorites().stream().filter(p -> placeId.equals(p.placeId)).findAny().orElse(null);
                }

                @Override
                public void onFavChange(ClientDataResponse clientDataResponse) {
                    onFetchClientData(clientDataResponse);
                }

                @Override
                public void onUpdateFavPlaces(FavoritesPlaces favoritesPlaces) {
                    updateFavPlaces(favoritesPlaces);
                }

                @Override
                public void onDeleteFavPlace(PlaceItem place) {
                    deleteFavPlace(place);
                }

                @Override
                public void destroy() {

                }

            });
        } else {
            searchDialog.setSearchEnteredText(false);
            searchDialog.setCurrentLocation(isCurrentLocation);
            searchDialog.setPickupAddress(pickupAddress);
            searchDialog.setFromLocation(from);
            searchDialog.setToLocation(to);
            searchDialog.setFocusToView(focusedOn);
        }
        // Shows the dialog only if it is not already added. If show throws, the dialog is added in
        // a transaction committed with commitAllowingStateLoss, which does not throw after the
        // state has been saved.
        try {
            if (!searchDialog.isAdded())
                searchDialog.show(getSupportFragmentManager(), DialogSearch.class.getName());
        } catch (Exception e) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(searchDialog, DialogSearch.class.getName());
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Only the pin states and ride_confirm_pickup ask for an address, so camera idles in main or
     * ride_category cause no reverse lookup. The answer arrives in onFetchAddress.
     */
    private void getCurrentAddress(Location location) {
        switch (activityState) {
            case pin_to:
            case pin_from:
            case ride_confirm_pickup:
                getPresenter().fetchAddress(location);
                break;
        }
    }

    /**
     * Replaces the whole favorites list with the returned one; a null response or missing client
     * data changes nothing.
     */
    private void updateFavPlaces(FavoritesPlaces placesResponse) {
        if (placesResponse == null || placesResponse.data == null || getClientData() == null)
            return;
        getClientData().favorites = placesResponse.data;
        updateFavList();
    }

    /**
     * Removes one entry whose placeId matches, so duplicates need repeated calls; the lists are
     * refreshed even when nothing matched.
     */
    private void deleteFavPlace(PlaceItem item) {
        if (item == null || item.placeId == null || getClientData() == null || getClientData().favorites == null)
            return;

        getClientData().favorites.stream().filter(f -> item.placeId.equals(f.placeId)).findAny().ifPresent(favorite -> {
            getClientData().favorites.remove(favorite);
        });

        // Update fav list
        updateFavList();
    }

    /**
     * Refreshes both the open search dialog and the places strip from the same favorites list.
     */
    private void updateFavList() {
        Log.d(TAG, "updateFavList: " + getClientFavorites().size());
        if (searchDialog != null)
            searchDialog.notifyData();
        handleFavsView();
    }


    /**
     * Delivered on the main thread by the event bus once startLocationService has registered. Each
     * fix is stored in the application, and the camera follows only while auto-follow is on.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReceive(Location location) {
        if (location == null)
            return;
        ProClientApplication.setCurrentLocation(location);
        if (getMapView().getAutoFollow()) {
            zoomCamera(location);
        }
    }

    /**
     * Drivers are loaded and the screen is revealed only after the map is ready.
     */
    @Override
    public void onMapReady(Object hmsGmsMap) {
        super.onMapReady(hmsGmsMap);
        loadNearbyDrivers();
        startRevealAnimation();
    }

    /**
     * The listener waits for the next layout of drawerLayout and removes itself first, so the
     * reveal runs once. The circle grows from the center of rootFrame, for example (540, 960) on a
     * 1080×1920 frame, from radius 50 to the frame width, over 500 ms with acceleration. The cover
     * view is hidden at the start.
     */
    void startRevealAnimation() {
        drawerLayout.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(android.view.View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Run only once
                v.removeOnLayoutChangeListener(this);

                int cx = rootFrame.getMeasuredWidth() / 2;
                int cy = rootFrame.getMeasuredHeight() / 2;

                // get the final radius for the clipping circle
                int finalRadius = rootFrame.getWidth();

                Animator animator = ViewAnimationUtils.createCircularReveal(drawerLayout, cx, cy, 50, finalRadius);
                animator.setDuration(500);
                animator.setInterpolator(new AccelerateInterpolator(2.0f));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        front.setVisibility(android.view.View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // keep in mind, animation may be canceled if
                        // view is detached from windowsurface
                    }
                });
                animator.start();

            }
        });

    }

    /**
     * Returns only when there is no position and GPS is off; with GPS on, a null position is still
     * sent. Any request still running is disposed first, so only the answer for the latest
     * category reaches onFetchClientNearbyDrivers.
     */
    private void loadNearbyDrivers() {
        Location location = getCurrentLocation();
        if (location == null && !Utility.isGPSEnabled(this)) {
            return;
        }

        if (!getPresenter().isLoadNearbyDriversDisposed()) {
            getPresenter().disposeNearbyDriverRequest();
        }
        getPresenter().loadNearbyDrivers(location, rideVehicleCategory);
    }

    /**
     * Sets the field first, then saves the data in preferences. A null response throws inside the
     * try and is ignored, which leaves the field null.
     */
    private void setClientData(ClientDataResponse clientDataResponse) {
        this.clientDataResponse = clientDataResponse;
        try {
            ModelPreferencesManager.INSTANCE.with(getApplication());
            ModelPreferencesManager.INSTANCE.putClientData(clientDataResponse.data);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the fetched address on the search button and passes it, with its location, to
     * setPlaceAddress.
     */
    @Override
    public void onFetchAddress(PlaceSearchItem placeSearchItem, Location location) {
        searchButton.setText(placeSearchItem.address);
        setPlaceAddress(placeSearchItem, location);
    }

    /**
     * Stores and saves the response, then updates the header, drawer, payment method, search
     * dialog and places strip. The map zooms to the last location when it has at least two
     * coordinates, taking entries 0 and 1 in that order.
     */
    @Override
    public void onFetchClientData(ClientDataResponse clientDataResponse) {
        setClientData(clientDataResponse);
        handleDrawerHeaderInfo();
        setupDrawer();
        if (clientDataResponse != null && clientDataResponse.data != null) {
            this.currentPaymentMethod = this.clientDataResponse.data.currentPaymentMethod;
            this.walletEnabled = this.clientDataResponse.data.walletEnabled;
            loadPaymentMethodImage();
        }
        if (searchDialog != null) {
            searchDialog.notifyData();
        }
        if (clientDataResponse != null && clientDataResponse.data != null && clientDataResponse.data.lastLocation != null
                && clientDataResponse.data.lastLocation.coordinates != null && clientDataResponse.data.lastLocation.coordinates.length > 1) {
            setZoomingLocation(clientDataResponse.data.lastLocation.coordinates[0], clientDataResponse.data.lastLocation.coordinates[1]);
        }
        handleFavsView();
    }

    @Override
    public void onFetchClientNearbyPlaces(PlacesResponse placesResponse) {
        // Cached so handleNearbyView can push it into the adapter.
        nearbyPlaces = placesResponse;
        handleNearbyView();
    }

    @Override
    public void onFetchClientRecentPlaces(PlacesResponse placesResponse) {
        recentPlaces = placesResponse;
        handleRecentView();
    }

    /**
     * Driver tracking stops before leaving. RideActivity gets both the response and the
     * RequestRideData built in createRequestRide.
     */
    @Override
    public void onRideRequest(com.dorvolin.client.data.model.ride.RideResponseData response) {
        stopFitchDriverTracking();

        confirmButton.setLoading(false);
        // Executing Ride receiving driver;
        Intent rideActivity = new Intent(this, RideActivity.class);
        rideActivity.putExtra("TAG_RIDE_DETAILS", response);
        rideActivity.putExtra("TAG_REQUEST_RIDE_DATA", requestRideData);
        startActivity(rideActivity);
    }

    /**
     * Set by createRequestRide and forwarded to RideActivity once the request succeeds.
     */
    private RequestRideData requestRideData;

    /**
     * Tracking of the old channels stops before the driver list is redrawn.
     */
    @Override
    public void onFetchClientNearbyDrivers(NearbyDriversResponse nearbyDriversResponse) {
        nearbyDrivers = nearbyDriversResponse;
        stopFitchDriverTracking();

        handleNearbyDriversChannels();
    }

    /**
     * Runs only when a tracker exists and there are channels to stop; clearing the reference makes
     * later calls, such as from onDestroy after onRideRequest, do nothing.
     */
    private void stopFitchDriverTracking() {
        if (pubNubLocationUtility != null && !CollectionUtils.isEmpty(nearbyDriverChannels)) {
            pubNubLocationUtility.stopFitchDriverTracking(nearbyDriverChannels);
            pubNubLocationUtility = null;
        }
    }

    /**
     * Markers for channels missing from the new list are removed, and the others stay. For
     * example, old [a, b] and new [b, c] removes a's marker, keeps b and adds c. Each driver's
     * last location is then wrapped as a one-location ChannelMessage and drawn as if it came from
     * its channel.
     */
    private void handleNearbyDriversChannels() {
        if (nearbyDrivers == null || nearbyDrivers.nearbyDrivers == null)
            return;
        if (nearbyDriverChannels != null) {
            // remove old markers from map
            List<String> tempChannelNames = new ArrayList<>();
            for (NearbyDriverItem item : nearbyDrivers.nearbyDrivers) {
                tempChannelNames.add(item.channel);
            }

            for (String s : nearbyDriverChannels) {
                if (!tempChannelNames.contains(s)) {
                    Marker marker = nearbyDriversMarkers.get(s);
                    if (marker != null) {
                        marker.remove();
                        nearbyDriversMarkers.remove(s);
                    }
                }
            }

        }
        nearbyDriverChannels = new LinkedList<>();
        for (NearbyDriverItem item : nearbyDrivers.nearbyDrivers) {
            nearbyDriverChannels.add(item.channel);
            List<com.ixlanex.common.pojo.maps.Location> loca = new LinkedList<>();
            loca.add(new com.ixlanex.common.pojo.maps.Location(item.lastLocation));
            ChannelMessage c = new ChannelMessage();
            c.channel = item.channel;
            c.locationInfo = new ChannelMessage.LocationInfo();
            c.locationInfo.locations = loca;
            showChannelMessage(c);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Asks for an estimate, puts the carousel and confirm button into loading, and scrolls back to
     * the first category; handleEstimateView clears the loading on success.
     */
    private void estimateRide(Location from, Location to) {
        getPresenter().estimateRide(from, to);
        rideCategoriesAdapter.setLoad(true);
        confirmButton.setLoading(true);
        if (rideCategoriesAdapter.getItemCount() > 0) {
            rideCategoriesRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Shows a loading placeholder at once, while getCurrentAddress fetches the real address only
     * in states that use it.
     */
    @Override
    public void onCameraIdleListener(Location centerLocation) {
        super.onCameraIdleListener(centerLocation);
        getCurrentAddress(centerLocation);
        setPlaceAddress(new PlaceSearchItem(getString(R.string.loading)), centerLocation);
    }

    /**
     * Pushes the current client data, including favorites, into the adapter and stops the spinner.
     */
    private void handleFavsView() {
        setupPlacesAdapter();
        playPlacesProgress(false);
        placesAdapter.setClientDataResponse(clientDataResponse);
        placesAdapter.notifyDataSetChanged();
    }

    /**
     * The confirm spinner is always cleared first, whatever the error type.
     */
    @Override
    public void onRequestError(ErrorType errorType, ErrorResponse errorResponse) {
        confirmButton.setLoading(false);
        switch (errorType) {
            // Place and client-data errors only stop the places spinner.
            case clientData:
            case nearbyPlaces:
            case recent:
            case messages:
                playPlacesProgress(false);
                break;
            case nearbyDrivers:
                clearVehicles();
                break;
            // Code 446 opens the outstanding balance sheet; any other message is shown in a
            // dialog. An error without a message shows nothing.
            case ride_request:
                confirmButton.setLoading(false);
                if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
                    if (errorResponse.code == 446) {
                        showOutstandingBalance();
                    } else {
                        showErrorMessageDialog(null, errorResponse.message, v -> dismiss());
                    }
                }
                break;
            case ride:
                handleBackDrawerClick();
                break;
            // After the dialog closes, the screen goes back if it is still in ride_category,
            // because no categories can be shown.
            case estimate:
                if (errorResponse != null && !TextUtils.isEmpty(errorResponse.message)) {
                    showErrorMessageDialog(null, errorResponse.message, v -> {
                        dismiss();
                        if (ActivityState.ride_category.equals(activityState))
                            onBackPressed();
                    });
                }

                break;
        }
    }

    @Override
    public void onEstimateResponse(EstimateResponse estimationResponse) {
        handleEstimateView(estimationResponse);
    }

    @Override
    public void onFavChange() {

    }

    private void handleNearbyView() {
        setupPlacesAdapter();
        playPlacesProgress(false);
        placesAdapter.setNearbyPlaces(nearbyPlaces);
        placesAdapter.notifyDataSetChanged();
    }

    /**
     * Returns to main, ends the submit spinner and closes the sheet. Only a rating of exactly 5.0
     * requests the in-app review.
     */
    @Override
    public void onRateRide(FinishRideResponseData object, float rate) {
        activityState = main;
        handleMainState();
        if (submitRateButton != null && submitRateButton.isLoading()) {
            submitRateButton.setLoading(false);
        }
        dismissRatingView();

        if (rate == 5.0f) {
            InAppReview inAppReview = new InAppReview(this);
            inAppReview.request();
        }
    }

    private void handleRecentView() {
        setupPlacesAdapter();
        playPlacesProgress(false);
        placesAdapter.setRecentPlaces(recentPlaces);
        placesAdapter.notifyDataSetChanged();
    }

    /**
     * Only code 200 adds the response and clears the loading states; any other code, or null,
     * leaves them as they were.
     */
    private void handleEstimateView(EstimateResponse estimationResponse) {
        if (estimationResponse != null && estimationResponse.code == 200) {
            this.estimateResponse.add(estimationResponse);
            rideCategoriesAdapter.setLoad(false);
            confirmButton.setLoading(false);
        }
    }


    /**
     * Re-enters loadRules, which now finds the rules and carries on with zoom and client data.
     */
    @Override
    public void onRulesResponse(ClientRuleResponse rulesResponse) {
        loadRules();
    }

    /**
     * The base handling runs first, then the shared search dialog opens with the given focus.
     */
    @Override
    protected void openSearchDialog(Location from, Location to, DialogSearch.FocusedView focusedOn) {
        super.openSearchDialog(from, to, focusedOn);
        startSearchDialog(from, to, focusedOn);
    }

    /**
     * Undoes everything started for this screen: event-bus registration, presenter, location
     * service and driver tracking. It also clears both ends and the active flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MPEventBus.getDefault().unregister(this);
        getPresenter().unbind();
        to = from = null;
        AppServiceCurrentLocation.stop(this);
        stopFitchDriverTracking();
        active = false;
    }

    /**
     * Code 1001 returns from app settings. If permission is still denied, the request is made
     * again, and a permanent denial comes straight back as denied, which reopens the dialog.
     * Otherwise setup runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (ActivityCompat.checkSelfPermission(ActivityHome.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
            } else {
                loadStartSetup();
            }
        }
        // A favorites list in the result updates favorites only; otherwise a full
        // ClientDataResponse goes through onFetchClientData.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityAddFavMap.FAV_ACTION_REQUEST_CODE:// add fav
                    if (data != null && data.hasExtra("TAG_FAV_PLACES")) {
                        Serializable serializableExtra = data.getSerializableExtra("TAG_FAV_PLACES");
                        if (serializableExtra instanceof FavoritesPlaces) {
                            updateFavPlaces((FavoritesPlaces) serializableExtra);
                        }
                    } else if (data != null && data.hasExtra("TAG_CLIENT_DATA")) {
                        Serializable serializableExtra = data.getSerializableExtra("TAG_CLIENT_DATA");
                        if (serializableExtra instanceof ClientDataResponse) {
                            onFetchClientData((ClientDataResponse) serializableExtra);
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Runs on every start, so location updates resume whenever the screen returns.
     */
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
        // Start service to fetch user GPS location
        startLocationService();
    }

    /**
     * Starts the location service and registers for bus events only with fine or coarse
     * permission; onDestroy unregisters.
     */
    public void startLocationService() {
        if ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            AppServiceCurrentLocation.start(this);
            MPEventBus.getDefault().register(this);
        }
    }

    /**
     * Starts the service only when no location is known yet.
     */
    @Override
    public void onPermissionGranted() {
        if (getCurrentLocation() == null)
            startLocationService();
        super.onPermissionGranted();
    }

    /**
     * Acts only in main. While no nearby-drivers response has arrived, each event moves to the
     * next category before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadNearbyDriverReceived(EventNearbyDriver event) {
        if (!main.equals(activityState))
            return;
        if (event != null && event.loadNearbyDriver) {
            if (nearbyDrivers == null) {
                rideVehicleCategory = getNextVehicleCategory(rideVehicleCategory);
            }
            loadNearbyDrivers();
        }
    }

    /**
     * Cycles economy to family to vip; vip or any other value goes back to economy.
     */
    private String getNextVehicleCategory(final String rideVehicleCategory) {
        if (rideVehicleCategory.equals("economy")) {
            return "family";
        } else if (rideVehicleCategory.equals("family")) {
            return "vip";
        }
        return "economy";
    }

    /**
     * Needs both data and driver; joins first and last name with a space.
     */
    private void showRateSheet(RideResponseData rideResponseData) {
        if (rideResponseData != null && rideResponseData.data != null && rideResponseData.driver != null) {
            showRateSheet(rideResponseData.data.id, rideResponseData.driver.firstName + " " + rideResponseData.driver.lastName, rideResponseData.driver.photoUrl, (float) rideResponseData.driver.ratingsAvg);
        }
    }

    /**
     * Same as the other overload, for the other RideResponseData type.
     */
    private void showRateSheet(com.dorvolin.client.data.model.ride.RideResponseData responseData) {
        if (responseData != null && responseData.getData() != null && responseData.getDriver() != null) {
            showRateSheet(responseData.getData().getId(), responseData.getDriver().getFirstName() + " " + responseData.getDriver().getLastName(), responseData.getDriver().getPhotoUrl(), responseData.getDriver().getRatingsAvg());
        }
    }

    /**
     * Views are inflated and listeners attached only when a cached view reference is missing.
     * Closing dismisses the sheet and rates the ride 0. Submitting needs a selected smile (-1
     * means none) and no request in progress.
     */
    private void showRateSheet(String rideID, String driverName, String driverPhoto, Float ratingsAvg) {
        if (rateDriverView == null || rateDriverNameText == null || driverRateImageView == null || smileRatingView == null || submitRateButton == null || rateDriverText == null) {
            rateDriverView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rate_driver, null, false);
            rateDriverNameText = rateDriverView.findViewById(R.id.driver_name_text);
            driverRateImageView = rateDriverView.findViewById(R.id.driver_image);
            rateDriverText = rateDriverView.findViewById(R.id.rate_text_view);
            submitRateButton = rateDriverView.findViewById(R.id.submit_button);
            smileRatingView = rateDriverView.findViewById(R.id.rating_view);
            rateDriverView.findViewById(R.id.close).setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    rateSheet.dismiss();
                    getPresenter().rateRide(rideID, 0);
                }
            });

            submitRateButton.setOnClickListener(view -> {
                if (!submitRateButton.isLoading() && smileRatingView.getSelectedSmile() != -1) {
                    submitRateButton.setLoading(true);
                    getPresenter().rateRide(rideID, smileRatingView.getRating());
                }
            });
        }

        rateDriverNameText.setText(driverName);

        // A null average leaves the text view as it was.
        if (ratingsAvg != null) {
            rateDriverText.setText(String.valueOf(ratingsAvg));
        }
        if (!TextUtils.isEmpty(driverPhoto)) {
            Picasso.with(getContext()).load(driverPhoto).placeholder(R.drawable.ic_driver_account_placeholder).error(R.drawable.ic_driver_account_placeholder).into(driverRateImageView);
        } else {
            driverRateImageView.setImageResource(R.drawable.ic_driver_account_placeholder);
        }
        // The sheet is built once around the inflated view and reused.
        if (rateSheet == null) {
            rateSheet = BottomSheetBuilder.getRateDriverBottomSheet(getContext(), rateDriverView);
        }
        rateSheet.show();
    }


    private void dismissRatingView() {
        if (rateSheet != null && rateSheet.isShowing()) {
            rateSheet.dismiss();
        }
    }

    /**
     * Builds the request from the shared state. GPS, pickup and dropoff are [latitude, longitude]
     * arrays, or null when unknown. The payment id is null without a method. It also carries the
     * addresses, the option toggles, and the category and surge factor from the centered carousel
     * item. The object is kept for RideActivity.
     */
    private void createRequestRide() {
        confirmButton.setLoading(true);
        requestRideData = new RequestRideData(Constants.SAVED_REQUEST_RIDE_DATA_ID, rideVehicleCategory, currentPaymentMethod == null ? null : currentPaymentMethod.id, getCurrentLocation() != null ? new double[]{getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()} : null, from != null ? new double[]{from.getLatitude(), from.getLongitude()} : null, to != null ? new double[]{to.getLatitude(), to.getLongitude()} : null, pickupAddress, dropOffAddress, null, null, luggageOption.isActive(), quiteOption.isActive(), surgeFactor);
        getPresenter().requestRide(requestRideData);

    }

    /**
     * After a successful payment the confirm button is tapped again, which in ride_confirm_pickup
     * sends the ride request again.
     */
    private void showOutstandingBalance() {
        BottomSheetDialogFragment outstandingBalanceFragment = DialogOutstandingBalance.instance(null, new PayOutstandingBalanceLister() {
            @Override
            public void addedNewPaymentMethode() {
            }

            @Override
            public void successfullyPaid(String remainingAmount) {
                confirmButton.callOnClick();
            }
        });
        // Uses the same fallback as the search dialog when show throws.
        try {
            outstandingBalanceFragment.show(getSupportFragmentManager(), "OutstandingBalance");
        } catch (Exception e) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(outstandingBalanceFragment, "OutstandingBalance");
            ft.commitAllowingStateLoss();
        }
    }


    /**
     * Does nothing without a map. An existing label is only moved, and its address stays as it
     * was. A new label is placed at the location's screen point, tapping it re-enters pin mode for
     * that end, and the pickup shows the current-location string when its address is empty.
     */
    private void setChangeLocationView(LocationType type, Location location) {
        if (getMMapView() == null || getMMapView().getGoogleMap() == null)
            return;
        ChangeLocationView changeLocationView = (type == LocationType.pickup ? changePickupView : changeDropoffView);
        if (changeLocationView != null) {
            moveChangeLocationView(type, false);
            return;
        }

        if (location == null)
            return;

        double lat = location.getLatitude();
        double lng = location.getLongitude();
        try {

            Point markerPoint = getMMapView().getGoogleMap().getProjection().toScreenLocation(new LatLng(lat, lng));

            changeLocationView = new ChangeLocationView(this) {
                @Override
                public void onClickChange() {
                    if (type == LocationType.pickup) {
                        handlePinMapOption(DialogSearch.FocusedView.FROM);
                    } else if (type == LocationType.dropoff) {
                        handlePinMapOption(DialogSearch.FocusedView.TO);
                    }
                }
            };
            changeLocationView.setX(markerPoint.x);
            changeLocationView.setY(markerPoint.y);
            changeLocationView.setType(type);
            layoutChangeLocationViews.addView(changeLocationView);
            if (type == LocationType.pickup) {
                changeLocationView.setAddress(pickupAddress == null || pickupAddress.length() == 0 ? getString(R.string.currentLocation) : pickupAddress);
                changeLocationView.setEtaViewVisibility(android.view.View.GONE);
                changePickupView = changeLocationView;
            } else if (type == LocationType.dropoff) {
                changeLocationView.setAddress(dropOffAddress);
                changeLocationView.setEtaViewVisibility(android.view.View.GONE);
                changeDropoffView = changeLocationView;
            } else {
                return;
            }
            moveChangeLocationView(type, false);
        } catch (Exception e) {
        }
    }

    /**
     * Works only in ride_category. The bounds passed to moveView are: bottom is the layout top
     * plus its height minus 120 dp, margin is 30 dp, and the horizontal range runs from the layout
     * x to x plus width. The opposite label is passed as well. Projection errors are ignored.
     */
    private void moveChangeLocationView(LocationType type, boolean isAnimate) {
        if (activityState != ride_category)
            return;
        Location location;
        ChangeLocationView changeLocationView;
        if (type == LocationType.pickup) {
            location = from;
            changeLocationView = changePickupView;
        } else if (type == LocationType.dropoff) {
            location = to;
            changeLocationView = changeDropoffView;
        } else {
            return;
        }

        if (changeLocationView == null || location == null)
            return;
        changeLocationView.setVisibility(android.view.View.VISIBLE);

        double lat = location.getLatitude();
        double lng = location.getLongitude();
        try {

            Point markerPoint = getMMapView().getGoogleMap().getProjection().toScreenLocation(new LatLng(lat, lng));

            float layoutHeight = layoutChangeLocationViews.getY() + layoutChangeLocationViews.getHeight() - com.ixlanex.common.config.Utility.dpToPx(120);
            float end = com.ixlanex.common.config.Utility.dpToPx(30);
            float layoutWidth = layoutChangeLocationViews.getWidth() + layoutChangeLocationViews.getX();
            float layoutStart = layoutChangeLocationViews.getX();
            changeLocationView.moveView(markerPoint, layoutHeight, end, layoutWidth, layoutStart, type == LocationType.pickup ? changeDropoffView : changePickupView, isAnimate);
        } catch (Exception e) {
        }
    }

    /**
     * Leaving ride_confirm_pickup redraws the path and estimate before the base class handles the
     * back press.
     */
    @Override
    public void onBackPressed() {
        switch (activityState) {
            case ride_confirm_pickup:
                drawPath();
                break;
        }
        super.onBackPressed();
    }


    /**
     * In ride_category both labels follow the camera without animation; in any other state they
     * are hidden.
     */
    @Override
    public void setOnCameraMoveListener() {
        super.setOnCameraMoveListener();
        if (activityState == ride_category) {
            moveChangeLocationView(LocationType.pickup, false);
            moveChangeLocationView(LocationType.dropoff, false);
        } else {
            hideChangeLocationViews();
        }
    }


    /**
     * When the camera stops, the labels animate to their final positions.
     */
    @Override
    public void onCameraIdle() {
        super.onCameraIdle();
        if (activityState == ride_category) {
            moveChangeLocationView(LocationType.pickup, true);
            moveChangeLocationView(LocationType.dropoff, true);
        }
    }

    /**
     * A user gesture turns auto-follow off and shows the GPS button; a camera animation started by
     * the app turns auto-follow back on.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        super.onCameraMoveStarted(reason);
        switch (reason) {
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
                getMMapView().setAutoFollow(false);
                if (gpsButton.getVisibility() == android.view.View.GONE) {
                    gpsButton.setVisibility(android.view.View.VISIBLE);
                }
                break;

            case GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION:
                getMMapView().setAutoFollow(true);
                break;
        }
    }


    /**
     * Null-safe accessor used by the favorite helpers.
     */
    private ClientData getClientData() {
        if (clientDataResponse == null)
            return null;
        return clientDataResponse.data;
    }

    private List<PlaceItem> getClientFavorites() {
        if (getClientData() == null)
            return null;
        return getClientData().favorites;
    }

    /**
     * Launches the app with the package id given here if it is installed. Otherwise it opens the
     * store listing through the market scheme, and falls back to the web listing when no app
     * handles that scheme.
     */
    private void openDriverApp() {
        if (com.ixlanex.common.config.Utility.appInstalledOrNot(this, "ego.now.driver")) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("ego.now.driver");
            startActivity(launchIntent);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "ego.now.driver")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "ego.now.driver")));
            }
        }
    }

}
