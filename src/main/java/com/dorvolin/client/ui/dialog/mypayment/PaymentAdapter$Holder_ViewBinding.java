/*
 * Wires the four views of a payment-method row into PaymentAdapter.Holder fields by id, and
 * releases them on unbind. The constructor fills check, paymentDisplay, icon and edit from the
 * inflated row. Unbind nulls those fields and drops the holder so the row views can be freed.
 */
package com.dorvolin.client.ui.dialog.mypayment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class PaymentAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null on unbind, which is how a second unbind is detected.
   */
  private PaymentAdapter.Holder target;

  public PaymentAdapter$Holder_ViewBinding(PaymentAdapter.Holder target, android.view.View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing or the view has
    // another type.
    target.check = Utils.findRequiredViewAsType(source, R.id.payment_method_check, "field 'check'", ImageView.class);
    target.paymentDisplay = Utils.findRequiredViewAsType(source, R.id.payment_method_display, "field 'paymentDisplay'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.payment_method_icon, "field 'icon'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.payment_method_edit, "field 'edit'", AppCompatImageButton.class);
  }

  @Override
  public void unbind() {
    PaymentAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.paymentDisplay = null;
    target.icon = null;
    target.edit = null;
  }
}
