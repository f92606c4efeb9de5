/*
 * Callbacks through which the search dialog's Model hands back results and errors; Model calls
 * them on the main thread. onFetchAddress echoes back the field the address was requested for. The
 * two onFavChange overloads separate a client data response from an error.
 */
package com.dorvolin.client.ui.dialog.search;

import android.location.Location;

import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.pojo.client_files.response.ClientDataResponse;
import com.ixlanex.common.pojo.error.ErrorResponse;
import com.ixlanex.common.pojo.location.PlaceItem;

interface View {
    void destroy();

    void onRequestError(ErrorResponse errorResponse);

    void onFetchAddress(String address, DialogSearch.FocusedView addressType);

    void onFetchLocation(String placeId, Location location);

    void onFetchFavLocation(BottomSheetClientFavListener.FavAction action, String placeId, Location location);

    void onDeleteFavPlace(int code, PlaceItem item);

    void onFavChange(ClientDataResponse clientDataResponse);

    void onFavChange(ErrorResponse errorResponse);
}
