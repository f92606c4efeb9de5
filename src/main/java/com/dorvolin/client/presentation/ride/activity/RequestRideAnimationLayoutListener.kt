package com.dorvolin.client.presentation.ride.activity

import android.graphics.Point
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

class RequestRideAnimationLayoutListener(
    private val layout: RelativeLayout,
    private val markerPoint: Point,
    private val offsetY: Int
) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Runs only once, when the layout first has its size.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this);

        // Centers the layout on the point and lifts it by offsetY; e.g. width 100 at x 500 gives x
        // 450.
        layout.x = (markerPoint.x - layout.width / 2).toFloat()
        layout.y = (markerPoint.y - offsetY - layout.height / 2).toFloat()
    }

}
