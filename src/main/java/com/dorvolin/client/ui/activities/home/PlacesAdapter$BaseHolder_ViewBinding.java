/*
 * Fills a BaseHolder's icon, name and address fields from the matching ids in the inflated item;
 * each ButterKnife lookup fails if the view is missing or has another type. Unbind sets those
 * fields back to null.
 */
package com.dorvolin.client.ui.activities.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class PlacesAdapter$BaseHolder_ViewBinding implements Unbinder {
  private PlacesAdapter.BaseHolder target;

  @UiThread
  public PlacesAdapter$BaseHolder_ViewBinding(PlacesAdapter.BaseHolder target, android.view.View source) {
    this.target = target;

    target.placeIcon = Utils.findRequiredViewAsType(source, R.id.place_icon, "field 'placeIcon'", ImageView.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
    target.placeAddress = Utils.findRequiredViewAsType(source, R.id.place_address, "field 'placeAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacesAdapter.BaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call throws at the check above.
    this.target = null;

    target.placeIcon = null;
    target.placeName = null;
    target.placeAddress = null;
  }
}
