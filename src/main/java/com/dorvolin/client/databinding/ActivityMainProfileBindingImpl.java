/*
 * Concrete binding for the profile screen. The constructor resolves the layout's views by index,
 * hands them to the parent, attaches click listeners and marks everything dirty. The setters and
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings clears the bits,
 * re-registers each LiveData in its slot and writes the texts. mDirtyFlags is read and written
 * only inside synchronized(this).
 */
package com.dorvolin.client.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.dorvolin.client.BR;
import com.dorvolin.client.R;
import com.dorvolin.client.ui.activities.myprofile.ActivityMyProfile;
import com.dorvolin.client.ui.activities.myprofile.MyProfileViewModel;

/**
 * Shows the seven LiveData of the view model (slots 0 to 6) and routes taps to the activity. Any
 * change rebinds every text.
 */
public class ActivityMainProfileBindingImpl extends ActivityMainProfileBinding {

    /**
     * No included layouts in this view tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the array that mapBindings fills. For example,
        // R.id.user_image maps to 1, so bindings[1] is the CircularImage; index 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_image, 1);
        sViewsWithIds.put(R.id.full_name, 2);
        sViewsWithIds.put(R.id.first_name, 3);
        sViewsWithIds.put(R.id.last_name, 4);
        sViewsWithIds.put(R.id.birth_date, 5);
        sViewsWithIds.put(R.id.gender, 6);
        sViewsWithIds.put(R.id.phone_number, 7);
        sViewsWithIds.put(R.id.email, 8);
        sViewsWithIds.put(R.id.password, 9);
        sViewsWithIds.put(R.id.referral_code, 10);
    }

    /**
     * All bits set, so the first pass counts as dirty. Bit n stands for LiveData slot n.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the parent's parameter order, and each index must agree with
        // sViewsWithIds (bindings[5] is birth_date, bindings[8] is email). 7 is the number of
        // LiveData slots.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (com.ixlanex.circularimageview.CircularImage) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so a later bind or lookup on that root finds it.
        setRootTag(root);
        // listeners
        onClickChange(userImage, ActivityMyProfile.PROFILE_PHOTO);
        // Each editable row reports its own ActivityMyProfile constant, which tells onClickChange
        // which field the user chose.
        onClickChange(firstName, ActivityMyProfile.FIRST_NAME);
        onClickChange(lastName, ActivityMyProfile.LAST_NAME);
        onClickChange(birthDate, ActivityMyProfile.BIRTH_DATE);
        onClickChange(gender, ActivityMyProfile.GENDER);
        onClickChange(phoneNumber, ActivityMyProfile.PHONE_NUMBER);
        onClickChange(email, ActivityMyProfile.EMAIL);
        onClickChange(password, ActivityMyProfile.PASSWORD);
        // The referral code row shares the code instead of opening a change request.
        referralCode.setOnClickListener(v -> {
            if (mActivityMyProfile != null) mActivityMyProfile.onClickShareReferralCode();
        });
        // Queues the first binding pass; the texts are written later, not during construction.
        invalidateAll();
    }

    /**
     * The lambda reads mActivityMyProfile when the tap happens, so an activity set after
     * construction is still reached.
     */
    private void onClickChange(View view, String type) {
        view.setOnClickListener(v -> {
            if (mActivityMyProfile != null) mActivityMyProfile.onClickChange(type);
        });
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets every bit, so setting either variable counts as a full change.
                mDirtyFlags = 0xffffffffffffffffL;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.activityMyProfile == variableId) {
            setActivityMyProfile((ActivityMyProfile) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MyProfileViewModel) variable);
        }
        else {
            // Returns false for a variable id this layout does not declare, so the caller can tell
            // it was ignored.
            return false;
        }
        return true;
    }

    public void setActivityMyProfile(@Nullable ActivityMyProfile ActivityMyProfile) {
        this.mActivityMyProfile = ActivityMyProfile;
        invalidateAll();
        // Notifies anyone observing the binding itself that the variable changed.
        notifyPropertyChanged(BR.activityMyProfile);
    }
    public void setViewModel(@Nullable MyProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Replaces the view model and rebinds. The next pass unregisters the old LiveData slots
        // and registers the new ones.
        invalidateAll();
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData change arrives as BR._all on the slot it was registered in.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Marks the slot's bit. For example, email sits in slot 6, so its change sets
                    // 1L << 6 = 64. Returning true asks for a rebind; other field ids return false
                    // and are ignored.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before reading values, so a change that arrives during the pass sets a bit
            // again and causes another pass.
            mDirtyFlags = 0;
        }
        MyProfileViewModel viewModel = mViewModel;
        // A null view model gives seven null entries, so every slot is unregistered and every text
        // becomes null. The array order fixes the slot numbers that onFieldChange sees.
        LiveData<?>[] values = viewModel == null ? new LiveData<?>[7] : new LiveData<?>[]{
                viewModel.getFullname(), viewModel.getFirstName(), viewModel.getLastName(), viewModel.getBirthdate(),
                viewModel.getGender(), viewModel.getPhoneNumber(), viewModel.getEmail()};
        String[] texts = new String[values.length];
        for (int slot = 0; slot < values.length; slot++) {
            // Registering null drops any observer left from an earlier view model in that slot.
            updateLiveDataRegistration(slot, values[slot]);
            // Each LiveData must hold a String or null, or this cast throws ClassCastException.
            texts[slot] = values[slot] == null ? null : (String) values[slot].getValue();
        }
        fullName.setText(texts[0]);
        firstName.setText(texts[1]);
        lastName.setText(texts[2]);
        birthDate.setText(texts[3]);
        // When the activity is set, the raw gender value goes through its getTvGender for display.
        // Otherwise the raw value is shown.
        gender.setText(mActivityMyProfile == null ? texts[4] : mActivityMyProfile.getTvGender(texts[4]));
        phoneNumber.setText(texts[5]);
        email.setText(texts[6]);
    }
}
