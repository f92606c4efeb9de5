/*
 * Runs a two-step sign-up, with a personal-info fragment on the first tab and a password fragment
 * on the second, switched by a FragNavController. Personal data from step one is kept in a field,
 * then merged with the password into a PostClientInfo and sent through the lazily created Model.
 * On a reply that has data and a session, the session is saved to PreferenceClient, analytics
 * login and registration events fire, and the app restarts at the splash screen. Back on step two
 * returns to step one, while back on step one asks for confirmation before leaving for phone
 * login. The tab index and both entered data objects survive recreation through the saved-instance
 * bundle.
 */
package com.dorvolin.client.ui.activities.register.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dorvolin.client.R;
import com.dorvolin.client.service.analytics.AnalyticsService;
import com.dorvolin.client.ui.activities.login.phone.ActivityLoginPhone;
import com.dorvolin.client.ui.activities.splash.ActivitySplash;
import com.dorvolin.client.ui.fragments.register.personal.info.FragmentRegisterPersonalInfo;
import com.dorvolin.client.ui.fragments.register.personal.password.FragmentRegisterPassword;
import com.dorvolin.ixlanex_analytics.manager.Providers;
import com.google.android.gms.common.util.CollectionUtils;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.ixlanex.bottomsheet.BottomSheet;
import com.ixlanex.bottomsheet.BottomSheetBuilder;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.client_files.client.post.PasswordData;
import com.ixlanex.common.pojo.client_files.client.post.PersonalData;
import com.ixlanex.common.pojo.client_files.client.post.PostClientInfo;
import com.ixlanex.common.pojo.client_files.response.PostClientResponse;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.session.Session;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;

import java.io.Serializable;

