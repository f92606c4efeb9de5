/*
 * Collects a new user's first name, last name, email and optional referral code during
 * registration, and moves on only after the server accepts them. Input is checked locally and
 * stored in a PersonalData that already carries the dial code and phone from preferences, then
 * sent through the presenter. The reply arrives in onValidatePersonalInfo or onError, which
 * restore the Next button and either pass the data to the Listener or show errors on the matching
 * fields. The data and the shared ProClientApplication.rules are saved with the instance state and
 * restored on recreation.
 */
package com.dorvolin.client.ui.fragments.register.personal.info;

import android.os.Bundle;
import android.text.Editable;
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
import com.dorvolin.client.app.ProClientApplication;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.irozon.library.HideKey;
import com.ixlanex.common.KeyBoard;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.client_files.client.post.PersonalData;
import com.ixlanex.common.pojo.client_files.response.ValidatePersonalInfoResponse;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentFragment;
import com.ixlanex.config.Validation;
import com.ixlanex.roundedbutton.RoundedButtonView;
import com.ixlanex.uploadfile.FileConfig;

import java.io.Serializable;
import java.util.Objects;

public class FragmentRegisterPersonalInfo extends DialogsAttachedParentFragment implements android.view.View.OnFocusChangeListener, View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.firstNameEditText)
    AppCompatEditText firstNameEditText;
    @BindView(R.id.lastNameEditText)
    AppCompatEditText lastNameEditText;
    @BindView(R.id.emailEditText)
    AppCompatEditText emailEditText;
    @BindView(R.id.referralCodeEditText)
    AppCompatEditText referralCodeEditText;
    @BindView(R.id.firstNameInputLayout)
    TextInputLayout firstNameInputLayout;
    @BindView(R.id.lastNameInputLayout)
    TextInputLayout lastNameInputLayout;
    @BindView(R.id.emailInputLayout)
    TextInputLayout emailInputLayout;
    @BindView(R.id.nextButton)
    RoundedButtonView nextButton;
    @BindView(R.id.progress_layout)
    RelativeLayout progress;

    private Presenter presenter;
    /**
     * Set only through instance(); otherwise getListener falls back to the hosting activity.
     */
    private FragmentRegisterPersonalInfo.Listener listener;
    /**
     * Shared with checkError, which writes the trimmed field values into it, and passed whole to
     * the presenter and the Listener.
     */
    private PersonalData data = new PersonalData();

    public FragmentRegisterPersonalInfo() {
        // Required empty public constructor
    }

    /**
     * Factory that attaches an explicit listener; a fragment made with the empty constructor uses
     * the activity instead.
     */
    public static FragmentRegisterPersonalInfo instance(Listener listener) {
        return new FragmentRegisterPersonalInfo().setListener(listener);
    }

    @OnTextChanged(R.id.firstNameEditText)
    public void firstNameEditText() {
        // Typing clears the field's error, so the error only shows until the user edits the text.
        firstNameInputLayout.setError(null);
    }

    @OnTextChanged(R.id.lastNameEditText)
    public void lastNameEditText() {
        lastNameInputLayout.setError(null);
    }

    @OnTextChanged(R.id.emailEditText)
    public void emailEditText() {
        emailInputLayout.setError(null);
    }

    private Presenter getPresenter() {
        // Created on first use, with this fragment as its view.
        if (presenter == null)
            presenter = new Model(getContext(), this);
        return presenter;
    }


    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        HideKey.initialize(getActivity(), view);
        // Dial code and phone come from preferences; a data object restored from the bundle
        // replaces them along with the rest.
        data.dialCode = PreferenceClient.open(getContext()).getUserDialCode();
        data.phone = PreferenceClient.open(getContext()).getUserPhone();
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        setupViews();
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_personal_info, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
        // The rules object lives in a static field, so it is saved here to outlive a recreated
        // process.
        outState.putSerializable("rules", ProClientApplication.rules);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so its restore is the last to set data and rules from the
        // bundle.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        Serializable serializableR = savedInstanceState.getSerializable("rules");
        if (serializableR instanceof ClientRuleResponse)
            ProClientApplication.rules = (ClientRuleResponse) serializableR;

        Serializable serializableD = savedInstanceState.getSerializable("data");
        if (serializableD instanceof PersonalData)
            data = (PersonalData) serializableD;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileConfig.unbind();
        // Pending presenter work is released together with the fragment.
        getPresenter().unbind();
    }

    private void setupViews() {
        nextButton.setOnClickListener(view -> tryNext());
        toolbar.setNavigationOnClickListener(v -> tryBack());
    }

    private void tryNext() {
        // checkError returns true on an error, and the matching data field is then set to null, so
        // a value that failed validation is not sent.
        if (checkError(firstNameEditText, firstNameInputLayout))
            data.firstName = null;
        if (checkError(lastNameEditText, lastNameInputLayout))
            data.lastName = null;
        if (checkError(emailEditText, emailInputLayout))
            data.email = null;
        // An empty referral code is sent as null rather than as an empty string.
        if (!Objects.requireNonNull(referralCodeEditText.getText()).toString().isEmpty())
            data.referredBy = referralCodeEditText.getText().toString();
        else data.referredBy = null;
        // Whether a request goes out is decided by data.isOkay(); the button stays disabled and
        // the progress shown until a result callback restores them.
        if (data.isOkay()) {
            enableNextBtn(false);
            playProgress(true);
            getPresenter().validatePersonalInfo(data);
        }
    }

    private void tryBack() {
        if (getListener() != null)
            getListener().back();
    }

    private void playProgress(boolean play) {
        progress.setVisibility(play ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private void enableNextBtn(boolean enable) {
        // Half opacity and no clicks keep a second request from starting while one is pending.
        nextButton.setAlpha(enable ? 1.0f : 0.5f);
        nextButton.setClickable(enable);
    }

    private boolean checkError(AppCompatEditText editText, TextInputLayout inputLayout) {
        // Starts as true, so every path that does not prove the value valid reports an error.
        boolean hasError = true;
        Editable editable = editText.getText();
        if (editable == null)
            return true;
        // The trimmed value is checked, so "  " counts as empty and shows require_field.
        String string = editText.getText().toString().trim();
        if (TextUtils.isEmpty(string))
            inputLayout.setError(getString(R.string.require_field));
        else {
            String textError = null;
            // Names use validateName and email uses validateEmail; a null message means valid, and
            // any other field is treated as valid. The trimmed value is stored in data even when
            // invalid, and tryNext then clears it. Trace: "  Ann " becomes "Ann", validateName
            // returns null, the error is cleared and false is returned.
            if (editText == firstNameEditText || editText == lastNameEditText) {
                textError = Validation.validateName(getContext(), string);
                if (textError == null)
                    hasError = false;
                if (editText == firstNameEditText)
                    data.firstName = string;
                else if (editText == lastNameEditText)
                    data.lastName = string;
            } else if (editText == emailEditText) {
                textError = Validation.validateEmail(getContext(), string);
                if (textError == null)
                    hasError = false;
                data.email = string;
            } else
                hasError = false;


            if (hasError)
                inputLayout.setError(textError);
            else inputLayout.setError(null);
        }
        return hasError;
    }

    public void setError(ErrorItem errorItem) {
        final String language = PreferenceClient.open(getContext()).getDefaultLanguage();
        TextInputLayout inputLayout = null;
        // Only firstName, lastName and email map to an input layout; any other value leaves
        // inputLayout null, and nothing is shown.
        switch (errorItem.field) {
            case firstName:
                inputLayout = firstNameInputLayout;
                break;
            case lastName:
                inputLayout = lastNameInputLayout;
                break;
            case email:
                inputLayout = emailInputLayout;
                break;
        }
        if (inputLayout != null) {
            inputLayout.setErrorEnabled(true);
            // The English text is used when the app language is en in any letter case; every other
            // language gets the ar text.
            inputLayout.setError(language.equalsIgnoreCase("en") ? errorItem.en : errorItem.ar);
        }
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        // Hides the keyboard whenever an EditText that uses this fragment as its focus listener
        // gains focus.
        if (hasFocus && v instanceof EditText)
            KeyBoard.hideKeyboard(getContext(), (EditText) v);
    }

    @Override
    public void onValidatePersonalInfo(ValidatePersonalInfoResponse response) {
        // The button and progress are restored before the checks, so the form is usable again
        // whatever the reply.
        playProgress(false);
        enableNextBtn(true);
        // A null response keeps the user on this step without calling the Listener.
        if (response == null)
            return;
        if (getListener() != null)
            getListener().next(data);
    }

    public void onError(String errorType, ErrorResponse errorResponse) {
        // Maps the name to the enum constant; a name that is not an ErrorType constant makes
        // valueOf throw IllegalArgumentException.
        onError(View.ErrorType.valueOf(errorType), errorResponse);
    }

    @Override
    public void onError(ErrorType errorType, ErrorResponse errorResponse) {
        playProgress(false);
        enableNextBtn(true);
        // Only the two validation error types show messages; other types just restore the button
        // and progress.
        switch (errorType) {
            case validatePersonalInfo:
            case post_client_info:
                if (errorResponse == null)
                    return;
                // A network failure gets a dialog whose button dismisses it, and nothing is marked
                // on the fields.
                if (errorResponse.code == ErrorResponse.NETWORK_ERROR_CODE)
                    showErrorMessageDialog(null, errorResponse.message, view -> dismiss());
                else {
                    // A 409 becomes one ErrorItem built from errorResponse.key, with the same
                    // message as both the en and ar text, so it shows whatever the language.
                    if (errorResponse.code == 409)
                        setError(new ErrorItem(errorResponse.key, errorResponse.message, errorResponse.message));
                    if (CollectionUtils.isEmpty(errorResponse.errorsFields))
                        return;
                    for (ErrorItem errorItem : errorResponse.errorsFields) {
                        // Each listed field error is shown only when the errors map flags that
                        // field true; for example, an email entry whose map value is false is
                        // skipped.
                        if (errorItem.field != null && errorResponse.errors.containsKey(errorItem.field) && errorResponse.errors.get(errorItem.field))
                            setError(errorItem);
                    }
                }
                break;
        }
    }

    /**
     * next receives the completed data after server validation; back is called from the toolbar's
     * navigation button.
     */
    public interface Listener {
        void next(PersonalData data);

        void back();
    }

    /**
     * Prefers the listener from instance(), then the activity if it implements Listener; a null
     * result means next and back do nothing.
     */
    public Listener getListener() {
        if (listener != null)
            return listener;
        else if (getActivity() instanceof Listener)
            return (Listener) getActivity();
        return null;
    }

    private FragmentRegisterPersonalInfo setListener(Listener listener) {
        // Returns this so instance() can create and configure the fragment in one expression.
        this.listener = listener;
        return this;
    }
}
