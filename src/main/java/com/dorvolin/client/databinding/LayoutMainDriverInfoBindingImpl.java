/*
 * Binds the driver-info panel in two directions: six LiveData string sources from
 * RideActivityViewModel feed text views, and six click targets call into RideActivity. Its state
 * is a bit set, mDirtyFlags, always touched inside synchronized(this). Setters and LiveData change
 * callbacks set bits; executeBindings takes and clears them, then re-reads and pushes only the
 * values whose bits were set. The constructor must end with invalidateAll so the first pass
 * attaches the listeners and fills every text view. The listeners look up mRideActivity at click
 * time, so replacing the activity needs no listener rebind.
 */
package com.dorvolin.client.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolin.client.BR;
import com.dorvolin.client.R;

/**
 * Also serves as the target of the click listeners it creates. Each listener reports back through
 * _internalCallbackOnClick with its own source id.
 */
public class LayoutMainDriverInfoBindingImpl extends LayoutMainDriverInfoBinding implements com.dorvolin.client.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are declared, so null goes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 13 to 32 are views found only by id.
        // Slots 0 to 12 are views driven by expressions or listeners. That is why mapBindings is
        // asked for 33 slots (indices 0 to 32).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_layout, 13);
        sViewsWithIds.put(R.id.ride_info_layout_card_view, 14);
        sViewsWithIds.put(R.id.ride_info_shimmer_layout, 15);
        sViewsWithIds.put(R.id.peek_view, 16);
        sViewsWithIds.put(R.id.driver_info_layout, 17);
        sViewsWithIds.put(R.id.ride_vehicle_image, 18);
        sViewsWithIds.put(R.id.ride_driver_image, 19);
        sViewsWithIds.put(R.id.ride_vehicle_platte_view, 20);
        sViewsWithIds.put(R.id.ic_call_telephone, 21);
        sViewsWithIds.put(R.id.unread_count_layout, 22);
        sViewsWithIds.put(R.id.unread_count_textview, 23);
        sViewsWithIds.put(R.id.layout_98, 24);
        sViewsWithIds.put(R.id.ic_chat_bubbles, 25);
        sViewsWithIds.put(R.id.emergency_info_layout, 26);
        sViewsWithIds.put(R.id.call_emergency_button, 27);
        sViewsWithIds.put(R.id.share_trip_button, 28);
        sViewsWithIds.put(R.id.layout_main_driver_info_bottom_view, 29);
        sViewsWithIds.put(R.id.bottomLine, 30);
        sViewsWithIds.put(R.id.cancel_ride_bottom_layout, 31);
        sViewsWithIds.put(R.id.emergency_icon, 32);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Attached to rideCancellationButton with source id 5, which calls onClickCancelRide with the
     * clicked view.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Attached to rideCallDriverButton with source id 1, which calls onClickCallDriver.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Attached to mboundView10 with source id 4, which calls onClickShare.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Attached to emergencyButton with source id 6, which calls onClickToggleEmergencyLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Attached to callEmergencyButtonLayout with source id 3, which calls onClickEmergency.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the root tree once and fills a 33-slot array, which the private
     * constructor then unpacks.
     */
    public LayoutMainDriverInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private LayoutMainDriverInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData sources watched, matching registration slots 0 to 5 in
        // executeBindings and the cases in onFieldChange. Each cast must match the slot its view
        // was mapped to; for example, slot 0 is the root, topLayout.
        super(bindingComponent, root, 6
            , (android.view.View) bindings[30]
            , (com.ixlanex.common.ui.loadingbutton.MyLoadingButton) bindings[27]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.view.View) bindings[29]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.ixlanex.common.ui.loadingbutton.MyLoadingButton) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[20]
            , (com.ixlanex.common.ui.loadingbutton.MyLoadingButton) bindings[28]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tag on each expression- or listener-bound view once mapping has located it.
        this.callEmergencyButtonLayout.setTag(null);
        this.emergencyButton.setTag(null);
        // mboundView10 has no public field. Only this class holds it, to attach the share
        // listener.
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.rideCallDriverButton.setTag(null);
        this.rideCancellationButton.setTag(null);
        this.rideChatButton.setTag(null);
        this.rideDriverName.setTag(null);
        this.rideDriverRate.setTag(null);
        this.rideVehicleColor.setTag(null);
        this.rideVehicleManufacturerText.setTag(null);
        this.rideVehicleNumberText.setTag(null);
        this.rideVehiclePlatteText.setTag(null);
        this.topLayout.setTag(null);
        // Associates this binding with its root view so the binding can later be found from that
        // view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.dorvolin.client.generated.callback.OnClickListener(this, 2);
        // Source ids 1 to 6 are the cases switched on in _internalCallbackOnClick. The listeners
        // must exist before invalidateAll so the first pass can attach them.
        mCallback9 = new com.dorvolin.client.generated.callback.OnClickListener(this, 5);
        mCallback5 = new com.dorvolin.client.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.dorvolin.client.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.dorvolin.client.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.dorvolin.client.generated.callback.OnClickListener(this, 3);
        // Sets the full-rebind bit and schedules the first pass. Without it, no listener or text
        // would appear until a variable changed.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 rather than OR-ing them in. Every mask in executeBindings
     * includes 0x100, so the next pass recomputes all text and reattaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, for example right after construction (0x100) or after a LiveData
     * change that has not been bound yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by variable id: 2 goes to setRideActivity and 3 to setViewModel. Any other id returns
     * false, telling the caller the variable is not part of this layout. A value of the wrong type
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Sets bit 0x40, which no mask in executeBindings contains. The rebind it requests therefore
     * updates no view, and the new activity takes effect at the next click, when the callbacks
     * read mRideActivity.
     */
    public void setRideActivity(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivity RideActivity) {
        this.mRideActivity = RideActivity;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Sets bit 0x80, which all six value masks (0x181 through 0x1a0) contain. The next pass
     * re-reads every LiveData from the new model and moves the observations onto it.
     */
    public void setViewModel(@Nullable com.dorvolin.client.presentation.ride.activity.RideActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 vehicleModel, 1
     * vehicleColor, 2 plateNumber, 3 plateLetters, 4 driverRating, 5 drierName. A true result
     * tells the base class a rebind is needed; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVehicleModel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVehicleColor((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPlateNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPlateLetters((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDriverRating((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDrierName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with fieldId BR._all marks bit 0x1; any other fieldId is ignored and
     * returns false. The five methods below follow the same rule for their own bits.
     */
    private boolean onChangeViewModelVehicleModel(androidx.lifecycle.LiveData<java.lang.String> ViewModelVehicleModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is picked up by mask 0x182, which refreshes rideVehicleColor.
     */
    private boolean onChangeViewModelVehicleColor(androidx.lifecycle.LiveData<java.lang.String> ViewModelVehicleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is picked up by mask 0x184, which refreshes rideVehicleNumberText.
     */
    private boolean onChangeViewModelPlateNumber(androidx.lifecycle.LiveData<java.lang.String> ViewModelPlateNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is picked up by mask 0x188, which refreshes rideVehiclePlatteText.
     */
    private boolean onChangeViewModelPlateLetters(androidx.lifecycle.LiveData<java.lang.String> ViewModelPlateLetters, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is picked up by mask 0x190, which refreshes rideDriverRate.
     */
    private boolean onChangeViewModelDriverRating(androidx.lifecycle.LiveData<java.lang.String> ViewModelDriverRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is picked up by mask 0x1a0, which refreshes rideDriverName.
     */
    private boolean onChangeViewModelDrierName(androidx.lifecycle.LiveData<java.lang.String> ViewModelDrierName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, then works only on the local copy. A change
     * arriving during the pass sets fresh bits for another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ViewModelVehicleModelViewGONEViewVISIBLE = 0;
        // Each variable is read once so that a setter running during this pass cannot mix old and
        // new values within it.
        com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
        com.dorvolin.client.presentation.ride.activity.RideActivityViewModel viewModel = mViewModel;
        java.lang.String ViewModelVehicleModelGetValue = null;
        java.lang.String viewModelVehicleColorGetValue = null;
        java.lang.String viewModelPlateNumberGetValue = null;
        java.lang.String viewModelPlateLettersGetValue = null;
        java.lang.String viewModelDriverRatingGetValueToString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVehicleModel = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVehicleColor = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPlateNumber = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPlateLetters = null;
        java.lang.String ViewModelDriverRatingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDriverRating = null;
        java.lang.String viewModelDrierNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDrierName = null;
        boolean viewModelVehicleModelGetValueIsEmpty = false;

        // 0x1bf covers bits 0 to 5 plus 0x80 and 0x100. Bit 0x40 (rideActivity) is left out, so
        // setting only the activity skips every LiveData read.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Mask 0x181 combines the vehicleModel bit, the model bit and the full-rebind bit. For
            // example, after setViewModel the flags hold 0x80, so this block and the five after it
            // all run.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleModel()
                        viewModelVehicleModel = viewModel.getVehicleModel();
                    }
                    // Runs even when viewModel is null. Registering null drops any earlier
                    // observation in slot 0, so a previous model no longer triggers rebinds.
                    updateLiveDataRegistration(0, viewModelVehicleModel);


                    // A null LiveData leaves the value null. TextUtils.isEmpty treats null and ""
                    // alike, so the manufacturer text is GONE in both cases and VISIBLE for any
                    // non-empty value, such as "abc".
                    if (viewModelVehicleModel != null) {
                        // read viewModel.vehicleModel().getValue()
                        ViewModelVehicleModelGetValue = viewModelVehicleModel.getValue();
                    }


                    // read TextUtils.isEmpty(viewModel.vehicleModel().getValue())
                    viewModelVehicleModelGetValueIsEmpty = TextUtils.isEmpty(ViewModelVehicleModelGetValue);
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelVehicleModelGetValueIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read View.GONE : View.VISIBLE
                    ViewModelVehicleModelViewGONEViewVISIBLE = viewModelVehicleModelGetValueIsEmpty ? View.GONE : View.VISIBLE;
            }
            // Same pattern for vehicleColor in slot 1: a null model or null LiveData yields null
            // text.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleColor()
                        viewModelVehicleColor = viewModel.getVehicleColor();
                    }
                    updateLiveDataRegistration(1, viewModelVehicleColor);


                    if (viewModelVehicleColor != null) {
                        // read viewModel.vehicleColor().getValue()
                        viewModelVehicleColorGetValue = viewModelVehicleColor.getValue();
                    }
            }
            // Same pattern for plateNumber in slot 2.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.plateNumber()
                        viewModelPlateNumber = viewModel.getPlateNumber();
                    }
                    updateLiveDataRegistration(2, viewModelPlateNumber);


                    if (viewModelPlateNumber != null) {
                        // read viewModel.plateNumber().getValue()
                        viewModelPlateNumberGetValue = viewModelPlateNumber.getValue();
                    }
            }
            // Same pattern for plateLetters in slot 3.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.plateLetters()
                        viewModelPlateLetters = viewModel.getPlateLetters();
                    }
                    updateLiveDataRegistration(3, viewModelPlateLetters);


                    if (viewModelPlateLetters != null) {
                        // read viewModel.plateLetters().getValue()
                        viewModelPlateLettersGetValue = viewModelPlateLetters.getValue();
                    }
            }
            // driverRating in slot 4. Unlike the others, its value passes through String.valueOf
            // before display.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.driverRating()
                        viewModelDriverRating = viewModel.getDriverRating();
                    }
                    updateLiveDataRegistration(4, viewModelDriverRating);


                    if (viewModelDriverRating != null) {
                        // read viewModel.driverRating().getValue()
                        ViewModelDriverRatingGetValue = viewModelDriverRating.getValue();
                    }


                    // read String.valueOf(viewModel.driverRating().getValue())
                    viewModelDriverRatingGetValueToString = java.lang.String.valueOf(ViewModelDriverRatingGetValue);
            }
            // drierName in slot 5. Its value goes to rideDriverName unchanged.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.drierName()
                        viewModelDrierName = viewModel.getDrierName();
                    }
                    updateLiveDataRegistration(5, viewModelDrierName);


                    if (viewModelDrierName != null) {
                        // read viewModel.drierName().getValue()
                        viewModelDrierNameGetValue = viewModelDrierName.getValue();
                    }
            }

        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // Listeners are attached only on a full rebind (bit 0x100), which happens once after
            // construction or after invalidateAll. Since their handlers read mRideActivity at
            // click time, later activity changes need no reattachment.
            this.callEmergencyButtonLayout.setOnClickListener(mCallback7);
            this.emergencyButton.setOnClickListener(mCallback10);
            this.mboundView10.setOnClickListener(mCallback8);
            this.rideCallDriverButton.setOnClickListener(mCallback5);
            this.rideCancellationButton.setOnClickListener(mCallback9);
            this.rideChatButton.setOnClickListener(mCallback6);
        }
        // Each view update below uses the same mask as the read that produced its value. A view is
        // therefore written only when its own source, the model, or a full rebind was marked.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideDriverName, viewModelDrierNameGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideDriverRate, viewModelDriverRatingGetValueToString);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideVehicleColor, viewModelVehicleColorGetValue);
        }
        // Text and visibility share one mask, so the manufacturer text is hidden or shown together
        // with its new value.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideVehicleManufacturerText, ViewModelVehicleModelGetValue);
            this.rideVehicleManufacturerText.setVisibility(ViewModelVehicleModelViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideVehicleNumberText, viewModelPlateNumberGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rideVehiclePlatteText, viewModelPlateLettersGetValue);
        }
    }
    // Listener Stub Implementations
    // callbacks
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 1 call driver, 2 chat, 3
        // emergency, 4 share, 5 cancel ride, 6 toggle emergency layout. Every case does nothing
        // while no RideActivity is set.
        switch(sourceId) {
            case 1: {
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = false;



                // mRideActivity is copied to a local first, so the null check and the call see the
                // same reference.
                rideActivityJavaLangObjectNull = (rideActivity) != (null);
                if (rideActivityJavaLangObjectNull) {


                    rideActivity.onClickCallDriver();
                }
                break;
            }
            case 2: {
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = false;



                rideActivityJavaLangObjectNull = (rideActivity) != (null);
                if (rideActivityJavaLangObjectNull) {


                    rideActivity.onClickChat();
                }
                break;
            }
            case 3: {
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = false;



                rideActivityJavaLangObjectNull = (rideActivity) != (null);
                if (rideActivityJavaLangObjectNull) {


                    rideActivity.onClickEmergency();
                }
                break;
            }
            case 4: {
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = false;



                rideActivityJavaLangObjectNull = (rideActivity) != (null);
                if (rideActivityJavaLangObjectNull) {


                    rideActivity.onClickShare();
                }
                break;
            }
            case 5: {
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = false;



                rideActivityJavaLangObjectNull = (rideActivity) != (null);
                if (rideActivityJavaLangObjectNull) {


                    // Only the cancel handler receives the clicked view, which here is
                    // rideCancellationButton.
                    rideActivity.onClickCancelRide(callbackArg_0);
                }
                break;
            }
            case 6: {
                // rideActivity
                com.dorvolin.client.presentation.ride.activity.RideActivity rideActivity = mRideActivity;
                // rideActivity != null
                boolean rideActivityJavaLangObjectNull = false;



                rideActivityJavaLangObjectNull = (rideActivity) != (null);
                if (rideActivityJavaLangObjectNull) {


                    rideActivity.onClickToggleEmergencyLayout();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.vehicleModel()
        flag 1 (0x2L): viewModel.vehicleColor()
        flag 2 (0x4L): viewModel.plateNumber()
        flag 3 (0x8L): viewModel.plateLetters()
        flag 4 (0x10L): viewModel.driverRating()
        flag 5 (0x20L): viewModel.drierName()
        flag 6 (0x40L): rideActivity
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): TextUtils.isEmpty(viewModel.vehicleModel().getValue()) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): TextUtils.isEmpty(viewModel.vehicleModel().getValue()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
