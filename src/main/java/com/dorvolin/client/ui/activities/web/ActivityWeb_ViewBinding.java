/*
 * Binds ActivityWeb's four @BindView fields for ButterKnife.bind and clears them again. Each id is
 * looked up under the source view and cast, failing if the view is missing or of another type.
 * unbind nulls the fields and forgets the target, so it can succeed only once.
 */
package com.dorvolin.client.ui.activities.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class ActivityWeb_ViewBinding implements Unbinder {
  private ActivityWeb target;

  @UiThread
  public ActivityWeb_ViewBinding(ActivityWeb target) {
    // Uses the window's decor view, so setContentView must have run first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWeb_ViewBinding(ActivityWeb target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActivityWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
