/*
 * Binds the layout_ride_details_fareable layout, a LinearLayout root holding a label and a value
 * TextView for the fare. inflate builds and optionally attaches the tree, then bind finds both
 * text views by id, label first, and throws naming the first one missing.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class LayoutRideDetailsFareableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fareLabel;

  @NonNull
  public final TextView fareValue;

  private LayoutRideDetailsFareableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fareLabel, @NonNull TextView fareValue) {
    this.rootView = rootView;
    this.fareLabel = fareLabel;
    this.fareValue = fareValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRideDetailsFareableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideDetailsFareableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, only supplies layout params here; attachment happens below through addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_ride_details_fareable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideDetailsFareableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fare_label;
      TextView fareLabel = ViewBindings.findChildViewById(rootView, id);
      if (fareLabel == null) {
        break missingId;
      }

      id = R.id.fare_value;
      TextView fareValue = ViewBindings.findChildViewById(rootView, id);
      // Reaching this check means fare_label was found, so a failure here reports fare_value.
      if (fareValue == null) {
        break missingId;
      }

      return new LayoutRideDetailsFareableBinding((LinearLayout) rootView, fareLabel, fareValue);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
