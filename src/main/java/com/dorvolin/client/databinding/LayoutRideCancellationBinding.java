/*
 * Gives typed access to the ride-cancellation layout: a close control, a RecyclerView of
 * cancellation options, title and message texts, and the cancel button container. inflate builds
 * the tree and calls bind, which looks up eight views by id under the root and passes them to the
 * private constructor. The first null lookup ends bind with a NullPointerException naming that id,
 * so any instance it returns holds every view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;

public final class LayoutRideCancellationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancelRide;

  /**
   * Declared as a plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View closeCancelationButton;

  @NonNull
  public final RelativeLayout layout9;

  @NonNull
  public final LinearLayout layoutCancelRideButton;

  /**
   * Only the reference is held here; an adapter and layout manager must be set by the caller
   * before the list shows anything.
   */
  @NonNull
  public final RecyclerView rideCancellationRecyclerView;

  @NonNull
  public final TextView rideChatTitleLayout;

  @NonNull
  public final TextView textCancelRide;

  @NonNull
  public final TextView textPartialCharging;

  private LayoutRideCancellationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancelRide, @NonNull View closeCancelationButton,
      @NonNull RelativeLayout layout9, @NonNull LinearLayout layoutCancelRideButton,
      @NonNull RecyclerView rideCancellationRecyclerView, @NonNull TextView rideChatTitleLayout,
      @NonNull TextView textCancelRide, @NonNull TextView textPartialCharging) {
    this.rootView = rootView;
    this.cancelRide = cancelRide;
    this.closeCancelationButton = closeCancelationButton;
    this.layout9 = layout9;
    this.layoutCancelRideButton = layoutCancelRideButton;
    this.rideCancellationRecyclerView = rideCancellationRecyclerView;
    this.rideChatTitleLayout = rideChatTitleLayout;
    this.textCancelRide = textCancelRide;
    this.textPartialCharging = textPartialCharging;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRideCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent, so the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root. attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_ride_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideCancellationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The order of lookups matters only for the error: with several views missing, the one checked
    // first, starting from cancel_ride, is reported.
    missingId: {
      id = R.id.cancel_ride;
      RelativeLayout cancelRide = ViewBindings.findChildViewById(rootView, id);
      if (cancelRide == null) {
        break missingId;
      }

      id = R.id.close_cancelation_button;
      // Assigned to View, so no narrower type is required for this lookup.
      View closeCancelationButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCancelationButton == null) {
        break missingId;
      }

      id = R.id.layout_9;
      RelativeLayout layout9 = ViewBindings.findChildViewById(rootView, id);
      if (layout9 == null) {
        break missingId;
      }

      id = R.id.layout_cancel_ride_button;
      LinearLayout layoutCancelRideButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelRideButton == null) {
        break missingId;
      }

      // This id mixes underscores and camel case; the lookup depends on the exact spelling in
      // R.id.
      id = R.id.ride_cancellation_recyclerView;
      RecyclerView rideCancellationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rideCancellationRecyclerView == null) {
        break missingId;
      }

      id = R.id.ride_chat_title_layout;
      TextView rideChatTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideChatTitleLayout == null) {
        break missingId;
      }

      id = R.id.text_cancel_ride;
      TextView textCancelRide = ViewBindings.findChildViewById(rootView, id);
      if (textCancelRide == null) {
        break missingId;
      }

      id = R.id.text_partial_charging;
      TextView textPartialCharging = ViewBindings.findChildViewById(rootView, id);
      if (textPartialCharging == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new LayoutRideCancellationBinding((RelativeLayout) rootView, cancelRide,
          closeCancelationButton, layout9, layoutCancelRideButton, rideCancellationRecyclerView,
          rideChatTitleLayout, textCancelRide, textPartialCharging);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
