package com.ixlanex.bottomsheet.interfaces;

import android.view.MenuItem;

import com.ixlanex.bottomsheet.BottomSheet;

/**
 * Told which menu item was picked and when the sheet goes away, so a web page's file chooser can be
 * answered with no file when the user closes the sheet without a choice.
 */
public interface BottomSheetWebMenuItemsListener {

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem, Object object);

    /**
     * @param dismissEvent {@link BottomSheet#DISMISS_EVENT_ITEM_SELECTED} when an item was picked.
     */
    void onSheetDismiss(BottomSheet bottomSheet, Object object, int dismissEvent);
}
