/*
 * Collects a new password and its confirmation, checks both as the user types, and sends the
 * password through the presenter when the reset button is pressed while passwordOkay is true. Text
 * watchers on both fields call checkError, which sets field errors and the passwordOkay flag. The
 * button click disables the button, starts the progress bar and calls the Model. The result comes
 * back through onResetPasswordResponse, which restores the button and progress bar, then shows a
 * success dialog on HTTP 200 or parses a JSON error body into field errors and a message dialog.
 * The presenter is created on first use and unbound in onDestroy.
 */
package com.dorvolin.client.ui.activities.resetpassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.irozon.library.HideKey;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.pojo.error.ErrorItem;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.ui.connectivity.DialogsAttachedParentActivity;
import com.ixlanex.config.Validation;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ActivityResetPassword
        extends DialogsAttachedParentActivity implements View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.password)
    AppCompatEditText passwordEditText;

    @BindView(R.id.passwordInputLayout)
    TextInputLayout passwordInputLayout;

    @BindView(R.id.confirmPassword)
    AppCompatEditText confirmPasswordEditText;

    @BindView(R.id.confirmPasswordInputLayout)
    TextInputLayout confirmPasswordInputLayout;


    @BindView(R.id.reset_password)
    RoundedButtonView resetButton;
    @BindView(R.id.progress)
    SmoothProgressBar progressBar;


    /**
     * Written by the validation of either field. Password edits re-show the confirmation error
     * and clear the flag unless both the password and its confirmation pass.
     */
    private boolean passwordOkay = false;

    private Presenter presenter;


    /**
     * Creates the Model on first call with this activity as both context and listener, so later
     * requests and unbind share one set of subscriptions.
     */
    private Presenter getPresenter() {
        if (presenter == null)
            presenter = new Model(this, this);
        return presenter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        HideKey.initialize(this);

        // Keeps the bar idle until a request is started.
        playProgress(false);

        toolbar.setNavigationOnClickListener(view -> supportFinishAfterTransition());
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState; only the flag is saved here,
        // not the field error texts.
        outState.putBoolean("passwordOkay", passwordOkay);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedData) {
        super.onRestoreInstanceState(savedData);
        // Falls back to the current value if the key is absent.
        passwordOkay = savedData.getBoolean("passwordOkay", passwordOkay);
    }

    private void setupViews() {
        // Each watcher keeps its own field and layout so checkError knows which input changed.
        passwordEditText.addTextChangedListener(new personalInfoTextWatcher(passwordEditText, passwordInputLayout));
        confirmPasswordEditText.addTextChangedListener(new personalInfoTextWatcher(confirmPasswordEditText, confirmPasswordInputLayout));

        resetButton.setOnClickListener(view -> resetButtonClick());
    }


    private void resetButtonClick() {
        // Clicks do nothing until the last validation passed; disabling the button until the
        // response arrives stops repeated taps from starting more requests.
        if (passwordOkay) {
            resetButton.setEnabled(false);
            playProgress(true);
            getPresenter().resetPassword(getPassword());
        }
    }

    /**
     * Forwards each finished edit of its field to checkError; the other two callbacks do nothing.
     */
    private class personalInfoTextWatcher implements TextWatcher {

        AppCompatEditText currentEdit;
        TextInputLayout currentInput;


        public personalInfoTextWatcher(AppCompatEditText currentEdit, TextInputLayout currentInput) {
            this.currentEdit = currentEdit;
            this.currentInput = currentInput;

        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkError(currentEdit, currentInput);
        }
    }


    /**
     * Validates the field that changed, shows or clears its error, and sets passwordOkay from the
     * result.
     */
    private void checkError(AppCompatEditText currentEdit, TextInputLayout currentInput) {


        // Trimmed, so text of only spaces counts as empty and gets the required-field message.
        if (currentEdit.getText().toString().trim().isEmpty()) {
            currentInput.setError(getString(R.string.require_field));
            passwordOkay = false;
            return;
        }


        String message = null;
        boolean error = false;

        // Reference comparison picks the changed field. After a password edit, passwordOkay needs
        // both messages null: a valid password with a mismatched confirmation leaves it false.
        if (currentEdit == passwordEditText) {
            message = Validation.validatePassword(this, currentEdit.getText().toString());
            error = message != null;
            // the confirmation has to be rechecked whenever the password changes
            String confirmMessage = Validation.validateConfirmPassword(this, confirmPasswordEditText.getText().toString(), currentEdit.getText()
                    .toString());
            // The empty string clears the old text, and disabling the error hides the error area.
            confirmPasswordInputLayout.setErrorEnabled(confirmMessage != null);
            confirmPasswordInputLayout.setError(confirmMessage == null ? "" : confirmMessage);
            passwordOkay = !error && confirmMessage == null;

        } else if (currentEdit == confirmPasswordEditText) {
            // The confirmation text is passed first and the password second.
            message = Validation.validateConfirmPassword(this, currentEdit.getText().toString(), passwordEditText.getText()
                    .toString());
            error = message != null;
            // Confirmation edits do not re-run validatePassword, so here the flag reflects only
            // the confirmation check.
            passwordOkay = !error;
        }


        if (error)
            currentInput.setError(message);
        else
            currentInput.setError(null);
    }

    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * Shows a server error on the layout named by item.field, using the en text when the default
     * language is "en" and the ar text otherwise. Fields other than the two password fields are
     * ignored.
     */
    public void setError(ErrorItem item) {
        String defaultLanguage = PreferenceClient.open(this).getDefaultLanguage();
        TextInputLayout currentInput = null;
        switch (item.field) {
            case    password:
                currentInput = passwordInputLayout;
                break;
            case passwordConfirmation:
                currentInput = confirmPasswordInputLayout;
                break;
            default:
        }
        if (currentInput != null) {
            currentInput.setErrorEnabled(true);
            currentInput.setError(defaultLanguage.equals("en") ? item.en : item.ar);
        }
    }


    @Override
    public void onResetPasswordResponse(Response<ResponseBody> response, Throwable t) {
        // The button and progress bar are restored before the result is handled, so any outcome
        // lets the user try again.
        playProgress(false);
        resetButton.setEnabled(true);
        // Both handlers run: the first handles the response, the second handles t only if it is an
        // HttpException.
        handleResetPassword(response);
        handleError(t);
    }

    private void handleResetPassword(Response<ResponseBody> response) {
        // A null response shows the generic oops dialog and stops here.
        if (response == null) {
            showErrorMessageDialog(null,
                    getString(R.string.oops), (view1) -> {
                        dismiss();
                    });
            return;
        }
        // Only exactly 200 counts as success; any other code, 204 for example, goes through the
        // error-body path.
        if (response.code() != 200) {
            handleError(response.errorBody());
        } else {
            showSuccessDialog();
        }
    }


    private void showSuccessDialog() {

        // Dismissing the success dialog also closes the activity.
        showPasswordUpdatesSuccessfullyDialog(v -> {
            dismiss();
            supportFinishAfterTransition();
        });
    }

    private void handleError(Throwable t) {
        // Only an HttpException carries a response whose error body can be parsed; other
        // throwables are ignored here.
        if (!(t instanceof HttpException))
            return;

        HttpException exception = (HttpException) t;

        if (exception != null && exception.response() != null)
            handleError(((HttpException) t).response().errorBody());
    }

    private void handleError(ResponseBody errorBody) {
        try {
            String body = errorBody.string();
            // Bodies that are not JSON objects are skipped, for example plain text or an HTML
            // error page.
            if (body == null || !body.startsWith("{"))
                return;
            Log.i("ERROR_TAG", "body post personal info: " + body);
            handleError(new Gson().fromJson(body, ErrorResponse.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies a parsed error in three steps: a dialog for its message, a conflict message for a
     * 409 key, then per-field errors.
     */
    private void handleError(ErrorResponse item) {

        if (item == null)
            return;

        if (!TextUtils.isEmpty(item.message)) {
            showErrorMessageDialog(null, item.message, view -> dismiss());
        }

        // For a 409 with a key, both language texts are the key's text followed by "  used
        // before.", and setError places them on the matching field.
        if (item.code == 409 && item.key != null) {
            setError(new ErrorItem(item.key, item.key.toString()
                    .concat("  used before."), item.key.toString()
                    .concat("  used before.")));
        }

        // errors maps each field to a flag; an entry of errorsFields is shown only if its field is
        // present there and flagged true.
        if (item.errors != null && item.errors.size() > 0 &&
                item.errorsFields != null && item.errorsFields.size() > 0) {
            for (ErrorItem errorItem : item.errorsFields) {
                if (errorItem.field != null &&
                        item.errors.containsKey(errorItem.field)) {
                    if (item.errors.get(errorItem.field))
                        setError(errorItem);
                }

            }
        }
    }

    private void playProgress(boolean play) {
        if (play)
            progressBar.progressiveStart();
        else
            progressBar.progressiveStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending request subscriptions and drops the view reference so a late response
        // is not delivered to a destroyed activity.
        getPresenter().unbind();
    }


}
