/*
 * Binds the layout_change_location layout, a RelativeLayout root, to nine typed child references
 * that mix text views, card views, nested relative layouts, an image and a MyLoadingButton.
 * Callers get an instance from inflate, which inflates the layout and then calls bind, or from
 * bind on a view they already hold. bind finds all nine children by id in a fixed order. If any is
 * absent, bind throws a NullPointerException naming the first missing id, and none of the views
 * already found are kept. Every field is final, so a binding always refers to the view tree it was
 * built from.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;

public final class LayoutChangeLocationBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * A RelativeLayout reference separate from the root; it is resolved by id, not taken from
   * rootView.
   */
  @NonNull
  public final RelativeLayout addressLayout;

  /**
   * Typed as MyLoadingButton, so the view with this id must be that class or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyLoadingButton changeButton;

  @NonNull
  public final TextView eta;

  /**
   * CardView reference; the layout must give this id to a CardView for the typed lookup in bind to
   * hold.
   */
  @NonNull
  public final CardView etaView;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final CardView mainView;

  @NonNull
  public final TextView minutes;

  /**
   * Another RelativeLayout found by id, distinct from both the root and addressLayout.
   */
  @NonNull
  public final RelativeLayout pointer;

  /**
   * Private, so instances come only from bind once every one of the nine views has been found.
   */
  private LayoutChangeLocationBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull RelativeLayout addressLayout, @NonNull MyLoadingButton changeButton,
      @NonNull TextView eta, @NonNull CardView etaView, @NonNull ImageView locationIcon,
      @NonNull CardView mainView, @NonNull TextView minutes, @NonNull RelativeLayout pointer) {
    this.rootView = rootView;
    this.address = address;
    this.addressLayout = addressLayout;
    this.changeButton = changeButton;
    this.eta = eta;
    this.etaView = etaView;
    this.locationIcon = locationIcon;
    this.mainView = mainView;
    this.minutes = minutes;
    this.pointer = pointer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChangeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the root then gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; the parent only supplies layout params and attaching is
    // handled below.
    View root = inflater.inflate(R.layout.layout_change_location, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangeLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the nine lookups breaks out of this block on null, with id left holding the missing
    // view's id for the error below.
    missingId: {
      id = R.id.address;
      // The search covers every level under rootView, so these ids may sit inside nested
      // containers such as mainView.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      RelativeLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.change_button;
      // If the views with ids address and address_layout are found but this one is not, bind
      // breaks here with id set to change_button, and the two views already found are dropped.
      MyLoadingButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.eta;
      TextView eta = ViewBindings.findChildViewById(rootView, id);
      if (eta == null) {
        break missingId;
      }

      id = R.id.eta_view;
      CardView etaView = ViewBindings.findChildViewById(rootView, id);
      if (etaView == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.main_view;
      CardView mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.minutes;
      TextView minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.pointer;
      // Last lookup; a missing pointer is reported only when the eight views checked before it
      // exist.
      RelativeLayout pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new LayoutChangeLocationBinding((RelativeLayout) rootView, address, addressLayout,
          changeButton, eta, etaView, locationIcon, mainView, minutes, pointer);
    }
    // Only the first missing id is named; later views are never looked up once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
