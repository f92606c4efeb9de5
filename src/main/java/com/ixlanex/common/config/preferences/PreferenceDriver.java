/*
 * Stores a driver's session, online state and tuning values as key-value pairs. open lazily
 * creates one shared instance and two static stores: a tray AppPreferences for most values, and a
 * private SharedPreferences file that holds only the device id. Every instance method reads these
 * stores, so open must run first. Typed accessors map fixed keys onto the generic get/put methods,
 * with defaults supplied at read time rather than stored. The last known location is kept as JSON
 * and rebuilt into an android Location on read, and a separate file holds a per-install id.
 */
package com.ixlanex.common.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.UUID;

import net.grandcentrix.tray.AppPreferences;

/**
 * - Category (Open) : Creates Shared preference
 */
public class PreferenceDriver {

    /**
     * The key strings are what get persisted, so changing a string strands values already stored
     * under it, while renaming the constant does not.
     */
    private static final String TAG_EGO_DRIVER_DEVICE_ID = "TAG_EGO_DRIVER_DEVICE_ID";
    private static final String TAG_EGO_DRIVER_USER_ID = "TAG_EGO_DRIVER_USER_ID";
    private static final String TAG_EGO_DRIVER_VEHICLE_ID = "TAG_EGO_DRIVER_VEHICLE_ID";
    private static final String TAG_EGO_DRIVER_ACCESS_TOKEN = "TAG_EGO_DRIVER_ACCESS_TOKEN";
    private static final String TAG_EGO_DRIVER_IS_DRIVER_ONLINE = "TAG_EGO_DRIVER_IS_DRIVER_ONLINE";
    private static final String TAG_EGO_DRIVER_DEFAULT_LANGUAGE = "TAG_EGO_DRIVER_DEFAULT_LANGUAGE";
    private static final String TAG_CURRENCY = "TAG_CURRENCY";
    /**
     * The stored key is "TAG_OFFLINE_GPS", not the constant's name, and values already saved
     * depend on that exact string.
     */
    private static final String TAG_IS_DRIVER_ONLINE_OFFLINE_GPS = "TAG_OFFLINE_GPS";
    private static final String TAG_USER_COUNTRY = "TAG_USER_COUNTRY";
    private static final String TAG_LAST_LOCATION = "TAG_LAST_LOCATION";
    private static final String TAG_LOCATION_MIN_INTERVAL_ON_DUTY = "TAG_LOCATION_MIN_INTERVAL_ON_DUTY";
    private static final String TAG_LOCATION_MIN_INTERVAL_ON_RIDE = "TAG_LOCATION_MIN_INTERVAL_ON_RIDE";
    private static final String TAG_PUBNUB_INTERVAL_DISTANCE = "TAG_PUBNUB_INTERVAL_DISTANCE";
    private static final String TAG_PUBNUB_MAX_POINTS = "TAG_PUBNUB_MAX_POINTS";
    private static final String TAG_PUBNUB_INTERVAL_DURATION_IN_SECONDS = "TAG_PUBNUB_INTERVAL_DURATION_IN_SECONDS";
    private static final String TAG_APP_VERSION = "TAG_APP_VERSION";
    private static final String TAG_NOTIFICATION_STREAM_ID = "TAG_NOTIFICATION_STREAM_ID";
    private static final String TAG_MOENAGE_PROFILE_ALIAS = "TAG_MOENAGE_PROFILE_ALIAS";
    private static final String TAG_MEDIA_REFERRED_CODE = "TAG_MEDIA_REFERRED_CODE";
    private static final String TAG_TIME_LOADED_HEATMAP = "TAG_TIME_LOADED_HEATMAP";
    private static final String TAG_VERSION_CODE = "TAG_VERSION_CODE";

    private static PreferenceDriver preferenceDriver;
    private static AppPreferences pref;
    private static SharedPreferences deviceTokenStorage;


    /**
     * Synchronized, so concurrent first calls create the stores and the instance once. The Context
     * from the first call is kept, and later ones are ignored.
     */
    public static synchronized PreferenceDriver open(Context context) {
        if (pref == null) {
            pref = new AppPreferences(context);
            deviceTokenStorage = context.getSharedPreferences(TAG_EGO_DRIVER_DEVICE_ID, Context.MODE_PRIVATE);
        }

        if (preferenceDriver == null) {
            preferenceDriver = new PreferenceDriver();
        }

        return preferenceDriver;
    }

