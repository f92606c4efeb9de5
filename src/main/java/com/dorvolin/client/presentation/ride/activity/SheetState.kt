/*
 * Maps three sheet states to BottomSheetBehavior constants, and the hide tasks test against HIDDE
 * to set whether a sheet can hide.
 */
package com.dorvolin.client.presentation.ride.activity

import com.google.android.material.bottomsheet.BottomSheetBehavior

enum class SheetState(val state: Int) {
    EXPAND(BottomSheetBehavior.STATE_EXPANDED),
    COLLAPSE(BottomSheetBehavior.STATE_COLLAPSED),
    HIDDE(BottomSheetBehavior.STATE_HIDDEN)
}
