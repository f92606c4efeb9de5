/*
 * Holds typed references to the eight child views of a ride-history row. The inflate overloads
 * inflate the row layout and pass it to bind. bind finds each child by ID and records in id the
 * one being tried, so the first failed lookup ends the labeled block and produces a
 * NullPointerException naming that resource. A binding is built only when every lookup succeeds,
 * so each public field is non-null. getRoot returns the row's LinearLayout.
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
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.ixlanex.circularimageview.CircularImage;

public final class ItemRideHistoryBinding implements ViewBinding {
  /**
   * Private root; callers use getRoot, which returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelledByText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final CircularImage driverImage;

  @NonNull
  public final TextView driverNameText;

  @NonNull
  public final TextView fareCurrencyText;

  @NonNull
  public final TextView fareValueText;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  private ItemRideHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelledByText, @NonNull TextView dateText,
      @NonNull CircularImage driverImage, @NonNull TextView driverNameText,
      @NonNull TextView fareCurrencyText, @NonNull TextView fareValueText,
      @NonNull ImageView mapImage, @NonNull AppCompatRatingBar ratingBar) {
    this.rootView = rootView;
    this.cancelledByText = cancelledByText;
    this.dateText = dateText;
    this.driverImage = driverImage;
    this.driverNameText = driverNameText;
    this.fareCurrencyText = fareCurrencyText;
    this.fareValueText = fareValueText;
    this.mapImage = mapImage;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the row detached and without layout params
    // from its XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the row is added to
    // parent by hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_ride_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each XML ID in snake_case maps to a camelCase field, for example cancelled_by_text to
      // cancelledByText.
      id = R.id.cancelled_by_text;
      TextView cancelledByText = ViewBindings.findChildViewById(rootView, id);
      if (cancelledByText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.driver_image;
      CircularImage driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage == null) {
        break missingId;
      }

      id = R.id.driver_name_text;
      TextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.fare_currency_text;
      TextView fareCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (fareCurrencyText == null) {
        break missingId;
      }

      id = R.id.fare_value_text;
      TextView fareValueText = ViewBindings.findChildViewById(rootView, id);
      if (fareValueText == null) {
        break missingId;
      }

      id = R.id.map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; the cast requires the row root to be
      // a LinearLayout.
      return new ItemRideHistoryBinding((LinearLayout) rootView, cancelledByText, dateText,
          driverImage, driverNameText, fareCurrencyText, fareValueText, mapImage, ratingBar);
    }
    // Example: if date_text is missing, id was last set to R.id.date_text, so that name, not any
    // later one, appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
