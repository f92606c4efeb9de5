// Stand-in for Android-Image-Cropper's CropImageView: only its Guidelines option (when the crop
// grid lines show) is used, so the view itself is a plain FrameLayout.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
