/*
 * Connects the activity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view, so the content view must already
 * be set, as onCreate does before ButterKnife.bind. Each lookup throws an exception naming the
 * field if the id is missing or the view has another type. unbind sets all seven fields to null
 * and works only once per binding.
 */
package com.dorvolin.client.ui.activities.resetpassword;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlanex.roundedbutton.RoundedButtonView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ActivityResetPassword_ViewBinding
        implements Unbinder {
    private ActivityResetPassword target;

    public ActivityResetPassword_ViewBinding(ActivityResetPassword target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityResetPassword_ViewBinding(ActivityResetPassword target, android.view.View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", AppCompatEditText.class);
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
        target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPasswordEditText'", AppCompatEditText.class);
        target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInputLayout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
        target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_password, "field 'resetButton'", RoundedButtonView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", SmoothProgressBar.class);
    }

    /**
     * A second call throws IllegalStateException because target was already set to null.
     */
    @Override
    public void unbind() {
        ActivityResetPassword target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.passwordEditText = null;
        target.passwordInputLayout = null;
        target.confirmPasswordEditText = null;
        target.confirmPasswordInputLayout = null;
        target.resetButton = null;
        target.progressBar = null;
    }
}
