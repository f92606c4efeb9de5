/*
 * Binds the "ride category not found" layout to a ride activity so its two buttons call back into
 * it. The constructor maps the root's views into a seven-slot array, hands the typed views to the
 * parent binding, creates two click callbacks with source ids 1 and 2, and marks the binding
 * dirty. On the first executeBindings pass the dirty flag 0x4 makes it attach those callbacks to
 * the retry and category buttons. A click then goes through _internalCallbackOnClick, which reads
 * mRideActivity at the moment of the click. Because of that, an activity set after binding still
 * receives clicks without another binding pass.
 */
package com.dorvolin.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolin.client.R;
import com.dorvolin.client.generated.callback.OnClickListener;

public class LayoutRideCategoryNotFound1BindingImpl extends LayoutRideCategoryNotFound1Binding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 3 to 6 of the bindings array come from these ids; the constructor casts slot
        // 3 to CardView, 4 to ImageView, 5 to TextView and 6 to RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardview, 3);
        sViewsWithIds.put(R.id.ride_category_not_found_image, 4);
        sViewsWithIds.put(R.id.ride_category_not_found_message, 5);
        sViewsWithIds.put(R.id.cancel_ride_bottom_layout, 6);
    }

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public LayoutRideCategoryNotFound1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the size of the bindings array, so the valid slots are 0 to 6, matching the
        // highest index cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutRideCategoryNotFound1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.ixlanex.common.ui.loadingbutton.MyLoadingButton) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Slots 1, 2 and 0 are not in sViewsWithIds; their tags are cleared here once they have
        // been mapped.
        this.retryRideRequestButton.setTag(null);
        this.rideCategoryNotFoundButton.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Each source id picks a branch in _internalCallbackOnClick: 1, held by mCallback3,
        // retries the request, and 2, held by mCallback4, closes the ride view.
        mCallback4 = new OnClickListener(this, 2);
        // Sets dirty flag 0x4, so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR; 0x4 is the only bit that executeBindings tests.
                mDirtyFlags = 0x4L;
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
        // Variable id 2 is the ride activity and 3 the view model; any other id returns false so
        // the caller knows the variable was not taken.
        if (2 == variableId) {
            setRideActivity((com.dorvolin.client.presentation.ride.activity.RideActivity) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.dorvolin.client.presentation.ride.activity.RideActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRideActivity(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivity RideActivity) {
            this.mRideActivity = RideActivity;
        synchronized(this) {
            // Sets bit 0x1 and requests a rebind, but executeBindings acts only on 0x4, so no view
            // is touched; clicks pick up the new activity by reading the field directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivityViewModel ViewModel) {
            // Only stores the value: no dirty bit, no change notification and no rebind.
            this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter that runs during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        // True only after invalidateAll, which includes the constructor, so listeners are attached
        // on the first pass and again after any later invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.retryRideRequestButton.setOnClickListener(mCallback3);
            this.rideCategoryNotFoundButton.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;


                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = (rideActivity) != (null);
                // With no activity set, the click does nothing.
                if (rideActivityJavaLangObjectNull) {
                    rideActivity.onClickRetryRequestRide();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;


                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = (rideActivity) != (null);
                if (rideActivityJavaLangObjectNull) {
                    rideActivity.onClickCloseRideView();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