public class ActivityRegistrationPersonal extends DialogsAttachedParentActivity
        implements FragNavController.RootFragmentListener,
        FragmentRegisterPersonalInfo.Listener,
        FragmentRegisterPassword.Listener,
        View {

    private FragNavController controller;
    /**
     * Updated by the controller's tab listener and read back from the bundle; setupController uses
     * it to reopen the last tab.
     */
    private int currentTabPosition = 0;

    private Presenter presenter;
    private BottomSheet bottomBackAlertSheet;
    private PersonalData personalData;
    private PasswordData passwordData;

    /**
     * The Model is built on first use only, and it receives this activity as both its context and
     * its View.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(this, this);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);

        // Restoring before setupController matters, because currentTabPosition must be read back
        // before switchTab uses it; the platform calls onRestoreInstanceState again later and
        // reads the same values.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);

        setupController(savedInstanceState);

    }

    private void setupController(Bundle savedInstanceState) {
        FragNavTransactionOptions transactionOptions = new FragNavTransactionOptions.Builder()
                .customAnimations(R.anim.fade_in_transaction, R.anim.fade_out_transaction)
                .build();

        controller = new FragNavController(getSupportFragmentManager(), R.id.container);
        controller.setDefaultTransactionOptions(transactionOptions);
        controller.setFragmentHideStrategy(2);
        controller.setCreateEager(true);
        controller.setFragNavLogger((message, throwable) -> Log.e("LOG_NAV", "error -> " + message, throwable));
        controller.setTransactionListener(new FragNavController.TransactionListener() {
            @Override
            public void onTabTransaction(Fragment fragment, int index) {
                currentTabPosition = index;
            }

            @Override
            public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
                // We don't implement onFragmentTransaction
            }
        });
        controller.setRootFragmentListener(this);
        // Passing the saved bundle lets the controller rebuild its fragments after recreation, and
        // executePendingTransactions makes them present before switchTab runs.
        controller.initialize(FragNavController.TAB1, savedInstanceState);
        controller.executePendingTransactions();

        // Reopens the restored tab, for example the password step after a rotation; on a fresh
        // start the field is still 0.
        switchTab(currentTabPosition);
    }

    //region ==== Utility =====

    public void next() {
        // Step one moves on to the password tab; from any other fragment, which is the password
        // step after a successful post, the flow ends by restarting at the splash screen.
        if (controller != null) {
            KeyBoard.hideKeyboard(controller.getCurrentFrag());
            if (controller.getCurrentFrag() instanceof FragmentRegisterPersonalInfo)
                switchTab(FragNavController.TAB2);
            else
                showSplashActivity();
        }
    }

    private void switchTab(int tabId) {
        // A fragment transaction is not allowed once state is saved, so in that case the switch is
        // skipped and the tab stays as it was.
        if (!controller.isStateSaved())
            controller.switchTab(tabId);
    }

    @Override
    public void next(PersonalData personalData) {
        // Kept so that postClient can combine it with the password later, and so that it survives
        // recreation.
        this.personalData = personalData;
        next();
    }

    @Override
    public void postClient(PasswordData passwordData) {
        this.passwordData = passwordData;
        // Combines the data from step one with the password; the Model then fills in device id,
        // country and language before sending.
        PostClientInfo postClientInfo = new PostClientInfo(personalData, passwordData);
        getPresenter().postClient(postClientInfo);
    }

    //endregion.

    @Override
    public void back() {
        if (controller != null) {
            KeyBoard.hideKeyboard(controller.getCurrentFrag());

            // Leaving from step one would abandon registration, so a confirmation sheet is shown;
            // from step two, back just returns to the first tab.
            if (controller.getCurrentFrag() instanceof FragmentRegisterPersonalInfo)
                showBottomBackAlertSheet();
            else {
                switchTab(FragNavController.TAB1);
            }
        }
    }

    // region Save instance
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Controller state is saved together with the tab index and both data objects, so the flow
        // resumes at the same step with the same input.
        super.onSaveInstanceState(outState);

        if (controller != null)
            controller.onSaveInstanceState(outState);

        outState.putInt("currentTabPosition", currentTabPosition);
        outState.putSerializable("personalData", personalData);
        outState.putSerializable("passwordData", passwordData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key keeps the current value, and the instanceof checks skip entries that are
        // absent or of another type.
        currentTabPosition = savedInstanceState.getInt("currentTabPosition", currentTabPosition);
        Serializable serializable = savedInstanceState.getSerializable("personalData");
        if (serializable instanceof PersonalData) {
            personalData = (PersonalData) serializable;
        }
        serializable = savedInstanceState.getSerializable("passwordData");
        if (serializable instanceof PasswordData) {
            passwordData = (PasswordData) serializable;
        }
    }
    // endregion

    // region ===== Fragment Navigator ====
    @Override
    public int getNumberOfRootFragments() {
        // Matches the two tabs: TAB1 holds personal info and TAB2 holds the password.
        return 2;
    }

    @Override
    public Fragment getRootFragment(int index) {
        // Any index other than TAB2 gets the personal-info fragment, so that branch also acts as
        // the default.
        switch (index) {
            case FragNavController.TAB2:
                return FragmentRegisterPassword.instance(this);
        }
        return FragmentRegisterPersonalInfo.instance(this);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back button through the same step logic as the fragments' own back
        // action.
        back();
    }
    // endregion

    protected void showBottomBackAlertSheet() {
        // A sheet left open from an earlier back press is dismissed before a new one is built, so
        // at most one is showing.
        if (bottomBackAlertSheet != null && bottomBackAlertSheet.isShowing())
            bottomBackAlertSheet.dismiss();

        bottomBackAlertSheet =
                BottomSheetBuilder.getQuestionBottomSheet(this,
                        getString(R.string.warning),
                        R.string.back_alert,

                        R.color.colorPrimaryDark,
                        R.string.yes,

                        R.color.colorPrimaryDark,
                        R.string.no,

                        R.color.search_place_tint,
                        R.color.bottom_sheet_question_background,
                        appCompatButton -> {
                            // The callback receives the pressed button's text, which is compared
                            // with the yes string; yes leaves for phone login, and either choice
                            // dismisses and drops the sheet.
                            if (appCompatButton.equals(getString(R.string.yes)))
                                showLoginActivity();
                            if (bottomBackAlertSheet != null)
                                bottomBackAlertSheet.dismiss();
                            bottomBackAlertSheet = null;
                        });
        if (bottomBackAlertSheet != null)
            bottomBackAlertSheet.show();
    }

    private void showLoginActivity() {
        // finishAffinity closes this task's activities before the login screen starts, so back
        // cannot return to registration.
        Intent intent = new Intent(this, ActivityLoginPhone.class);
        //Add clear_top as flag
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //Finish all the activities
        finishAffinity();

        //Start the activity
        startActivity(intent);
    }

    private void showSplashActivity() {
        // Closes the task's activities in the same way, so the splash screen starts with no
        // registration screens behind it.
        Intent intent = new Intent(this, ActivitySplash.class);
        //Add clear_top as flag
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //Finish all the activities
        finishAffinity();

        //Start the activity
        startActivity(intent);
    }

    //region ====== API Response ======
    @Override
    public void onPostClient(PostClientResponse response) {

        // Loading stops before the reply is checked, so a reply without data or session ends
        // loading but neither saves anything nor advances.
        stopLoading();
        if (response != null && response.data != null && response.session != null){
            Session session = response.session;
            // Token, expiry and user id are stored before next(), so the splash screen started
            // afterwards can find them.
            PreferenceClient.open(this).setAccessToken(session.accessToken);
            PreferenceClient.open(this).setAccessTokenExpiry(session.expiry);
            PreferenceClient.open(this).setUserId(session.userId);
            // Analytics identify the new client by response.data.id with two providers, then
            // record registration completion with the full data.
            AnalyticsService.Companion.instance(this).login(this, response.data.id, Providers.MixPanel, Providers.Moengage);
            AnalyticsService.Companion.instance(this).registrationCompleteEvent(this, response.data);

            // The current fragment is the password step here, so next() leaves for the splash
            // screen.
            next();
        }
    }
    //endregion.

    @Override
    public void onError(View.ErrorType errorType, ErrorResponse error, int responseCode) {
        stopLoading();
        // A null error, such as the Model's missing-token report, only stops loading.
        if (error == null)
            return;
        // A network error gets a plain message dialog and skips field handling entirely.
        if (error.code == ErrorResponse.NETWORK_ERROR_CODE) {
            showErrorMessageDialog(null, error.message, view -> {
                dismiss();
            });
            return;
        }

        boolean showErrorMessageDialog = false;
        // An error on email, last name or first name belongs to step one, so it marks that the
        // user must be taken back there; other fields leave the flag false.
        if (!CollectionUtils.isEmpty(error.errorsFields))
            for (ErrorItem errorItem : error.errorsFields) {
                if (errorItem.field == null) continue;

                switch (errorItem.field) {
                    case email:
                    case lastName:
                    case firstName:
                        showErrorMessageDialog = true;
                        break;
                }
            }


        if (controller != null) {
            // The current fragment sees the error first; if a step-one field failed, the flow
            // switches to the first tab and passes the error again so the personal-info form can
            // mark its fields, otherwise a dialog shows the message.
            checkCurrentFragmentError(errorType, error, responseCode);

            if (showErrorMessageDialog) {
                switchTab(FragNavController.TAB1);
                checkCurrentFragmentError(errorType, error, responseCode);
            } else {
                showErrorMessageDialog(null, error.message
                        , (view) -> dismiss());
            }
        }

    }

    private void checkCurrentFragmentError(ErrorType errorType, ErrorResponse errorResponse, int responseCode) {
        // The password fragment also receives the response code, the personal-info fragment
        // receives only the type name and error, and any other fragment receives nothing.
        Fragment currentFragment = controller.getCurrentFrag();
        if (currentFragment instanceof FragmentRegisterPassword) {
            FragmentRegisterPassword fragmentRegisterPassword = (FragmentRegisterPassword) currentFragment;
            fragmentRegisterPassword.onError(errorType.name(), errorResponse, responseCode);
        } else if (currentFragment instanceof FragmentRegisterPersonalInfo) {
            FragmentRegisterPersonalInfo fragmentRegisterPersonalInfo = (FragmentRegisterPersonalInfo) currentFragment;
            fragmentRegisterPersonalInfo.onError(errorType.name(), errorResponse);
        }
    }

    /**
     * Loading is ended by calling onPostInfoSuccess on the password fragment, on both the success
     * and the error paths; nothing happens on other steps.
     */
    private void stopLoading() {
        if (controller != null) {
            Fragment currentFragment = controller.getCurrentFrag();
            if (currentFragment instanceof FragmentRegisterPassword) {
                FragmentRegisterPassword fragmentRegisterPassword = (FragmentRegisterPassword) currentFragment;
                fragmentRegisterPassword.onPostInfoSuccess();
            }
        }
    }
}
