/*
 * Binds the item_place_search_result layout to typed references: a LinearLayout root holding three
 * ImageViews and two TextViews. Callers either inflate the layout through one of the inflate
 * methods or pass an already inflated view to bind. In both cases bind resolves every child by id,
 * in a fixed order, before it builds the object. A missing child ends in a NullPointerException
 * that carries the resource name, so no field is ever left null.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class ItemPlaceSearchResultBinding implements ViewBinding {
  /**
   * Private root view; getRoot is the only way out, which lets the return type stay LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final ImageView favImageView;

  @NonNull
  public final ImageView placeImageView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Reachable only from bind, after all five lookups have succeeded.
   */
  private ItemPlaceSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView eventImageView, @NonNull ImageView favImageView,
      @NonNull ImageView placeImageView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.eventImageView = eventImageView;
    this.favImageView = favImageView;
    this.placeImageView = placeImageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.item_place_search_result, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the inflated item as the value handed to bind; attachToParent true
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceSearchResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks to the code after this block, with id set to the view
    // that was not found.
    missingId: {
      id = R.id.event_image_view;
      // Search covers the views under rootView; an id used only on the root itself would not be
      // found.
      ImageView eventImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventImageView == null) {
        break missingId;
      }

      id = R.id.fav_image_view;
      ImageView favImageView = ViewBindings.findChildViewById(rootView, id);
      if (favImageView == null) {
        break missingId;
      }

      id = R.id.place_image_view;
      ImageView placeImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeImageView == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemPlaceSearchResultBinding((LinearLayout) rootView, eventImageView, favImageView,
          placeImageView, primaryText, secondaryText);
    }
    // For example, if only secondary_text is absent, the first four lookups pass and this names
    // id/secondary_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
