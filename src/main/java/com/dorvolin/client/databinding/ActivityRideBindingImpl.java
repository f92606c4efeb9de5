/*
 * Concrete binding for activity_ride. The constructor maps the layout's 13 tagged views and
 * includes into an array, hands them to the base class and wires the GPS button's click callback.
 * Every state change is recorded as a bit in mDirtyFlags, guarded by synchronized(this). Setters
 * and the LiveData and child-binding callbacks set bits and request a rebind. executeBindings then
 * snapshots and clears the bits and pushes only the affected values: the page title text and
 * visibility, the view model and RideActivity for the three includes, and the click listener.
 * Clicks on gpsButton come back through _internalCallbackOnClick.
 */
package com.dorvolin.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorvolin.client.BR;
import com.dorvolin.client.R;

public class ActivityRideBindingImpl extends ActivityRideBinding implements com.dorvolin.client.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen binding slots in total; slot 3, the CoordinatorLayout, contains three included
        // layouts, which land at indices 8, 9 and 10 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(3, 
            new String[] {"layout_main_driver_info", "layout_main_request_ride", "layout_ride_category_not_found_1"},
            new int[] {8, 9, 10},
            new int[] {R.layout.layout_main_driver_info,
                R.layout.layout_main_request_ride,
                R.layout.layout_ride_category_not_found_1});
        // Views located by id rather than by binding tag, each with its array index; for example
        // map_view is stored in bindings[11] and becomes mapView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cant_chat_ayout, 6);
        sViewsWithIds.put(R.id.animation_layout, 7);
        sViewsWithIds.put(R.id.map_view, 11);
        sViewsWithIds.put(R.id.change_location_layout, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starting at -1L sets every bit, so nothing counts as clean before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityRideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 13-entry array indexed as declared in
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityRideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of local observable slots dispatched by onFieldChange (ids 0 to 3).
        // animationLayout and cantChatAyout are bound from their root views only when bindings[7]
        // and bindings[6] are non-null, otherwise null is passed; the other entries are cast
        // directly.
        super(bindingComponent, root, 4
            , (bindings[7] != null) ? com.dorvolin.client.databinding.MarkerRideRequestAnimationViewBinding.bind((android.view.View) bindings[7]) : null
            , (bindings[6] != null) ? com.ixlanex.chat.databinding.LayoutCantChatBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.RelativeLayout) bindings[12]
            , (com.dorvolin.client.databinding.LayoutRideCategoryNotFound1Binding) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.google.android.gms.maps.MapView) bindings[11]
            , (com.dorvolin.client.databinding.LayoutMainDriverInfoBinding) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.dorvolin.client.databinding.LayoutMainRequestRideBinding) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Links each included binding to this one so that its rebinds are driven from this parent.
        setContainedBinding(this.driversNotFoundLayout);
        // Clears the binding tags from views that mapBindings has already located.
        this.gpsButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.rideInfoLayout);
        this.rideRequestAnimationView.setTag(null);
        setContainedBinding(this.rideRequestLayout);
        this.title.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.dorvolin.client.generated.callback.OnClickListener(this, 1);
        // Forces the first full bind; it must come last because it touches the included bindings
        // assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. executeBindings tests the masks 0x64, 0x60, 0x50
                // and 0x40, all of which contain it, so every value is pushed again, and the
                // includes are invalidated too.
                mDirtyFlags = 0x40L;
        }
        rideInfoLayout.invalidateAll();
        rideRequestLayout.invalidateAll();
        driversNotFoundLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rideInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (rideRequestLayout.hasPendingBindings()) {
            return true;
        }
        if (driversNotFoundLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.rideActivity == variableId) {
            setRideActivity((com.dorvolin.client.presentation.ride.activity.RideActivity) variable);
        }
        else if (BR.viewModel == variableId) {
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
            // 0x10 lies inside mask 0x50, so the next executeBindings passes the activity to all
            // three includes.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.rideActivity);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 lies inside masks 0x64 and 0x60, so both the title and the includes' view model
            // are refreshed.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Propagates the owner so LiveData observed in the includes follows the same lifecycle as
        // this binding's pageTitle registration.
        super.setLifecycleOwner(lifecycleOwner);
        rideInfoLayout.setLifecycleOwner(lifecycleOwner);
        rideRequestLayout.setLifecycleOwner(lifecycleOwner);
        driversNotFoundLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRideInfoLayout((com.dorvolin.client.databinding.LayoutMainDriverInfoBinding) object, fieldId);
            case 1 :
                return onChangeRideRequestLayout((com.dorvolin.client.databinding.LayoutMainRequestRideBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPageTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDriversNotFoundLayout((com.dorvolin.client.databinding.LayoutRideCategoryNotFound1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRideInfoLayout(com.dorvolin.client.databinding.LayoutMainDriverInfoBinding RideInfoLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1; none of the masks tested in
        // executeBindings contain 0x1, 0x2 or 0x8, so their effect is the rebind request that
        // triggers executeBindingsOn for the includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRideRequestLayout(com.dorvolin.client.databinding.LayoutMainRequestRideBinding RideRequestLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPageTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelPageTitle, int fieldId) {
        // 0x4 lies inside mask 0x64, so a new pageTitle value reruns the title text and
        // visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriversNotFoundLayout(com.dorvolin.client.databinding.LayoutRideCategoryNotFound1Binding DriversNotFoundLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a bit set while this pass runs schedules a later
        // rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelPageTitle = null;
        java.lang.String viewModelPageTitleGetValue = null;
        boolean viewModelPageTitleGetValueEmpty = false;
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        com.dorvolin.client.presentation.ride.activity.RideActivityViewModel viewModel = mViewModel;
        int viewModelPageTitleGetValueEmptyViewGONEViewVISIBLE = 0;

        // 0x64 is pageTitle value (0x4), view model (0x20) and full refresh (0x40). For example, a
        // null or "" title yields GONE, while "Ride" yields VISIBLE.
        if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pageTitle
                    viewModelPageTitle = viewModel.getPageTitle();
                }
                // Re-registers slot 2 on every such pass, so replacing the view model moves the
                // observer to the new LiveData, or drops it when the view model or its pageTitle
                // is null.
                updateLiveDataRegistration(2, viewModelPageTitle);


                if (viewModelPageTitle != null) {
                    // read viewModel.pageTitle.getValue()
                    viewModelPageTitleGetValue = viewModelPageTitle.getValue();
                }


                // read TextUtils.isEmpty(viewModel.pageTitle.getValue())
                viewModelPageTitleGetValueEmpty = android.text.TextUtils.isEmpty(viewModelPageTitleGetValue);
            if((dirtyFlags & 0x64L) != 0) {
                if(viewModelPageTitleGetValueEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read TextUtils.isEmpty(viewModel.pageTitle.getValue()) ? View.GONE : View.VISIBLE
                viewModelPageTitleGetValueEmptyViewGONEViewVISIBLE = ((viewModelPageTitleGetValueEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x60 is view model (0x20) plus full refresh (0x40); the same view model object is handed
        // to all three includes.
        if ((dirtyFlags & 0x60L) != 0) {

            this.driversNotFoundLayout.setViewModel(viewModel);
            this.rideInfoLayout.setViewModel(viewModel);
            this.rideRequestLayout.setViewModel(viewModel);
        }
        // 0x50 is rideActivity (0x10) plus full refresh (0x40).
        if ((dirtyFlags & 0x50L) != 0) {

            this.driversNotFoundLayout.setRideActivity(rideActivity);
            this.rideInfoLayout.setRideActivity(rideActivity);
            this.rideRequestLayout.setRideActivity(rideActivity);
        }
        // Set only on a full refresh because mCallback1 does not change after construction.
        if ((dirtyFlags & 0x40L) != 0) {

            this.gpsButton.setOnClickListener(mCallback1);
        }
        // Uses the locals computed in the first block under the same mask; when no view model is
        // set they stay null and GONE, so the title is emptied and hidden.
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelPageTitleGetValue);
            this.title.setVisibility(viewModelPageTitleGetValueEmptyViewGONEViewVISIBLE);
        }
        // The includes run after this binding's own updates, so they see the view model and
        // activity just passed down.
        executeBindingsOn(rideInfoLayout);
        executeBindingsOn(rideRequestLayout);
        executeBindingsOn(driversNotFoundLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // rideActivity::onClickGps
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        // rideActivity::onClickGps != null
        boolean rideActivityOnClickGpsJavaLangObjectNull = false;



        rideActivityOnClickGpsJavaLangObjectNull = (rideActivity) != (null);
        if (rideActivityOnClickGpsJavaLangObjectNull) {




            rideActivity.onClickGps();
        }
    }

}
