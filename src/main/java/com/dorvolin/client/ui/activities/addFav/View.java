/*
 * Lists the callbacks that carry results back to the add-favorite screen: an address, changed
 * client data, a resolved place id with its location, added favorites, and errors tagged with an
 * ErrorType that names the failed request.
 */
package com.dorvolin.client.ui.activities.addFav;

import android.location.Location;

import com.dorvolin.client.data.model.FavoritesPlaces;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;

interface View {

    void onFetchAddress(String addressOrError);

    void onFavChange(ClientDataResponse data);

    void onPlaceIdResponse(String placeId, Location location);

    void onFavAdded(FavoritesPlaces response);

    void onRequestError(ErrorType type, ErrorResponse error);

    enum ErrorType {
        address,
        fav,
        place_id,
    }
}
