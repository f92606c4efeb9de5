/*
 * Gives typed access to the views of the dialog_main_profile_change_inof layout: edit texts with
 * their input layouts, a DatePicker, a Spinner, a phone input, a PinView, text labels, a toolbar,
 * a loading button and an image. Both inflate overloads inflate that layout and pass its root to
 * bind, which resolves thirty child views by id in a fixed order and stops at the first one
 * absent. When all are found, the private constructor stores them with the root in final fields
 * that callers read directly. No other state is kept, and getRoot returns the root handed to bind.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.circularimageview.CircularImage;
import com.ixlanex.common.ui.loadingbutton.LoadingButton;
import com.ixlanex.phonelayout.PhoneInputLayout;
import com.ixlanex.pinview.PinView;

public final class DialogMainProfileChangeInofBinding implements ViewBinding {
  /**
   * Same view that bind receives, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of five AppCompatEditText fields; bind fills each by its id alone, and every field is
   * non-null once an instance exists because any missing view aborts construction.
   */
  @NonNull
  public final AppCompatEditText confirmNewPassword;

  @NonNull
  public final TextInputLayout confirmNewPasswordInputLayout;

  @NonNull
  public final AppCompatEditText currentPassword;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatEditText newPassword;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  @NonNull
  public final AppCompatEditText oldPassword;

  @NonNull
  public final TextInputLayout oldPasswordInputLayout;

  @NonNull
  public final TextView otpSendPhone;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final LinearLayout phoneFirstStepLayout;

  /**
   * PhoneInputLayout here and PinView below come from com.ixlanex libraries; bind requires the
   * views under phoneInput and pinView to be those classes or subclasses, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final PhoneInputLayout phoneInput;

  @NonNull
  public final LinearLayout phoneLastStepLayout;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final LinearLayout phoneSecondStepLayout;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final RelativeLayout profilePhotoLayout;

  @NonNull
  public final TextView resendOtp;

  /**
   * Typed as plain View, so any view class under R.id.space satisfies the lookup; only its absence
   * stops bind.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView step;

  @NonNull
  public final TextView stepDescr;

  @NonNull
  public final TextView textShippingCompanies;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound as LoadingButton, while the dialog_charged_successfully binding resolves an id named
   * update as a Button; both work because each binding searches only the tree it is given.
   */
  @NonNull
  public final LoadingButton update;

  @NonNull
  public final CircularImage userImage;

  /**
   * Takes thirty-one views in the same order as the fields; with six TextView, five
   * AppCompatEditText, five LinearLayout and four TextInputLayout parameters, a swapped argument
   * in bind compiles and silently misassigns fields.
   */
  private DialogMainProfileChangeInofBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText confirmNewPassword,
      @NonNull TextInputLayout confirmNewPasswordInputLayout,
      @NonNull AppCompatEditText currentPassword, @NonNull DatePicker datePicker,
      @NonNull AppCompatEditText editText, @NonNull TextView errorText,
      @NonNull LinearLayout genderLayout, @NonNull Spinner genderSpinner,
      @NonNull TextInputLayout inputLayout, @NonNull AppCompatEditText newPassword,
      @NonNull TextInputLayout newPasswordInputLayout, @NonNull AppCompatEditText oldPassword,
      @NonNull TextInputLayout oldPasswordInputLayout, @NonNull TextView otpSendPhone,
      @NonNull LinearLayout passwordLayout, @NonNull LinearLayout phoneFirstStepLayout,
      @NonNull PhoneInputLayout phoneInput, @NonNull LinearLayout phoneLastStepLayout,
      @NonNull RelativeLayout phoneLayout, @NonNull LinearLayout phoneSecondStepLayout,
      @NonNull PinView pinView, @NonNull RelativeLayout profilePhotoLayout,
      @NonNull TextView resendOtp, @NonNull View space, @NonNull TextView step,
      @NonNull TextView stepDescr, @NonNull TextView textShippingCompanies, @NonNull Toolbar toolbar,
      @NonNull LoadingButton update, @NonNull CircularImage userImage) {
    this.rootView = rootView;
    this.confirmNewPassword = confirmNewPassword;
    this.confirmNewPasswordInputLayout = confirmNewPasswordInputLayout;
    this.currentPassword = currentPassword;
    this.datePicker = datePicker;
    this.editText = editText;
    this.errorText = errorText;
    this.genderLayout = genderLayout;
    this.genderSpinner = genderSpinner;
    this.inputLayout = inputLayout;
    this.newPassword = newPassword;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.oldPassword = oldPassword;
    this.oldPasswordInputLayout = oldPasswordInputLayout;
    this.otpSendPhone = otpSendPhone;
    this.passwordLayout = passwordLayout;
    this.phoneFirstStepLayout = phoneFirstStepLayout;
    this.phoneInput = phoneInput;
    this.phoneLastStepLayout = phoneLastStepLayout;
    this.phoneLayout = phoneLayout;
    this.phoneSecondStepLayout = phoneSecondStepLayout;
    this.pinView = pinView;
    this.profilePhotoLayout = profilePhotoLayout;
    this.resendOtp = resendOtp;
    this.space = space;
    this.step = step;
    this.stepDescr = stepDescr;
    this.textShippingCompanies = textShippingCompanies;
    this.toolbar = toolbar;
    this.update = update;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainProfileChangeInofBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainProfileChangeInofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so it returns the layout's own root;
    // the branch below attaches by hand, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_main_profile_change_inof, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainProfileChangeInofBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: a layout without resend_otp passes the first twenty-two lookups, breaks out at the
    // twenty-third with id set to R.id.resend_otp, and skips the last seven, so the exception
    // names only resend_otp.
    missingId: {
      id = R.id.confirmNewPassword;
      // The generic lookup casts its result to AppCompatEditText on assignment; a different view
      // class under this id throws ClassCastException instead of reaching the null check.
      AppCompatEditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordInputLayout;
      TextInputLayout confirmNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.currentPassword;
      AppCompatEditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // gender_layout, and toolbar further down, are also looked up by the dialog_main_profile
      // binding; each search is confined to the rootView passed in, so the two layouts do not
      // interfere.
      id = R.id.gender_layout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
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

      id = R.id.otp_send_phone;
      TextView otpSendPhone = ViewBindings.findChildViewById(rootView, id);
      if (otpSendPhone == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone_first_step_layout;
      LinearLayout phoneFirstStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneFirstStepLayout == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      PhoneInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_last_step_layout;
      LinearLayout phoneLastStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLastStepLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_second_step_layout;
      LinearLayout phoneSecondStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneSecondStepLayout == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.profile_photo_layout;
      RelativeLayout profilePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePhotoLayout == null) {
        break missingId;
      }

      id = R.id.resend_otp;
      TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.step;
      TextView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.step_descr;
      TextView stepDescr = ViewBindings.findChildViewById(rootView, id);
      if (stepDescr == null) {
        break missingId;
      }

      id = R.id.text_shipping_companies;
      TextView textShippingCompanies = ViewBindings.findChildViewById(rootView, id);
      if (textShippingCompanies == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update;
      LoadingButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircularImage userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the root cast comes last, so a root that is
      // not a LinearLayout throws ClassCastException only after every child was found.
      return new DialogMainProfileChangeInofBinding((LinearLayout) rootView, confirmNewPassword,
          confirmNewPasswordInputLayout, currentPassword, datePicker, editText, errorText,
          genderLayout, genderSpinner, inputLayout, newPassword, newPasswordInputLayout,
          oldPassword, oldPasswordInputLayout, otpSendPhone, passwordLayout, phoneFirstStepLayout,
          phoneInput, phoneLastStepLayout, phoneLayout, phoneSecondStepLayout, pinView,
          profilePhotoLayout, resendOtp, space, step, stepDescr, textShippingCompanies, toolbar,
          update, userImage);
    }
    // id holds the value assigned just before the failed lookup, and getResourceName converts it
    // to the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
