/*
 * Fills ActivityHelp's toolbar and progress fields with the views found by id in the given root,
 * which is the window's decor view by default. A missing required view fails the lookup. unbind
 * clears both fields.
 */
package com.dorvolin.client.ui.activities.help;

import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class ActivityHelp_ViewBinding implements Unbinder {
  private ActivityHelp target;

  public ActivityHelp_ViewBinding(ActivityHelp target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityHelp_ViewBinding(ActivityHelp target, android.view.View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityHelp target = this.target;
    // A second unbind throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
  }
}
