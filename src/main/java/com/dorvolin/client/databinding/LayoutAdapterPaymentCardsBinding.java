/*
 * Exposes the layout_adapter_payment_cards layout, a RelativeLayout root, through four typed child
 * references. It reuses the payment_method_check, payment_method_display and payment_method_icon
 * ids from the payment method item binding, but has a pay_by text instead of an edit button. Both
 * inflate overloads hand the inflated root to bind. bind looks up each child in order and builds
 * the binding only when every one is found.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class LayoutAdapterPaymentCardsBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; set once in the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView payBy;

  @NonNull
  public final ImageView paymentMethodCheck;

  @NonNull
  public final TextView paymentMethodDisplay;

  @NonNull
  public final ImageView paymentMethodIcon;

  /**
   * Only bind calls this, and only with four non-null views.
   */
  private LayoutAdapterPaymentCardsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView payBy, @NonNull ImageView paymentMethodCheck,
      @NonNull TextView paymentMethodDisplay, @NonNull ImageView paymentMethodIcon) {
    this.rootView = rootView;
    this.payBy = payBy;
    this.paymentMethodCheck = paymentMethodCheck;
    this.paymentMethodDisplay = paymentMethodDisplay;
    this.paymentMethodIcon = paymentMethodIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdapterPaymentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdapterPaymentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given, so attaching below is the one place the
    // view joins the parent.
    View root = inflater.inflate(R.layout.layout_adapter_payment_cards, parent, false);
    // True with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdapterPaymentCardsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All four lookups share one exit: a null result breaks here with id naming the view that was
    // missing.
    missingId: {
      id = R.id.pay_by;
      // pay_by is checked first, so when it is absent it is reported ahead of any missing
      // payment_method view.
      TextView payBy = ViewBindings.findChildViewById(rootView, id);
      if (payBy == null) {
        break missingId;
      }

      id = R.id.payment_method_check;
      ImageView paymentMethodCheck = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodCheck == null) {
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

      // Reached only after all four lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new LayoutAdapterPaymentCardsBinding((RelativeLayout) rootView, payBy,
          paymentMethodCheck, paymentMethodDisplay, paymentMethodIcon);
    }
    // For example, if only payment_method_icon is missing, the first three checks pass and this
    // resolves id/payment_method_icon for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
