/*
 * Wires the ride cancellation button in layout_main_request_ride_1 to
 * RideActivity.onClickCancelRide. Construction maps the layout's views into an 11-slot array,
 * passes them to the parent constructor, creates one click callback and marks the binding fully
 * dirty. executeBindings later consumes the dirty bits and attaches the listener on a full
 * invalidation. Each click then runs _internalCallbackOnClick against whichever RideActivity is
 * set at that moment.
 */
package com.dorvolin.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolin.client.BR;
import com.dorvolin.client.R;
import com.dorvolin.client.generated.callback.OnClickListener;

public class LayoutMainRequestRide1BindingImpl extends LayoutMainRequestRide1Binding implements com.dorvolin.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array; slots 0 and 1, the root and the
     * cancellation button, are located through binding tags instead, which is why those two views
     * have their tags cleared below.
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
    // listeners
    private final android.view.View.OnClickListener mCallback11;

    public LayoutMainRequestRide1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 11 entries, one per slot 0 to 10, which the private constructor
        // casts to the concrete view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutMainRequestRide1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clearing the lookup tags and tagging the root lets the binding be recovered from the
        // root view later.
        this.rideCancellationButton.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        // Replaces the all-ones initial flags with the full-rebind bit and schedules the first
        // pass, which is what attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any id other than the three variables, leaving state unchanged.
        boolean variableSet = true;
        if (BR.rideActivity == variableId) {
            setRideActivity((com.dorvolin.client.presentation.ride.activity.RideActivity) variable);
        }
        else if (BR.cancellationReason == variableId) {
            setCancellationReason((java.lang.String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.dorvolin.client.presentation.ride.activity.RideActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRideActivity(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivity RideActivity) {
        this.mRideActivity = RideActivity;
        synchronized(this) {
            // Bit 0x1 marks the activity as changed, but executeBindings only acts on bit 0x8, so
            // this pass leaves the views alone; clicks read the new activity when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rideActivity);
        super.requestRebind();
    }
    /**
     * Only stores the value; no dirty bit, notification or rebind follows, and the same holds for
     * setViewModel.
     */
    public void setCancellationReason(@Nullable java.lang.String CancellationReason) {
        this.mCancellationReason = CancellationReason;
    }
    public void setViewModel(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits under the lock means a setter called during binding starts
        // a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        if ((dirtyFlags & 0x8L) != 0) {

            this.rideCancellationButton.setOnClickListener(mCallback11);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        // rideActivity != null
        boolean rideActivityJavaLangObjectNull = false;



        // Copying mRideActivity into a local lets the null check and the call see the same object;
        // sourceId is ignored, and with no activity set the click does nothing.
        rideActivityJavaLangObjectNull = (rideActivity) != (null);
        if (rideActivityJavaLangObjectNull) {




            rideActivity.onClickCancelRide(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
