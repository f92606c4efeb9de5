/*
 * Binds the layout_ride_category_not_found layout to six typed view fields plus its LinearLayout
 * root. inflate creates the tree without attaching it, optionally adds it to the parent, and then
 * calls bind. bind looks each view up by id in a fixed order and throws on the first one missing;
 * the class keeps no other state.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class LayoutRideCategoryNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancelRideBottomLayout;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final Button retryRideRequestButton;

  @NonNull
  public final FloatingActionButton rideCategoryNotFoundButton;

  @NonNull
  public final ImageView rideCategoryNotFoundImage;

  @NonNull
  public final TextView rideCategoryNotFoundMessage;

  private LayoutRideCategoryNotFoundBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cancelRideBottomLayout, @NonNull CardView cardview,
      @NonNull Button retryRideRequestButton,
      @NonNull FloatingActionButton rideCategoryNotFoundButton,
      @NonNull ImageView rideCategoryNotFoundImage,
      @NonNull TextView rideCategoryNotFoundMessage) {
    this.rootView = rootView;
    this.cancelRideBottomLayout = cancelRideBottomLayout;
    this.cardview = cardview;
    this.retryRideRequestButton = retryRideRequestButton;
    this.rideCategoryNotFoundButton = rideCategoryNotFoundButton;
    this.rideCategoryNotFoundImage = rideCategoryNotFoundImage;
    this.rideCategoryNotFoundMessage = rideCategoryNotFoundMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRideCategoryNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and its layout_ attributes are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRideCategoryNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout params derived from parent without attaching the view;
    // addView then attaches it, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ride_category_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRideCategoryNotFoundBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, when a lookup fails, it names the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this block; the constructor runs only when all six views are
    // found.
    missingId: {
      id = R.id.cancel_ride_bottom_layout;
      RelativeLayout cancelRideBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelRideBottomLayout == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.retry_ride_request_button;
      Button retryRideRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (retryRideRequestButton == null) {
        break missingId;
      }

      id = R.id.ride_category_not_found_button;
      FloatingActionButton rideCategoryNotFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (rideCategoryNotFoundButton == null) {
        break missingId;
      }

      id = R.id.ride_category_not_found_image;
      ImageView rideCategoryNotFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (rideCategoryNotFoundImage == null) {
        break missingId;
      }

      id = R.id.ride_category_not_found_message;
      TextView rideCategoryNotFoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (rideCategoryNotFoundMessage == null) {
        break missingId;
      }

      // The root is cast without a check, so bind expects the view inflated from this layout; a
      // root of another type raises ClassCastException.
      return new LayoutRideCategoryNotFoundBinding((LinearLayout) rootView,
          cancelRideBottomLayout, cardview, retryRideRequestButton, rideCategoryNotFoundButton,
          rideCategoryNotFoundImage, rideCategoryNotFoundMessage);
    }
    // Reports the resource name, such as "com.dorvolin.client:id/cardview", rather than the raw id
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if cancel_ride_bottom_layout and cardview are found but
    // retry_ride_request_button is not, id still holds R.id.retry_ride_request_button, the message
    // names that view, and the last three views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
