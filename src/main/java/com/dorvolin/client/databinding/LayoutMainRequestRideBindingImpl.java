/*
 * Concrete binding for the ride-request layout. It collects the 11 views into an array, passes
 * them to the abstract parent, and routes clicks on the cancellation button to
 * RideActivity.onClickCancelRide. A 64-bit dirty mask records pending work: invalidateAll and
 * setRideActivity set bits and request a rebind, and executeBindings takes and clears the mask
 * under the lock before applying changes. The click listener is created once in the constructor
 * and installed only on a full-invalidate pass (bit 0x8). It reads mRideActivity when the click
 * happens, so an activity set later still receives clicks.
 */
package com.dorvolin.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolin.client.R;

public class LayoutMainRequestRideBindingImpl extends LayoutMainRequestRideBinding implements com.dorvolin.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 (root) and 1 (cancellation button) are
     * not listed here; their tags are cleared in the constructor after lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout1, 2);
        sViewsWithIds.put(R.id.cardview, 3);
        sViewsWithIds.put(R.id.peek_view_layout_request_ride, 4);
        sViewsWithIds.put(R.id.top_dash_bottom_layout, 5);
        sViewsWithIds.put(R.id.ride_requesting_timer_layout, 6);
        sViewsWithIds.put(R.id.shimmer_pinged_driver, 7);
        sViewsWithIds.put(R.id.pinged_driver_animate_layout, 8);
        sViewsWithIds.put(R.id.image_pinged_driver, 9);
        sViewsWithIds.put(R.id.textview_pinged_driver, 10);
    }
    /**
     * Starts with all bits set, so everything is pending until the constructor's invalidateAll
     * narrows the mask to 0x8. Bit 0x1 marks a new RideActivity.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Dispatches to _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public LayoutMainRequestRideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutMainRequestRideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, so onFieldChange never receives anything to handle.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.ixlanex.circularimageview.CircleImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.ixlanex.common.ui.loadingbutton.MyLoadingButton) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rideCancellationButton.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(root);
        mCallback2 = new com.dorvolin.client.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass, which installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it, leaving only the full-invalidate
                // bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2, 1 and 3 select the activity, reason and view model. Any other id returns false so
        // the caller knows the variable is not in this layout. A value of the wrong type throws
        // ClassCastException at the cast.
        if (2 == variableId) {
            setRideActivity((com.dorvolin.client.presentation.ride.activity.RideActivity) variable);
        }
        else if (1 == variableId) {
            setCancellationReason((java.lang.String) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.dorvolin.client.presentation.ride.activity.RideActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after the first pass the mask is 0. This call makes it 0x1, and the next
     * executeBindings sees 0x1, which fails the 0x8 test, so the listener is not reinstalled.
     */
    public void setRideActivity(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivity RideActivity) {
        this.mRideActivity = RideActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit is set and no property change is notified.
     */
    public void setCancellationReason(@Nullable java.lang.String CancellationReason) {
        this.mCancellationReason = CancellationReason;
    }
    public void setViewModel(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing under the lock means bits set by a concurrent setter
        // after this point wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        // Only a full invalidation installs the listener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rideCancellationButton.setOnClickListener(mCallback2);
        }
    }
    /**
     * sourceId is not checked because this binding has only one callback.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        // rideActivity != null
        boolean rideActivityJavaLangObjectNull = false;



        rideActivityJavaLangObjectNull = (rideActivity) != (null);
        // A click that arrives before setRideActivity is ignored.
        if (rideActivityJavaLangObjectNull) {




            rideActivity.onClickCancelRide(callbackArg_0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
