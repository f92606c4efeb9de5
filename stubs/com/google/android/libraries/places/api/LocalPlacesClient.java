// Part of the stand-in for the Places SDK: a PlacesClient over the place list in the class-path
// resource /places.json (its "places": {placeId, name, address, locality, countryCode, lat, lng}).
// Predictions are the places whose name and address words start with every word typed (ignoring
// case), nearest to the centre of the bias area first, at most five; fetchPlace finds a place by
// id and fails for an unknown one. The list is read once. The tasks' listeners run on the main thread.
package com.google.android.libraries.places.api;

import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class LocalPlacesClient implements PlacesClient {
    private static final int MAX_PREDICTIONS = 5;

    /** One entry of /places.json (the fields used here). */
    private static final class LocalPlace {
        String placeId;
        String name;
        String address;
        double lat;
        double lng;
    }

    private static final List<LocalPlace> PLACES = places();

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<String> typed = words(request.getQuery());
        List<LocalPlace> found = new ArrayList<>();
        if (!typed.isEmpty()) {
            for (LocalPlace place : PLACES) {
                if (matches(place, typed)) found.add(place);
            }
        }
        if (request.getLocationBias() instanceof RectangularBounds) {
            RectangularBounds bias = (RectangularBounds) request.getLocationBias();
            LatLng centre = new LatLngBounds(bias.getSouthwest(), bias.getNortheast()).getCenter();
            found.sort(Comparator.comparingDouble(place -> distance(centre, place)));
        }
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (LocalPlace place : found.subList(0, Math.min(MAX_PREDICTIONS, found.size()))) {
            predictions.add(new AutocompletePrediction(place.placeId, place.name, place.address == null ? "" : place.address));
        }
        // The task is already complete on return, while the SDK's task finishes only after a
        // network request.
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (LocalPlace place : PLACES) {
            if (place.placeId.equals(request.getPlaceId())) {
                // Only LAT_LNG is ever filled in, unlike the SDK, which returns every field the
                // request lists.
                LatLng latLng = request.getPlaceFields().contains(Place.Field.LAT_LNG) ? new LatLng(place.lat, place.lng) : null;
                return Tasks.forResult(FetchPlaceResponse.newInstance(new Place(latLng)));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Place not found: " + request.getPlaceId())));
    }

    private static List<LocalPlace> places() {
        try (Reader reader = new InputStreamReader(LocalPlacesClient.class.getResourceAsStream("/places.json"), StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(JsonParser.parseReader(reader).getAsJsonObject().get("places"), LocalPlace[].class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean matches(LocalPlace place, List<String> typed) {
        List<String> placeWords = words(place.name + " " + place.address);
        for (String word : typed) {
            boolean found = false;
            for (String placeWord : placeWords) {
                if (placeWord.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) return words;
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }

    private static double distance(LatLng from, LocalPlace place) {
        float[] result = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, place.lat, place.lng, result);
        return result[0];
    }
}
