/*
 * Wraps the hms_gms_map layout and exposes the Google Maps MapView it holds under a RelativeLayout
 * root. inflate builds the tree and calls bind, which either throws for the missing map view or
 * returns the binding.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.google.android.gms.maps.MapView;

public final class HmsGmsMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the reference is held; nothing here calls the MapView's lifecycle methods, so the code
   * that owns the binding must forward them.
   */
  @NonNull
  public final MapView googleMapView;

  private HmsGmsMapBinding(@NonNull RelativeLayout rootView, @NonNull MapView googleMapView) {
    this.rootView = rootView;
    this.googleMapView = googleMapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HmsGmsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HmsGmsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hms_gms_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HmsGmsMapBinding bind(@NonNull View rootView) {
    // One lookup only, so any exception names google_map_view; a root that is not a RelativeLayout
    // fails the cast on the return line instead.
    int id;
    missingId: {
      id = R.id.google_map_view;
      MapView googleMapView = ViewBindings.findChildViewById(rootView, id);
      if (googleMapView == null) {
        break missingId;
      }

      return new HmsGmsMapBinding((RelativeLayout) rootView, googleMapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
