/*
 * Holds typed references to the views of the change-password dialog layout under a LinearLayout
 * root: three password edit texts, each with its TextInputLayout, plus a toolbar and an update
 * button. Both inflate overloads inflate the layout and pass the root to bind; bind can also be
 * called on an already inflated view. bind looks up every child by id and throws on the first one
 * it cannot find, so every public field is non-null once an instance exists.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

public final class DialogMainProfileChangePasswordBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText confirmNewPassword;

  @NonNull
  public final TextInputLayout confirmNewPasswordInputLayout;

  @NonNull
  public final AppCompatEditText newPassword;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final AppCompatEditText oldPassword;

  @NonNull
  public final TextInputLayout oldPasswordInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundedButtonView update;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogMainProfileChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText confirmNewPassword,
      @NonNull TextInputLayout confirmNewPasswordInputLayout,
      @NonNull AppCompatEditText newPassword, @NonNull TextInputLayout newPasswordInputLayout,
      @NonNull AppCompatEditText oldPassword, @NonNull TextInputLayout oldPasswordInputLayout,
      @NonNull Toolbar toolbar, @NonNull RoundedButtonView update) {
    this.rootView = rootView;
    this.confirmNewPassword = confirmNewPassword;
    this.confirmNewPasswordInputLayout = confirmNewPasswordInputLayout;
    this.newPassword = newPassword;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.oldPassword = oldPassword;
    this.oldPasswordInputLayout = oldPasswordInputLayout;
    this.toolbar = toolbar;
    this.update = update;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params, and passing false keeps the
    // parent.addView call below from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent; a non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_main_profile_change_password, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainProfileChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one, so a failed lookup
      // leaves id holding that view's id. With several views absent, only the first is reported,
      // here starting with confirmNewPassword.
      id = R.id.confirmNewPassword;
      AppCompatEditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordInputLayout;
      TextInputLayout confirmNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.newPassword;
      AppCompatEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.newPasswordInputLayout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      AppCompatEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.oldPasswordInputLayout;
      TextInputLayout oldPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update;
      RoundedButtonView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new DialogMainProfileChangePasswordBinding((LinearLayout) rootView,
          confirmNewPassword, confirmNewPasswordInputLayout, newPassword, newPasswordInputLayout,
          oldPassword, oldPasswordInputLayout, toolbar, update);
    }
    // Turns the numeric id into its resource name in package:id/name form, so a layout without the
    // update button fails with "Missing required view with ID: …:id/update".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
