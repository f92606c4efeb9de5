/*
 * Callback fired when a dialog is dismissed, carrying the refresLocation flag.
 */
package com.dorvolin.client.interfaces;

public interface OnDismissDialog {
    public void onDismiss(boolean refresLocation);
}
