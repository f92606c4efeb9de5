package com.dorvolin.client.ui.dialog.ridehistory;

import com.ixlanex.common.pojo.client_files.response.RideHistoryResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

/**
 * Callbacks Model delivers to the ride history dialog on the main thread.
 */
interface View {
    void onFetchRideHistory(RideHistoryResponse rideHistoryResponse);

    void onRequestError(ErrorType errorType, ErrorResponse errorResponse);

    /**
     * Says which request failed. ride_history is the only kind.
     */
    enum ErrorType {
        ride_history
    }
}
