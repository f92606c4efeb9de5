/*
 * Shows the password and confirmation fields of registration and collects them into a
 * PasswordData. Pressing next validates both fields and shows any errors on their input layouts.
 * If the data passes and a Listener is available, it disables the button, shows the progress
 * overlay and hands the data to Listener.postClient. The caller later reports back through
 * onPostInfoSuccess or onError, which hide the progress and re-enable the button; onError can also
 * map server field errors onto the layouts. The PasswordData survives recreation through the
 * saved-state bundle.
 */
package com.dorvolin.client.ui.fragments.register.personal.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.dorvolin.client.R;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.client_files.client.post.PasswordData;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.config.Validation;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.uploadfile.FileConfig;

import java.io.Serializable;

public class FragmentRegisterPassword extends DialogsAttachedParentFragment
        implements android.view.View.OnFocusChangeListener  , View {


    @BindView(R.id.password)
    AppCompatEditText passwordEditText;
    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.confirmPassword)
    AppCompatEditText confirmPasswordEditText;
    @BindView(R.id.confirmPasswordInputLayout)
    TextInputLayout confirmPasswordInputLayout;

    @BindView(R.id.nextButton)
    RoundedButtonView nextButton;

    @BindView(R.id.progress_layout)
    RelativeLayout progress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Set only through instance. A fragment recreated by the system has this as null and falls
     * back to the activity in getListener.
     */
    private Listener listener;

    /**
     * Filled in by checkError, and saved and restored across recreation.
     */
    private PasswordData data = new PasswordData();

    public static FragmentRegisterPassword instance(Listener listener) {

        return new FragmentRegisterPassword().setListener(listener);
    }

    @OnTextChanged(R.id.password)
    public void passwordEditText() {
        // Typing clears a previous error; the binding's TextWatcher calls this on every change.
        passwordInputLayout.setError(null);
    }

    @OnTextChanged(R.id.confirmPassword)
    public void confirmPasswordEditText() {
        confirmPasswordInputLayout.setError(null);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        HideKey.initialize(getContext(), view);
        // Restores the saved PasswordData before the click handlers are attached.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
        setupViews();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_password , container , false);
    }

    private void setupViews() {

        nextButton.setOnClickListener(v -> tryNext());


        toolbar.setNavigationOnClickListener(v -> tryBack());

    }

    private void playProgress(final boolean showing) {
        // Skips the update once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing())
            return;
        // Posted to the UI thread so callers on other threads can toggle the overlay.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(showing ? android.view.View.VISIBLE : android.view.View.GONE);

            }
        });
    }

    private void tryNext() {

        // Both fields are checked even if the first fails, so each layout shows its own error. A
        // failing field's value is reset to null so an older valid value is not sent.
        if (checkError(passwordEditText, passwordInputLayout)) {
            data.password = null;
        }
        if (checkError(confirmPasswordEditText, confirmPasswordInputLayout)) {
            data.passwordConfirmation = null;
        }


        // Without a Listener nothing is sent and the button stays enabled.
        if (getListener() != null && data.isOkay()) {
            // The button stays disabled until onPostInfoSuccess or onError re-enables it, which
            // blocks a second submit while one is in flight.
            enableNextBtn(false);
            playProgress(true);
            getListener().postClient(data);
        }


    }

    private void tryBack() {
        if (getListener() != null)
            getListener().back();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onRestoreInstanceState reads back, so PasswordData must stay
        // Serializable.
        outState.putSerializable("PasswordData", data);
    }


    private void onRestoreInstanceState(Bundle savedInstanceState) {

        // A missing entry, or one of another type, leaves the current data untouched. This runs
        // from both onViewCreated and onActivityCreated against the same bundle.
        Serializable serializable = savedInstanceState.getSerializable("PasswordData");
        if (serializable instanceof PasswordData)
            data = (PasswordData) serializable;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }


    private void enableNextBtn(final boolean enable) {
        // Half alpha marks the disabled state, and clickable false blocks taps.
        nextButton.setAlpha(enable ? 1.0f : 0.5f);
        nextButton.setClickable(enable);
    }

    /**
     * Validates the field, updates the stored password data and shows the error on the layout.
     *
     * @return true if the field has an error
     */
    private boolean checkError(AppCompatEditText editText, TextInputLayout inputLayout) {
        ///Check if it not null obj
        if (editText.getText() == null)
            return true;
        String error = null;
        boolean hasError = false;
        ///Empty
        if (TextUtils.isEmpty(editText.getText().toString().trim())
                && editText != passwordEditText && editText != confirmPasswordEditText) {
            // The empty-text branch excludes both password fields, so for them it never applies
            // and the Validation methods judge empty input instead.
            hasError = true;
            error = getString(R.string.require_field);

        } else {

            // The raw, untrimmed text is validated and stored, so leading or trailing spaces stay
            // in the password.
            if (editText == passwordEditText) {
                error = Validation.validatePassword(getContext(), editText.getText().toString());
                hasError = error != null;
                // Stored even when invalid; tryNext nulls it when this method returns true.
                data.password = editText.getText().toString();
            } else if (editText == confirmPasswordEditText) {
                error = Validation.validateConfirmPassword(getContext(), editText.getText().toString() ,
                        passwordEditText.getText().toString());
                hasError = error != null;
                data.passwordConfirmation = editText.getText().toString();
            }


        }

        // A valid field explicitly clears any earlier error.
        if (hasError) {
            inputLayout.setError(error);
        } else
            inputLayout.setError(null);


        return hasError;

    }

    public void setError(ErrorItem item) {
        // The language picks which translation of the server message is shown: "en" picks item.en,
        // and any other value picks item.ar.
        String lang = PreferenceDriver.open(getContext()).getDefaultLanguage();

        TextInputLayout textInputLayout = null;
        // Fields other than the two password fields find no layout, so their errors are ignored.
        switch (item.field) {
            case password:
                textInputLayout = passwordInputLayout;
                break;
            case passwordConfirmation:
                textInputLayout = confirmPasswordInputLayout;
                break;

        }


        if (textInputLayout != null) {
            // The error area is enabled before the message is set so the text appears.
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(lang.equals("en") ? item.en : item.ar);
        }

    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        // Hides the soft keyboard whenever an EditText gains focus with this fragment as its focus
        // listener.
        if (hasFocus && v instanceof EditText)
            KeyBoard.hideKeyboard(getContext(), (EditText) v);
    }


    /**
     * Undoes the busy state that tryNext set, after a successful post.
     */
    public void onPostInfoSuccess() {
        playProgress(false);
        enableNextBtn(true);

    }


    public void onError(String action, ErrorResponse error, int statusCode) {
        // The action must equal a constant name exactly, such as "post_client_info"; any other
        // name makes valueOf throw IllegalArgumentException.
        onError(ErrorType.valueOf(action), error, statusCode);
    }


    @Override
    public void onError(ErrorType type, ErrorResponse error, int statusCode) {
        // The busy state is undone before any branch, so even ignored errors re-enable the button.
        playProgress(false);
        enableNextBtn(true);

        switch (type) {
            // Rules errors map to no field; only the busy state is reset.
            case rules:

                break;

            case post_client_info:
                if (error == null)
                    return;

                // A network error carries no field details, so its message is shown in a dialog
                // instead.
                if (error.code == ErrorResponse.NETWORK_ERROR_CODE) {
                    showErrorMessageDialog(null, error.message, v -> dismiss());
                    return;
                }


                if
                (CollectionUtils.isEmpty(error.errorsFields))
                    return;


                // A listed field is marked only if the errors map holds it with the value true.
                // For example, if errorsFields lists password but errors maps password to false,
                // nothing is shown.
                for (ErrorItem item : error.errorsFields) {
                    if (item.field != null && error.errors.containsKey(item.field) &&
                            error.errors.get(item.field)) {
                        setError(item);
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases FileConfig after the fragment's own teardown.
        FileConfig.unbind();
    }


    /**
     * Prefers the listener passed to instance, otherwise the host activity if it implements
     * Listener. A null result means taps on next and back do nothing.
     */
    public Listener getListener() {
        if (listener != null)
            return listener;


        return (getActivity() instanceof Listener) ? (Listener) getActivity() : null;
    }

    /**
     * Returns this so instance can create and configure the fragment in one expression.
     */
    private FragmentRegisterPassword setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void postClient(PasswordData data);

        void back();
    }

}
