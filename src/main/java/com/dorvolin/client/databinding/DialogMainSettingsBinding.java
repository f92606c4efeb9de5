/*
 * Holds typed references to the views of the settings dialog layout under a RelativeLayout root:
 * rows for becoming a driver, favourites, language, legal, privacy and sign-out, plus the
 * current-language label, a toolbar, a user image, a name and a rate. inflate inflates the layout
 * detached and passes the root to bind. bind looks up all eleven children in field order and
 * throws, naming the first missing id. Unlike the other dialogs, the root type here is
 * RelativeLayout, so getRoot and the cast in bind use that type.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.ixlanex.circularimageview.CircularImage;

public final class DialogMainSettingsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because that is this layout's root element; bind's cast enforces it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout becomeDriverLayout;

  @NonNull
  public final TextView currentLanguage;

  @NonNull
  public final LinearLayout favLayout;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final LinearLayout legalLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LinearLayout signoutLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CircularImage userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRate;

  /**
   * Private, so only bind creates instances, and only after all eleven lookups succeed.
   */
  private DialogMainSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout becomeDriverLayout, @NonNull TextView currentLanguage,
      @NonNull LinearLayout favLayout, @NonNull LinearLayout languageLayout,
      @NonNull LinearLayout legalLayout, @NonNull LinearLayout privacyLayout,
      @NonNull LinearLayout signoutLayout, @NonNull Toolbar toolbar,
      @NonNull CircularImage userImage, @NonNull TextView userName, @NonNull TextView userRate) {
    this.rootView = rootView;
    this.becomeDriverLayout = becomeDriverLayout;
    this.currentLanguage = currentLanguage;
    this.favLayout = favLayout;
    this.languageLayout = languageLayout;
    this.legalLayout = legalLayout;
    this.privacyLayout = privacyLayout;
    this.signoutLayout = signoutLayout;
    this.toolbar = toolbar;
    this.userImage = userImage;
    this.userName = userName;
    this.userRate = userRate;
  }

  /**
   * Returns RelativeLayout, narrowing the View return type of ViewBinding, so callers get the
   * concrete root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_main_settings, parent, false);
    if (attachToParent) {
      // attachToParent true demands a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup first stores its id, so after a break id identifies the failing view;
      // become_driver_layout is checked first and is reported when every view is absent.
      id = R.id.become_driver_layout;
      LinearLayout becomeDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (becomeDriverLayout == null) {
        break missingId;
      }

      id = R.id.current_language;
      TextView currentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguage == null) {
        break missingId;
      }

      id = R.id.fav_layout;
      LinearLayout favLayout = ViewBindings.findChildViewById(rootView, id);
      if (favLayout == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.legal_layout;
      LinearLayout legalLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalLayout == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.signout_layout;
      LinearLayout signoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (signoutLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_image;
      // The result is cast to CircularImage on assignment, so a view of another type under this id
      // throws ClassCastException rather than being reported as missing.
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

      // Reached only when all eleven views were found. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogMainSettingsBinding((RelativeLayout) rootView, becomeDriverLayout,
          currentLanguage, favLayout, languageLayout, legalLayout, privacyLayout, signoutLayout,
          toolbar, userImage, userName, userRate);
    }
    // Maps the id to its package:id/name resource name, e.g. …:id/user_rate when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
