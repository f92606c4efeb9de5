/*
 * Routes a launch to login, to home or to an active ride. Once feature flags are ready, a stored
 * access token and user id, with Play services present, start a chain through the presenter: rules
 * load first, then client data, then the last ride's details when a ride is in progress or the
 * last ride is unrated. Each response callback starts the next step or opens the target screen,
 * and rules and clientDataResponse carry results between the steps. Network errors offer a retry
 * of the failed step, a 401 sends the user to login, and a single GPS fix is requested while the
 * activity is started.
 */
package com.dorvolin.client.ui.activities.splash;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.BuildConfig;
import com.dorvolin.client.FeatureFlagsIntegration;
import com.dorvolin.client.R;
import com.dorvolin.client.WebViewActivity;
import com.dorvolin.client.app.ProClientApplication;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.ui.activities.home.ActivityHome;
import com.dorvolin.client.utilities.ModelPreferencesManager;
import com.dorvolin.client.utilities.RequestHeaders;
import com.google.android.material.snackbar.Snackbar;
import com.ixlanex.common.config.UtilPro;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.enums.UserStatus;
import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.config.Constants;
import com.ixlanex.maps_module.utilities.Util;
import com.ixlanex.session.methods.AuthSession;

import java.io.Serializable;

public class ActivitySplash extends DialogsAttachedParentActivity
        implements View {
    /**
     * Request code used when updateApp opens the store page.
     */
    private final static int UPDATE_REQUEST = 122;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.loading_text)
    TextView loadingText;

    /**
     * Created on first use by getPresenter.
     */
    private Presenter presenter;

    /**
     * Set in onClientInfoLoaded and restored after recreation. Both ride-details callbacks read
     * its lastRideMessage.
     */
    private ClientDataResponse clientDataResponse;
    /**
     * Read by isNeedToUpdate before any move to the home screen.
     */
    private ClientRuleResponse rules;
    private final String TAG_CLIENT_RESPONSE = "TAG_CLIENT_RESPONSE";
    /**
     * Kept so that onStop can remove a fix request that has not yet delivered.
     */
    private LocationListener locationListener;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        RequestHeaders.Companion.getInstance().iniRequestHeaders(this);
        PreferenceClient.open(this).setVersionCode(String.valueOf(BuildConfig.VERSION_CODE));

        // The access-token check runs only from the callback given to
        // FeatureFlagsIntegration.wait.
        FeatureFlagsIntegration.INSTANCE.wait(this::checkAccessToken);

    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity can still route ride-details responses.
        outState.putSerializable(TAG_CLIENT_RESPONSE, clientDataResponse);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        final Serializable serializable = savedInstanceState.getSerializable(TAG_CLIENT_RESPONSE);
        if (serializable instanceof ClientDataResponse)
            clientDataResponse = (ClientDataResponse) serializable;
    }

    private Presenter getPresenter() {
        if (presenter == null) presenter = new Model(this, this);
        return presenter;
    }

    private void checkAccessToken() {
        String access_token = PreferenceClient.open(this).getAccessToken();

        String userId = PreferenceClient.open(this).getUserId();

        // Without Google Play services, the stored device id is cleared and login opens, whatever
        // tokens are stored.
        if (Util.isGmsAvailable(this)) {
            // Both the access token and the user id must be non-empty; if either is missing, login
            // opens.
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(userId)) {

                UtilPro.setUserData(AuthSession.Role.client.name(), userId);

                loadRules();
            } else {
                openLoginActivity();
            }
        } else {
            PreferenceClient.open(this).setDeviceId(null);
            openLoginActivity();
        }

    }

    private void loadRules() {
        showProgress(true);
        changeLoadingText(R.string.getting_app_rules);
        getPresenter().loadRules();
    }

    private void loadClientData() {
        showProgress(true);
        changeLoadingText(R.string.loading_client_info);
        getPresenter().loadClientData();
    }

    private void loadRideDetails(final String rideId) {
        showProgress(true);
        changeLoadingText(R.string.loading_last_ride_details);
        getPresenter().getRideDetails(rideId);
    }

    private void openHomeActivity(final ClientDataResponse clientDataResponse,
                                  final RideResponseData rideResponseData,
                                  final com.dorvolin.client.data.model.ride.RideResponseData rideResponseClient) {

        // When an update is required, the update dialog is shown and this method stops, so home
        // never opens.
        if (isNeedToUpdate()) { return; }

        final Intent intent = new Intent(ActivitySplash.this, ActivityHome.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TAG_CLIENT_INFO", clientDataResponse);
        // The common ride model wins when both are given. When neither is given, no last ride is
        // passed.
        if (rideResponseData != null) {
            intent.putExtra("TAG_LAST_RIDE", rideResponseData);
        } else if (rideResponseClient != null) {
            intent.putExtra("TAG_LAST_RIDE", rideResponseClient);
        }

        openActivity(intent);

    }

    private void openLoginActivity() {
        // With the token cleared, a later launch fails the checkAccessToken test and comes back
        // here until a new token is stored.
        PreferenceClient.open(this).setAccessToken(null);

        final Intent intent = new Intent(this, WebViewActivity.class);

        intent.putExtra("TAG_LINK", Constants.getClientLoginScreenWebviewUrl());

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        openActivity(intent);
    }

    private void openRideActivity(final RideResponseData rideResponseData) {
        final Intent intent = new Intent(this, RideActivity.class);
        intent.putExtra("TAG_RIDE_DETAILS", rideResponseData);
        openActivity(intent);
    }

    private void openRideActivity(final com.dorvolin.client.data.model.ride.RideResponseData rideResponseData) {
        final Intent intent = new Intent(this, RideActivity.class);
        intent.putExtra("TAG_RIDE_DETAILS", rideResponseData);
        openActivity(intent);
    }

    private void openActivity(@NonNull final Intent intent) {
        // finishAffinity removes the splash and any activity below it in the task, so Back does
        // not return here.
        finishAffinity();
        startActivity(intent);
    }

    private void changeLoadingText(@StringRes final int id) {
        // The views may be unbound, so both helpers do nothing without them.
        if (loadingText == null) return;
        loadingText.setText(id);
    }

    private void showProgress(final boolean isVisible) {
        if (progress == null) return;
        progress.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        loadingText.setVisibility(isVisible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onRulesResponse(final ClientRuleResponse rules) {
        showProgress(false);
        this.rules = rules;
        // With the rules stored, the chain moves on to client data.
        loadClientData();
    }

    @Override
    public void onClientInfoLoaded(final ClientDataResponse clientDataResponse) {
        showProgress(false);
        // A null or non-200 response stops the chain with the progress hidden and no retry
        // offered.
        if (clientDataResponse == null || clientDataResponse.code != 200) return;

        // The device-token check uses the presenter field directly; it is already set because
        // loadRules went through getPresenter.
        validateDeviceToken(clientDataResponse.data);

        PreferenceClient.open(ActivitySplash.this).setCurrency(clientDataResponse.data.currency);
        PreferenceClient.open(ActivitySplash.this).setCountry(clientDataResponse.data.country);

        ModelPreferencesManager.INSTANCE.with(this.getApplication());
        ModelPreferencesManager.INSTANCE.putClientData(clientDataResponse.data);

        UtilPro.setUserData(AuthSession.Role.client.name(), clientDataResponse.data.id);
        this.clientDataResponse = clientDataResponse;
        // With no status, the data are saved but no screen opens.
        if (clientDataResponse.data.currentStatus == null) {
            return;
        }

        PreferenceClient.open(
                getApplicationContext()).setMyPhoto(
                clientDataResponse.data.photoUrl);
        PreferenceClient.open(ActivitySplash.this).setIsOnRide(clientDataResponse.data.currentStatus == UserStatus.on_ride);

        // Only active and on_ride lead anywhere; any other status leaves the splash on screen.
        switch (clientDataResponse.data.currentStatus) {
            case active:
                PreferenceClient.open(getApplicationContext()).setUserId(clientDataResponse.data.id);
                // For an active client whose last ride is not_rated, the ride details are loaded
                // first so home receives that ride as TAG_LAST_RIDE. Any other message opens home
                // directly.
                if (clientDataResponse.data.lastRideMessage != null) {
                    switch (clientDataResponse.data.lastRideMessage) {
                        case not_rated:
                            loadRideDetails(clientDataResponse.data.lastRideId);
                            break;
                        default:
                            openHomeActivity(clientDataResponse, null, null);
                            break;
                    }
                } else {
                    openHomeActivity(clientDataResponse, null, null);
                }
                break;
            case on_ride:
                loadRideDetails(clientDataResponse.data.lastRideId);
                break;
        }
    }

    @Override
    public void onRideDetailsResponse(final RideResponseData rideResponseData) {
        showProgress(false);
        if (rideResponseData == null || rideResponseData.code != 200) return;
        // clientDataResponse is set in onClientInfoLoaded before any ride request, or restored
        // from saved state. not_rated sends the ride to home; anything else, including a null
        // message, opens the ride screen.
        if (clientDataResponse.data.lastRideMessage != null) {
            switch (clientDataResponse.data.lastRideMessage) {
                case not_rated:
                    openHomeActivity(clientDataResponse, rideResponseData, null);
                    break;
                default:
                    openRideActivity(rideResponseData);
                    break;
            }
        } else {
            openRideActivity(rideResponseData);
        }
    }

    /**
     * Uses the same routing as the overload above, for the app's own ride model, read through
     * getCode.
     */
    @Override
    public void onRideDetailsResponse(com.dorvolin.client.data.model.ride.RideResponseData response) {
        showProgress(false);
        if (response == null || response.getCode() != 200) return;
        if (clientDataResponse.data.lastRideMessage != null) {
            switch (clientDataResponse.data.lastRideMessage) {
                case not_rated:
                    openHomeActivity(clientDataResponse, null, response);
                    break;
                default:
                    openRideActivity(response);
                    break;
            }
        } else {
            openRideActivity(response);
        }
    }

    @Override
    public void onError(final ErrorType errorType, final ErrorResponse error) {
        showProgress(false);
        if (error == null) return;
        // A network error code gets an indefinite snackbar and any other code gets a dialog;
        // dismissing either then runs checkCode. An empty message skips straight to checkCode.
        if (!TextUtils.isEmpty(error.message)) {
            if (error.code == ErrorResponse.NETWORK_ERROR_CODE) {
                final Snackbar snackbar = Snackbar.make(progress, error.message, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.retry, view -> {
                    snackbar.dismiss();
                    checkCode(error.code);
                });
                snackbar.show();
            } else {
                showErrorMessageDialog(null, error.message, view -> {
                    dismiss();
                    checkCode(error.code);
                });
            }
        } else {
            checkCode(error.code);
        }
    }

    /**
     * Only 401 acts, by opening login; every other code leaves the screen as it is.
     */
    private void checkCode(final int code) {
        switch (code) {
            case 401:
                openLoginActivity();
                break;
        }
    }

    @Override
    public void onNetworkError(final ErrorType errorType) {
        showProgress(false);
        final Snackbar snackbar = Snackbar.make(progress, R.string.network_error, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.retry, view -> {
            snackbar.dismiss();
            // The retry reruns only the step named by errorType. For ride, a missing client
            // response passes a null ride id.
            switch (errorType) {
                case client:
                    loadClientData();
                    break;
                case ride:
                    loadRideDetails(clientDataResponse != null && clientDataResponse.data != null ? clientDataResponse.data.lastRideId :
                            null);
                    break;
                case rules:
                    loadRules();
                    break;
            }
        });
        snackbar.show();
    }

    @Override
    protected void onDestroy() {
        // getPresenter creates a presenter here if none was made, so unbind is never called on
        // null.
        getPresenter().unbind();
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new single fix is requested each time the activity starts, and onStop cancels it.
        startSingleLocationRequest();
    }

    @Override
    protected void onStop() {
        if (locationListener != null) {
            final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager != null) locationManager.removeUpdates(locationListener);
            // Nulled so that a later onStop does not remove the listener again.
            locationListener = null;
        }
        super.onStop();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so that getIntent returns it.
        setIntent(intent);
    }

    private void validateDeviceToken(final ClientData data) {

        String deviceToken, newDeviceToken;

        // With no locally stored device id, there is nothing to send.
        if ((deviceToken = PreferenceClient.open(this).getDeviceId()) == null) return;

        // The stored id is sent when the server has none or a different one.
        if ((newDeviceToken = data.deviceToken) == null || !newDeviceToken.equals(deviceToken)) {
            presenter.updateDeviceToken(deviceToken);
        }
    }

    private void startSingleLocationRequest() {
        final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null) return;
        // Takes a single GPS fix, only when GPS is on and fine location permission, which the GPS
        // provider needs, is already held. Permission is never requested here.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) return;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;

        }

        // Passing the main looper delivers the single fix on the UI thread.
        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                // The fix is handed to ProClientApplication; nothing in this screen reads it.
                ProClientApplication.setCurrentLocation(location);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        }, Looper.getMainLooper());
    }

    private boolean isNeedToUpdate() {
        if (rules != null && rules.data != null) {
            // Only a rule with updateRequired present and set to true blocks navigation; the
            // dialog's action runs updateApp.
            if (rules.data.updateRequired != null && rules.data.updateRequired.value) {
                showUpdateRequiredDialog(rules.data.updateRequired.label, view -> {
                    updateApp();
                });
                return true;
            }
        }
        return false;
    }

    private void updateApp() {
        dismiss();
        try {
            // Tries the store app first. If no activity handles the market scheme, the same
            // package opens on the store's website instead.
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())),
                    UPDATE_REQUEST);
        } catch (ActivityNotFoundException anfe) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())),
                    UPDATE_REQUEST);
        }
    }
}
