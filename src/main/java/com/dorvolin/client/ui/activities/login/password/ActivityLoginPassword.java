/*
 * Lets a user whose dial code and phone are already saved in preferences sign in with a password,
 * or ask for a reset-password OTP. Each click validates input where needed, starts the progress
 * bar, disables both buttons and hands the request to a lazily created presenter. The presenter
 * answers through the View callbacks, and each callback stops the progress bar and re-enables the
 * buttons before acting on the result. A login with code 200 saves the session in preferences and
 * restarts the app at the splash screen. A successful OTP request opens the OTP screen and clears
 * the password field; onDestroy unbinds the presenter.
 */
package com.dorvolin.client.ui.activities.login.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.service.analytics.AnalyticsService;
import com.dorvolin.client.ui.activities.login.otp.ActivityOtp;
import com.dorvolin.client.ui.activities.splash.ActivitySplash;
import com.dorvolin.ixlanex_analytics.manager.Providers;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.config.Validation;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityLoginPassword extends DialogsAttachedParentActivity implements View {
    @BindView(R.id.confirmButton)
    RoundedButtonView confirmButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.forgot_password)
    TextView forgotPassword;
    @BindView(R.id.progress)
    SmoothProgressBar progress;
    /**
     * Created on first use by getPresenter and never assigned anywhere else.
     */
    private Presenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        // Must run after setContentView so the @BindView fields resolve; setupViews and every
        // later method rely on them.
        ButterKnife.bind(this);
        HideKey.initialize(this);
        setupViews();
    }

    private void setupViews() {
        // Keeps the bar idle until a request actually starts.
        showProgress(false);

        confirmButton.setOnClickListener(view -> {
            // Only a password that passes validation reaches the presenter; otherwise the message
            // appears under the field and nothing is sent.
            if (checkPassword()) {
                // Dial code and phone are not entered here; they are read from preferences on each
                // click.
                final String dialCode = PreferenceClient.open(ActivityLoginPassword.this).getUserDialCode();
                final String phone = PreferenceClient.open(ActivityLoginPassword.this).getUserPhone();

                showProgress(true);
                // Blocks repeat taps while a request is in flight, since each click would send
                // another request; every View callback turns the buttons back on.
                enableViews(false);
                getPresenter().login(dialCode, phone, getPassword());
            }
        });

        toolbar.setNavigationOnClickListener(view -> supportFinishAfterTransition());

        forgotPassword.setOnClickListener(v -> {
            showProgress(true);
            enableViews(false);
            sendOtp(PreferenceClient.open(ActivityLoginPassword.this).getUserDialCode(),
                    PreferenceClient.open(ActivityLoginPassword.this).getUserPhone());
        });
    }

    private void sendOtp(String currentDialCode, String currentPhoneNumber) {
        getPresenter().sendPhoneSessionsOtp(currentDialCode, currentPhoneNumber);
    }

    private boolean checkPassword() {
        // Validation returns null for an acceptable password and a message otherwise.
        String errorMessage = Validation.validatePassword(this, getPassword());
        boolean isError = (errorMessage != null);

        // Disabling the error when the input is valid also removes a message left from an earlier
        // attempt.
        passwordInputLayout.setErrorEnabled(isError);

        if (isError) {
            passwordInputLayout.setError(errorMessage);
        }
        return !isError;
    }


    public String getPassword() {
        // Falls back to an empty string when the layout is unbound or has no edit text, so callers
        // never get null.
        return (passwordInputLayout != null && passwordInputLayout.getEditText() != null) ?
                passwordInputLayout.getEditText().getText().toString() : "";
    }

    public void enableViews(boolean enabled) {
        // Posted to the UI thread so the callbacks may call it from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (confirmButton != null) {
                    confirmButton.enabled(enabled);
                    confirmButton.setClickable(enabled);
                }

                if (forgotPassword != null) {
                    forgotPassword.setEnabled(enabled);
                    forgotPassword.setClickable(enabled);
                }

            }
        });
    }

    private void startSplashScreen() {
        final Intent intent = new Intent(this.getApplicationContext(), ActivitySplash.class);
        // CLEAR_TOP together with finishAffinity removes this task's activities, so back does not
        // return to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finishAffinity();
        startActivity(intent);
    }

    private void showOtpScreen(long expiry) {
        Intent intent = new Intent(this, ActivityOtp.class);
        // Marks the OTP screen as opened for the reset-password flow.
        intent.putExtra("reset_password", true);
        startActivity(intent);
    }

    @Override
    public void onLogin(SessionResponseData sessionResponseData) {
        showProgress(false);
        enableViews(true);
        // Only code 200 counts as success; a null or other response just leaves the user here with
        // the buttons re-enabled and no message.
        if (sessionResponseData != null && sessionResponseData.code == 200) {
            // The event carries the user id and the dial code joined directly to the phone, e.g.
            // "+44" and "7700" give "+447700".
            AnalyticsService.Companion.instance(this).loginEvent(this, sessionResponseData.user.id,
                    PreferenceClient.open(this).getUserDialCode() + PreferenceClient.open(this).getUserPhone(),
                    true, null,
                    Providers.MixPanel, Providers.Moengage);
            // The session is stored before the splash screen starts, so the new launch sees the
            // access token.
            PreferenceClient.open(ActivityLoginPassword.this).setAccessToken(sessionResponseData.data.accessToken);
            PreferenceClient.open(ActivityLoginPassword.this).setUserId(sessionResponseData.data.userId);
            PreferenceClient.open(ActivityLoginPassword.this).setAccessTokenExpiry(sessionResponseData.data.expiry);
            startSplashScreen();
        }

    }

    private void showProgress(boolean isShow) {
        if (isShow) {
            progress.progressiveStart();
        } else {
            progress.progressiveStop();
        }
    }

    @Override
    public void onResetPasswordOtpResponse(PhoneSessionResponseData sessionResponseData) {
        showProgress(false);
        enableViews(true);
        if (sessionResponseData != null && sessionResponseData.code == 200) {
            onResetPasswordOtpResponse(sessionResponseData.expiry);
        }
    }

    @Override
    public void onResetPasswordOtpResponse(SessionResponseData sessionResponseData) {
        showProgress(false);
        enableViews(true);
        if (sessionResponseData != null && sessionResponseData.code == 200) {
            // A response without data yields an expiry of 0.
            onResetPasswordOtpResponse(sessionResponseData.data == null ? 0L : sessionResponseData.data.expiry);
        }
    }

    /**
     * Shared ending for both response overloads; clearing the field leaves no stale password if
     * the user comes back to this screen.
     */
    public void onResetPasswordOtpResponse(long expiry) {
        showProgress(false);
        enableViews(true);
        showOtpScreen(expiry);
        if (passwordInputLayout.getEditText() != null) passwordInputLayout.getEditText().setText("");
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse error) {
        showProgress(false);
        enableViews(true);
        // phone_invalid shows a fixed string; login shows the server message or a generic retry
        // text and logs an analytics error with code -1 when there is no error object; any other
        // type shows the server message only if one is present, and nothing otherwise.
        switch (errorType){
            case phone_invalid:
                showErrorMessage(getString(R.string.please_enter_valid_phone_number));
                break;
            case login:
                if (error != null && !TextUtils.isEmpty(error.message)) {
                    showErrorMessage(error.message);
                } else {
                    showErrorMessage(getString(R.string.places_try_again));
                }
                AnalyticsService.Companion.instance(this).loginErrorEvent(this, PreferenceClient.open(this).getUserDialCode() + PreferenceClient.open(this).getUserPhone(),
                        false, error == null ? -1 : error.code,
                        Providers.MixPanel);
                break;
            default:
                if (error == null) return;
                if (!TextUtils.isEmpty(error.message)) {
                    showErrorMessage(error.message);
                }
                break;
        }
    }

    private Presenter getPresenter() {
        // The activity is passed both as the model's context and as its View listener.
        if (presenter == null) presenter = new Model(ActivityLoginPassword.this, this);
        return presenter;
    }

    private void showErrorMessage(String message) {
        // A dialog with no title whose button only dismisses it.
        showErrorMessageDialog(null, message,
                v -> dismiss());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding cancels pending requests and drops the listener, so late replies never reach a
        // destroyed activity.
        getPresenter().unbind();
    }
}
