/*
 * Screen where the user enters the one-time code sent to the phone number stored in
 * PreferenceClient, either for registration or for password reset as an intent flag chooses. A
 * typed pin, or a code read from an SMS through the SMS User Consent flow, goes to the presenter.
 * A successful verification stores the access token and opens the next screen. A resend link stays
 * locked behind a 90-second countdown whose expiry time survives recreation. While a request is in
 * flight the progress bar runs and the pin view is disabled, and the presenter's callbacks undo
 * both.
 */
package com.dorvolin.client.ui.activities.login.otp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.service.analytics.AnalyticsService;
import com.dorvolin.client.ui.activities.register.personal.ActivityRegistrationPersonal;
import com.dorvolin.client.ui.activities.resetpassword.ActivityResetPassword;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnSuccessListener;
import com.irozon.library.HideKey;
import com.ixlanex.common.Util.SmsReceiveUtil;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.driver_files.response.PhoneSessionResponseData;
import com.ixlanex.common.pojo.driver_files.response.SessionResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.session.Session;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.pinview.PinView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * This class is Activity for verification OTP code
 */
public class ActivityOtp extends DialogsAttachedParentActivity implements View {
    private static final String TAG = "ActivityOtp";


    @BindView(R.id.pinView)
    PinView pinView;
    @BindView(R.id.phone)
    AppCompatTextView phoneInput;
    @BindView(R.id.resendCode)
    AppCompatTextView resendCode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    SmoothProgressBar progress;

    // If true, we will open ActivityResetPassword
    private boolean isResetPassword;
    /**
     * Intent extra key read by getIntentData; when the extra is absent the default is false, which
     * means the registration flow.
     */
    public static final String TAG_RESET_PASSWORD = "reset_password";

    private Presenter presenter;
    /**
     * Created lazily so that onDestroy can reach it even if no request was made; the Model gets
     * this activity both as its Context and as its View listener.
     */
    private Presenter getPresenter() {
        if (presenter == null) presenter = new Model(this, this);
        return presenter;
    }


    /**
     * Wall-clock time in epoch millis at which resend unlocks; it is saved in the instance state
     * so that a recreated screen continues the countdown instead of restarting it.
     */
    private long resendCodeTimerExpiry;
    private CountDownTimer counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        HideKey.initialize(ActivityOtp.this);
        // Stops the bar and enables the pin view, so the screen starts idle.
        playProgress(false);

        if (savedInstanceState == null) {
            getIntentData();
            initResendCodeTimer();

        } else onRestoreInstanceState(savedInstanceState);

        setupViews();
        // Must run during onCreate, because registerForActivityResult has to be called before the
        // activity is started.
        startSmsListener();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        isResetPassword = intent.getBooleanExtra(TAG_RESET_PASSWORD, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("resendCodeTimerExpiry", resendCodeTimerExpiry);
        outState.putBoolean("isResetPassword", isResetPassword);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        resendCodeTimerExpiry = savedInstanceState.getLong("resendCodeTimerExpiry", resendCodeTimerExpiry);
        isResetPassword = savedInstanceState.getBoolean("isResetPassword", isResetPassword);
    }

    private void initResendCodeTimer() {
        Calendar timer = Calendar.getInstance();
        // Expiry is now plus 1 minute 30 seconds, so the countdown starts at 90000 ms.
        timer.add(Calendar.MINUTE, 1);
        timer.add(Calendar.SECOND, 30);
        resendCodeTimerExpiry = timer.getTimeInMillis();
    }


    private void setupViews() {

        toolbar.setNavigationOnClickListener(v -> supportFinishAfterTransition());

        // Setup pin listener
        pinView.setPinViewEventListener((view, fromUser) -> {
            view.hideKeyboard();
            playProgress(true);

            verifyOtp(
                    PreferenceClient.open(ActivityOtp.this).getUserDialCode(),
                    PreferenceClient.open(ActivityOtp.this).getUserPhone(),
                    pinView.getValue(),
                    isResetPassword
            );
        });

        String dialCode = PreferenceClient.open(ActivityOtp.this).getUserDialCode();
        String phone = PreferenceClient.open(ActivityOtp.this).getUserPhone();
        // Shown as dial code, two spaces, then the phone, for example "+44  7700900123"; nothing
        // is set when there is no stored dial code.
        if (phoneInput != null && dialCode != null)
            phoneInput.setText(dialCode.concat("  ").concat(phone));

        checkResendCode();
    }


