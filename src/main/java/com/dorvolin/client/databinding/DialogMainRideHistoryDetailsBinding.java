/*
 * Holds typed references to the views of the ride-details dialog layout under a LinearLayout root:
 * address, date, driver, vehicle and fare text views, a driver image, a map image, a rating bar, a
 * report card, a shimmer layout and a toolbar. Each inflate overload inflates the layout and
 * delegates to bind. bind resolves all sixteen children by id in field order. It returns a binding
 * only when every one is present, and otherwise throws a NullPointerException that names the first
 * missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlanex.circularimageview.CircularImage;

public final class DialogMainRideHistoryDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, readable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressFrom;

  @NonNull
  public final TextView addressTo;

  @NonNull
  public final TextView cancelledByText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final CircularImage driverImage;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final LinearLayout fareableLayout;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final CardView reportAction;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalCurrency;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView vehicleManufacturerText;

  @NonNull
  public final TextView vehicleModelText;

  /**
   * Takes all sixteen child views in the order bind finds them; private, so no instance exists
   * with a missing view.
   */
  private DialogMainRideHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressFrom, @NonNull TextView addressTo,
      @NonNull TextView cancelledByText, @NonNull TextView dateText,
      @NonNull CircularImage driverImage, @NonNull TextView driverName,
      @NonNull LinearLayout fareableLayout, @NonNull ImageView mapImage,
      @NonNull AppCompatRatingBar ratingBar, @NonNull CardView reportAction,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull Toolbar toolbar,
      @NonNull TextView totalCurrency, @NonNull TextView totalValue,
      @NonNull TextView vehicleManufacturerText, @NonNull TextView vehicleModelText) {
    this.rootView = rootView;
    this.addressFrom = addressFrom;
    this.addressTo = addressTo;
    this.cancelledByText = cancelledByText;
    this.dateText = dateText;
    this.driverImage = driverImage;
    this.driverName = driverName;
    this.fareableLayout = fareableLayout;
    this.mapImage = mapImage;
    this.ratingBar = ratingBar;
    this.reportAction = reportAction;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.toolbar = toolbar;
    this.totalCurrency = totalCurrency;
    this.totalValue = totalValue;
    this.vehicleManufacturerText = vehicleManufacturerText;
    this.vehicleModelText = vehicleModelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainRideHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, no attachment, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainRideHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root instead of the
    // parent, while a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.dialog_main_ride_history_details, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    // bind then resolves the sixteen children of the fresh root.
    return bind(root);
  }

  @NonNull
  public static DialogMainRideHistoryDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, on a break, it names the view that failed.
      // Only the first absent view is reported, so a layout missing both address_from and
      // total_value fails on address_from.
      id = R.id.address_from;
      TextView addressFrom = ViewBindings.findChildViewById(rootView, id);
      if (addressFrom == null) {
        break missingId;
      }

      id = R.id.address_to;
      TextView addressTo = ViewBindings.findChildViewById(rootView, id);
      if (addressTo == null) {
        break missingId;
      }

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
      // findChildViewById returns its result cast to the variable's type, so a view with this id
      // that is not a CircularImage throws ClassCastException here instead of reaching the
      // missing-view path.
      CircularImage driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage == null) {
        break missingId;
      }

      id = R.id.driver_name;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.fareable_layout;
      LinearLayout fareableLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareableLayout == null) {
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

      id = R.id.report_action;
      CardView reportAction = ViewBindings.findChildViewById(rootView, id);
      if (reportAction == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout;
      // Same type rule as above: the view with this id must be a ShimmerFrameLayout, or the
      // assignment throws.
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_currency;
      TextView totalCurrency = ViewBindings.findChildViewById(rootView, id);
      if (totalCurrency == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.vehicle_manufacturer_text;
      TextView vehicleManufacturerText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleManufacturerText == null) {
        break missingId;
      }

      id = R.id.vehicle_model_text;
      TextView vehicleModelText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleModelText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new DialogMainRideHistoryDetailsBinding((LinearLayout) rootView, addressFrom, addressTo,
          cancelledByText, dateText, driverImage, driverName, fareableLayout, mapImage, ratingBar,
          reportAction, shimmerFrameLayout, toolbar, totalCurrency, totalValue,
          vehicleManufacturerText, vehicleModelText);
    }
    // Resolves the failing id to package:id/name form; a layout without the report card gives
    // "Missing required view with ID: …:id/report_action".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
