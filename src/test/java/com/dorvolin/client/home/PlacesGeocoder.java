/*
 * Shadows Geocoder under Robolectric, so that reverse lookups answer from the places array in the
 * places.json test resource. getFromLocation scans every place, keeps the nearest one within
 * RADIUS metres and builds at most one Address from its fields. places() reads and parses the
 * resource again on each call, and place() finds one entry by its placeId.
 */
package com.dorvolin.client.home;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder as the host plays it (Robolectric's answers nothing): the address of the
 * place in places.json (the stand-ins' place list) nearest to the point, if it lies within 500 m.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {
    private static final float RADIUS = 500;

    /**
     * A no-op constructor, so creating a Geocoder keeps neither the context nor the locale.
     */
    @Implementation
    protected void __constructor__(Context context, Locale locale) {
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        JsonObject nearest = null;
        // The search starts at RADIUS and compares with <=, so a place exactly 500 m away still
        // counts. On a tie the later place wins: with distances 620, 480 and 480, the third place
        // is kept.
        float nearestDistance = RADIUS;
        for (JsonElement e : places()) {
            JsonObject p = e.getAsJsonObject();
            float[] d = new float[1];
            // distanceBetween writes the distance in metres into d[0].
            Location.distanceBetween(latitude, longitude, p.get("lat").getAsDouble(), p.get("lng").getAsDouble(), d);
            if (d[0] <= nearestDistance) {
                nearest = p;
                nearestDistance = d[0];
            }
        }
        List<Address> found = new ArrayList<>();
        // An empty list is returned, never null, when no place lies within range or maxResults is
        // zero or less.
        if (nearest != null && maxResults > 0) {
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, nearest.get("address").getAsString());
            a.setFeatureName(nearest.get("name").getAsString());
            a.setLocality(nearest.get("locality").getAsString());
            a.setCountryCode(nearest.get("countryCode").getAsString());
            a.setLatitude(nearest.get("lat").getAsDouble());
            a.setLongitude(nearest.get("lng").getAsDouble());
            found.add(a);
        }
        return found;
    }

    /** The places of places.json. */
    static Iterable<JsonElement> places() {
        try (InputStreamReader in = new InputStreamReader(PlacesGeocoder.class.getResourceAsStream("/places.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("places");
        } catch (java.io.IOException e) {
            // An IOException fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The place of places.json with this id. */
    static JsonObject place(String placeId) {
        for (JsonElement e : places()) {
            if (e.getAsJsonObject().get("placeId").getAsString().equals(placeId)) return e.getAsJsonObject();
        }
        // An unknown id fails the test instead of returning null.
        throw new AssertionError("no place " + placeId);
    }
}
