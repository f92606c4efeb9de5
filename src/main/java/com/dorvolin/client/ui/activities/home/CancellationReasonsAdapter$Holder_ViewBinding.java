/*
 * Fills a cancellation-reason row holder's text and check-icon fields from its item view with
 * ButterKnife, and nulls them again in unbind(), which throws if called a second time.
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

public class CancellationReasonsAdapter$Holder_ViewBinding implements Unbinder {
  private CancellationReasonsAdapter.Holder target;

  @UiThread
  public CancellationReasonsAdapter$Holder_ViewBinding(CancellationReasonsAdapter.Holder target,
      View source) {
    this.target = target;

    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_textview, "field 'itemText'", TextView.class);
    // The check mark is bound as an ImageView, so the item_checkbox id must refer to an image view
    // rather than a CheckBox widget.
    target.itemCheck = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'itemCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationReasonsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemText = null;
    target.itemCheck = null;
  }
}
