/*
 * Looks up the check mark, label and icon of an outstanding-balance payment row by id and stores
 * them in PaymentMethodAdapter.Holder. Unbind nulls those fields and forgets the holder.
 */
package com.dorvolin.client.ui.dialog.outstanding.balance;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class PaymentMethodAdapter$Holder_ViewBinding implements Unbinder {
  private PaymentMethodAdapter.Holder target;

  public PaymentMethodAdapter$Holder_ViewBinding(PaymentMethodAdapter.Holder target, android.view.View source) {
    this.target = target;

    target.check = Utils.findRequiredViewAsType(source, R.id.payment_method_check, "field 'check'", ImageView.class);
    target.paymentDisplay = Utils.findRequiredViewAsType(source, R.id.payment_method_display, "field 'paymentDisplay'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.payment_method_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, since the reference is cleared before
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.paymentDisplay = null;
    target.icon = null;
  }
}
