/*
 * Gives typed access to the views of the "ride category not found" layout, a retry button, a
 * floating action button, an image and a message, and holds two bindable variables: the view model
 * and RideActivity. A subclass finds the views and passes them to the constructor in parameter
 * order; the setters are abstract, so that subclass decides which changes cause a rebind. Every
 * inflate and bind factory targets R.layout.layout_ride_category_not_found_1, and the variants
 * without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolin.client.R;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.presentation.ride.activity.RideActivityViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;

public abstract class LayoutRideCategoryNotFound1Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cancelRideBottomLayout;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final MyLoadingButton retryRideRequestButton;

  @NonNull
  public final FloatingActionButton rideCategoryNotFoundButton;

  @NonNull
  public final ImageView rideCategoryNotFoundImage;

  @NonNull
  public final TextView rideCategoryNotFoundMessage;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Written by the subclass setter and returned unchanged by getViewModel; null until set.
   */
  @Bindable
  protected RideActivityViewModel mViewModel;

  /**
   * Same rule as mViewModel: null until setRideActivity runs.
   */
  @Bindable
  protected RideActivity mRideActivity;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views must be
   * passed in this exact parameter order.
   */
  protected LayoutRideCategoryNotFound1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout cancelRideBottomLayout, CardView cardview,
      MyLoadingButton retryRideRequestButton, FloatingActionButton rideCategoryNotFoundButton,
      ImageView rideCategoryNotFoundImage, TextView rideCategoryNotFoundMessage,
      LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelRideBottomLayout = cancelRideBottomLayout;
    this.cardview = cardview;
    this.retryRideRequestButton = retryRideRequestButton;
    this.rideCategoryNotFoundButton = rideCategoryNotFoundButton;
    this.rideCategoryNotFoundImage = rideCategoryNotFoundImage;
    this.rideCategoryNotFoundMessage = rideCategoryNotFoundMessage;
    this.topLayout = topLayout;
  }

  public abstract void setViewModel(@Nullable RideActivityViewModel viewModel);

  @Nullable
  public RideActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract, so whether changing the activity marks the binding dirty is up to the subclass.
   */
  public abstract void setRideActivity(@Nullable RideActivity rideActivity);

  @Nullable
  public RideActivity getRideActivity() {
    return mRideActivity;
  }

  @NonNull
  public static LayoutRideCategoryNotFound1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRideCategoryNotFound1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding instance tied to it.
    return ViewDataBinding.<LayoutRideCategoryNotFound1Binding>inflateInternal(inflater, R.layout.layout_ride_category_not_found_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRideCategoryNotFound1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRideCategoryNotFound1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutRideCategoryNotFound1Binding>inflateInternal(inflater, R.layout.layout_ride_category_not_found_1, null, false, component);
  }

  public static LayoutRideCategoryNotFound1Binding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRideCategoryNotFound1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (LayoutRideCategoryNotFound1Binding)bind(component, view, R.layout.layout_ride_category_not_found_1);
  }
}
