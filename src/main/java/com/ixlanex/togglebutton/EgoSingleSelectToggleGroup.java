package com.ixlanex.togglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.nex3z.togglebuttongroup.ToggleButtonGroup;
import com.nex3z.togglebuttongroup.button.MarkerButton;

/**
 * Single-selection group that tracks one checked id. Each change tells the listener whether it
 * came from the user or from setup.
 */
public class EgoSingleSelectToggleGroup extends ToggleButtonGroup {

    protected OnCheckedChangeListener mOnCheckedChangeListener;


    private int mCheckedId = NO_ID;

    /**
     * True while uncheckCurrent runs.
     */
    private boolean mProtectFromCheckedChange;



    public EgoSingleSelectToggleGroup(Context context) {
        super(context);
    }

    public EgoSingleSelectToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inherited mInitialCheckedId takes precedence over mSilentInitialCheckedId. The
        // restored selection is reported with byUser false.
        final int checkedViewId = mInitialCheckedId != NO_ID ? mInitialCheckedId : mSilentInitialCheckedId;
        if (checkedViewId != NO_ID) {
            setCheckedStateForView(checkedViewId, true);
            setCheckedId(checkedViewId, false);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Checkable) {
            final Checkable checkable = (Checkable) child;
            // A child added already checked replaces the current selection. The previous one is
            // unchecked first, so only one stays checked.
            if (checkable.isChecked()) {
                if (mCheckedId != NO_ID) {
                    uncheckCurrent();
                }
                // Selection is tracked by id, so a child without one gets a generated id before
                // being recorded.
                if (child.getId() == NO_ID) {
                    child.setId(generateIdForView(child));
                }
                setCheckedId(child.getId(), false);
            }

            if (child instanceof MarkerButton) {
                ((MarkerButton) child).setRadioStyle(true);
            }
        }
        super.addView(child, index, params);
    }

    @Override
    protected <T extends View & Checkable> void onChildCheckedChange(T child, boolean isChecked) {
        if (isChecked) {
            if (mCheckedId != NO_ID && mCheckedId != child.getId()) {
                uncheckCurrent();
            }

            int id = child.getId();
            // The first check of the silent initial child is recorded without a callback. Clearing
            // the silent id lets later checks of that child notify normally.
            if (mSilentInitialCheckedId == id) {
                mSilentInitialCheckedId = NO_ID;
                setCheckedId(id, false, isChecked);
            } else {
                setCheckedId(id, isChecked);
            }
        }
        else {
            // Unchecking the selected child, other than by the group itself, clears the selection
            // and notifies with NO_ID.
            setCheckedStateForView(child.getId(), false);
            if (mCheckedId == child.getId() && !mProtectFromCheckedChange) {
                setCheckedId(NO_ID, true);
            }
        }
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.</p>
     *
     * @param id the unique id of the radio button to select in this group
     */
    public void check(int id) {
        // don't even bother
        if (id == mCheckedId) {
            return;
        }

        if (mCheckedId != -1) {
            uncheckCurrent();
        }

        setCheckedStateForView(id, true);

        // Selection made through check() is reported with byUser false.
        setCheckedId(id, false);
    }

    /**
     * Unchecks the current selection on the group's behalf, so the uncheck neither clears the
     * selection nor notifies.
     */
    private void uncheckCurrent() {
        mProtectFromCheckedChange = true;
        setCheckedStateForView(mCheckedId, false);
        mProtectFromCheckedChange = false;
    }

    /**
     * This overload always notifies the listener.
     */
    private void setCheckedId(int id, boolean isChoseByUser) {
        setCheckedId(id, true, isChoseByUser);
    }

    private void setCheckedId(int id, boolean isNotify, boolean isChoseByUser) {
        mCheckedId = id;
        if (isNotify) {
            notifyCheckedChange(mCheckedId, isChoseByUser);
        }
    }

    private void notifyCheckedChange(int buttonId, boolean isChoseByUser) {
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, buttonId, isChoseByUser);
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@link #NO_ID}.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         *
         * @param byUser By user select call, false if by setting default
         */
        void onCheckedChanged(EgoSingleSelectToggleGroup group, int checkedId, boolean byUser);
    }
}
