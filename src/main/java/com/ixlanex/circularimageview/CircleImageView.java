package com.ixlanex.circularimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view; the served de.hdodenhof CircleImageView under this module's name. It only
 * takes scaleType centerCrop and no adjustViewBounds.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
