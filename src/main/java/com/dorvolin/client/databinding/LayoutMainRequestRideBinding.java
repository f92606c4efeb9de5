/*
 * Gives typed access to the views of the ride-request layout and holds three bindable variables
 * (view model, RideActivity and a cancellation reason) that a concrete subclass turns into view
 * updates. A subclass looks the views up and passes them to the constructor, which stores them in
 * final fields. The setters are abstract, so the subclass decides which changes mark the binding
 * dirty; the getters just read the protected fields. Every static inflate and bind method targets
 * R.layout.layout_main_request_ride, and the variants without a component use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolin.client.R;
import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.presentation.ride.activity.RideActivityViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlanex.circularimageview.CircleImageView;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;

public abstract class LayoutMainRequestRideBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardview;

  @NonNull
  public final CircleImageView imagePingedDriver;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout peekViewLayoutRequestRide;

  @NonNull
  public final LinearLayout pingedDriverAnimateLayout;

  /**
   * The one view in this layout that the subclass wires up in code: its click listener calls back
   * into the bound RideActivity.
   */
  @NonNull
  public final MyLoadingButton rideCancellationButton;

  @NonNull
  public final LinearLayout rideRequestingTimerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerPingedDriver;

  @NonNull
  public final TextView textviewPingedDriver;

  @NonNull
  public final View topDashBottomLayout;

  /**
   * Root of the layout; the subclass fills it from slot 0 of its lookup array.
   */
  @NonNull
  public final LinearLayout topLayout;

  /**
   * Protected so the subclass setter can write it. It is null until a setter runs, and the getter
   * returns it unchanged.
   */
  @Bindable
  protected RideActivityViewModel mViewModel;

  @Bindable
  protected RideActivity mRideActivity;

  /**
   * Holds the string most recently passed to setCancellationReason, or null if none was passed.
   */
  @Bindable
  protected String mCancellationReason;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already found, in this parameter order.
   */
  protected LayoutMainRequestRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardview, CircleImageView imagePingedDriver, RelativeLayout layout1,
      LinearLayout peekViewLayoutRequestRide, LinearLayout pingedDriverAnimateLayout,
      MyLoadingButton rideCancellationButton, LinearLayout rideRequestingTimerLayout,
      ShimmerFrameLayout shimmerPingedDriver, TextView textviewPingedDriver,
      View topDashBottomLayout, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardview = cardview;
    this.imagePingedDriver = imagePingedDriver;
    this.layout1 = layout1;
    this.peekViewLayoutRequestRide = peekViewLayoutRequestRide;
    this.pingedDriverAnimateLayout = pingedDriverAnimateLayout;
    this.rideCancellationButton = rideCancellationButton;
    this.rideRequestingTimerLayout = rideRequestingTimerLayout;
    this.shimmerPingedDriver = shimmerPingedDriver;
    this.textviewPingedDriver = textviewPingedDriver;
    this.topDashBottomLayout = topDashBottomLayout;
    this.topLayout = topLayout;
  }

  public abstract void setViewModel(@Nullable RideActivityViewModel viewModel);

  @Nullable
  public RideActivityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setRideActivity(@Nullable RideActivity rideActivity);

  @Nullable
  public RideActivity getRideActivity() {
    return mRideActivity;
  }

  /**
   * Abstract like the other setters, so whether a new reason triggers a rebind depends on the
   * subclass.
   */
  public abstract void setCancellationReason(@Nullable String cancellationReason);

  @Nullable
  public String getCancellationReason() {
    return mCancellationReason;
  }

  @NonNull
  public static LayoutMainRequestRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainRequestRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding instance tied to that view tree.
    return ViewDataBinding.<LayoutMainRequestRideBinding>inflateInternal(inflater, R.layout.layout_main_request_ride, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMainRequestRideBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the result is detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainRequestRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMainRequestRideBinding>inflateInternal(inflater, R.layout.layout_main_request_ride, null, false, component);
  }

  public static LayoutMainRequestRideBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMainRequestRideBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (LayoutMainRequestRideBinding)bind(component, view, R.layout.layout_main_request_ride);
  }
}
