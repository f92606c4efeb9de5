/*
 * Callback for reporting whether an internet connection is available.
 */
package com.ixlanex.common.ui.connectivity;

public interface InternetConnectionListener {

    void isInternetConnected(boolean isConnected);
}
