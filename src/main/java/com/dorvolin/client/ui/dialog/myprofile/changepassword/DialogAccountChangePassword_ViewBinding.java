/*
 * Fills the dialog's bound view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the source view, requiring it to exist with the stated type.
 * unbind nulls those same fields, and it can run only once.
 */
package com.dorvolin.client.ui.dialog.myprofile.changepassword;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class DialogAccountChangePassword_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private DialogAccountChangePassword target;

  public DialogAccountChangePassword_ViewBinding(DialogAccountChangePassword target, android.view.View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, and the quoted field name appears in
    // that failure message.
    target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.oldPassword, "field 'oldPasswordEditText'", AppCompatEditText.class);
    target.oldPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.oldPasswordInputLayout, "field 'oldPasswordInputLayout'", TextInputLayout.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPasswordEditText'", AppCompatEditText.class);
    target.newPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.newPasswordInputLayout, "field 'newPasswordInputLayout'", TextInputLayout.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmNewPassword, "field 'confirmPasswordEditText'", AppCompatEditText.class);
    target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordInputLayout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
    target.updateButton = Utils.findRequiredViewAsType(source, R.id.update, "field 'updateButton'", RoundedButtonView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    DialogAccountChangePassword target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding counts as spent from here on.
    this.target = null;

    target.oldPasswordEditText = null;
    target.oldPasswordInputLayout = null;
    target.newPasswordEditText = null;
    target.newPasswordInputLayout = null;
    target.confirmPasswordEditText = null;
    target.confirmPasswordInputLayout = null;
    target.updateButton = null;
    target.toolbar = null;
    target.progressBar = null;
  }
}
