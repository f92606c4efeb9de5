/*
 * Connects a FragmentRegisterPassword to its layout. Required views are looked up by id and
 * written into the fragment's fields. The password and confirmation fields each get a TextWatcher
 * whose onTextChanged calls the fragment method that clears that field's error. The views and
 * watchers are kept here so unbind can detach the watchers after it has cleared the fragment's
 * fields. unbind may be called only once; a second call throws.
 */
package com.dorvolin.client.ui.fragments.register.personal.password;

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

public class FragmentRegisterPassword_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and is used to detect a repeated unbind.
   */
  private FragmentRegisterPassword target;

  /**
   * This binding's own view and watcher references, which unbind needs once the fragment's fields
   * are cleared.
   */
  private android.view.View confirmPasswordEditTextView;

  private TextWatcher confirmPasswordTextWatcher;

  private android.view.View passwordEditTextView;

  private TextWatcher passwordTextWatcher;

  public FragmentRegisterPassword_ViewBinding(final FragmentRegisterPassword target, android.view.View source) {
    this.target = target;

    android.view.View view;
    // Fails at bind time, naming the described field and method, if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordEditText' and method 'passwordEditText'");
    target.passwordEditText = Utils.castView(view, R.id.password, "field 'passwordEditText'", AppCompatEditText.class);
    passwordEditTextView = view;
    // Only onTextChanged forwards, so the field's error clears as soon as its text changes.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.confirmPassword, "field 'confirmPasswordEditText' and method 'confirmPasswordEditText'");
    target.confirmPasswordEditText = Utils.castView(view, R.id.confirmPassword, "field 'confirmPasswordEditText'", AppCompatEditText.class);
    confirmPasswordEditTextView = view;
    confirmPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.confirmPasswordEditText();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPasswordTextWatcher);
    // Views without listeners need no saved reference; unbind just nulls them.
    target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInputLayout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", RoundedButtonView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progress'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FragmentRegisterPassword target = this.target;
    // The target is captured and cleared before anything else, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, and the watchers are then removed through this
    // binding's saved views. Without that removal, the views would keep calling the fragment after
    // unbind.
    target.passwordEditText = null;
    target.passwordInputLayout = null;
    target.confirmPasswordEditText = null;
    target.confirmPasswordInputLayout = null;
    target.nextButton = null;
    target.progress = null;
    target.toolbar = null;

    ((TextView) passwordEditTextView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordEditTextView = null;
    ((TextView) confirmPasswordEditTextView).removeTextChangedListener(confirmPasswordTextWatcher);
    confirmPasswordTextWatcher = null;
    confirmPasswordEditTextView = null;
  }
}
