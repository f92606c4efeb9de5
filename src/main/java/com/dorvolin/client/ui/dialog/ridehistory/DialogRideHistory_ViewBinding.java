/*
 * Connects the toolbar, list and empty-state fields of DialogRideHistory to their views by id in
 * the inflated layout, and clears them again on unbind. A missing or mistyped view throws during
 * binding, and a second unbind throws IllegalStateException.
 */
package com.dorvolin.client.ui.dialog.ridehistory;

import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class DialogRideHistory_ViewBinding implements Unbinder {
  private DialogRideHistory target;

  @UiThread
  public DialogRideHistory_ViewBinding(DialogRideHistory target, android.view.View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogRideHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.errorLayout = null;
  }
}
