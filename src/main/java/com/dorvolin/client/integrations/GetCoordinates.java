/*
 * Runs one geocoding request on an AsyncTask and reports its outcome to an RxJava observer.
 * doInBackground adds the API key and language to the address, fetches the geocode JSON through
 * HttpDataHandler, and returns the raw body. onPostExecute reads the first result's place id,
 * latitude, longitude and route name. It emits a one-element list and completes. A failed fetch, a
 * JSON error or a cancellation each end the observer with an Error instead; a failed fetch also
 * returns null, so onPostExecute skips parsing.
 */
package com.dorvolin.client.integrations;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvolin.client.R;
import com.dorvolin.client.data.model.PlaceSearchItem;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.config.Constants;

import io.reactivex.Observer;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCoordinates extends AsyncTask<String, Void, String> {

    private final static String TAG = "GetCoordinates";

    Context context;
    Observer<? super List<PlaceSearchItem>> observer;
    /**
     * Holds the caller's address; GmsMapIntegration.geocoder passes the same plus-joined string
     * here and as the execute argument.
     */
    String address;

    public GetCoordinates(Context context, Observer<? super List<PlaceSearchItem>> observer, String address){
        this.context = context;
        this.observer = observer;
        this.address = address;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {

            // The key and language are appended after the address, so for "12+Main+St" the request
            // ends "geocode/json?address=12+Main+St&key=...&language=..." once formatted below.
            String query = strings[0] + "&key=" + context.getString(R.string.google_client_server_key) + "&language=" + PreferenceClient.open(context).getDefaultLanguage();

            String query_strings = String.format(Constants.getGoogleMapsApiUrl() + "geocode/json?address=%s", query);
            HttpDataHandler http = new HttpDataHandler();
            return http.getHTTPData(query_strings);
        } catch (Exception e){
            Log.d(TAG, "doInBackground: " + e.getMessage());
            if (observer != null){
                Error error = new Error("Predictions was canceled.");
                // This runs on the background thread, so in this path the observer receives its
                // error off the main thread, unlike the other callbacks.
                observer.onError(error);
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        // The failure was already reported from doInBackground.
        if (s == null) {
            return;
        }
        try {
            JSONObject
                    jsonObject = new JSONObject(s);

            JSONArray
                    jsonArray = (JSONArray) jsonObject.get("results"),
                    array;

            // Only the first result is used; an empty results array makes getJSONObject throw
            // JSONException, so no matches ends in onError, not an empty list.
            JSONObject object = jsonArray.getJSONObject(0);

            String lat = "";
            String lng = "";
            // The display name defaults to the plus-joined address and is replaced only when a
            // component of type route is found.
            String addresscoord = address;

            String place_id = String.valueOf(object.get("place_id"));
            lat = object.getJSONObject("geometry").getJSONObject("location").get("lat").toString();
            lng = object.getJSONObject("geometry").getJSONObject("location").get("lng").toString();

            array = (JSONArray) object.get("address_components");

            // Every component is scanned, so if several carry the type route, the last one's
            // long_name wins.
            for (int x = 0; x<array.length();x++){
                JSONArray types = ((JSONObject) array.get(x)).getJSONArray("types");
                for (int i = 0; i<types.length();i++){
                    if (types.get(i) != null) {
                        String type = String.valueOf(types.get(i));
                        if (type.equals("route")){
                            addresscoord = String.valueOf(((JSONObject) array.get(x)).get("long_name"));
                        }
                    }
                }
            }

            if (observer != null) {
                List<PlaceSearchItem> predictions = new LinkedList<>();

                if (lat.length() > 0 && lng.length() > 0) {
                    Location location = new Location("");
                    location.setLatitude(Double.parseDouble(lat));
                    location.setLongitude(Double.parseDouble(lng));
                    // address.replace turns the plus signs back into spaces for the secondary
                    // text, while the last argument keeps the plus-joined form.
                    predictions.add(new PlaceSearchItem(place_id, addresscoord, addresscoord, address.replace("+", " "), location, address));
                }

                // One list is emitted and then the stream completes, so a subscriber sees at most
                // one value.
                observer.onNext(predictions);
                observer.onComplete();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "onPostExecute: " + e.getMessage());
            if (observer != null){
                Error error = new Error("Predictions was canceled.");
                observer.onError(error);
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Both cancellation callbacks report an error, so the observer always ends with a terminal
        // event. The framework calls only the one-argument form, which does not call this one.
        super.onCancelled();
        if (observer != null){
            Error error = new Error("Predictions was canceled.");
            observer.onError(error);
        }
    }

    @Override
    protected void onCancelled(final String result) {
        // The result is ignored; the observer just gets the same cancellation error as from the
        // other form.
        if (observer != null){
            Error error = new Error("Predictions was canceled.");
            observer.onError(error);
        }
    }


}
