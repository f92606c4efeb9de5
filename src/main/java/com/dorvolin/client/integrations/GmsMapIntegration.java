/*
 * Wraps Google Places, the fused location provider, the Directions library and the platform
 * Geocoder as RxJava Observables built on subscribeActual. Each subscription starts one new
 * request and reports the result through the library's success, failure or cancel callbacks. Every
 * subscription gets an empty Disposable, so disposing it neither cancels the request nor stops
 * later callbacks. Places is set up once per process with the maps key, before the first token or
 * client is used. Failures mostly surface as java.lang.Error with a fixed message; route is the
 * exception, turning every failure into an empty list followed by completion.
 */
package com.dorvolin.client.integrations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.dorvolin.client.R;
import com.dorvolin.client.data.model.PlaceSearchItem;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixlanex.maps_module.utilities.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class GmsMapIntegration {

    /**
     * Places is set up before the token is made; the same token can be passed to predictions and
     * then placeCoordinates so those calls share one session.
     */
    public static AutocompleteSessionToken autoCompleteSessionToken(final Context context){
        initializePlaces(context);
        return AutocompleteSessionToken.newInstance();
    }

    private static void initializePlaces(final Context context) {
        // Setup runs only once; later calls keep the key and context from the first call.
        if (!Places.isInitialized()) {
            Places.initialize(context, context.getString(R.string.google_client_maps_key));
        }
    }

    private static PlacesClient getPlacesClient(final Context context) {
        initializePlaces(context);
        return Places.createClient(context);
    }

    public static Observable<List<PlaceSearchItem>> predictions(final Context context, final AutocompleteSessionToken token, final Location location, final String query) {
        return new Observable<List<PlaceSearchItem>>() {
            @Override
            protected void subscribeActual(final Observer<? super List<PlaceSearchItem>> observer) {
                // An empty disposable is handed out, so disposing the subscription does not cancel
                // the Places request or stop its callbacks.
                observer.onSubscribe(Disposables.empty());
                // location must be non-null; its coordinates centre the search bias.
                double lat = location.getLatitude();
                double lon = location.getLongitude();
                PlacesClient placesClient = getPlacesClient(context);
                // Biases results toward a box of plus or minus 0.05 degrees around the user; at
                // lat 40.0, lon -3.0 the corners are (39.95, -3.05) and (40.05, -2.95).
                LatLngBounds userLocation = new LatLngBounds(new com.google.android.gms.maps.model.LatLng(lat - 0.05, lon - 0.05), new com.google.android.gms.maps.model.LatLng(lat + 0.05, lon + 0.05));
                placesClient.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder()
                        .setLocationBias(RectangularBounds.newInstance(userLocation))
                        .setSessionToken(token)
                        .setQuery(query)
                        .build()).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                    @Override
                    public void onSuccess(FindAutocompletePredictionsResponse response) {
                        if (observer != null) {
                            List<PlaceSearchItem> predictions = new LinkedList<>();

                            if (response != null) {
                                if (response.getAutocompletePredictions() != null) {
                                    for (AutocompletePrediction model : response.getAutocompletePredictions()) {
                                        // Predictions carry only ids and texts, with a null
                                        // location and an empty last field; placeCoordinates can
                                        // resolve coordinates from the place id.
                                        predictions.add(new PlaceSearchItem(model.getPlaceId(), model.getFullText(null).toString(), model.getPrimaryText(null).toString(), model.getSecondaryText(null).toString(), null, ""));
                                    }
                                }

                            }

                            // A null response or null prediction list still emits an empty list,
                            // then completes.
                            observer.onNext(predictions);
                            observer.onComplete();
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // The Places exception is passed on as is, while a cancellation below is
                        // wrapped in an Error.
                        if (observer != null)
                            observer.onError(exception);
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        if (observer != null) {
                            Error error = new Error("Predictions was canceled.");
                            observer.onError(error);
                        }
                    }
                });
            }
        };
    }

    public static Observable<List<PlaceSearchItem>> geocoder(final Context context, final String address) {
        return new Observable<List<PlaceSearchItem>>() {
            @Override
            protected void subscribeActual(Observer<? super List<PlaceSearchItem>> observer) {
                observer.onSubscribe(Disposables.empty());
                // Spaces become plus signs, so "12 Main St" goes to the geocode query as
                // "12+Main+St".
                String strAddress = address.replace(" ", "+");
                GetCoordinates task = new GetCoordinates(context, observer, strAddress);
                // The HTTP call runs on the AsyncTask's background thread; the observer is reached
                // from GetCoordinates' callbacks.
                task.execute(strAddress);
            }
        };
    }

    public static Observable<Location> placeCoordinates(final Context context, final String placeId, AutocompleteSessionToken sessionToken) {
        return new Observable<Location>() {

            @Override
            protected void subscribeActual(final Observer<? super Location> observer) {
                observer.onSubscribe(Disposables.empty());
                PlacesClient client = getPlacesClient(context);
                FetchPlaceRequest request;
                // Only LAT_LNG is requested, so the fetched Place carries coordinates and not
                // other details.
                List<Place.Field> placeFields = Collections.singletonList(Place.Field.LAT_LNG);
                // The session token is optional; without one the fetch is a standalone request.
                if (sessionToken != null) {
                    request = FetchPlaceRequest.builder(placeId, placeFields)
                            .setSessionToken(sessionToken)
                            .build();
                } else {
                    request = FetchPlaceRequest.newInstance(placeId, placeFields);
                }

                client.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                    @Override
                    public void onSuccess(FetchPlaceResponse response) {
                        com.google.android.gms.maps.model.LatLng coordinates = response.getPlace().getLatLng();
                        // A place without coordinates ends in an error rather than an empty
                        // emission.
                        if (coordinates != null) {
                            observer.onNext(Util.toAndroidLocation(coordinates));
                            observer.onComplete();
                        } else {
                            Error error = new Error("Place location not available.");
                            observer.onError(error);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // The original exception is replaced by a fixed message and is not passed
                        // on.
                        Error error = new Error("Place client failed.");
                        observer.onError(error);
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        Error error = new Error("Place location was canceled.");
                        observer.onError(error);
                    }
                });
            }
        };
    }

    public static Observable<Location> lastKnownCoordinates(final Context context){
        return new Observable<Location>() {
            @SuppressLint("MissingPermission")
            @Override
            protected void subscribeActual(final Observer<? super Location> observer) {
                observer.onSubscribe(Disposables.empty());
                // Errors only when both coarse and fine permission are denied; either grant is
                // enough to continue, which is why the lint warning is suppressed.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Error error = new Error("User last location missing permission.");
                    observer.onError(error);
                    return;
                }

                FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(context);
                locationProviderClient.getLastLocation()
                        .addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(final android.location.Location location) {
                                // getLastLocation can succeed with null when no fix is cached;
                                // that case becomes an error here.
                                if (location != null) {
                                    if (observer == null)
                                        return;

                                    observer.onNext(location);
                                    observer.onComplete();
                                } else {
                                    Error error = new Error("User last location not available.");
                                    observer.onError(error);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        if (observer == null)
                            return;

                        // Only the exception's message is kept, wrapped in an Error.
                        Error error = new Error(exception.getMessage());
                        observer.onError(error);
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        if (observer != null) {
                            Error error = new Error("User last location was canceled.");
                            observer.onError(error);
                        }
                    }
                });
            }
        };
    }

    /**
     * Requests a driving route and emits its points as Locations in order; every failure emits an
     * empty list and completes, so subscribers cannot tell "no route" from a failed request.
     */
    public static Observable<List<Location>> route(final Context context, final Location src, final Location dst) {
        return new Observable<List<Location>>() {
            @Override
            protected void subscribeActual(final Observer<? super List<Location>> observer) {
                observer.onSubscribe(Disposables.empty());
                GoogleDirection.withServerKey(context.getString(R.string.google_client_server_key))
                        .from(new com.google.android.gms.maps.model.LatLng(src.getLatitude(), src.getLongitude()))
                        .to(new com.google.android.gms.maps.model.LatLng(dst.getLatitude(), dst.getLongitude()))
                        .transportMode("driving")
                        .execute(new DirectionCallback() {
                            @Override
                            public void onDirectionSuccess(Direction direction, String rawBody) {
                                List<Location> routes = new LinkedList<>();

                                if (direction == null) {
                                    observer.onNext(routes);
                                    observer.onComplete();
                                    return;
                                }

                                if (!direction.isOK()) {
                                    observer.onNext(routes);
                                    observer.onComplete();
                                    return;
                                }

                                // Only the first route is used, even if the response holds
                                // alternatives.
                                Route route = direction.getRouteList().get(0);

                                if (route == null) {
                                    observer.onNext(routes);
                                    observer.onComplete();
                                    return;
                                }

                                // The points of all legs are joined in leg order into one list;
                                // null legs are skipped.
                                for (Leg leg : route.getLegList()) {
                                    if (leg != null) {
                                        for (com.google.android.gms.maps.model.LatLng coordinates : leg.getDirectionPoint()) {
                                            routes.add(Util.toAndroidLocation(coordinates));
                                        }
                                    }
                                }

                                observer.onNext(routes);
                                observer.onComplete();
                            }

                            @Override
                            public void onDirectionFailure(Throwable t) {
                                Log.e("TAG_GET_ROUTE", "error -> ", t);
                                // A transport failure is logged and then reported as an empty
                                // route, not as onError.
                                observer.onNext(new LinkedList<Location>());
                                observer.onComplete();
                            }
                        });
            }
        };
    }

    public static Observable<PlaceSearchItem> coordinatesAddress(Context context, double latitude, double longitude) {
        return new Observable<PlaceSearchItem>() {
            @Override
            protected void subscribeActual(Observer<? super PlaceSearchItem> observer) {
                observer.onSubscribe(Disposables.empty());

                List<Address> addresses;
                Address obj;
                // Geocoder.getFromLocation blocks, and this runs on the subscribing thread, so the
                // caller chooses the thread by where it subscribes.
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());

                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    // At most one address is requested; an empty list is turned into the error
                    // below, and a null list throws here and lands in the catch.
                    obj = addresses.isEmpty() ? null : addresses.get(0);

                    if (obj == null) {
                        observer.onError(new Error("Address not available."));
                        return;
                    }

                    List<String> addressFragments = new ArrayList<>();
                    for (int i = 0; i <= obj.getMaxAddressLineIndex(); i++) {
                        addressFragments.add(obj.getAddressLine(i));
                    }

                    String separator = System.getProperty("line.separator");
                    if (separator == null) separator = "";

                    Log.i("ADDRESS_TAG", "Found Address");
                    // Only the location and the joined address are filled; the id and text fields
                    // stay null, with country code and locality set just after.
                    PlaceSearchItem predictionModel = new PlaceSearchItem(null, null, null, null, Util.toAndroidLocation(latitude, longitude), TextUtils.join(separator, addressFragments));
                    predictionModel.countryCode = obj.getCountryCode();
                    predictionModel.locality = obj.getLocality();
                    observer.onNext(predictionModel);
                    observer.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception, including an IOException from the geocoding service, is
                    // passed to the observer unchanged.
                    observer.onError(ex);
                }
            }
        };

    }

}
