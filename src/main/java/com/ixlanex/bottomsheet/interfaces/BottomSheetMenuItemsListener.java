package com.ixlanex.bottomsheet.interfaces;

import android.view.MenuItem;

import com.ixlanex.bottomsheet.BottomSheet;

/**
 * Told only which menu item was picked. It stays a single-method interface so Kotlin lambdas pick
 * this overload of BottomSheetBuilder.getPickerBottomSheet.
 */
public interface BottomSheetMenuItemsListener {

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem, Object object);
}
