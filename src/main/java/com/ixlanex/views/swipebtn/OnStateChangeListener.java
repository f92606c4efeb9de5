/*
 * Callback that receives a new active or inactive state as a boolean.
 */
package com.ixlanex.views.swipebtn;

public interface OnStateChangeListener {

    void onStateChange(boolean active);
}
