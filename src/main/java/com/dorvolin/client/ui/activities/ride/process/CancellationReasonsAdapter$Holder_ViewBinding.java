/*
 * Binds and clears the two views of a cancellation-reason row holder. The constructor looks up the
 * row's text and check icon and stores them on the holder. unbind nulls both fields and the holder
 * reference, so calling it a second time throws.
 */
package com.dorvolin.client.ui.activities.ride.process;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class CancellationReasonsAdapter$Holder_ViewBinding implements Unbinder {
  private CancellationReasonsAdapter.Holder target;

  public CancellationReasonsAdapter$Holder_ViewBinding(CancellationReasonsAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the row layout lacks either id or holds a view of another
    // type there, so the layout and these fields must match.
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_textview, "field 'itemText'", TextView.class);
    target.itemCheck = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'itemCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    CancellationReasonsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
    target.itemCheck = null;
  }
}
