/*
 * Gives typed access to the views of the dialog_main_profile layout. The inflate overloads inflate
 * that layout and pass its root to bind, which resolves nineteen child views by id in a fixed
 * order and stops at the first one absent. When all are found it builds an instance whose public
 * final fields hold them. The object keeps no other state: callers read the fields directly and
 * use getRoot as the view to show.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.ixlanex.circularimageview.CircularImage;

public final class DialogMainProfileBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved first in bind, so a layout lacking birthdate_layout is reported by that name even if
   * other ids are missing too.
   */
  @NonNull
  public final LinearLayout birthdateLayout;

  @NonNull
  public final TextView birthdateText;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final TextView referralCodeDisplayMessage;

  @NonNull
  public final TextView referralCodeText;

  @NonNull
  public final TextView secondNameText;

  @NonNull
  public final LinearLayout sendCodeLayout;

  /**
   * Typed as the AppCompat Toolbar; the assignment from the generic lookup throws
   * ClassCastException if the view found under R.id.toolbar is another class.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Its class comes from the com.ixlanex.circularimageview library, so the layout's user_image
   * view must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final CircularImage userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRate;

  /**
   * Private, so bind is the only way to build an instance. Eleven parameters share the TextView
   * type and six share LinearLayout, so swapping two of them in the call from bind still compiles
   * but stores each view in the wrong field.
   */
  private DialogMainProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout birthdateLayout, @NonNull TextView birthdateText,
      @NonNull LinearLayout emailLayout, @NonNull TextView emailText,
      @NonNull TextView firstNameText, @NonNull LinearLayout genderLayout,
      @NonNull TextView genderText, @NonNull LinearLayout nameLayout,
      @NonNull LinearLayout passwordLayout, @NonNull TextView passwordText,
      @NonNull TextView phoneNumberText, @NonNull TextView referralCodeDisplayMessage,
      @NonNull TextView referralCodeText, @NonNull TextView secondNameText,
      @NonNull LinearLayout sendCodeLayout, @NonNull Toolbar toolbar,
      @NonNull CircularImage userImage, @NonNull TextView userName, @NonNull TextView userRate) {
    this.rootView = rootView;
    this.birthdateLayout = birthdateLayout;
    this.birthdateText = birthdateText;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.firstNameText = firstNameText;
    this.genderLayout = genderLayout;
    this.genderText = genderText;
    this.nameLayout = nameLayout;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.phoneNumberText = phoneNumberText;
    this.referralCodeDisplayMessage = referralCodeDisplayMessage;
    this.referralCodeText = referralCodeText;
    this.secondNameText = secondNameText;
    this.sendCodeLayout = sendCodeLayout;
    this.toolbar = toolbar;
    this.userImage = userImage;
    this.userName = userName;
    this.userRate = userRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here so inflate returns the layout's own root rather than the
    // parent; the branch below attaches by hand, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_main_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if both email_text and user_rate are absent, the first three lookups succeed, the
    // fourth breaks out with id set to R.id.email_text, and user_rate is never checked, so the
    // message names only email_text.
    missingId: {
      id = R.id.birthdate_layout;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of the wrong class under this id throws ClassCastException rather than breaking out.
      LinearLayout birthdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdateLayout == null) {
        break missingId;
      }

      id = R.id.birthdate_text;
      TextView birthdateText = ViewBindings.findChildViewById(rootView, id);
      if (birthdateText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.first_name_text;
      TextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.gender_text;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_text;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.referral_code_display_message;
      TextView referralCodeDisplayMessage = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeDisplayMessage == null) {
        break missingId;
      }

      id = R.id.referral_code_text;
      TextView referralCodeText = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeText == null) {
        break missingId;
      }

      id = R.id.second_name_text;
      TextView secondNameText = ViewBindings.findChildViewById(rootView, id);
      if (secondNameText == null) {
        break missingId;
      }

      id = R.id.send_code_layout;
      LinearLayout sendCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircularImage userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_rate;
      TextView userRate = ViewBindings.findChildViewById(rootView, id);
      if (userRate == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the root cast comes last, so a root that
      // is not a LinearLayout fails only after every child id was found.
      return new DialogMainProfileBinding((LinearLayout) rootView, birthdateLayout, birthdateText,
          emailLayout, emailText, firstNameText, genderLayout, genderText, nameLayout,
          passwordLayout, passwordText, phoneNumberText, referralCodeDisplayMessage,
          referralCodeText, secondNameText, sendCodeLayout, toolbar, userImage, userName, userRate);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the resource's full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
