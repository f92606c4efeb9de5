/*
 * Connects the dialog's @BindView fields to views in the inflated layout and clears them again.
 * The constructor looks up each field by id with findRequiredViewAsType. That call throws an
 * exception naming the field when a view is missing or has another type, so every id listed must
 * exist in the layout. unbind sets all fields back to null and can succeed only once.
 */
package com.dorvolin.client.ui.dialog.mypayment;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.ixlanex.roundedbutton.RoundedButtonView;

public class DialogMyPayment_ViewBinding implements Unbinder {
  private DialogMyPayment target;

  public DialogMyPayment_ViewBinding(DialogMyPayment target, android.view.View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.walletValue = Utils.findRequiredViewAsType(source, R.id.wallet_value_text, "field 'walletValue'", TextView.class);
    target.walletCurrency = Utils.findRequiredViewAsType(source, R.id.wallet_currency_text, "field 'walletCurrency'", TextView.class);
    target.walletSwitch = Utils.findRequiredViewAsType(source, R.id.wallet_switch, "field 'walletSwitch'", SwitchCompat.class);
    target.addCredit = Utils.findRequiredViewAsType(source, R.id.add_credit_layout, "field 'addCredit'", RelativeLayout.class);
    target.paymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'paymentRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.addPaymentMethodsButton = Utils.findRequiredViewAsType(source, R.id.add_payment_methods, "field 'addPaymentMethodsButton'", RoundedButtonView.class);
    target.recharge_walletButton = Utils.findRequiredViewAsType(source, R.id.recharge_wallet, "field 'recharge_walletButton'", RoundedButtonView.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.wallet_layout, "field 'walletLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialogMyPayment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder no longer holds the dialog after unbinding.
    this.target = null;

    target.toolbar = null;
    target.walletValue = null;
    target.walletCurrency = null;
    target.walletSwitch = null;
    target.addCredit = null;
    target.paymentRecyclerView = null;
    target.progressBar = null;
    target.addPaymentMethodsButton = null;
    target.recharge_walletButton = null;
    target.walletLayout = null;
  }
}
