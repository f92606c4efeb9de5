/*
 * Binds an AddHolder's addText field to the add_text view of the inflated item when constructed,
 * and clears that field again on unbind.
 */
package com.dorvolin.client.ui.activities.home;

import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class PlacesAdapter$AddHolder_ViewBinding implements Unbinder {
  private PlacesAdapter.AddHolder target;

  @UiThread
  public PlacesAdapter$AddHolder_ViewBinding(PlacesAdapter.AddHolder target, android.view.View source) {
    this.target = target;

    target.addText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacesAdapter.AddHolder target = this.target;
    // A second unbind throws here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addText = null;
  }
}
