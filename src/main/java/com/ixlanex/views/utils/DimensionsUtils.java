package com.ixlanex.views.utils;

import android.content.Context;

public class DimensionsUtils {

    /**
     * A size in pixels as scaled pixels (sp) of the context's display and font scale.
     */
    public static float convertPixelsToSp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
