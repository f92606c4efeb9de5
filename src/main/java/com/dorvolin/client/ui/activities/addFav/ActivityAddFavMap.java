/*
 * Lets the user choose a spot on a map and save it as a favorite place of a given type, then
 * returns the saved data to the caller through setResult. The intent can supply a start location,
 * a known place id and the favorite type, and the type falls back to home. Each time the camera
 * comes to rest, the presenter looks up an address and the card above the pin grows or shrinks to
 * show it. The pin button either uses the given place id or asks the presenter to resolve one, and
 * the presenter then adds the favorite. The presenter's callbacks stop the loading state and
 * either finish with a result or show an error. Destroying the activity unregisters it from the
 * event bus and cancels the presenter's pending requests.
 */
package com.dorvolin.client.ui.activities.addFav;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.data.model.FavoritesPlaces;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.loadingbutton.LoadingButton;
import com.ixlanex.maps_module.config.Utility;
import com.ixlanex.maps_module.utilities.Util;

public class ActivityAddFavMap extends Base implements View {
    public static final int FAV_ACTION_REQUEST_CODE = 10;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.place_address)
    TextView placeAddress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.pin_location_button)
    LoadingButton pinLocationDone;
    @BindView(R.id.gpsButton)
    FloatingActionButton gpsButton;
    /**
     * Overwritten only by a TAG_FAV_TYPE extra. Its name is what addFavPlace sends to the server
     * and what comes back to the caller as TAG_FAV_TYPE.
     */
    private BottomSheetClientFavListener.FavAction favAction = BottomSheetClientFavListener.FavAction.home;
    /**
     * When the intent supplies a place id, the pin button passes it straight to addFavPlace and no
     * nearby-search lookup runs.
     */
    private String placeId;

    /**
     * Stays 0 until the first non-empty address arrives, and is then measured once and reused.
     */
    private int screenWidth;
    private Presenter presenter;

    public static final String TAG_FAV_CURRENT_LOCATION = "TAG_FAV_CURRENT_LOCATION";
    public static final String TAG_CLIENT_DATA = "TAG_CLIENT_DATA";
    public static final String TAG_FAV_PLACE_ID = "TAG_FAV_PLACE_ID";
    public static final String TAG_FAV_TYPE = "TAG_FAV_TYPE";
    public static final String TAG_FAV_PLACES = "TAG_FAV_PLACES";

    /**
     * Created lazily, with this activity as both the Context and the View listener, and the same
     * instance is reused for every request and for unbind.
     */
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);

        }
        return presenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fav_map);
        ButterKnife.bind(this);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        setupViews();
        initMaps(savedInstanceState);
        // Zoom settings are applied only once the application-wide rules and their data have
        // loaded; otherwise the map keeps its defaults.
        if (ProClientApplication.rules != null && ProClientApplication.rules.data != null) {
            setZoomData(ProClientApplication.rules.data.map);
        }
        getIntentData();
    }

    /**
     * The start location comes from the explicit extra first, then from the current location, and
     * with neither the camera is not moved. The type extra must exactly match a FavAction constant
     * name, because Enum.valueOf throws IllegalArgumentException for any other string.
     */
    private void getIntentData() {
        Location location = null;
        if (getIntent().hasExtra(TAG_FAV_CURRENT_LOCATION)) {
            location = getIntent().getParcelableExtra(TAG_FAV_CURRENT_LOCATION);
        } else {
            if (getCurrentLocation() != null) {
                location = Util.toAndroidLocation(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude());
            }
        }
        if (location != null) {
            setZoomingLocation(location.getLatitude(), location.getLongitude());
        }
        if (getIntent().hasExtra(TAG_FAV_PLACE_ID))
            placeId = getIntent().getStringExtra(TAG_FAV_PLACE_ID);
        if (getIntent().hasExtra(TAG_FAV_TYPE))
            favAction = BottomSheetClientFavListener.FavAction.valueOf(getIntent().getStringExtra(TAG_FAV_TYPE));
        // A constant that is not listed here leaves the toolbar title unchanged.
        switch (favAction) {
            case home:
                toolbar.setTitle(R.string.add_home);
                break;
            case work:
                toolbar.setTitle(R.string.add_work);
                break;
            case other:
                toolbar.setTitle(R.string.add_other);
                break;
            case market:
                toolbar.setTitle(R.string.add_market);
                break;
        }
        // Back navigation closes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener((view) -> supportFinishAfterTransition());
    }

    private void setupViews() {

        // The tag has to be set before changeGpsStateButtonIcon runs, because that method unboxes
        // it to a boolean and an unset tag would throw.
        gpsButton.setTag(R.id.isGpsEnable, Utility.isGPSEnabled(this));
        changeGpsStateButtonIcon();
        gpsButton.setOnClickListener((view) -> {
            // Permission is requested when neither fine nor coarse location is granted, or when
            // GPS is off. Otherwise the camera zooms to the current location if one is known.
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    || !Utility.isGPSEnabled(this)) {
                requestPermissionAndEnableGps();
            } else {
                Location location = getCurrentLocation();
                if (location != null)
                    zoomCamera(location);

            }
        });
        pinLocationDone.setOnClickListener((view) -> {
            // Ignores taps while a save is in progress, so the same favorite is not submitted
            // twice.
            if (pinLocationDone.isLoading())
                return;
            // Both branches end in onPlaceIdResponse and then addFavPlace. Results are observed on
            // the main thread, so playProgress(true) below runs before any callback can turn the
            // loading off.
            if (placeId != null) {
                onPlaceIdResponse(placeId, getCenterLocation());
            } else {
                getPresenter().getPlaceId(getCenterLocation());
            }
            playProgress(true);
        });
    }

    private void playProgress(boolean play) {
        pinLocationDone.setLoading(play);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code, whatever its resultCode, goes through
        // onPermissionGranted, which re-reads the GPS state.
        if (requestCode == Base.REQUEST_LOCATION) {
            onPermissionGranted();
        }

    }


    /**
     * An empty or null address clears the text and shrinks the card to the pin size. Any other
     * address is padded with spaces and widens the card to the screen width minus 200 px, so a
     * 1080 px wide screen gives 880 px.
     */
    public void setPlaceAddress(String placeAddress) {

        if (this.placeAddress != null) {
            if (TextUtils.isEmpty(placeAddress)) {
                this.placeAddress.setText("");
                expandView(getResources().getDimensionPixelSize(R.dimen.pin_size));
            } else {
                this.placeAddress.setText("  ".concat(placeAddress).concat("   "));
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

    /**
     * Animates from the card's current measured width to the target and writes each frame's value
     * into the layout params.
     */
    public void expandView(int targetWidth) {

        ValueAnimator anim = ValueAnimator.ofInt(cardView.getMeasuredWidth(), targetWidth);

        anim.addUpdateListener((valueAnimator) -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            layoutParams.width = val;
            cardView.setLayoutParams(layoutParams);
        });
        anim.start();
    }


    @Override
    protected void onGpsStateChanged(boolean enable) {
        super.onGpsStateChanged(enable);
        gpsButton.setTag(R.id.isGpsEnable, enable);
        changeGpsStateButtonIcon();
    }

    /**
     * Reads the boolean stored under R.id.isGpsEnable and sets the activated state and the on or
     * off icon to match.
     */
    protected void changeGpsStateButtonIcon() {
        boolean isGpsEnable = (boolean) gpsButton.getTag(R.id.isGpsEnable);
        gpsButton.setActivated(isGpsEnable);
        if (isGpsEnable)
            gpsButton.setImageResource(R.mipmap.ic_gps_on);
        else
            gpsButton.setImageResource(R.mipmap.ic_gps_off);
    }

    /**
     * Denial is ignored and the GPS button keeps its state.
     */
    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // Brings the GPS button back in line with the real GPS state after permission is granted.
        onGpsStateChanged(Utility.isGPSEnabled(this));
    }


    @Override
    public void onCameraIdleListener(Location cameraMapLocation) {
        getPresenter().fetchAddress(cameraMapLocation);

    }

    public Location getCenterLocation() {
        return getCenterVisibilityLocation();
    }

    @Override
    public void onFetchAddress(String addressOrError) {
        setPlaceAddress(addressOrError);
    }

    @Override
    public void onFavChange(ClientDataResponse data) {
        playProgress(false);
        if (data != null && data.data != null) {
            Intent result = new Intent();
            result.putExtra(TAG_CLIENT_DATA, data);
            result.putExtra(TAG_FAV_TYPE, favAction == null ? null : favAction.name());
            setResult(RESULT_OK, result);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onPlaceIdResponse(String id, Location location) {
        getPresenter().addFavPlace(favAction, id, location);
    }

    @Override
    public void onFavAdded(FavoritesPlaces response) {
        playProgress(false);
        if (response != null && response.data != null) {
            Intent result = new Intent();
            result.putExtra(TAG_FAV_PLACES, response);
            result.putExtra(TAG_FAV_TYPE, favAction == null ? null : favAction.name());
            setResult(RESULT_OK, result);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onRequestError(View.ErrorType type, ErrorResponse error) {
        playProgress(false);
        if (error != null && !TextUtils.isEmpty(error.message)) {
            showErrorMessageDialog(null, error.message, view -> dismiss());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        MPEventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        MPEventBus.getDefault().unregister(this);
        // Clears the presenter's subscriptions so no request can call back into this destroyed
        // activity.
        getPresenter().unbind();
        super.onDestroy();
    }
}
