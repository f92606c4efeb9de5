/*
 * Binds a ride-category row holder's name, description, cost, surge and image fields from its item
 * view with ButterKnife, and clears them in unbind(). Each lookup throws if its id is missing or
 * of another type.
 */
package com.dorvolin.client.ui.activities.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class CategoriesAdapter$Holder_ViewBinding implements Unbinder {
  private CategoriesAdapter.Holder target;

  @UiThread
  public CategoriesAdapter$Holder_ViewBinding(CategoriesAdapter.Holder target, View source) {
    this.target = target;

    target.catName = Utils.findRequiredViewAsType(source, R.id.rideCategory, "field 'catName'", TextView.class);
    target.catDesc = Utils.findRequiredViewAsType(source, R.id.category_desc, "field 'catDesc'", TextView.class);
    target.catCost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'catCost'", TextView.class);
    target.catSurge = Utils.findRequiredViewAsType(source, R.id.surge, "field 'catSurge'", TextView.class);
    target.catImage = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'catImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first, so a repeated unbind() sees null and throws instead of clearing the fields
    // twice.
    this.target = null;

    target.catName = null;
    target.catDesc = null;
    target.catCost = null;
    target.catSurge = null;
    target.catImage = null;
  }
}
