/*
 * Looks up the five views of the phone login screen by id, assigns them to the activity's fields
 * and clears them on unbind. The one-argument constructor searches from the window's decor view.
 * Each lookup throws if the view is missing or has the wrong type.
 */
package com.dorvolin.client.ui.activities.login.phone;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.hbb20.CountryCodePicker;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityLoginPhone_ViewBinding implements Unbinder {
  private ActivityLoginPhone target;

  public ActivityLoginPhone_ViewBinding(ActivityLoginPhone target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLoginPhone_ViewBinding(ActivityLoginPhone target, android.view.View source) {
    this.target = target;

    target.roundedButtonView = Utils.findRequiredViewAsType(source, R.id.roundedButton, "field 'roundedButtonView'", RoundedButtonView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SmoothProgressBar.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    target.dialCodeTextView = Utils.findRequiredViewAsType(source, R.id.dialCode, "field 'dialCodeTextView'", TextView.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phoneEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivityLoginPhone target = this.target;
    // The first unbind sets target to null, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedButtonView = null;
    target.progress = null;
    target.countryCodePicker = null;
    target.dialCodeTextView = null;
    target.phoneEditText = null;
  }
}
