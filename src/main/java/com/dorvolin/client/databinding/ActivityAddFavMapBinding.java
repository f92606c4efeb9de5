/*
 * Gives typed access to the views of the activity_add_fav_map layout, each found once by id.
 * Either inflate method builds the view tree from that layout and passes its root to bind. bind
 * checks every required child in a fixed order and either returns a binding with all fields set or
 * throws, naming the first id it could not find. The embedded map layout is held as its own nested
 * binding rather than as a view, and all fields are final, so a binding does not change after bind
 * returns.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.common.ui.loadingbutton.LoadingButton;

public final class ActivityAddFavMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FloatingActionButton gpsButton;

  /**
   * A binding that HmsGmsMapBinding.bind builds from the view with id hms_gms_map_layout, not that
   * view itself.
   */
  @NonNull
  public final HmsGmsMapBinding hmsGmsMapLayout;

  @NonNull
  public final LinearLayout mainBottomPinLayout;

  @NonNull
  public final LinearLayout pinLayout;

  @NonNull
  public final LoadingButton pinLocationButton;

  @NonNull
  public final TextView placeAddress;

  private ActivityAddFavMapBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull FloatingActionButton gpsButton, @NonNull HmsGmsMapBinding hmsGmsMapLayout,
      @NonNull LinearLayout mainBottomPinLayout, @NonNull LinearLayout pinLayout,
      @NonNull LoadingButton pinLocationButton, @NonNull TextView placeAddress) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gpsButton = gpsButton;
    this.hmsGmsMapLayout = hmsGmsMapLayout;
    this.mainBottomPinLayout = mainBottomPinLayout;
    this.pinLayout = pinLayout;
    this.pinLocationButton = pinLocationButton;
    this.placeAddress = placeAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFavMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFavMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout parameters.
    // When attachToParent is true, the root is added by hand through addView on parent, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_add_fav_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFavMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed; when
      // several views are absent, this order decides which one is reported.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gpsButton;
      FloatingActionButton gpsButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsButton == null) {
        break missingId;
      }

      id = R.id.hms_gms_map_layout;
      View hmsGmsMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (hmsGmsMapLayout == null) {
        break missingId;
      }
      HmsGmsMapBinding binding_hmsGmsMapLayout = HmsGmsMapBinding.bind(hmsGmsMapLayout);

      id = R.id.main_bottom_pin_layout;
      LinearLayout mainBottomPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomPinLayout == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      LinearLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.pin_location_button;
      LoadingButton pinLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (pinLocationButton == null) {
        break missingId;
      }

      id = R.id.place_address;
      TextView placeAddress = ViewBindings.findChildViewById(rootView, id);
      if (placeAddress == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast needs the root to be a
      // RelativeLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityAddFavMapBinding((RelativeLayout) rootView, cardView, gpsButton,
          binding_hmsGmsMapLayout, mainBottomPinLayout, pinLayout, pinLocationButton,
          placeAddress);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a layout
    // lacking only place_address gives a message ending in id/place_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
