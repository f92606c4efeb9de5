/*
 * Callback that reports boolean state changes for the next and previous actions separately.
 */
package com.ixlanex.common.interfaces;

public interface OnBottomActionStateChange {
    void onActionStateChangeNext(boolean state);
    void onActionStateChangePrev(boolean state);
}
