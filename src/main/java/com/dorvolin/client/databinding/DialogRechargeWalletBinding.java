/*
 * View binding for the wallet recharge dialog. bind looks up nine views under the root in a fixed
 * order and stops at the first one not found, throwing a NullPointerException that names its id.
 * inflate inflates unattached, optionally adds the root to the given parent, and binds the result.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlanex.roundedbutton.RoundedButtonView;

/**
 * Binds the views of dialog_recharge_wallet: the amount and its currency, the saved card paid with
 * and its CVV, the recharge button and the progress bar.
 */
public final class DialogRechargeWalletBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind means the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain EditText for the amount, unlike the Material text field used for the CVV.
   */
  @NonNull
  public final EditText amount;

  @NonNull
  public final RoundedButtonView buttonRecharge;

  @NonNull
  public final TextView currency;

  /**
   * A TextInputEditText, so the lookup only succeeds if the layout declares that view type at this
   * id.
   */
  @NonNull
  public final TextInputEditText cvvTextField;

  @NonNull
  public final TextView paymentMethodDisplay;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textEnterAmount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances exist only after bind has found every view.
   */
  private DialogRechargeWalletBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amount,
      @NonNull RoundedButtonView buttonRecharge,
      @NonNull TextView currency,
      @NonNull TextInputEditText cvvTextField,
      @NonNull TextView paymentMethodDisplay,
      @NonNull ImageView paymentMethodIcon,
      @NonNull ProgressBar progress,
      @NonNull TextView textEnterAmount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amount = amount;
    this.buttonRecharge = buttonRecharge;
    this.currency = currency;
    this.cvvTextField = cvvTextField;
    this.paymentMethodDisplay = paymentMethodDisplay;
    this.paymentMethodIcon = paymentMethodIcon;
    this.progress = progress;
    this.textEnterAmount = textEnterAmount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned root is the dialog layout itself. With
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.dialog_recharge_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeWalletBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, which is the missing one whenever a break happens.
    int id;
    // Each break jumps out of this labelled block to the error path below.
    missingId: {
      id = R.id.amount;
      // Each lookup searches the descendants of rootView and gives null when no view has that id.
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.button_recharge;
      RoundedButtonView buttonRecharge = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecharge == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.cvv_text_field;
      TextInputEditText cvvTextField = ViewBindings.findChildViewById(rootView, id);
      if (cvvTextField == null) {
        break missingId;
      }

      id = R.id.payment_method_display;
      TextView paymentMethodDisplay = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDisplay == null) {
        break missingId;
      }

      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_enter_amount;
      TextView textEnterAmount = ViewBindings.findChildViewById(rootView, id);
      if (textEnterAmount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the order here follows the constructor's
      // parameters.
      return new DialogRechargeWalletBinding((LinearLayout) rootView, amount, buttonRecharge, currency, cvvTextField, paymentMethodDisplay, paymentMethodIcon, progress, textEnterAmount, toolbar);
    }
    // The resource name of the missing id becomes part of the exception message, for example the
    // name of cvv_text_field if that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
