/*
 * Binds the dialog_add_payment_method layout: a LinearLayout root holding a toolbar, four
 * TextInputLayouts each paired with its TextInputEditText (cardNumber, expDate, cvv, holderName),
 * a typeCardIcon image, a progress bar and a save button. Callers obtain an instance from inflate
 * or bind and reach the views through the public final fields, while the private constructor only
 * stores what bind found. bind looks up all twelve child views by id in a fixed order and throws a
 * NullPointerException naming the first one absent, so no binding is built with a view missing.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

public final class DialogAddPaymentMethodBinding implements ViewBinding {
    /**
     * Kept private; getRoot exposes it, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedButtonView buttonSave;

    @NonNull
    public final TextInputEditText cardNumberTextField;

    @NonNull
    public final TextInputLayout cardNumberTextLayout;

    @NonNull
    public final TextInputEditText cvvTextField;

    @NonNull
    public final TextInputLayout cvvTextLayout;

    @NonNull
    public final TextInputEditText expDateTextField;

    @NonNull
    public final TextInputLayout expDateTextLayout;

    @NonNull
    public final TextInputEditText holderNameTextField;

    @NonNull
    public final TextInputLayout holderNameTextLayout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView typeCardIcon;

    /**
     * Only bind calls this, after checking every argument is non-null.
     */
    private DialogAddPaymentMethodBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedButtonView buttonSave, @NonNull TextInputEditText cardNumberTextField,
            @NonNull TextInputLayout cardNumberTextLayout,
            @NonNull TextInputEditText cvvTextField, @NonNull TextInputLayout cvvTextLayout,
            @NonNull TextInputEditText expDateTextField,
            @NonNull TextInputLayout expDateTextLayout,
            @NonNull TextInputEditText holderNameTextField,
            @NonNull TextInputLayout holderNameTextLayout, @NonNull ProgressBar progress,
            @NonNull Toolbar toolbar, @NonNull ImageView typeCardIcon) {
        this.rootView = rootView;
        this.buttonSave = buttonSave;
        this.cardNumberTextField = cardNumberTextField;
        this.cardNumberTextLayout = cardNumberTextLayout;
        this.cvvTextField = cvvTextField;
        this.cvvTextLayout = cvvTextLayout;
        this.expDateTextField = expDateTextField;
        this.expDateTextLayout = expDateTextLayout;
        this.holderNameTextField = holderNameTextField;
        this.holderNameTextLayout = holderNameTextLayout;
        this.progress = progress;
        this.toolbar = toolbar;
        this.typeCardIcon = typeCardIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while false defers the
        // attach to addView below; when attachToParent is true a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_add_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddPaymentMethodBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is updated before each lookup so that on break it names the view that failed; e.g. if
        // button_save, card_number_text_field, card_number_text_layout and cvv_text_field are
        // found but cvv_text_layout is not, the message names cvv_text_layout and later views are
        // not searched.
        missingId: {
            id = R.id.button_save;
            // findChildViewById searches below rootView and the result type comes from the
            // declared variable, so a view with the right id but another class fails with
            // ClassCastException rather than the missing-view error.
            RoundedButtonView buttonSave = ViewBindings.findChildViewById(rootView, R.id.button_save);
            if (buttonSave == null) {
                break missingId;
            }

            id = R.id.card_number_text_field;
            TextInputEditText cardNumberTextField = ViewBindings.findChildViewById(rootView, R.id.card_number_text_field);
            if (cardNumberTextField == null) {
                break missingId;
            }

            id = R.id.card_number_text_layout;
            TextInputLayout cardNumberTextLayout = ViewBindings.findChildViewById(rootView, R.id.card_number_text_layout);
            if (cardNumberTextLayout == null) {
                break missingId;
            }

            id = R.id.cvv_text_field;
            TextInputEditText cvvTextField = ViewBindings.findChildViewById(rootView, R.id.cvv_text_field);
            if (cvvTextField == null) {
                break missingId;
            }

            id = R.id.cvv_text_layout;
            TextInputLayout cvvTextLayout = ViewBindings.findChildViewById(rootView, R.id.cvv_text_layout);
            if (cvvTextLayout == null) {
                break missingId;
            }

            id = R.id.exp_date_text_field;
            TextInputEditText expDateTextField = ViewBindings.findChildViewById(rootView, R.id.exp_date_text_field);
            if (expDateTextField == null) {
                break missingId;
            }

            id = R.id.exp_date_text_layout;
            TextInputLayout expDateTextLayout = ViewBindings.findChildViewById(rootView, R.id.exp_date_text_layout);
            if (expDateTextLayout == null) {
                break missingId;
            }

            id = R.id.holder_name_text_field;
            TextInputEditText holderNameTextField = ViewBindings.findChildViewById(rootView, R.id.holder_name_text_field);
            if (holderNameTextField == null) {
                break missingId;
            }

            id = R.id.holder_name_text_layout;
            TextInputLayout holderNameTextLayout = ViewBindings.findChildViewById(rootView, R.id.holder_name_text_layout);
            if (holderNameTextLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
            if (progress == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.type_card_icon;
            ImageView typeCardIcon = ViewBindings.findChildViewById(rootView, R.id.type_card_icon);
            if (typeCardIcon == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast assumes the layout's top
            // view is a LinearLayout.
            return new DialogAddPaymentMethodBinding((LinearLayout) rootView, buttonSave,
                    cardNumberTextField, cardNumberTextLayout, cvvTextField, cvvTextLayout,
                    expDateTextField, expDateTextLayout, holderNameTextField, holderNameTextLayout,
                    progress, toolbar, typeCardIcon);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
