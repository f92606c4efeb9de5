/*
 * Binds the placeholder row's shimmer layout to ShimmerHolder.frameLayout with ButterKnife and
 * nulls it in unbind(). The id must resolve to a ShimmerFrameLayout or binding throws, and a
 * second unbind() throws as well.
 */
package com.dorvolin.client.ui.activities.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class CategoriesAdapter$ShimmerHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.ShimmerHolder target;

  @UiThread
  public CategoriesAdapter$ShimmerHolder_ViewBinding(CategoriesAdapter.ShimmerHolder target,
      View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_frame_layout, "field 'frameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesAdapter.ShimmerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
