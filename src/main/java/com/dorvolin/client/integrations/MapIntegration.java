/*
 * Gates every map lookup on Google Play services availability. Each static method first asks
 * Util.isGmsAvailable and, when it reports false, returns null instead of an Observable. Otherwise
 * it passes the same arguments unchanged to the matching GmsMapIntegration method and returns that
 * Observable. Callers must check for null before subscribing, because missing Play services shows
 * up as a null stream rather than as an error emission.
 */
package com.dorvolin.client.integrations;

import android.content.Context;
import android.location.Location;

import com.dorvolin.client.data.model.PlaceSearchItem;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.ixlanex.maps_module.utilities.Util;

import io.reactivex.Observable;

import java.util.List;

public final class MapIntegration {

    /**
     * Returns autocomplete suggestions for placeName. The session token and camera center are
     * passed through untouched.
     */
    public static Observable<List<PlaceSearchItem>> predictions(final Context context,
                                                                final AutocompleteSessionToken autocompleteSessionToken,
                                                                final Location cameraCenterPoint,
                                                                final String placeName
    ) {
        // Null here, not an empty list or an error, is the signal that Play services is missing.
        if (!Util.isGmsAvailable(context)) {
            return null;
        }
        return GmsMapIntegration.predictions(context, autocompleteSessionToken, cameraCenterPoint, placeName);
    }

    public static Observable<List<PlaceSearchItem>> geocoder(final Context context, final String placeName) {
        if (!Util.isGmsAvailable(context)) {
            return null;
        }
        return GmsMapIntegration.geocoder(context, placeName);
    }

    public static Observable<Location> lastKnownCoordinates(final Context context) {
        if (!Util.isGmsAvailable(context)) {
            return null;
        }
        return GmsMapIntegration.lastKnownCoordinates(context);
    }

    /**
     * Returns the route between the two points as a list of Locations, or null without Play
     * services.
     */
    public static Observable<List<Location>> route(final Context context, final Location pickUp,
                                                   final Location destination) {
        if (!Util.isGmsAvailable(context)) {
            return null;
        }
        return GmsMapIntegration.route(context, pickUp, destination);
    }

    /**
     * Looks up the address for a latitude and longitude pair, with the same null result when Play
     * services is absent.
     */
    public static Observable<PlaceSearchItem> coordinatesAddress(final Context context, final double latitude,
                                                                 final double longitude) {
        if (!Util.isGmsAvailable(context)) {
            return null;
        }
        return GmsMapIntegration.coordinatesAddress(context, latitude, longitude);
    }

    public static Observable<Location> placeCoordinates(final Context context, final String placeId,
                                                        AutocompleteSessionToken autocompleteSessionToken) {
        if (!Util.isGmsAvailable(context)) {
            return null;
        }
        return GmsMapIntegration.placeCoordinates(context, placeId, autocompleteSessionToken);
    }
}
