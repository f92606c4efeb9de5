/*
 * Reaches into a TabLayout's view tree to enable or disable tabs or fetch one tab view, taking the
 * first child of the layout as the ViewGroup that holds one view per tab.
 */
package com.ixlanex.common.config;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    public static void enableTabs(TabLayout tabLayout, Boolean enabled) {
        ViewGroup tabStrip = getTabViewGroup(tabLayout);

        if (tabStrip != null) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
              if (tabView  != null) {
                  tabView.setEnabled(enabled);
              }
            }
        }
    }

    public static View getTabView(TabLayout tabLayout, int index) {
        ViewGroup tabStrip = getTabViewGroup(tabLayout);

        // An index past the last tab or a missing strip returns null rather than throwing.
        if (tabStrip != null && tabStrip.getChildCount() > index) {
            return tabStrip.getChildAt(index);
        }

        return null;
    }

    /**
     * Returns null when the layout is null, has no children, or its first child is not a
     * ViewGroup.
     */
    private static ViewGroup getTabViewGroup(TabLayout tabLayout) {
        if (tabLayout != null && tabLayout.getChildCount() > 0) {
            View tabStrip = tabLayout.getChildAt(0);
            if (tabStrip != null && tabStrip instanceof ViewGroup) {
                return (ViewGroup) tabStrip;
            }
        }
        return null;
    }
}
