// Stand-in for GIFView (com.whygraphics.gifview.gif): an ImageView meant to play an animated GIF.
// The app only declares it in a layout, so it shows its drawable like any ImageView.
package com.whygraphics.gifview.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GIFView extends ImageView {

    public GIFView(Context context) {
        super(context);
    }

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GIFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
