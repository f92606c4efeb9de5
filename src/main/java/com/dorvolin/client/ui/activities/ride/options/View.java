/*
 * Callbacks through which the presenter returns a ride response, a fetched address, or an error
 * tagged as address or ride.
 */
package com.dorvolin.client.ui.activities.ride.options;

import com.ixlanex.common.pojo.driver_files.response.RideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;

public interface View {

    enum ErrorType {
        address,
        ride
    }

    void onRideRequest(RideResponseData response);

    void onRequestError(ErrorType errorType, ErrorResponse error);

    void onFetchAddress(String address);
}
