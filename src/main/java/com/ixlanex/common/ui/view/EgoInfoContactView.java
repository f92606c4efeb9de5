package com.ixlanex.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The contact block shown above the help categories (fragment_help_category). Callers only set
 * its visibility; it holds what the layout puts in it.
 */
public class EgoInfoContactView extends LinearLayout {

    public EgoInfoContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
