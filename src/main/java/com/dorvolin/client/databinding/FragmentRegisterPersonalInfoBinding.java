/*
 * Gives typed, non-null access to the views of the personal-info registration layout. Either
 * inflate method inflates the layout and passes the result to bind. bind looks up ten child views
 * by ID in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that ID. Only when every lookup succeeds does it call the
 * private constructor, so a returned binding never holds a null view. getRoot hands back the same
 * root view that bind received.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

public final class FragmentRegisterPersonalInfoBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to RelativeLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final AppCompatEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final AppCompatEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final RoundedButtonView nextButton;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final AppCompatEditText referralCodeEditText;

  @NonNull
  public final TextInputLayout referralCodeInputLayout;

  /**
   * Private so that instances come only from bind, which calls this only after all ten lookups
   * returned non-null views.
   */
  private FragmentRegisterPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
      @NonNull AppCompatEditText firstNameEditText, @NonNull TextInputLayout firstNameInputLayout,
      @NonNull AppCompatEditText lastNameEditText, @NonNull TextInputLayout lastNameInputLayout,
      @NonNull RoundedButtonView nextButton, @NonNull RelativeLayout progressLayout,
      @NonNull AppCompatEditText referralCodeEditText,
      @NonNull TextInputLayout referralCodeInputLayout) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.nextButton = nextButton;
    this.progressLayout = progressLayout;
    this.referralCodeEditText = referralCodeEditText;
    this.referralCodeInputLayout = referralCodeInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no parent to build layout params from, so the
    // layout_ attributes on its XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params of the parent's type, but
    // attachment is always false here and is done by hand below; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterPersonalInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, on exit from the labeled block, it still holds the
      // ID that failed.
      id = R.id.emailEditText;
      AppCompatEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      AppCompatEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameInputLayout;
      TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      AppCompatEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameInputLayout;
      TextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      RoundedButtonView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The resource ID is progress_layout while the field is progressLayout, so searching the
      // code for one name will not find the other.
      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.referralCodeEditText;
      AppCompatEditText referralCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeEditText == null) {
        break missingId;
      }

      id = R.id.referralCodeInputLayout;
      TextInputLayout referralCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeInputLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentRegisterPersonalInfoBinding((RelativeLayout) rootView, emailEditText,
          emailInputLayout, firstNameEditText, firstNameInputLayout, lastNameEditText,
          lastNameInputLayout, nextButton, progressLayout, referralCodeEditText,
          referralCodeInputLayout);
    }
    // Example: if emailEditText is found but emailInputLayout is not, id equals
    // R.id.emailInputLayout here and the message ends with a name of the form
    // package:id/emailInputLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
