package com.ixlanex.bottomsheet.interfaces;

/**
 * Answer of the "add to favourites" sheet: the kind of favourite chosen for the place.
 */
public interface BottomSheetClientFavListener {

    void onSheetActionClick(FavAction action, String placeId);

    /**
     * Kinds of favourite place. The names are the favourite labels the server stores, and they are
     * passed between screens by name.
     */
    enum FavAction {
        home, work, market, other
    }
}
