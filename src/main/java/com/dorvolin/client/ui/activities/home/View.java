/*
 * Callbacks the home screen receives with results. Each on… method delivers one response object,
 * such as client data, recent or nearby places, nearby drivers, an estimate, rules, an address
 * with the location it was fetched for, a rating or a ride request. Failures arrive through
 * onRequestError, and onFavChange carries no data.
 */
package com.dorvolin.client.ui.activities.home;

import android.location.Location;

import com.dorvolin.client.data.model.PlaceSearchItem;
import com.dorvolin.client.data.model.ride.RideResponseData;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.driver_files.response.FinishRideResponseData;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.location.PlacesResponse;
import com.ixlanex.common.pojo.ride.estimate.EstimateResponse;
import com.ixlanex.common.pojo.rule.ClientRuleResponse;
import com.ixlanex.common.pojo.vehicle.nearby.NearbyDriversResponse;

interface View {

    void onFetchClientData(ClientDataResponse clientDataResponse);

    void onFetchClientRecentPlaces(PlacesResponse recentPlaces);

    void onFetchClientNearbyPlaces(PlacesResponse nearbyPlaces);

    void onFetchClientNearbyDrivers(NearbyDriversResponse nearbyDriversResponse);

    void onRequestError(ErrorType type, ErrorResponse errorResponse);

    void onEstimateResponse(EstimateResponse estimateResponse);

    void onRulesResponse(ClientRuleResponse clientRuleResponse);

    void onFetchAddress(PlaceSearchItem placeSearchItem, Location currentLocation);

    void onRateRide(FinishRideResponseData data, float rating);

    void onRideRequest(RideResponseData responseData);

    void onFavChange();

    /**
     * Tags which operation an error came from, so one onRequestError handler can branch on the
     * source. Some values, such as messages or cancelRide, match no request declared in Presenter.
     */
    enum ErrorType {
        ride_request, address, internet, clientData, nearbyPlaces, recent, cancellationReasons, cancelRide, nearbyDrivers, estimate, messages, ride_details, place_id, rateRide, rules, ride
    }
}
