/*
 * Stores a client user's session and settings as key-value pairs. open lazily builds one shared
 * instance and two static stores: a tray AppPreferences for most values, and a private
 * SharedPreferences file that holds only the device id. Every instance method reads these stores,
 * so open must run first. Typed getters and setters wrap fixed keys over the generic get/put
 * methods, with defaults applied at read time. A separate file keeps a per-install id, and three
 * methods keep a per-ride record of which analytics events were already sent.
 */
package com.ixlanex.common.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import net.grandcentrix.tray.AppPreferences;

/**
 * - Category (Open) : Creates Shared preference
 */
public class PreferenceClient {

    /**
     * The key strings are what get persisted, so changing a string strands values already stored
     * under it, while renaming the constant does not.
     */
    private static final String TAG_EGO_CLIENT_DEVICE_ID = "TAG_EGO_CLIENT_DEVICE_ID";
    private static final String TAG_EGO_CLIENT_USER_DIAL_CODE = "TAG_EGO_CLIENT_USER_DIAL_CODE";
    private static final String TAG_EGO_CLIENT_USER_PHONE = "TAG_EGO_CLIENT_USER_PHONE";
    private static final String TAG_EGO_CLIENT_USER_ID = "TAG_EGO_CLIENT_USER_ID";
    private static final String TAG_EGO_CLIENT_ACCESS_TOKEN = "TAG_EGO_CLIENT_ACCESS_TOKEN";
    private static final String TAG_EGO_CLIENT_ACCESS_TOKEN_EXPIRY = "TAG_EGO_CLIENT_ACCESS_TOKEN_EXPIRY";
    private static final String TAG_EGO_CLIENT_DEFAULT_LANGUAGE = "TAG_EGO_CLIENT_DEFAULT_LANGUAGE";
    private static final String TAG_CURRENCY = "TAG_CURRENCY";
    private static final String TAG_USER_COUNTRY = "TAG_USER_COUNTRY";
    private static final String TAG_VERSION_CODE = "TAG_VERSION_CODE";
    private static final String TAG_MOENAGE_PROFILE_ALIAS = "TAG_MOENAGE_PROFILE_ALIAS";
    private static final String TAG_IS_ON_RIDE = "TAG_IS_ON_RIDE";
    private static final String TAG_MY_PHOTO_URL = "TAG_MY_PHOTO_URL";
    private static final String TAG_RIDE_ANALYTICS_RIDE_ID = "TAG_RIDE_ANALYTICS_RIDE_ID";
    private static final String TAG_RIDE_ANALYTICS_EVENTS = "TAG_RIDE_ANALYTICS_EVENTS";

    private static PreferenceClient preference;
    private static AppPreferences pref;
    private static SharedPreferences deviceTokenStorage;

    /**
     * Synchronized, so concurrent first calls create the stores and the instance once. The Context
     * from the first call is the one kept, and later contexts are ignored.
     */
    public static synchronized PreferenceClient open(Context context) {
        if (pref == null) {
            pref = new AppPreferences(context);
            deviceTokenStorage = context.getSharedPreferences(TAG_EGO_CLIENT_DEVICE_ID, Context.MODE_PRIVATE);
        }

        if (preference == null) {
            preference = new PreferenceClient();
        }

        return preference;
    }

    /**
     * Clears only the AppPreferences store, so the device id file and the installation id file
     * keep their values.
     */
    public void clearPref() {
        pref.clear();
        pref.clear();
    }

    public String getString(String tag, String def) {
        return pref.getString(tag, def);
    }

    public void putString(String tag, String value) {
        pref.put(tag, value);
    }

    public int getInt(String tag, int def) {
        return pref.getInt(tag, def);
    }

    public void putLong(String tag, Long value) {
        pref.put(tag, value);
    }

    public boolean getBoolean(String tag, boolean def) {
        return pref.getBoolean(tag, def);
    }

    public void putBoolean(String tag, boolean value) {
        pref.put(tag, value);
    }

    public String getDefaultLanguage() {
        // App-chosen locales win. The tag list is searched as a substring for "ar" first, then
        // "en", so "ar-EG,en-US" gives "ar". An empty list matches neither and falls through.
        LocaleListCompat appLocales = AppCompatDelegate.getApplicationLocales();
        if (appLocales != null) {
            String appLocaleStr = appLocales.toLanguageTags();

            if (appLocaleStr != null) {
                if (appLocaleStr.contains("ar"))
                    return "ar";
                else if (appLocaleStr.contains("en"))
                    return "en";
            }
        }


        // Falls back to the stored choice, else "ar" only when the device default equals the bare
        // Locale("ar"). Locale.equals also compares country, so a default of ar_EG gives "en".
        Locale ar = new Locale("ar");
        return getString(TAG_EGO_CLIENT_DEFAULT_LANGUAGE, (ar.equals(Locale.getDefault())) ? "ar" : "en");
    }

    public void setDefaultLanguage(String language) {
        putString(TAG_EGO_CLIENT_DEFAULT_LANGUAGE, language);
    }

