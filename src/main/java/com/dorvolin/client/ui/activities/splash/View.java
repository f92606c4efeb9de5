/*
 * Callbacks through which Model reports splash results on the main thread: one per successful
 * response type, plus onError and onNetworkError tagged with the ErrorType of the failed request.
 */
package com.dorvolin.client.ui.activities.splash;

import androidx.annotation.Nullable;

import com.dorvolin.client.data.model.ride.RideResponseData;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;

interface View {
    enum ErrorType {rules, client, ride}


    void onRulesResponse(ClientRuleResponse clientRuleResponse);

    void onClientInfoLoaded(ClientDataResponse clientDataResponse);

    void onRideDetailsResponse(RideResponseData responseData);

    /**
     * Overload for a different RideResponseData type; Model calls only the other overload.
     */
    void onRideDetailsResponse(com.ixlanex.common.pojo.driver_files.response.RideResponseData rideResponseData);

    /**
     * errorResponse is null when getRideDetails rejects a missing token or ride id.
     */
    void onError(ErrorType type, @Nullable ErrorResponse errorResponse);

    void onNetworkError(ErrorType type);
}
