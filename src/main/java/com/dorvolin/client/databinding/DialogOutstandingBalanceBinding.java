/*
 * Wraps the dialog_outstanding_balance layout and exposes thirteen child views, among them two
 * amount texts, a currency text, an error text, two progress bars, a card, a close button and a
 * list, as typed non-null fields. Callers either inflate the layout or hand an existing tree to
 * bind. bind checks each ID in field order and throws on the first absent one; otherwise the
 * private constructor stores all thirteen. No view is changed here, so showing errors, progress or
 * amounts is left to the caller.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DialogOutstandingBalanceBinding implements ViewBinding {
  /**
   * Unlike the other dialog bindings here, the root is a RelativeLayout, and bind casts to that
   * type, so a layout with any other top element fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addNewCard;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amount2;

  @NonNull
  public final CardView chargeWallet;

  @NonNull
  public final FloatingActionButton close;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout pay;

  @NonNull
  public final LinearLayout paymentMethodsLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressPay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textChargeWallet;

  /**
   * Only bind calls this, after every lookup succeeded, which is why all fields can be non-null.
   */
  private DialogOutstandingBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addNewCard, @NonNull TextView amount, @NonNull TextView amount2,
      @NonNull CardView chargeWallet, @NonNull FloatingActionButton close,
      @NonNull TextView currency, @NonNull TextView error, @NonNull LinearLayout pay,
      @NonNull LinearLayout paymentMethodsLayout, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressPay, @NonNull RecyclerView recyclerView,
      @NonNull TextView textChargeWallet) {
    this.rootView = rootView;
    this.addNewCard = addNewCard;
    this.amount = amount;
    this.amount2 = amount2;
    this.chargeWallet = chargeWallet;
    this.close = close;
    this.currency = currency;
    this.error = error;
    this.pay = pay;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.progress = progress;
    this.progressPay = progressPay;
    this.recyclerView = recyclerView;
    this.textChargeWallet = textChargeWallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutstandingBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's XML layout attributes are not applied until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutstandingBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the call returns the inflated root rather than the parent; the
    // root is added afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_outstanding_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutstandingBalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Checks run in field order, so if both error and pay are absent, error is reported, as it
    // comes first.
    missingId: {
      id = R.id.add_new_card;
      ImageView addNewCard = ViewBindings.findChildViewById(rootView, id);
      if (addNewCard == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The resource ID amount_2 maps to the field amount2; the view itself is a plain TextView,
      // like amount.
      id = R.id.amount_2;
      TextView amount2 = ViewBindings.findChildViewById(rootView, id);
      if (amount2 == null) {
        break missingId;
      }

      id = R.id.charge_wallet;
      CardView chargeWallet = ViewBindings.findChildViewById(rootView, id);
      if (chargeWallet == null) {
        break missingId;
      }

      id = R.id.close;
      FloatingActionButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.pay;
      LinearLayout pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.payment_methods_layout;
      LinearLayout paymentMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLayout == null) {
        break missingId;
      }

      // progress and progress_pay are two separate ProgressBars, so each can be shown on its own.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_pay;
      ProgressBar progressPay = ViewBindings.findChildViewById(rootView, id);
      if (progressPay == null) {
        break missingId;
      }

      // This ID is written recyclerView, not recycler_view, so it is a different constant from the
      // list ID in the payment layout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_charge_wallet;
      TextView textChargeWallet = ViewBindings.findChildViewById(rootView, id);
      if (textChargeWallet == null) {
        break missingId;
      }

      // Reached only with all thirteen views found.
      return new DialogOutstandingBalanceBinding((RelativeLayout) rootView, addNewCard, amount,
          amount2, chargeWallet, close, currency, error, pay, paymentMethodsLayout, progress,
          progressPay, recyclerView, textChargeWallet);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a readable full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
