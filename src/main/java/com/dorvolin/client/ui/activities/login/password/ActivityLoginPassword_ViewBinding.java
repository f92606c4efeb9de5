/*
 * Assigns the login-password activity's five bound fields and clears them again. The one-argument
 * constructor searches the window's decor view; the two-argument one looks up each id under the
 * given root, and findRequiredViewAsType fails when a view is absent or of another type. unbind
 * nulls every field and may run only once.
 */
package com.dorvolin.client.ui.activities.login.password;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityLoginPassword_ViewBinding implements Unbinder {
  private ActivityLoginPassword target;

  public ActivityLoginPassword_ViewBinding(ActivityLoginPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLoginPassword_ViewBinding(ActivityLoginPassword target, android.view.View source) {
    this.target = target;

    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", RoundedButtonView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityLoginPassword target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.toolbar = null;
    target.passwordInputLayout = null;
    target.forgotPassword = null;
    target.progress = null;
  }
}
