/*
 * Lists the requests the add-favorite screen makes: resolving a place id, looking up an address,
 * saving a favorite, and cancelling pending work.
 */
package com.dorvolin.client.ui.activities.addFav;

import android.location.Location;

import com.ixlanex.bottomsheet.interfaces.BottomSheetClientFavListener;

interface Presenter {
    void getPlaceId(Location location);

    void fetchAddress(Location location);

    void addFavPlace(BottomSheetClientFavListener.FavAction action, String placeId, Location location);

    void unbind();
}
