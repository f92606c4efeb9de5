/*
 * Binds the splash activity's progress bar and loading text to views found under a root view, and
 * clears both fields again when unbind is called.
 */
package com.dorvolin.client.ui.activities.splash;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class ActivitySplash_ViewBinding implements Unbinder {
  private ActivitySplash target;

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySplash_ViewBinding(ActivitySplash target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySplash target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.loadingText = null;
  }
}