    /**
     * Clears only AppPreferences, so later reads return each getter's default, while the device id
     * and installation id survive.
     */
    public void clearPref() {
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

    public void putInt(String tag, int value) {
        pref.put(tag, value);
    }

    public float getFloat(String tag, float def) {
        return pref.getFloat(tag, def);
    }

    public void putFloat(String tag, float value) {
        pref.put(tag, value);
    }

    public long getLong(String tag, long def) {
        return pref.getLong(tag, def);
    }

    public void putLong(String tag, long value) {
        pref.put(tag, value);
    }

    public boolean getBoolean(String tag, boolean def) {
        return pref.getBoolean(tag, def);
    }

    public void putBoolean(String tag, boolean value) {
        pref.put(tag, value);
    }

    public String getDefaultLanguage() {
        // App-chosen locales win, with the tag list searched as a substring for "ar" before "en".
        // An empty list matches neither and falls through.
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

        // Falls back to the stored choice, else the device's own language code, so the result is
        // not limited to "ar" and "en". A French default locale with nothing stored gives "fr".
        String language = Locale.getDefault().getLanguage();
        if (language == null)
            language = "ar";

        return getString(TAG_EGO_DRIVER_DEFAULT_LANGUAGE, language);
    }

    public void setDefaultLanguage(String language) {
        putString(TAG_EGO_DRIVER_DEFAULT_LANGUAGE, language);
    }

    /**
     * Null until setDeviceId runs; the value lives in its own file, so clearPref leaves it.
     */
    public String getDeviceId() {
        return deviceTokenStorage.getString(TAG_EGO_DRIVER_DEVICE_ID, null);
    }

    public void setDeviceId(String deviceId) {
        deviceTokenStorage.edit().putString(TAG_EGO_DRIVER_DEVICE_ID, deviceId).apply();
    }

    public String getUserId() {
        return getString(TAG_EGO_DRIVER_USER_ID, null);
    }

    public void setUserId(String userId) {
        putString(TAG_EGO_DRIVER_USER_ID, userId);
    }

    public String getVehicleId() {
        return getString(TAG_EGO_DRIVER_VEHICLE_ID, null);
    }

    public void setVehicleId(String vehicleId) {
        putString(TAG_EGO_DRIVER_VEHICLE_ID, vehicleId);
    }

    public String getAccessToken() {
        return getString(TAG_EGO_DRIVER_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String accessToken) {
        putString(TAG_EGO_DRIVER_ACCESS_TOKEN, accessToken);
    }

    public boolean isDriverOnline() {
        return getBoolean(TAG_EGO_DRIVER_IS_DRIVER_ONLINE, false);
    }

    public void setDriverOnline(boolean isDriverOnline) {
        putBoolean(TAG_EGO_DRIVER_IS_DRIVER_ONLINE, isDriverOnline);
    }

    public String getCurrency() {
        return getString(TAG_CURRENCY, null);
    }

    public void setCurrency(String currency) {
        putString(TAG_CURRENCY, currency);
    }

    public void setDriverOfflineBecauseOfGPS(boolean isDriverOffline) {
        putBoolean(TAG_IS_DRIVER_ONLINE_OFFLINE_GPS, isDriverOffline);
    }
    public boolean isOfflineDueToGPSDisabled() {
        return getBoolean(TAG_IS_DRIVER_ONLINE_OFFLINE_GPS, false);
    }

    /**
     * Generates a random UUID on the first call and returns the persisted one afterwards. It uses
     * its own file, separate from the client class's installation id.
     */
    public static String getInstallationId(Context context) {
        SharedPreferences installation = context.getSharedPreferences("EGO_DRIVER_INSTALLATION_ID", Context.MODE_PRIVATE);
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
        // country must be non-null, and it is stored lower-cased.
        putString(TAG_USER_COUNTRY, country.toLowerCase());
    }

    /**
     * Returns null when nothing is stored. Only provider, latitude and longitude come back, so the
     * saved fix's time, accuracy, speed and bearing are lost.
     */
    public Location getLastLocation() {
        Location newLocation = null;
        String gson = getString(TAG_LAST_LOCATION, null);
        if (gson != null) {
            com.ixlanex.common.pojo.maps.Location loc = new Gson().fromJson(gson, com.ixlanex.common.pojo.maps.Location.class);
            newLocation = new Location(loc.provider);
            newLocation.setLatitude(loc.latitude);
            newLocation.setLongitude(loc.longitude);
        }
        return newLocation;
    }

    public void setLastLocation(Location lastLocation) {
        // lastLocation must be non-null, and only these three fields are copied into the JSON.
        com.ixlanex.common.pojo.maps.Location loc = new com.ixlanex.common.pojo.maps.Location(lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getProvider());
        putString(TAG_LAST_LOCATION, new Gson().toJson(loc));
    }

    /**
     * 10 is returned while unset and is not written back; the on-ride interval uses the same
     * default.
     */
    public float getMinLocationIntervalOnDuty() {
        return getFloat(TAG_LOCATION_MIN_INTERVAL_ON_DUTY, 10f);
    }

    public void setMinLocationIntervalOnDuty(float locationIntervalInSeconds) {
        putFloat(TAG_LOCATION_MIN_INTERVAL_ON_DUTY, locationIntervalInSeconds);
    }

    public float getMinLocationIntervalOnRide() {
        return getFloat(TAG_LOCATION_MIN_INTERVAL_ON_RIDE, 10f);
    }

    public void setMinLocationIntervalOnRide(float locationIntervalInSeconds) {
        putFloat(TAG_LOCATION_MIN_INTERVAL_ON_RIDE, locationIntervalInSeconds);
    }

    /**
     * Returns 1.0 while unset.
     */
    public float getPubNubIntervalDistance() {
        return getFloat(TAG_PUBNUB_INTERVAL_DISTANCE, 1.0f);
    }

    public void setPubNubIntervalDistance(float pubNubIntervalDistance) {
        putFloat(TAG_PUBNUB_INTERVAL_DISTANCE, pubNubIntervalDistance);
    }

    /**
     * A count held as a float, returning 6 while unset.
     */
    public float getPubNubMaxPoints() {
        return getFloat(TAG_PUBNUB_MAX_POINTS, 6f);
    }

    public void setPubNubMaxPoints(float pubNubMaxPoints) {
        putFloat(TAG_PUBNUB_MAX_POINTS, pubNubMaxPoints);
    }

    /**
     * Returns 1 second while unset.
     */
    public float getPubNubIntervalDurationInSeconds() {
        return getFloat(TAG_PUBNUB_INTERVAL_DURATION_IN_SECONDS, 1f);
    }

    public void setPubNubIntervalDurationInSeconds(float pubNubIntervalDurationInSeconds) {
        putFloat(TAG_PUBNUB_INTERVAL_DURATION_IN_SECONDS, pubNubIntervalDurationInSeconds);
    }

    /**
     * Returns 0 when never set.
     */
    public int getAppVersion() {
        return getInt(TAG_APP_VERSION, 0);
    }

    public void setAppVersion(int version) {
        putInt(TAG_APP_VERSION, version);
    }

    /**
     * Returns 0 when nothing is stored under the key.
     */
    public int getNotificationStreamId() {
        return getInt(TAG_NOTIFICATION_STREAM_ID, 0);
    }

    public boolean isMoenageProfileAlias() {
        return getBoolean(TAG_MOENAGE_PROFILE_ALIAS, false);
    }

    public void isMoenageProfileAlias(boolean value) {
        putBoolean(TAG_MOENAGE_PROFILE_ALIAS, value);
    }

    public String getReferredCode() {
        return getString(TAG_MEDIA_REFERRED_CODE, null);
    }

    /**
     * Returns 0 until setTimeLoadedHeatmap stores a value.
     */
    public long getTimeLoadedHeatmap() {
        return getLong(TAG_TIME_LOADED_HEATMAP, 0);
    }

    public void setTimeLoadedHeatmap(long time) {
        putLong(TAG_TIME_LOADED_HEATMAP, time);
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
}
