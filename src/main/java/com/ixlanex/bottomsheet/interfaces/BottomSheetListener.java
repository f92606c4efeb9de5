package com.ixlanex.bottomsheet.interfaces;

import android.view.MenuItem;

import com.ixlanex.bottomsheet.BottomSheet;

/**
 * Follows a sheet through its life: shown, a menu item picked, dismissed. The object argument is
 * the sheet's tag object, null for every sheet the app builds.
 */
public interface BottomSheetListener {

    void onSheetShown(BottomSheet bottomSheet, Object object);

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem, Object object);

    /**
     * @param dismissEvent how the sheet went away: {@link BottomSheet#DISMISS_EVENT_ITEM_SELECTED}
     *                     after a menu item was picked, {@link BottomSheet#DISMISS_EVENT_MANUAL}
     *                     otherwise.
     */
    void onSheetDismissed(BottomSheet bottomSheet, Object object, int dismissEvent);
}
