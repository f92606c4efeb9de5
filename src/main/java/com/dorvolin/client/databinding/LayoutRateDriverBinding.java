/*
 * Gives typed access to the driver-rating layout: a close image, the driver's image and name, a
 * rating view, a label and a submit button inside a main view. inflate builds the tree and passes
 * it to bind, which finds each view by id under the root and passes them to the private
 * constructor. If any lookup returns null, bind stops and throws a NullPointerException naming
 * that id, so a returned binding never holds a null view.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvolin.client.R;
import com.hsalf.smilerating.SmileRating;
import com.ixlanex.common.ui.loadingbutton.LoadingButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutRateDriverBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CircleImageView driverImage;

  @NonNull
  public final TextView driverNameText;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView rateTextView;

  /**
   * A SmileRating widget; this class only holds the reference and sets no listener on it.
   */
  @NonNull
  public final SmileRating ratingView;

  /**
   * Typed LoadingButton, so the view with this id must be of that type for the lookup result to be
   * usable.
   */
  @NonNull
  public final LoadingButton submitButton;

  private LayoutRateDriverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull CircleImageView driverImage, @NonNull TextView driverNameText,
      @NonNull LinearLayout mainView, @NonNull TextView rateTextView,
      @NonNull SmileRating ratingView, @NonNull LoadingButton submitButton) {
    this.rootView = rootView;
    this.close = close;
    this.driverImage = driverImage;
    this.driverNameText = driverNameText;
    this.mainView = mainView;
    this.rateTextView = rateTextView;
    this.ratingView = ratingView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRateDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: no parent is used and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRateDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching is done by addView below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_rate_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRateDriverBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, close through submit_button, so the error names the earliest
    // view that is missing.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.driver_image;
      CircleImageView driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage == null) {
        break missingId;
      }

      id = R.id.driver_name_text;
      TextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.rate_text_view;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.rating_view;
      SmileRating ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new LayoutRateDriverBinding((RelativeLayout) rootView, close, driverImage,
          driverNameText, mainView, rateTextView, ratingView, submitButton);
    }
    // Reached only through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
