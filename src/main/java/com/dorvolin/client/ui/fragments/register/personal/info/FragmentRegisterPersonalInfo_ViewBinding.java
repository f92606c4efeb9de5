/*
 * Connects a FragmentRegisterPersonalInfo to its inflated layout. The constructor looks up each
 * required view by id and writes it into the fragment's fields. It also registers a TextWatcher on
 * the first name, last name and email fields, which calls the fragment method of the same name on
 * every text change. The edit-text views and their watchers are kept here as well, because unbind
 * clears the fragment's fields first and still needs them to remove the watchers. Build it once
 * the layout exists, and call unbind only once when the view goes away, since a second call
 * throws.
 */
package com.dorvolin.client.ui.fragments.register.personal.info;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

public class FragmentRegisterPersonalInfo_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private FragmentRegisterPersonalInfo target;

  /**
   * This binding keeps its own reference to the email view and its watcher, so unbind can detach
   * the listener after the fragment's field is cleared.
   */
  private android.view.View emailEditTextView;

  private TextWatcher emailTextWatcher;

  /**
   * Same pairing for the last name field.
   */
  private android.view.View lastNameEditTextView;

  private TextWatcher lastNameTextWatcher;

  private android.view.View firstNameEditTextView;

  private TextWatcher firstNameTextWatcher;

  public FragmentRegisterPersonalInfo_ViewBinding(final FragmentRegisterPersonalInfo target,
      android.view.View source) {
    this.target = target;

    android.view.View view;
    // findRequiredView throws, naming the field and method from this description, when the id is
    // absent from the layout. A layout change therefore fails at bind time rather than as a later
    // null.
    view = Utils.findRequiredView(source, R.id.firstNameEditText, "field 'firstNameEditText' and method 'firstNameEditText'");
    // castView checks the widget class, so a layout that uses another widget type for this id
    // fails here.
    target.firstNameEditText = Utils.castView(view, R.id.firstNameEditText, "field 'firstNameEditText'", AppCompatEditText.class);
    firstNameEditTextView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks are empty, and
    // the fragment method receives no text.
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.firstNameEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    // Views bound without a listener need no saved reference, since unbind only nulls them.
    target.firstNameInputLayout = Utils.findRequiredViewAsType(source, R.id.firstNameInputLayout, "field 'firstNameInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.lastNameEditText, "field 'lastNameEditText' and method 'lastNameEditText'");
    target.lastNameEditText = Utils.castView(view, R.id.lastNameEditText, "field 'lastNameEditText'", AppCompatEditText.class);
    lastNameEditTextView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.lastNameEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    target.lastNameInputLayout = Utils.findRequiredViewAsType(source, R.id.lastNameInputLayout, "field 'lastNameInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.emailEditText, "field 'emailEditText' and method 'emailEditText'");
    target.emailEditText = Utils.castView(view, R.id.emailEditText, "field 'emailEditText'", AppCompatEditText.class);
    emailEditTextView = view;
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.emailEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    // The referral code field gets no watcher, so edits to it trigger nothing here.
    target.referralCodeEditText = Utils.findRequiredViewAsType(source, R.id.referralCodeEditText, "field 'referralCodeEditText'", AppCompatEditText.class);
    target.emailInputLayout = Utils.findRequiredViewAsType(source, R.id.emailInputLayout, "field 'emailInputLayout'", TextInputLayout.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", RoundedButtonView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentRegisterPersonalInfo target = this.target;
    // The target is captured locally and the field is cleared before any work, so a second unbind
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first. The watchers are then detached through this
    // binding's own view references, because the fragment's fields are null by that point. A
    // watcher left attached would keep calling into the fragment after unbind.
    target.firstNameEditText = null;
    target.firstNameInputLayout = null;
    target.lastNameEditText = null;
    target.lastNameInputLayout = null;
    target.emailEditText = null;
    target.referralCodeEditText = null;
    target.emailInputLayout = null;
    target.nextButton = null;
    target.toolbar = null;
    target.progress = null;

    ((TextView) firstNameEditTextView).removeTextChangedListener(firstNameTextWatcher);
    firstNameTextWatcher = null;
    firstNameEditTextView = null;
    ((TextView) lastNameEditTextView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameEditTextView = null;
    ((TextView) emailEditTextView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailEditTextView = null;
  }
}
