/*
 * Declares the abstract binding for the ride screen's driver-info panel. It holds one final,
 * non-null reference for each view the layout exposes, and two bindable variables: a
 * RideActivityViewModel and a RideActivity. The constructor only stores the views a subclass
 * passes in. The two setters are abstract, so the subclass decides how setting a variable
 * refreshes the views. Callers get an instance from the static inflate overloads, which build a
 * new view tree from R.layout.layout_main_driver_info, or from bind, which wraps a tree already
 * inflated from that layout.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixlanex.common.ui.loadingbutton.MyLoadingButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Exposes the views as public fields so callers reach them directly instead of searching the tree.
 * Each field is assigned once in the constructor and never reassigned.
 */
public abstract class LayoutMainDriverInfoBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final MyLoadingButton callEmergencyButton;

  @NonNull
  public final RelativeLayout callEmergencyButtonLayout;

  @NonNull
  public final RelativeLayout cancelRideBottomLayout;

  @NonNull
  public final LinearLayout driverInfoLayout;

  @NonNull
  public final CardView emergencyButton;

  @NonNull
  public final ImageView emergencyIcon;

  @NonNull
  public final RelativeLayout emergencyInfoLayout;

  @NonNull
  public final ImageView icCallTelephone;

  @NonNull
  public final ImageView icChatBubbles;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout layout98;

  @NonNull
  public final View layoutMainDriverInfoBottomView;

  @NonNull
  public final LinearLayout peekView;

  @NonNull
  public final RelativeLayout rideCallDriverButton;

  @NonNull
  public final MyLoadingButton rideCancellationButton;

  @NonNull
  public final RelativeLayout rideChatButton;

  @NonNull
  public final CircleImageView rideDriverImage;

  @NonNull
  public final TextView rideDriverName;

  @NonNull
  public final TextView rideDriverRate;

  @NonNull
  public final CardView rideInfoLayoutCardView;

  @NonNull
  public final ShimmerFrameLayout rideInfoShimmerLayout;

  @NonNull
  public final TextView rideVehicleColor;

  @NonNull
  public final CircleImageView rideVehicleImage;

  @NonNull
  public final TextView rideVehicleManufacturerText;

  @NonNull
  public final TextView rideVehicleNumberText;

  @NonNull
  public final TextView rideVehiclePlatteText;

  @NonNull
  public final LinearLayout rideVehiclePlatteView;

  @NonNull
  public final MyLoadingButton shareTripButton;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RelativeLayout unreadCountLayout;

  @NonNull
  public final TextView unreadCountTextview;

  /**
   * Current view model. It is read through getViewModel and written only by the subclass's
   * setViewModel, so it stays null until that setter runs.
   */
  @Bindable
  protected RideActivityViewModel mViewModel;

  /**
   * Current activity. It is read through getRideActivity and written only by setRideActivity, so
   * it is null until then.
   */
  @Bindable
  protected RideActivity mRideActivity;

  /**
   * _localFieldCount is the number of observable sources the subclass will track, and it is passed
   * straight to ViewDataBinding. The remaining arguments must come in exactly this order, because
   * each is stored unchecked into the field of the same name.
   */
  protected LayoutMainDriverInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomLine, MyLoadingButton callEmergencyButton,
      RelativeLayout callEmergencyButtonLayout, RelativeLayout cancelRideBottomLayout,
      LinearLayout driverInfoLayout, CardView emergencyButton, ImageView emergencyIcon,
      RelativeLayout emergencyInfoLayout, ImageView icCallTelephone, ImageView icChatBubbles,
      RelativeLayout infoLayout, RelativeLayout layout98, View layoutMainDriverInfoBottomView,
      LinearLayout peekView, RelativeLayout rideCallDriverButton,
      MyLoadingButton rideCancellationButton, RelativeLayout rideChatButton,
      CircleImageView rideDriverImage, TextView rideDriverName, TextView rideDriverRate,
      CardView rideInfoLayoutCardView, ShimmerFrameLayout rideInfoShimmerLayout,
      TextView rideVehicleColor, CircleImageView rideVehicleImage,
      TextView rideVehicleManufacturerText, TextView rideVehicleNumberText,
      TextView rideVehiclePlatteText, LinearLayout rideVehiclePlatteView,
      MyLoadingButton shareTripButton, LinearLayout topLayout, RelativeLayout unreadCountLayout,
      TextView unreadCountTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.callEmergencyButton = callEmergencyButton;
    this.callEmergencyButtonLayout = callEmergencyButtonLayout;
    this.cancelRideBottomLayout = cancelRideBottomLayout;
    this.driverInfoLayout = driverInfoLayout;
    this.emergencyButton = emergencyButton;
    this.emergencyIcon = emergencyIcon;
    this.emergencyInfoLayout = emergencyInfoLayout;
    this.icCallTelephone = icCallTelephone;
    this.icChatBubbles = icChatBubbles;
    this.infoLayout = infoLayout;
    this.layout98 = layout98;
    this.layoutMainDriverInfoBottomView = layoutMainDriverInfoBottomView;
    this.peekView = peekView;
    this.rideCallDriverButton = rideCallDriverButton;
    this.rideCancellationButton = rideCancellationButton;
    this.rideChatButton = rideChatButton;
    this.rideDriverImage = rideDriverImage;
    this.rideDriverName = rideDriverName;
    this.rideDriverRate = rideDriverRate;
    this.rideInfoLayoutCardView = rideInfoLayoutCardView;
    this.rideInfoShimmerLayout = rideInfoShimmerLayout;
    this.rideVehicleColor = rideVehicleColor;
    this.rideVehicleImage = rideVehicleImage;
    this.rideVehicleManufacturerText = rideVehicleManufacturerText;
    this.rideVehicleNumberText = rideVehicleNumberText;
    this.rideVehiclePlatteText = rideVehiclePlatteText;
    this.rideVehiclePlatteView = rideVehiclePlatteView;
    this.shareTripButton = shareTripButton;
    this.topLayout = topLayout;
    this.unreadCountLayout = unreadCountLayout;
    this.unreadCountTextview = unreadCountTextview;
  }

  /**
   * LayoutMainDriverInfoBindingImpl stores the value in mViewModel, marks it dirty and requests a
   * rebind. Null is accepted and clears the model.
   */
  public abstract void setViewModel(@Nullable RideActivityViewModel viewModel);

  /**
   * Returns whatever the last setViewModel stored, or null if it has never been called.
   */
  @Nullable
  public RideActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * LayoutMainDriverInfoBindingImpl stores the value in mRideActivity and requests a rebind. Null
   * is accepted, and click handlers then do nothing.
   */
  public abstract void setRideActivity(@Nullable RideActivity rideActivity);

  /**
   * Returns the last activity set, or null before any call.
   */
  @Nullable
  public RideActivity getRideActivity() {
    return mRideActivity;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new tree is added to root; with
   * false, root only supplies layout parameters and may be null.
   */
  @NonNull
  public static LayoutMainDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component variant. Every inflate overload ends in inflateInternal with the same
   * layout id, so all of them yield a tree of the same shape.
   */
  @NonNull
  @Deprecated
  public static LayoutMainDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMainDriverInfoBinding>inflateInternal(inflater, R.layout.layout_main_driver_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static LayoutMainDriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form of the parentless inflate: root is null and attachToRoot is false.
   */
  @NonNull
  @Deprecated
  public static LayoutMainDriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMainDriverInfoBinding>inflateInternal(inflater, R.layout.layout_main_driver_info, null, false, component);
  }

  /**
   * Wraps an existing view tree with the default component. The view must come from the
   * layout_main_driver_info layout, because that layout id is what the binding is requested for.
   */
  public static LayoutMainDriverInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component form. The base result is cast to this type.
   */
  @Deprecated
  public static LayoutMainDriverInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutMainDriverInfoBinding)bind(component, view, R.layout.layout_main_driver_info);
  }
}
