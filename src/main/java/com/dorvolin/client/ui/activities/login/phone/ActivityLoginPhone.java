/*
 * Lets the user pick a country and enter a phone number, then asks the server to send a one-time
 * code and chooses the next screen from the reply. A click checks the number, dial code and
 * country, shows progress, disables the button and hands the request to the lazily made presenter.
 * The presenter answers through onOtpResponse or onError, and both stop progress and re-enable the
 * button before acting. On a good reply a registered number opens the password screen and any
 * other opens the OTP screen; either way the phone without spaces, the dial code and the country
 * are saved to preferences first.
 */
package com.dorvolin.client.ui.activities.login.phone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.service.analytics.AnalyticsService;
import com.dorvolin.client.ui.activities.login.otp.ActivityOtp;
import com.dorvolin.client.ui.activities.login.password.ActivityLoginPassword;
import com.dorvolin.ixlanex_analytics.manager.Providers;
import com.hbb20.CountryCodePicker;
import com.irozon.library.HideKey;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * phone number login screen , user will enter phone number and API will send OTP to given phone number
 */
public class ActivityLoginPhone extends DialogsAttachedParentActivity implements View {

    private static final String TAG = ActivityLoginPhone.class.getSimpleName();

    /**
     * Request code sent with the notification permission request made in
     * checkNotificationPermission.
     */
    private final int REQUEST_PERMISSION_POST_NOTIFICATIONS = 11;

