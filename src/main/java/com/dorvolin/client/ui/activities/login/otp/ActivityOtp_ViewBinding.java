/*
 * Fills ActivityOtp's five annotated view fields by looking up each id in a source view and
 * requiring a view of the declared type; the one-argument constructor searches the window's decor
 * view. unbind nulls those fields again and can run only once.
 */
package com.dorvolin.client.ui.activities.login.otp;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.ixlanex.pinview.PinView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityOtp_ViewBinding implements Unbinder {
  private ActivityOtp target;

  public ActivityOtp_ViewBinding(ActivityOtp target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Android's View is written out in full because this package's own View interface would shadow
   * the short name.
   */
  public ActivityOtp_ViewBinding(ActivityOtp target, android.view.View source) {
    this.target = target;

    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneInput'", AppCompatTextView.class);
    target.resendCode = Utils.findRequiredViewAsType(source, R.id.resendCode, "field 'resendCode'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityOtp target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.phoneInput = null;
    target.resendCode = null;
    target.toolbar = null;
    target.progress = null;
  }
}