    /**
     * Null until setDeviceId runs; the value lives in its own file, so clearPref leaves it.
     */
    public String getDeviceId() {
        return deviceTokenStorage.getString(TAG_EGO_CLIENT_DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        deviceTokenStorage.edit().putString(TAG_EGO_CLIENT_DEVICE_ID, deviceId).apply();
    }

    public String getUserId() {
        return getString(TAG_EGO_CLIENT_USER_ID, null);
    }

    public void setUserId(String userId) {
        putString(TAG_EGO_CLIENT_USER_ID, userId);
    }


    public String getMyPhoto() {
        return getString(TAG_MY_PHOTO_URL, null);
    }

    public void setMyPhoto(String photo) {
        putString(TAG_MY_PHOTO_URL, photo);
    }

    public String getAccessToken() {
        return getString(TAG_EGO_CLIENT_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        putString(TAG_EGO_CLIENT_ACCESS_TOKEN, accessToken);
    }

    public String getUserPhone() {
        return getString(TAG_EGO_CLIENT_USER_PHONE, null);
    }

    public void setUserPhone(String userPhone) {
        putString(TAG_EGO_CLIENT_USER_PHONE, userPhone);
    }

    public String getUserDialCode() {
        return getString(TAG_EGO_CLIENT_USER_DIAL_CODE, null);
    }

    public void setUserDialCode(String userDialCode) {
        putString(TAG_EGO_CLIENT_USER_DIAL_CODE, userDialCode);
    }

    public void setAccessTokenExpiry(long expiry) {
        putLong(TAG_EGO_CLIENT_ACCESS_TOKEN_EXPIRY, expiry);
    }

    /**
     * Static and independent of open. The first call generates a random UUID and persists it, and
     * later calls return the stored one; apply writes asynchronously.
     */
    public static String getInstallationId(Context context) {
        SharedPreferences installation = context.getSharedPreferences("EGO_CLIENT_INSTALLATION_ID", Context.MODE_PRIVATE);
        String sID = installation.getString("INSTALLATION_ID", null);
        if (sID == null) {
            sID = UUID.randomUUID().toString();
            installation.edit().putString("INSTALLATION_ID", sID).apply();
        }
        return sID;
    }

    public String getCountry() {
        return getString(TAG_USER_COUNTRY, null);
    }

    public void setCountry(String country) {
        // country must be non-null, and it is stored lower-cased, so "EG" reads back as "eg".
        putString(TAG_USER_COUNTRY, country.toLowerCase());
    }

    public void setVersionCode(String versionCode) {
        putString(TAG_VERSION_CODE, versionCode);
    }

    /**
     * Returns an empty string, not null, when unset.
     */
    public String getVersionCode() {
        return getString(TAG_VERSION_CODE, "");
    }

    public boolean isMoenageProfileAlias() {
        return getBoolean(TAG_MOENAGE_PROFILE_ALIAS, false);
    }

    public void isMoenageProfileAlias(boolean value) {
        putBoolean(TAG_MOENAGE_PROFILE_ALIAS, value);
    }

    public String getCurrency() {
        return getString(TAG_CURRENCY, null);
    }

    public void setCurrency(String currency) {
        putString(TAG_CURRENCY, currency);
    }

    public boolean isOnRide() {
        return getBoolean(TAG_IS_ON_RIDE, false);
    }

    public void setIsOnRide(boolean isOnRide) {
        putBoolean(TAG_IS_ON_RIDE, isOnRide);
    }

    /**
     * Starts the record of analytics events sent for this ride, empty; it replaces the previous
     * ride's record.
     */
    public void setRideAnalyticsEventData(String rideId) {
        // The ride id is written alongside the reset event map, so the empty record belongs to
        // that ride.
        putString(TAG_RIDE_ANALYTICS_RIDE_ID, rideId);
        putString(TAG_RIDE_ANALYTICS_EVENTS, "{}");
    }

    /**
     * The events sent for this ride (event key to "true"), or null when the record is another
     * ride's or there is none.
     */
    public HashMap<String, String> getRideAnalyticsEventData(String rideId) {
        // Example: after setRideAnalyticsEventData("r1"), a call with "r1" gives an empty map and
        // a call with "r2" gives null.
        if (rideId == null || !rideId.equals(getString(TAG_RIDE_ANALYTICS_RIDE_ID, null))) {
            return null;
        }
        return new Gson().fromJson(getString(TAG_RIDE_ANALYTICS_EVENTS, "{}"), new TypeToken<HashMap<String, String>>() {}.getType());
    }

    /**
     * Marks the event key as sent in the record read by getRideAnalyticsEventData and stores it.
     */
    public void updateRideAnalyticsEventData(HashMap<String, String> events, String key) {
        // Mutates the caller's map and overwrites the whole stored JSON without checking the ride
        // id, so the map should be the one just read for the current ride. For example, an empty
        // map plus "start" is stored as {"start":"true"}.
        events.put(key, "true");
        putString(TAG_RIDE_ANALYTICS_EVENTS, new Gson().toJson(events));
    }
}
