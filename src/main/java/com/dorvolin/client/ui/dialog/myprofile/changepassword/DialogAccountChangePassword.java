/*
 * Shows a frameless dialog where the user enters the old password, a new one and a confirmation.
 * Each field is checked locally, then the three values go to a Presenter (the package's Model),
 * and the result comes back through the View callbacks this class implements. The update button's
 * enabled state works as the busy flag: it is turned off while a request is pending, and the
 * toolbar close only works while it is on. Success shows a snackbar on the screen beneath and
 * dismisses the dialog; failure turns the button back on and may show an error dialog.
 */
package com.dorvolin.client.ui.dialog.myprofile.changepassword;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.dorvolin.client.interfaces.OnDismissDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentDialogFragment;
import com.ixlanex.config.Validation;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Implements the package's own View interface, which is why Android's view type is written fully
 * qualified throughout.
 */
public class DialogAccountChangePassword extends DialogsAttachedParentDialogFragment implements View {

    @BindView(R.id.oldPassword)
    AppCompatEditText oldPasswordEditText;
    @BindView(R.id.oldPasswordInputLayout)
    TextInputLayout oldPasswordInputLayout;
    @BindView(R.id.newPassword)
    AppCompatEditText newPasswordEditText;
    @BindView(R.id.newPasswordInputLayout)
    TextInputLayout newPasswordInputLayout;
    @BindView(R.id.confirmNewPassword)
    AppCompatEditText confirmPasswordEditText;
    @BindView(R.id.confirmNewPasswordInputLayout)
    TextInputLayout confirmPasswordInputLayout;

    @BindView(R.id.update)
    RoundedButtonView updateButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    SmoothProgressBar progressBar;
    /**
     * Rebuilt in inflateData on every onViewCreated, with this fragment as its View.
     */
    Presenter presenter;
    /**
     * Not saved in arguments or state, so a fragment the framework recreates through the empty
     * constructor has this null, which onDismiss allows for.
     */
    private OnDismissDialog dismissListener;

    public DialogAccountChangePassword() {
    }

    /**
     * Use this rather than the constructor so the dismiss callback is attached before the dialog
     * is shown.
     */
    public static DialogAccountChangePassword instance(OnDismissDialog dismissDialog) {
        DialogAccountChangePassword dialogFragment = new DialogAccountChangePassword();
        dialogFragment.setDismissListener(dismissDialog);
        return dialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogAnimationStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back dismisses at any time, unlike the toolbar close, which is blocked while a request
        // is pending.
        return new Dialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this happens here
        // before the layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_main_profile_change_password, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Both paths bind the listeners first; on recreation the restore hook then runs with the
        // listeners already in place.
        if (savedInstanceState == null) {
            inflateData();
        } else {
            inflateData();
            onRestoreInstanceState(savedInstanceState);
        }

    }

    private void inflateData() {
        // Starts with the progress bar stopped, including after recreation.
        playProgress(false);
        presenter = new Model(getContext(), this);
        toolbar.setNavigationOnClickListener(view -> {
            // A disabled button means a request is in flight, so the close tap is ignored until
            // onSuccess or onError turns the button back on.
            if (updateButton.isEnable()) {
                dismiss();
            }
        });
        updateButton.setOnClickListener(view -> {

            // The && chain stops at the first failing field, so later fields are not rechecked
            // that tap and keep any earlier error text; e.g. a bad old password leaves the confirm
            // field unvalidated.
            if (validateError(oldPasswordEditText, oldPasswordInputLayout) && validateError(newPasswordEditText, newPasswordInputLayout) && validateError(confirmPasswordEditText, confirmPasswordInputLayout)) {
                // Disabled before sending so repeated taps cannot start a second request;
                // onSuccess and onError turn it back on.
                updateButton.enable(false);
                presenter.updatePassword(oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString(), confirmPasswordEditText.getText().toString());
                playProgress(true);
                KeyBoard.hideKeyboard(getContext(), oldPasswordEditText);
                KeyBoard.hideKeyboard(getContext(), newPasswordEditText);
                KeyBoard.hideKeyboard(getContext(), confirmPasswordEditText);
            }
        });
    }

    public void playProgress(boolean play) {
        if (play) {
            progressBar.progressiveStart();
        } else {
            progressBar.progressiveStop();
        }
    }

    /**
     * Sets the layout's error to the Validation result and returns true only when it is null, so a
     * passing field also clears its old error. The confirmation is compared with the new-password
     * text as it is at that moment. An id outside the switch leaves errorString null and therefore
     * passes.
     */
    private boolean validateError(AppCompatEditText editText, TextInputLayout textInputLayout) {
        String errorString = null;
        switch (editText.getId()) {
            case R.id.oldPassword:
            case R.id.newPassword:
                errorString = Validation.validatePassword(getContext(), editText.getText().toString());
                break;
            case R.id.confirmNewPassword:
                errorString = Validation.validateConfirmPassword(getContext(), editText.getText().toString(), newPasswordEditText.getText().toString());
                break;
        }
        textInputLayout.setError(errorString);
        return errorString == null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void onRestoreInstanceState(Bundle saveInstanceState) {

    }


    /**
     * Always reports false to the listener, whichever way the dialog was closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getDismissDialog() != null)
            getDismissDialog().onDismiss(false);
    }

    @Override
    public void onSuccess(boolean data) {
        updateButton.enable(true);
        playProgress(false);
        if (data) {
            showSuccessAlert();
            dismiss();
        }
    }


    private void showSuccessAlert() {
        // Skipped once the fragment is detached or its bound views have been cleared.
        if (getActivity() != null && newPasswordEditText != null) {
            // Shown on the screen beneath, the parent dialog if there is one, since this dialog is
            // dismissed right after.
            android.view.View anchor = getParentFragment() != null ? getParentFragment().getView() : getActivity().findViewById(android.R.id.content);
            // Indefinite length with an OK action, so the message stays until the user taps it.
            Snackbar snackbar = Snackbar.make(anchor, R.string.success_update_password, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.ok, view -> snackbar.dismiss());
            snackbar.show();
        }

    }

    @Override
    public void onError(ErrorResponse error, int localErrorCode) {
        updateButton.enable(true);
        playProgress(false);
        // A null error, as Model sends when the token or user id is missing, or an empty message,
        // only ends the busy state without showing anything.
        if (error != null && !TextUtils.isEmpty(error.message))
            showErrorMessage(null, error.message, view -> dismissErrorDialog());
    }

    /**
     * Delegates to the dialog helper inherited from the parent class.
     */
    private void showErrorMessage(String title, String message, android.view.View.OnClickListener positiveListener) {
        showErrorMessageDialog(title, message, positiveListener);
    }

    private void dismissErrorDialog() {
        dismissDialog();
    }

    public OnDismissDialog getDismissDialog() {
        return dismissListener;
    }

    public void setDismissListener(OnDismissDialog dismissListener) {
        this.dismissListener = dismissListener;
    }
}
