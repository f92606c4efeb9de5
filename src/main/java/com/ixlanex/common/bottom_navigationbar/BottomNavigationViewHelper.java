/*
 * Makes a BottomNavigationView always show the labels on all its items; a null view is ignored.
 */
package com.ixlanex.common.bottom_navigationbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        if (view != null) {
            view.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        }
    }
}