    private Presenter presenter;
    @BindView(R.id.roundedButton)
    RoundedButtonView roundedButtonView;
    @BindView(R.id.progress)
    SmoothProgressBar progress;
    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.dialCode)
    TextView dialCodeTextView;
    @BindView(R.id.phonenumber)
    EditText phoneEditText;
    private String phonenumber;
    private String dialCode;
    private String country;

    /**
     * Creates the presenter on first use, with the activity as both its context and its View
     * listener; onDestroy goes through here too, so it builds a presenter just to unbind it if no
     * request was ever sent.
     */
    private Presenter getPresenter() {
        if (presenter == null) {
            presenter = new Model(this, this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);

        HideKey.initialize(this);

        setupViews();

        checkNotificationPermission();

        analyticsData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setFocusPhoneField();
    }

    /**
     * set up views: default country code and listeners
     */
    private void setupViews() {
        // Progress starts stopped, and setDefaultData fills dialCode and country so a click works
        // without touching the picker.
        showProgress(false);
        setDefaultData();

        // Keeps dialCode, country and the shown prefix in step with every picker change.
        countryCodePicker.setOnCountryChangeListener(() ->
                setDialCode(countryCodePicker.getSelectedCountryCode(), countryCodePicker.getSelectedCountryNameCode()));


        roundedButtonView.setOnClickListener(view -> {
            // The text is read at click time and kept in phonenumber, which the screen-launch
            // methods later save with spaces removed.
            phonenumber = phoneEditText.getText().toString();
            // All three values must be non-empty, so an empty field shows the prompt dialog and
            // sends nothing. The button stays disabled until a callback re-enables it, which
            // blocks repeated requests.
            if (!TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(dialCode) && !TextUtils.isEmpty(country)) {
                showProgress(true);
                roundedButtonView.enabled(false);
                sendOtp(dialCode, phonenumber);
            } else {
                showErrorMessage(getString(R.string.client_please_enter_phone_number));
            }
        });
    }

    private void setDefaultData() {
        // Falls back to a fixed dial code and country code when the picker reports none, then
        // points the picker at that dial code. parseInt needs the value to be digits.
        String dialCodePhone = countryCodePicker.getSelectedCountryCode();
        if (TextUtils.isEmpty(dialCodePhone))
            dialCodePhone = "966";

        String country = countryCodePicker.getSelectedCountryNameCode();
        if (TextUtils.isEmpty(country))
            country = "SA";

        countryCodePicker.setCountryForPhoneCode(Integer.parseInt(dialCodePhone));
        setDialCode(dialCodePhone, country);
    }

    private void setDialCode(final String countryCode, final String country) {
        dialCode = countryCode;
        this.country = country;
        // Dial code 966, for example, is shown as "+966".
        dialCodeTextView.setText("+" + countryCode);
    }

    /**
     * API call to send OTP to given number
     * @param dialCode dialCode dialCode of country of phone number
     * @param phone phone phone number
     */
    private void sendOtp(final String dialCode, final String phone) {
        getPresenter().sendPhoneSessionsOtp(dialCode, phone);
    }

    /**
     * set focus on phone Edit text
     */
    private void setFocusPhoneField() {
        phoneEditText.requestFocus();
        // The keyboard opens 200 ms after focus is requested rather than at once.
        new Handler().postDelayed(() -> KeyBoard.openKeyboard(ActivityLoginPhone.this, phoneEditText), 200);
    }

    /**
     * method to show or hide progress bar
     * @param isShown true to show progress bar,false to hide
     */
    private void showProgress(final boolean isShown) {
        if (isShown)
            progress.progressiveStart();
        else
            progress.progressiveStop();
    }

    /**
     * display screen of Login Password
     */
    private void showPasswordScreen () {
        // Spaces are stripped before saving, so "50 123 4567" is stored as "501234567"; a null
        // number is saved as null.
        PreferenceClient.open(this).setUserPhone(phonenumber==null ? null : phonenumber.replaceAll(" ", ""));
        PreferenceClient.open(this).setUserDialCode(dialCode);
        PreferenceClient.open(this).setCountry(country);

        startActivity(new Intent(ActivityLoginPhone.this, ActivityLoginPassword.class));
    }

    /**
     * display screen of OTP verification
     */
    private void showOtpScreen() {

        PreferenceClient.open(this).setUserPhone(phonenumber==null ? null : phonenumber.replaceAll(" ", ""));
        PreferenceClient.open(this).setUserDialCode(dialCode);
        PreferenceClient.open(this).setCountry(country);

        final Intent intent = new Intent(this, ActivityOtp.class);
        // Set to false because this path starts from phone login rather than from a password
        // reset.
        intent.putExtra("reset_password", false);
        startActivity(intent);
    }

    @Override
    public void onOtpResponse(final SessionResponseData sessionResponseData) {
        // A null body or any code other than 200 leaves the user on this screen, with the button
        // usable again.
        showProgress(false);
        roundedButtonView.enabled(true);
        if (sessionResponseData != null &&
                sessionResponseData.code == 200) {
            showOtpScreen();
        }
    }
    @Override
    public void onOtpResponse(PhoneSessionResponseData sessionResponseData) {
        showProgress(false);
        roundedButtonView.enabled(true);
        if (sessionResponseData != null &&
                sessionResponseData.code == 200) {
            // A registered number goes to password entry, and an unregistered one goes to code
            // verification.
            if (sessionResponseData.phoneRegistered) {
                showPasswordScreen();
            } else {
                showOtpScreen();
            }
        }
    }

    @Override
    public void onError(ErrorType type, ErrorResponse errorResponse) {
        showProgress(false);
        roundedButtonView.enabled(true);
        // A server error shows the response message only when there is one, so a null response or
        // blank message shows nothing. An invalid phone shows a fixed prompt.
        switch (type) {
            case error_phone_server:
                if (errorResponse == null) return;
                if (!TextUtils.isEmpty(errorResponse.message)) {
                    showErrorMessage(errorResponse.message);
                }
                break;
            case error_phone_invalid:
                showErrorMessage(getString(R.string.please_enter_valid_phone_number));
                break;

        }
    }

    /**
     * display error dialog
     * @param message text shown in the dialog
     */
    private void showErrorMessage(final String message) {
        // The dialog has no title, and its button only dismisses it.
        showErrorMessageDialog(null, message, v -> dismiss());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending request and clears the listener, so no reply reaches the destroyed
        // screen.
        getPresenter().unbind();
    }

    /**
     * Analytics set user id for tracking
     */
    private void analyticsData () {
        // Reads the distinct id of one analytics provider and sets it as the id for two others, so
        // events in all three share one id.
        final String deviceId = AnalyticsService.Companion.instance(ActivityLoginPhone.this).getDistinctId(Providers.MixPanel);
        AnalyticsService.Companion.instance(ActivityLoginPhone.this).setDistinctId(ActivityLoginPhone.this,
                deviceId,
                Providers.AppsFlyer,
                Providers.Moengage);
    }

    /**
     * check notification permission for android 33
     */
    private void checkNotificationPermission() {
        // Runtime notification permission exists only from API 33, so older versions return at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_PERMISSION_POST_NOTIFICATIONS);
        }
    }
}
