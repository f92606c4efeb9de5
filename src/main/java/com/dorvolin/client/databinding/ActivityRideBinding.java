/*
 * Declares the data-binding contract for the activity_ride layout. Its public final fields hold
 * the views and nested include bindings found in that layout. Two bindable variables, a
 * RideActivityViewModel and a RideActivity, feed the layout's expressions. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_ride, and the data-binding library builds the concrete binding for that
 * layout. The setters are abstract, so the subclass decides how setting a variable marks bindings
 * dirty and schedules a rebind, while the getters only return the last stored value.
 */
package com.dorvolin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvolin.client.presentation.ride.activity.RideActivity;
import com.dorvolin.client.presentation.ride.activity.RideActivityViewModel;
import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlanex.chat.databinding.LayoutCantChatBinding;

public abstract class ActivityRideBinding extends ViewDataBinding {
    @NonNull
    public final MarkerRideRequestAnimationViewBinding animationLayout;
    @NonNull
    public final LayoutCantChatBinding cantChatAyout;
    @NonNull
    public final RelativeLayout changeLocationLayout;
    @NonNull
    public final LayoutRideCategoryNotFound1Binding driversNotFoundLayout;
    @NonNull
    public final FloatingActionButton gpsButton;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final LayoutMainDriverInfoBinding rideInfoLayout;
    @NonNull
    public final RelativeLayout rideRequestAnimationView;
    @NonNull
    public final LayoutMainRequestRideBinding rideRequestLayout;
    @NonNull
    public final TextView title;

    @Bindable
    protected RideActivityViewModel mViewModel;

    @Bindable
    protected RideActivity mRideActivity;

    /**
     * Receives views and include bindings the subclass has already resolved from the layout's
     * binding array; _localFieldCount tells the base class how many observable slots to track.
     */
    protected ActivityRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MarkerRideRequestAnimationViewBinding animationLayout, LayoutCantChatBinding cantChatAyout,
            RelativeLayout changeLocationLayout, LayoutRideCategoryNotFound1Binding driversNotFoundLayout,
            FloatingActionButton gpsButton, MapView mapView, LayoutMainDriverInfoBinding rideInfoLayout,
            RelativeLayout rideRequestAnimationView, LayoutMainRequestRideBinding rideRequestLayout,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationLayout = animationLayout;
        this.cantChatAyout = cantChatAyout;
        this.changeLocationLayout = changeLocationLayout;
        this.driversNotFoundLayout = driversNotFoundLayout;
        this.gpsButton = gpsButton;
        this.mapView = mapView;
        this.rideInfoLayout = rideInfoLayout;
        this.rideRequestAnimationView = rideRequestAnimationView;
        this.rideRequestLayout = rideRequestLayout;
        this.title = title;
    }

    /**
     * Implementations store the value and request a rebind; getViewModel reads back the field they
     * write.
     */
    public abstract void setViewModel(RideActivityViewModel viewModel);

    public RideActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * As with setViewModel, the implementation stores the activity and marks it dirty so the
     * included layouts receive it on the next bind.
     */
    public abstract void setRideActivity(RideActivity rideActivity);

    public RideActivity getRideActivity() {
        return mRideActivity;
    }

    /**
     * Uses the default binding component; root and attachToRoot are passed straight through to the
     * inflater.
     */
    @NonNull
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRideBinding>inflateInternal(inflater, com.dorvolin.client.R.layout.activity_ride, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * hierarchy itself.
     */
    @NonNull
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityRideBinding>inflateInternal(inflater, com.dorvolin.client.R.layout.activity_ride, null, false, component);
    }

    /**
     * Binds to a view tree already inflated from activity_ride, using the default component.
     */
    @NonNull
    public static ActivityRideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRideBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding that matches activity_ride.
        return (ActivityRideBinding)bind(component, view, com.dorvolin.client.R.layout.activity_ride);
    }
}
