/*
 * Binds the five views of a search-result row to the fields of SearchResultsAdapter.Holder,
 * looking each one up under the row view passed as source. unbind nulls those fields and the
 * stored target, so the holder no longer refers to its views.
 */
package com.dorvolin.client.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvolin.client.R;

public class SearchResultsAdapter$Holder_ViewBinding implements Unbinder {
  private SearchResultsAdapter.Holder target;

  @UiThread
  public SearchResultsAdapter$Holder_ViewBinding(SearchResultsAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the row
    // layout or the view has another type, so a layout change fails at bind time rather than as a
    // later null dereference.
    target.placeImage = Utils.findRequiredViewAsType(source, R.id.place_image_view, "field 'placeImage'", ImageView.class);
    target.placePrimaryText = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'placePrimaryText'", TextView.class);
    target.placeSecondaryText = Utils.findRequiredViewAsType(source, R.id.secondary_text, "field 'placeSecondaryText'", TextView.class);
    target.favImageView = Utils.findRequiredViewAsType(source, R.id.fav_image_view, "field 'favImageView'", ImageView.class);
    target.eventImageView = Utils.findRequiredViewAsType(source, R.id.event_image_view, "field 'eventImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultsAdapter.Holder target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeImage = null;
    target.placePrimaryText = null;
    target.placeSecondaryText = null;
    target.favImageView = null;
    target.eventImageView = null;
  }
}
