/*
 * Binds the item_ride_category_placeholder layout, whose CardView root holds a single
 * ShimmerFrameLayout. Either inflate overload inflates the layout and passes the root to bind.
 * bind does one lookup and throws if that view is absent. With just one required child, bind needs
 * no labeled block and throws straight from the null check.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ItemRideCategoryPlaceholderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only child reference, so code that drives the placeholder reaches the shimmer view through
   * this field.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  private ItemRideCategoryPlaceholderBinding(@NonNull CardView rootView,
      @NonNull ShimmerFrameLayout shimmerFrameLayout) {
    this.rootView = rootView;
    this.shimmerFrameLayout = shimmerFrameLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideCategoryPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideCategoryPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false, so only the parent's layout params apply; attaching waits for
    // attachToParent below.
    View root = inflater.inflate(R.layout.item_ride_category_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideCategoryPlaceholderBinding bind(@NonNull View rootView) {
    // Declared up front but set only on the failure path.
    String missingId;
    int id = R.id.shimmer_frame_layout;
    ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
    // A null result means no view with this id exists under the root, and binding stops before the
    // constructor runs.
    if (shimmerFrameLayout == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a CardView root; any other root type throws ClassCastException.
    return new ItemRideCategoryPlaceholderBinding((CardView) rootView, shimmerFrameLayout);
  }
}
