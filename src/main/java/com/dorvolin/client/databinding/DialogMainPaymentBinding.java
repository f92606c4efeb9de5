/*
 * Wraps the dialog_main_payment layout so callers get its ten named child views as typed, non-null
 * fields instead of repeated findViewById calls. Both inflate overloads end in bind, which looks
 * up each child by ID in a fixed order and either throws at the first absent one or passes all ten
 * to the private constructor. The binding only holds references: it sets no text, listeners or
 * visibility, so all screen state lives in the views themselves.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.ixlanex.roundedbutton.RoundedButtonView;

public final class DialogMainPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addCreditLayout;

  @NonNull
  public final RoundedButtonView addPaymentMethods;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RoundedButtonView rechargeWallet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView walletCurrencyText;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final SwitchCompat walletSwitch;

  @NonNull
  public final TextView walletValueText;

  /**
   * Private so that bind is the only way to build an instance, which is what lets every field be
   * declared non-null.
   */
  private DialogMainPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addCreditLayout, @NonNull RoundedButtonView addPaymentMethods,
      @NonNull ProgressBar progress, @NonNull RoundedButtonView rechargeWallet,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull TextView walletCurrencyText, @NonNull RelativeLayout walletLayout,
      @NonNull SwitchCompat walletSwitch, @NonNull TextView walletValueText) {
    this.rootView = rootView;
    this.addCreditLayout = addCreditLayout;
    this.addPaymentMethods = addPaymentMethods;
    this.progress = progress;
    this.rechargeWallet = rechargeWallet;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.walletCurrencyText = walletCurrencyText;
    this.walletLayout = walletLayout;
    this.walletSwitch = walletSwitch;
    this.walletValueText = walletValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters, so a container the root is added to later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout parameters are built; attach is always false
    // because inflating with attach set to true would return the parent rather than the inflated
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.dialog_main_payment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Lookups run in field order, so if both progress and toolbar are absent the message names
    // progress, the first one checked. When the break leaves the block, id still holds that
    // failing ID.
    missingId: {
      id = R.id.add_credit_layout;
      RelativeLayout addCreditLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCreditLayout == null) {
        break missingId;
      }

      id = R.id.add_payment_methods;
      RoundedButtonView addPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethods == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recharge_wallet;
      RoundedButtonView rechargeWallet = ViewBindings.findChildViewById(rootView, id);
      if (rechargeWallet == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallet_currency_text;
      TextView walletCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (walletCurrencyText == null) {
        break missingId;
      }

      id = R.id.wallet_layout;
      RelativeLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.wallet_switch;
      SwitchCompat walletSwitch = ViewBindings.findChildViewById(rootView, id);
      if (walletSwitch == null) {
        break missingId;
      }

      id = R.id.wallet_value_text;
      TextView walletValueText = ViewBindings.findChildViewById(rootView, id);
      if (walletValueText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view.
      return new DialogMainPaymentBinding((LinearLayout) rootView, addCreditLayout,
          addPaymentMethods, progress, rechargeWallet, recyclerView, toolbar, walletCurrencyText,
          walletLayout, walletSwitch, walletValueText);
    }
    // getResourceName gives the full name of the ID, with package, type and entry, so the message
    // points at a named resource rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
