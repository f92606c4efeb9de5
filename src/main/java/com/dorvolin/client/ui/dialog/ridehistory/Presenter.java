/*
 * Operations the ride history dialog calls on its data loader.
 */
package com.dorvolin.client.ui.dialog.ridehistory;

interface Presenter {
    void loadRideHistory(int page, int perPage);
    void unbind();
    boolean loadRideHistoryDisposed();
}
