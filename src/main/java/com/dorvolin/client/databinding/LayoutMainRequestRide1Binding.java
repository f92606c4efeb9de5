/*
 * Holds typed references to the views of layout_main_request_ride_1 together with three bindable
 * variables: a cancellation reason, the ride activity and its view model. The static inflate and
 * bind factories pass that layout id to the data binding library, which builds the concrete
 * subclass and hands the located views to the protected constructor. The getters read the
 * protected fields, while subclasses implement the setters and decide whether a change schedules a
 * rebind.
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

public abstract class LayoutMainRequestRide1Binding extends ViewDataBinding {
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

  @NonNull
  public final LinearLayout topLayout;

  /**
   * The m-prefixed fields are written by the subclass setters and read back by the getters below;
   * as plain uninitialised fields, all three are null until a setter runs.
   */
  @Bindable
  protected String mCancellationReason;

  @Bindable
  protected RideActivity mRideActivity;

  @Bindable
  protected RideActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; every view argument
   * is kept in a public final field, so these references never change after construction.
   */
  protected LayoutMainRequestRide1Binding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setCancellationReason(@Nullable String cancellationReason);

  @Nullable
  public RideActivityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable RideActivityViewModel viewModel);

  @Nullable
  public RideActivity getRideActivity() {
    return mRideActivity;
  }

  public abstract void setRideActivity(@Nullable RideActivity rideactivity);

  @Nullable
  public String getCancellationReason() {
    return mCancellationReason;
  }

  /**
   * Layout parameters are taken from root when it is given, and attachToRoot decides whether the
   * new view is also added to it.
   */
  @NonNull
  public static LayoutMainRequestRide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainRequestRide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMainRequestRide1Binding>inflateInternal(inflater, R.layout.layout_main_request_ride_1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and its layout attributes are not
   * resolved against any container.
   */
  @NonNull
  public static LayoutMainRequestRide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMainRequestRide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMainRequestRide1Binding>inflateInternal(inflater, R.layout.layout_main_request_ride_1, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the cast below
   * relies on the view coming from layout_main_request_ride_1.
   */
  @NonNull
  public static LayoutMainRequestRide1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component supplies any custom binding adapters; the library result is cast to this type.
   */
  @Deprecated
  public static LayoutMainRequestRide1Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMainRequestRide1Binding)bind(component, view, R.layout.layout_main_request_ride_1);
  }
}
