/*
 * Holds typed references into the item_ride_category layout, a CardView root with four TextViews
 * and one ImageView. Construction goes through bind, which both inflate overloads also call after
 * inflating. bind requires all five children and reports the first one missing by its resource
 * name. The root and children are set once in the private constructor and never reassigned.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class ItemRideCategoryBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CardView, so callers get the root's concrete type without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView categoryDesc;

  @NonNull
  public final TextView cost;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView rideCategory;

  @NonNull
  public final TextView surge;

  /**
   * Private: instances exist only after bind has found every required view.
   */
  private ItemRideCategoryBinding(@NonNull CardView rootView, @NonNull TextView categoryDesc,
      @NonNull TextView cost, @NonNull ImageView imageView, @NonNull TextView rideCategory,
      @NonNull TextView surge) {
    this.rootView = rootView;
    this.categoryDesc = categoryDesc;
    this.cost = cost;
    this.imageView = imageView;
    this.rideCategory = rideCategory;
    this.surge = surge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false and attaching is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.item_ride_category, parent, false);
    // Needs a non-null parent; with a null parent and true this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block lets every failed lookup jump to one error path while id records which view
    // was missing.
    missingId: {
      id = R.id.category_desc;
      TextView categoryDesc = ViewBindings.findChildViewById(rootView, id);
      if (categoryDesc == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The id name is camelCase, unlike the snake_case ids around it; it must match the layout
      // exactly or this lookup fails.
      id = R.id.rideCategory;
      TextView rideCategory = ViewBindings.findChildViewById(rootView, id);
      if (rideCategory == null) {
        break missingId;
      }

      id = R.id.surge;
      // Checked last, so a missing surge view is reported only when the four views before it were
      // all found.
      TextView surge = ViewBindings.findChildViewById(rootView, id);
      if (surge == null) {
        break missingId;
      }

      // The cast requires a CardView root; a different root type throws ClassCastException here.
      return new ItemRideCategoryBinding((CardView) rootView, categoryDesc, cost, imageView,
          rideCategory, surge);
    }
    // The message names only the first missing id, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
