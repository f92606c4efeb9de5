/*
 * Wraps the item_main_place_base layout, a LinearLayout holding an address text, an icon and a
 * name text. inflate builds the tree and calls bind, which looks up the three IDs in order and
 * throws on the first absent one; otherwise the private constructor stores all three as non-null
 * fields.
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

public final class ItemMainPlaceBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView placeAddress;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final TextView placeName;

  private ItemMainPlaceBaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView placeAddress, @NonNull ImageView placeIcon, @NonNull TextView placeName) {
    // Set only from bind, after every lookup succeeded.
    this.rootView = rootView;
    this.placeAddress = placeAddress;
    this.placeIcon = placeIcon;
    this.placeName = placeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPlaceBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPlaceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflated root comes back for bind; when attachToParent is true
    // it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_place_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPlaceBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Order is place_address, place_icon, place_name, so if both icon and name are absent the
    // message names place_icon.
    missingId: {
      id = R.id.place_address;
      TextView placeAddress = ViewBindings.findChildViewById(rootView, id);
      if (placeAddress == null) {
        break missingId;
      }

      id = R.id.place_icon;
      ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after all
      // three lookups succeeded.
      return new ItemMainPlaceBaseBinding((LinearLayout) rootView, placeAddress, placeIcon,
          placeName);
    }
    // id still holds the failing ID here, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
