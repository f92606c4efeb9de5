/*
 * Lists the requests the search dialog can make: an address for a location, coordinates for a
 * place or a favourite, deleting a favourite, and unbind to cancel outstanding work.
 */
package com.dorvolin.client.ui.dialog.search;

import android.location.Location;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;
import com.ixlanex.common.pojo.location.PlaceItem;

interface Presenter {
    void fetchAddress(Location location, DialogSearch.FocusedView addressType);

    void getLocation(String placeId, AutocompleteSessionToken token);

    void getFavLocation(BottomSheetClientFavListener.FavAction action, String placeId);

    void deleteFavPlace(PlaceItem item);

    void unbind();

}
