/*
 * Wraps the item_choose_cancellation layout, a LinearLayout holding a checkbox image and a text
 * view. inflate builds the tree and calls bind, which finds both children or throws naming the
 * first one absent.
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

public final class ItemChooseCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCheckbox;

  @NonNull
  public final TextView itemTextview;

  private ItemChooseCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCheckbox, @NonNull TextView itemTextview) {
    this.rootView = rootView;
    // The checkbox is an ImageView, so any checked look comes from the image the caller sets, not
    // from a checked state of its own.
    this.itemCheckbox = itemCheckbox;
    this.itemTextview = itemTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflated root is returned; with attachToParent true it is
    // added afterwards, so the parent must not be null then.
    View root = inflater.inflate(R.layout.item_choose_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseCancellationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // item_checkbox is checked before item_textview, so when both are absent the exception names
    // item_checkbox.
    missingId: {
      id = R.id.item_checkbox;
      ImageView itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.item_textview;
      TextView itemTextview = ViewBindings.findChildViewById(rootView, id);
      if (itemTextview == null) {
        break missingId;
      }

      return new ItemChooseCancellationBinding((LinearLayout) rootView, itemCheckbox, itemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
