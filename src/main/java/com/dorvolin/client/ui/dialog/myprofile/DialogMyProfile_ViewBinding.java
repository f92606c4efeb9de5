/*
 * Connects each view field of DialogMyProfile to a view in the inflated layout by its resource id,
 * and clears those fields again. The constructor looks up all thirteen ids in source with
 * findRequiredViewAsType, which fails with a message naming the field when a view is missing or
 * has the wrong type. unbind() sets every field and the stored target to null, so a second call
 * throws IllegalStateException.
 */
package com.dorvolin.client.ui.dialog.myprofile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.ixlanex.circularimageview.CircularImage;

public class DialogMyProfile_ViewBinding implements Unbinder {
  private DialogMyProfile target;

  /**
   * source must be the root view inflated from dialog_main_profile, since every id is searched
   * under it.
   */
  public DialogMyProfile_ViewBinding(DialogMyProfile target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name_text, "field 'firstName'", TextView.class);
    target.secondName = Utils.findRequiredViewAsType(source, R.id.second_name_text, "field 'secondName'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'password'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'phoneNumber'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userRating = Utils.findRequiredViewAsType(source, R.id.user_rate, "field 'userRating'", TextView.class);
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.referral_code_text, "field 'referralCode'", TextView.class);
    target.referralCodeDisplayMessage = Utils.findRequiredViewAsType(source, R.id.referral_code_display_message, "field 'referralCodeDisplayMessage'", TextView.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.send_code_layout, "field 'sendCode'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", CircularImage.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogMyProfile target = this.target;
    // A null target means unbind() has already run; the exception stops the fields being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that this binding no longer holds a reference to
    // the fragment.
    this.target = null;

    target.toolbar = null;
    target.firstName = null;
    target.secondName = null;
    target.email = null;
    target.password = null;
    target.phoneNumber = null;
    target.userName = null;
    target.userRating = null;
    target.referralCode = null;
    target.referralCodeDisplayMessage = null;
    target.sendCode = null;
    target.userImage = null;
    target.passwordLayout = null;
  }
}