    // OTP

    private void verifyOtp(final String dialCode, final String phone, final String pin, final boolean isResetPassword) {
        getPresenter().verifyPhoneSessionsOtp(dialCode, phone, pin, isResetPassword);
    }


    // --- Google auto SMS verification --- //
    private ActivityResultLauncher<Intent> activityResultLauncherSmsVerification;

    private void startSmsListener() {
        activityResultLauncherSmsVerification = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            Intent data = result.getData();

            // Any other result, such as the user declining consent, leaves the pin view untouched.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Get SMS message contents
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);

                Log.d(TAG, "SMS message received");

                if (message != null) {
                    // The code is extracted from the full message text and then checked by setOtp
                    // before it reaches the pin view.
                    setOtp(SmsReceiveUtil.Companion.extractVerificationCodd(message));
                }
            }
        });

        // A null sender means consent is requested for a message from any sender; the receiver is
        // only registered once this request succeeds.
        SmsRetriever.getClient(this /* context */)
                .startSmsUserConsent(null)
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(final Void aVoid) {
                        final IntentFilter smsFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
                        // From Android 13 a runtime-registered receiver must declare whether it is
                        // exported, and it has to be exported to receive this broadcast from
                        // Google Play services.
                        int broadcastFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? Context.RECEIVER_EXPORTED
                                : 0;

                        // Register broadcastReceiver
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The permission argument means only senders that hold the SMS
                            // Retriever send permission can deliver to this receiver.
                            registerReceiver(smsVerificationReceiver, smsFilter,
                                    "com.google.android.gms.auth.api.phone.permission.SEND",
                                    new Handler(getMainLooper()),
                                    broadcastFlag);

                        } else {
                            registerReceiver(smsVerificationReceiver, smsFilter,
                                    SmsRetriever.SEND_PERMISSION,
                                    new Handler(getMainLooper()));
                        }
                    }
                });
    }

    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                return;
            }

            final Bundle extras = intent.getExtras();

            if (extras == null) {
                return;
            }

            final Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            // Only SUCCESS is handled; other status codes, such as a timeout, are ignored.
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    try {
                        // Get intent from status to continue to read the SMS
                        final Intent messageIntent = (Intent) extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);

                        // The consent intent opens the system dialog; its result comes back to the
                        // launcher registered in startSmsListener.
                        if (activityResultLauncherSmsVerification != null) {
                            // Start activity to show consent dialog to user
                            activityResultLauncherSmsVerification.launch(messageIntent);
                        }
                    } catch (ActivityNotFoundException | NoSuchMethodError | IllegalStateException ignored) {
                    }
            }
        }
    };

    private void setOtp(final String otp) {
        // Codes that fail the validity check are dropped, so the pin view is never filled with
        // garbage.
        if (SmsReceiveUtil.Companion.isValid(otp)) {
            pinView.setOtpText(otp);
        }
    }

    // --- Google auto SMS verification --- //


    // Resending OTP
    private void checkResendCode() {
        // Called again after each successful resend; setting the click listener again replaces the
        // previous one.
        startTimer();
        if (resendCode != null)
            resendCode.setOnClickListener(view -> {
                String dialCode = PreferenceClient.open(this).getUserDialCode();
                String phone = PreferenceClient.open(this).getUserPhone();

                // Resend is disabled at once so repeated taps cannot send duplicate requests. Only
                // a finished timer or a failed request enables it again.
                playProgress(true);
                changeResendState(false);
                resendOtp(dialCode, phone, isResetPassword);
            });
    }

    private void resendOtp(final String dialCode, final String phone, final boolean isResetPassword) {
        getPresenter().resendPhoneSessionsOtp(dialCode, phone, isResetPassword);
    }


    /**
     * Also used to lock the pin view, so a second verification cannot start while one is pending.
     */
    private void playProgress(boolean isPlay) {
        if (isPlay)
            progress.progressiveStart();
        else
            progress.progressiveStop();

        pinView.setEnabled(!isPlay);
        pinView.setClickable(!isPlay);
    }


    private void startTimer() {
        // Only one countdown runs at a time; onFinish and onDestroy clear counter, which lets a
        // new one start.
        if (counter != null) return;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(resendCodeTimerExpiry);

        // A negative or zero value means the lock has already expired, for example after the
        // screen was recreated more than 90 seconds after the code was sent.
        long remainingMillis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

        if (remainingMillis > 0) {
            changeResendState(false);

            counter = new CountDownTimer(remainingMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("EXPIRE", "millisUntilFinished : " + millisUntilFinished);
                    // Worked example: with 75000 ms left, minutes is 1 and seconds is 75 - 60 =
                    // 15, so the label shows "( 01:15 )".
                    String time = String.format(Locale.getDefault(), "( %02d:%02d )",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                    );
                    if (resendCode != null)
                        resendCode.setText(getString(R.string.resend_code, time));
                }

                @Override
                public void onFinish() {
                    // Cleared before resend is enabled, so a tap after this point can start a
                    // fresh countdown.
                    counter = null;
                    changeResendState(true);
                    if (resendCode != null) resendCode.setText(getString(R.string.resend_code, ""));
                }
            }.start();
        } else {
            changeResendState(true);
            if (resendCode != null) resendCode.setText(getString(R.string.resend_code, ""));
        }
    }

    /**
     * Clickable follows enabled, and the alpha dims the link slightly while it is locked.
     */
    private void changeResendState(boolean enable) {
        if (resendCode != null) {
            resendCode.setEnabled(enable);
            resendCode.setClickable(enable);
            resendCode.setAlpha(enable ? 1.0f : 0.9f);
        }
    }


    // responses

    private void openNextActivity() {
        // The flag chooses the destination; finishing this screen keeps Back from returning to the
        // code entry.
        Intent next = isResetPassword ? new Intent(this, ActivityResetPassword.class) :
                new Intent(this, ActivityRegistrationPersonal.class);
        startActivity(next);
        supportFinishAfterTransition();
    }

    /**
     * Runs after a successful resend: counter is null here because resend can only be tapped after
     * the countdown has cleared it, so a new 90-second lock starts from now.
     */
    private void onOtpResponse() {
        playProgress(false);
        changeResendState(false);
        initResendCodeTimer();
        checkResendCode();
    }

    @Override
    public void onOtpResponse(SessionResponseData object) {
        onOtpResponse();
    }

    @Override
    public void onOtpResponse(PhoneSessionResponseData object) {
        onOtpResponse();
    }

    @Override
    public void onVerifyOtpResponse(SessionResponseData response) {
        playProgress(false);
        // A null or non-200 response only stops the progress, with no message, and leaves the pin
        // view enabled so the user can retry.
        if (response == null || response.code != 200) return;

        // The session can arrive under either data or phoneSession; data takes precedence.
        final Session session = response.data != null ? response.data : response.phoneSession;
        if (session == null) return;

        if (!isResetPassword) {
            // The registration analytics event gets the full number as dial code followed by the
            // phone, and it is skipped in the reset-password flow.
            AnalyticsService.Companion.instance(this).registrationStartEvent(this, PreferenceClient.open(this).getUserDialCode() + PreferenceClient.open(this).getUserPhone(), "Client");
        }

        PreferenceClient.open(this).setAccessToken(session.accessToken);
        openNextActivity();
    }


    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse) {
        playProgress(false);
        // Re-enables resend when no countdown is running; a running countdown keeps it locked.
        startTimer();
        if (errorType == ErrorType.phone_invalid) {
            // Raised by Model before any request when the stored phone is empty.
            showErrorMessage(getString(R.string.please_enter_valid_phone_number));

        } else {
            // A null response, or one with an empty message, shows no dialog.
            if (errorResponse == null) return;
            if (!TextUtils.isEmpty(errorResponse.message)) {
                showErrorMessage(errorResponse.message);
            }
        }
    }

    private void showErrorMessage(String message) {
        showErrorMessageDialog(null, message, v -> dismiss());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears pending requests and drops this view, so late responses don't reach a
        // destroyed activity; the countdown is cancelled for the same reason.
        getPresenter().unbind();
        if (counter != null) {
            counter.cancel();
            counter = null;
        }

        if (smsVerificationReceiver != null) {
            // The receiver is only registered once the consent request succeeds, so unregistering
            // can throw IllegalArgumentException, and that exception is swallowed.
            try {
                unregisterReceiver(smsVerificationReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
