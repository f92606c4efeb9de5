/*
 * Holds the app's shared string constants: request header names, relative API path templates with
 * {placeholder} segments, request field keys and option names. It also keeps a set of server and
 * web-view addresses in a private SharedPreferences file. setRequirements must run before any
 * address accessor, because each one reads or writes through the stored application context. Every
 * address getter and setter locks on TAG_CONSTANTS_NAME, which also names the preferences file.
 * Most getters throw IllegalStateException until their setter has stored a value; the Google Maps
 * getter falls back to a default, and the PubNub getter returns null.
 */
package com.ixlanex.config;

import android.content.Context;

/**
 * All members are static; the only mutable state is applicationContext and the preferences file
 * behind it, so instances carry nothing.
 */
public class Constants {

    /**
     * This value and the table name below are not read by any method in this class.
     */
    public static final int SAVED_REQUEST_RIDE_DATA_ID = 90;
    public static final String REQUEST_RIDE_DATA_TABLE_NAME = "request_ride_data";

    /**
     * Device type
     */
    public static final String DEVICE_TYPE = "android";

    /**
     * Headers
     */
    public static final String HEADER_DEVICE = "X-Ego-Device";
    /**
     * Header names only: nothing in this class reads them or attaches them to a request.
     */
    public static final String HEADER_DEVICE_OS_VERSION = "X-Ego-Device-OS-Version";
    public static final String HEADER_DEVICE_MODEL = "X-Ego-Device-Model";
    public static final String HEADER_APP_VERSION = "X-Ego-App-Version";
    public static final String HEADER_ACCESS_TOKEN = "X-Ego-Access-Token";
    public static final String HEADER_PHONE_ACCESS_TOKEN = "X-Ego-Phone-Access-Token";
    public static final String HEADER_ROLE_USER_ID = "X-Ego-User";
    public static final String HEADER_LANGUAGE = "X-Ego-Language";
    public static final String HEADER_ROLE_COUNTRY = "X-Ego-Dashboard-Country";

    /**
     * Methods
     */
    public static final String METHOD_RULES2 = "rules2";
    /**
     * Each {name} segment is a placeholder the caller must replace, e.g. drivers/{driverId} with
     * driver id 7 becomes drivers/7. The templates have no leading slash, so appending one to
     * getBaseUrl(), which ends in a slash, gives a single separator.
     */
    public static final String METHOD_DRIVER_INFO = "drivers/{driverId}";
    public static final String METHOD_DRIVER_CHANGE_PHONE = "drivers/{driverId}/change-phone";
    public static final String METHOD_DRIVER_UPDATE_CURRENT_LOCATION = "drivers/{driverId}/current-location";
    public static final String METHOD_DRIVER_GO_OFFLINE = "drivers/{driverId}/go-offline";
    public static final String METHOD_DRIVER_GO_ONLINE = "drivers/{driverId}/go-online";
    public static final String METHOD_CLIENT_INFO = "clients/{clientId}";
    public static final String METHOD_RIDE_ESTIMATE = "rides/estimate";
    public static final String METHOD_RIDE_INFO = "rides/{rideId}";
    public static final String METHOD_RATE_RIDE = "rides/{rideId}/rate";
    public static final String METHOD_RIDE = "rides";
    public static final String METHOD_ACCEPT_RIDE = "rides/{rideId}/accept";
    public static final String METHOD_CANCEL_RIDE = "rides/{rideId}/cancel";
    public static final String METHOD_CANCEL_RIDE_AS_CLIENT = "rides/{rideId}/cancel-as-client";
    public static final String METHOD_ARRIVED_RIDE = "rides/{rideId}/arrived";
    public static final String METHOD_BEGIN_RIDE = "rides/{rideId}/begin";
    public static final String METHOD_END_RIDE = "rides/{rideId}/end";
    public static final String METHOD_RIDES_HISTORY = "rides/history";
    public static final String METHOD_RIDE_DETAILS = "rides/{rideId}/details";
    public static final String METHOD_RIDE_AS_CLIENT = "rides/as-client";
    public static final String METHOD_FINISH_RIDE = "rides/{rideId}/finish";
    public static final String METHOD_RIDE_INFO_AS_CLIENT = "rides/{rideId}/as-client";
    public static final String METHOD_RIDE_CALL_LOG = "rides/{rideId}/call-logs";
    public static final String METHOD_RIDE_SHARE = "rides/{rideId}/share-link";
    public static final String METHOD_RIDE_FARE = "rides/{rideId}/fare";
    /**
     * Unlike the other templates, this one already carries a query string. Further query
     * parameters must therefore be joined with & rather than ?, and anything appended as a path
     * segment would land inside the query.
     */
    public static final String METHOD_RIDE_UPDATE_CURRENT_LOCATION = "rides/{rideId}/current-location?strict=true";
    public static final String METHOD_HEATMAP = "drivers/{driverId}/heatmap";
    public static final String METHOD_UPDATE_DRIVER_TOKEN = "drivers/{driverId}/device-token";
    public static final String METHOD_UPDATE_CLIENT_TOKEN = "clients/{clientId}/device-token";

    public static final String METHOD_NEARBY_DRIVER = "clients/{clientId}/nearby-drivers";
    public static final String METHOD_NEARBY_RIDE = "rides/{rideId}/nearby";
    public static final String METHOD_FAV_PLACE = "favorites/{favoriteName}";
    public static final String METHOD_RECENT_PLACES = "clients/{clientId}/recent-places";
    public static final String METHOD_NEARBY_PLACES = "clients/{clientId}/nearby-places";
    /**
     * Two placeholders must both be filled, e.g. clientId 5 with enabled true gives
     * clients/5/wallet/true.
     */
    public static final String METHOD_CLIENT_WALLET = "clients/{clientId}/wallet/{enabled}";
    public static final String METHOD_GET_PAYMENT_STATUS = "payment-methods/status";
    public static final String METHOD_PAY_OUTSTANDING_BALANCE = "payment-methods/{methodId}/pay-outstanding-balance";
    public static final String METHOD_GET_PAYMENT_CHECKOUTID = "payment-methods/checkout-id";
    public static final String METHOD_DELETE_PAYMENT_STATUS = "payment-methods/{methodId}";
    public static final String METHOD_SELECT_PAYMENT_STATUS = "payment-methods/{methodId}/select";
    public static final String METHOD_GET_PAYMENTS = "payment-methods";
    public static final String METHOD_CLIENT_RULES = "client-rules";
    public static final String METHOD_OPTIONS = "options/{option}";
    /**
     * In the chat templates {role} comes before {rideId}, e.g. role driver and ride 12 give
     * chat/driver/12, chat/unread/driver/12 and chat/setRead/driver/12.
     */
    public static final String METHOD_RIDE_CHAT = "chat/{role}/{rideId}";
    public static final String METHOD_UNREAD_RIDE_CHAT = "chat/unread/{role}/{rideId}";
    public static final String METHOD_SET_READ_RIDE_CHAT = "chat/setRead/{role}/{rideId}";

    /**
     * Tags
     */
    public static final String TAG_AMOUNT = "amount";
    /**
     * Plain string keys. Several equal a placeholder name in the templates above: driverId,
     * rideId, clientId, methodId, option, role, enabled and favoriteName.
     */
    public static final String TAG_IS_LUGGAGE = "isLuggage";
    public static final String TAG_DEVICE_TOKEN = "deviceToken";
    public static final String TAG_PER_PAGE = "perPage";
    public static final String TAG_PAGE = "page";
    public static final String TAG_CATEGORY = "category";
    public static final String TAG_FAVORITE_NAME = "favoriteName";
    public static final String TAG_PLACE_ID = "placeId";
    public static final String TAG_ENABLED = "enabled";
    public static final String TAG_PAYMENTMETHOD = "paymentMethod";
    public static final String TAG_METHODID = "methodId";
    public static final String TAG_CHECKOUTID = "checkoutId";
    public static final String TAG_OPTION = "option";
    public static final String TAG_ROLE = "role";
    public static final String TAG_RIDE = "ride";
    public static final String TAG_LATITUDE = "latitude";
    public static final String TAG_LONGITUDE = "longitude";
    public static final String TAG_LOCATION = "location";
    public static final String TAG_RATING = "rating";
    public static final String TAG_FORMAT = "format";
    public static final String TAG_MESSAGE = "message";
    public static final String TAG_CANCELLATION_REASON = "cancellationReason";
    public static final String TAG_DEVICE = "device";
    public static final String TAG_OPERATION = "operation";
    public static final String TAG_IS_QUIET = "isQuiet";
    public static final String TAG_ADDRESS = "address";
    public static final String TAG_PICKUP_LOCATION = "pickupLocation";
    public static final String TAG_PICKUP_ADDRESS = "pickupAddress";
    public static final String TAG_DROP_OFF_LOCATION = "dropoffLocation";
    public static final String TAG_DROP_OFF_ADDRESS = "dropoffAddress";
    public static final String TAG_CURRENT_LOCATION = "currentLocation";
    public static final String TAG_CLIENT_ID = "clientId";
    public static final String TAG_VEHICLE_ID = "vehicleId";
    public static final String TAG_PAYMENT_METHOD_ID = "paymentMethodId";
    public static final String TAG_PAYMENT_METHOD = "paymentMethodId";
    public static final String TAG_CASH = "cash";
    public static final String TAG_DRIVER_ID = "driverId";
    public static final String TAG_RIDE_ID = "rideId";

    /**
     * Options
     */
    public static final String OPTION_CLIENT_RIDE = "client-ride-help";
    /**
     * Each option name is a single path segment with no slash, so it fits the one {option}
     * placeholder of METHOD_OPTIONS, e.g. options/vehicles.
     */
    public static final String OPTION_CLIENT_GENERAL = "client-general-help";
    public static final String OPTION_DRIVER_GENERAL = "driver-general-help";
    public static final String OPTION_DRIVER_RIDE = "driver-ride-help";
    public static final String OPTION_DRIVER_CANCELLATION_REASONS = "driver-cancellation-reasons";
    public static final String OPTION_CLIENT_CANCELLATION_REASONS = "client-cancellation-reasons";
    public static final String OPTION_COUNTRIES = "countries";
    public static final String OPTION_NATIONALITIES = "nationalities";
    public static final String OPTION_VEHICLES = "vehicles";

    /**
     * Name of the private preferences file. The same interned string is also the lock every
     * address getter and setter synchronizes on, so reads and writes of these settings run one at
     * a time within the process.
     */
    private static final String TAG_CONSTANTS_NAME = "TAG_CONSTANTS_NAME";
    /**
     * Keys inside that file, one per stored address; each key's text equals its field name.
     * Changing a key's text would leave values saved by earlier runs under the old key, where the
     * getters no longer find them.
     */
    private static final String TAG_BACKEND_API_BASE_URL = "TAG_BACKEND_API_BASE_URL";
    private static final String TAG_BALANCE_CHARGE_WEBVIEW_URL = "TAG_BALANCE_CHARGE_WEBVIEW_URL";
    private static final String TAG_CLIENT_WALLET_SCREEN_WEBVIEW_URL = "TAG_CLIENT_WALLET_SCREEN_WEBVIEW_URL";
    private static final String TAG_CLIENT_PROMOS_SCREEN_WEBVIEW_URL = "TAG_CLIENT_PROMOS_SCREEN_WEBVIEW_URL";
    private static final String TAG_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL = "TAG_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL";
    private static final String TAG_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL = "TAG_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL";
    private static final String TAG_CLIENT_HELP_SCREEN_WEBVIEW_URL = "TAG_CLIENT_HELP_SCREEN_WEBVIEW_URL";
    private static final String TAG_CLIENT_PROFILE_SCREEN_WEBVIEW_URL = "TAG_CLIENT_PROFILE_SCREEN_WEBVIEW_URL";
    private static final String TAG_DRIVER_EARNING_SCREEN_WEBVIEW_URL = "TAG_DRIVER_EARNING_SCREEN_WEBVIEW_URL";
    private static final String TAG_DRIVER_ACCOUNT_SCREEN_WEBVIEW_URL = "TAG_DRIVER_ACCOUNT_SCREEN_WEBVIEW_URL";
    private static final String TAG_DRIVER_LOGIN_SCREEN_WEBVIEW_URL = "TAG_DRIVER_LOGIN_SCREEN_WEBVIEW_URL";
    private static final String TAG_CLIENT_LOGIN_SCREEN_WEBVIEW_URL = "TAG_CLIENT_LOGIN_SCREEN_WEBVIEW_URL";
    private static final String TAG_GOOGLE_MAPS_API_URL = "TAG_GOOGLE_MAPS_API_URL";
    private static final String TAG_PUBNUB_ORIGIN = "TAG_PUBNUB_ORIGIN";

    /**
     * Null until setRequirements runs; every address accessor dereferences it, so calling one
     * earlier fails with NullPointerException.
     */
    private static Context applicationContext;

    /**
     * Must be called once before any getter or setter below. A null context throws
     * NullPointerException here.
     */
    public static void setRequirements(Context context) {
        // Keeping the application context rather than the one passed in means a short-lived
        // context such as an activity is not held for the life of this static field.
        applicationContext = context.getApplicationContext();
    }

    public static String getBaseUrl() {
        // Adds the trailing slash to the stored backend address, e.g. a stored value ending in api
        // gives api/. A stored value that already ends in a slash comes back ending in two. Like
        // getBackendApiBaseUrl, it throws IllegalStateException while nothing is stored.
        return Constants.getBackendApiBaseUrl() + "/";
    }

    public static String getBackendApiBaseUrl() {
        // Holding the shared lock makes this read wait for any setter in this class that is
        // running on another thread.
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            // The null default is what signals an absent key; the check below turns that into an
            // exception.
            String backendApi = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_BACKEND_API_BASE_URL, null);
            // The value lives in the preferences file, so it survives restarts; the exception
            // appears only while this key has never been written on the install, or after the file
            // was cleared.
            if (backendApi == null) {
                throw new IllegalStateException();
            }
            return backendApi;
        }
    }

    /**
     * Stores the backend address that getBaseUrl and getBackendApiBaseUrl return.
     */
    public static void setBackendApiBaseUrl(String backendApi) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            // A null argument fails here with NullPointerException from isEmpty before anything is
            // written. An empty string throws IllegalArgumentException. A whitespace-only string
            // such as " " passes, because isEmpty tests length only.
            if (backendApi.isEmpty()) {
                throw new IllegalArgumentException();
            }
            // apply() updates the in-memory copy at once and writes to disk later, so a getter
            // called right after sees the new value, but no I/O error ever reaches the caller.
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_BACKEND_API_BASE_URL, backendApi)
                    .apply();
        }
    }

    /**
     * Same read-or-throw contract as getBackendApiBaseUrl, for the balance-charge page address.
     * The string is returned exactly as stored, with no slash added, unlike getBaseUrl.
     */
    public static String getBalanceChargeWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String balanceChargeWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_BALANCE_CHARGE_WEBVIEW_URL, null);
            if (balanceChargeWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return balanceChargeWebviewUrl;
        }
    }

    /**
     * Stores the balance-charge address. Empty input throws IllegalArgumentException and leaves
     * any previously stored address in place.
     */
    public static void setBalanceChargeWebviewUrl(String balanceChargeWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (balanceChargeWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_BALANCE_CHARGE_WEBVIEW_URL, balanceChargeWebviewUrl)
                    .apply();
        }
    }

    /**
     * Returns the client profile page address, read from the preferences on every call rather than
     * cached in a field, so a value set a moment earlier is what comes back.
     */
    public static String getClientProfileScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String clientProfileScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_CLIENT_PROFILE_SCREEN_WEBVIEW_URL, null);
            if (clientProfileScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return clientProfileScreenWebviewUrl;
        }
    }

    /**
     * Overwrites any earlier profile address. The only check is emptiness, so a string such as x
     * is accepted as is.
     */
    public static void setClientProfileScreenWebviewUrl(String clientProfileScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (clientProfileScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_CLIENT_PROFILE_SCREEN_WEBVIEW_URL, clientProfileScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Client help page address. It throws IllegalStateException rather than returning null, so
     * callers that may run before configuration must catch it.
     */
    public static String getClientHelpScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String clientHelpScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_CLIENT_HELP_SCREEN_WEBVIEW_URL, null);
            if (clientHelpScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return clientHelpScreenWebviewUrl;
        }
    }

    /**
     * Stores the client help address under its own key. Other keys in the file are left untouched,
     * because edit() changes only what is put.
     */
    public static void setClientHelpScreenWebviewUrl(String clientHelpScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (clientHelpScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_CLIENT_HELP_SCREEN_WEBVIEW_URL, clientHelpScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Client ride-history page address. Each key is independent, so having set another address
     * does not make this one available.
     */
    public static String getClientRideHistoryScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String clientRideHistoryScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL, null);
            if (clientRideHistoryScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return clientRideHistoryScreenWebviewUrl;
        }
    }

    /**
     * Stores the ride-history address; the write is queued with apply(), so the method returns
     * before the file is written.
     */
    public static void setClientRideHistoryScreenWebviewUrl(String clientRideHistoryScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (clientRideHistoryScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_CLIENT_RIDE_HISTORY_SCREEN_WEBVIEW_URL, clientRideHistoryScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Client settings page address, with the same contract as the other required addresses.
     */
    public static String getClientSettingsScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String clientSettingsScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL, null);
            if (clientSettingsScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return clientSettingsScreenWebviewUrl;
        }
    }

    /**
     * The emptiness check runs before applicationContext is touched. An empty argument therefore
     * throws IllegalArgumentException even when setRequirements has not run, while a valid one
     * then fails with NullPointerException.
     */
    public static void setClientSettingsScreenWebviewUrl(String clientSettingsScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (clientSettingsScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_CLIENT_SETTINGS_SCREEN_WEBVIEW_URL, clientSettingsScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Client wallet page address. The value is returned unchanged, so any trailing slash or query
     * it needs must already be in the stored string.
     */
    public static String getClientWalletScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String clientWalletScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_CLIENT_WALLET_SCREEN_WEBVIEW_URL, null);
            if (clientWalletScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return clientWalletScreenWebviewUrl;
        }
    }

    /**
     * Stores the wallet address. Calling again with the same string rewrites the same value, with
     * no other effect.
     */
    public static void setClientWalletScreenWebviewUrl(String clientWalletScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (clientWalletScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_CLIENT_WALLET_SCREEN_WEBVIEW_URL, clientWalletScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Client promos page address; it throws IllegalStateException while
     * setClientPromosScreenWebviewUrl has not stored a value.
     */
    public static String getClientPromosScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String clientPromosScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_CLIENT_PROMOS_SCREEN_WEBVIEW_URL, null);
            if (clientPromosScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return clientPromosScreenWebviewUrl;
        }
    }

    /**
     * Saves the promos address. Null and empty input are rejected before the file is opened.
     */
    public static void setClientPromosScreenWebviewUrl(String clientPromosScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (clientPromosScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_CLIENT_PROMOS_SCREEN_WEBVIEW_URL, clientPromosScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Driver earnings page address. Driver and client addresses share one file and one lock but
     * use separate keys.
     */
    public static String getDriverEarningScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String driverEarningScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_DRIVER_EARNING_SCREEN_WEBVIEW_URL, null);
            if (driverEarningScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return driverEarningScreenWebviewUrl;
        }
    }

    /**
     * Stores the driver earnings address. The in-memory copy changes before apply() returns, so a
     * following getter on any thread sees it.
     */
    public static void setDriverEarningScreenWebviewUrl(String driverEarningScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (driverEarningScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_DRIVER_EARNING_SCREEN_WEBVIEW_URL, driverEarningScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Driver account page address, read under the shared lock like the others.
     */
    public static String getDriverAccountScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String driverAccountScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_DRIVER_ACCOUNT_SCREEN_WEBVIEW_URL, null);
            if (driverAccountScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return driverAccountScreenWebviewUrl;
        }
    }

    /**
     * Writes the driver account address; empty input throws and keeps the old value.
     */
    public static void setDriverAccountScreenWebviewUrl(String driverAccountScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (driverAccountScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_DRIVER_ACCOUNT_SCREEN_WEBVIEW_URL, driverAccountScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Driver login page address. A null from getString here means the key is absent, and that
     * becomes an IllegalStateException.
     */
    public static String getDriverLoginScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String driverLoginScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_DRIVER_LOGIN_SCREEN_WEBVIEW_URL, null);
            if (driverLoginScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return driverLoginScreenWebviewUrl;
        }
    }

    /**
     * Stores the driver login address under its own key, separate from the client login address.
     */
    public static void setDriverLoginScreenWebviewUrl(String driverLoginScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (driverLoginScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_DRIVER_LOGIN_SCREEN_WEBVIEW_URL, driverLoginScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Client login page address, with the same read-or-throw contract as the driver login getter.
     */
    public static String getClientLoginScreenWebviewUrl() {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            String clientLoginScreenWebviewUrl = applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_CLIENT_LOGIN_SCREEN_WEBVIEW_URL, null);
            if (clientLoginScreenWebviewUrl == null) {
                throw new IllegalStateException();
            }
            return clientLoginScreenWebviewUrl;
        }
    }

    /**
     * Stores the client login address; the getter above returns it from then on.
     */
    public static void setClientLoginScreenWebviewUrl(String clientLoginScreenWebviewUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (clientLoginScreenWebviewUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_CLIENT_LOGIN_SCREEN_WEBVIEW_URL, clientLoginScreenWebviewUrl)
                    .apply();
        }
    }

    /**
     * Base of the Google Maps web APIs, ending in "/". Unlike the getters above, this one does not
     * throw when nothing is stored: it then gives the public Google address.
     */
    public static String getGoogleMapsApiUrl() {
        // The default applies only while the key is absent from the file. Once setGoogleMapsApiUrl
        // has stored a value, that value is returned instead.
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            return applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_GOOGLE_MAPS_API_URL, "https://maps.googleapis.com/maps/api/");
        }
    }

    /**
     * Overrides the default base. The stored string is returned exactly, so a value without a
     * trailing slash is not fixed up anywhere in this class.
     */
    public static void setGoogleMapsApiUrl(String googleMapsApiUrl) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (googleMapsApiUrl.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_GOOGLE_MAPS_API_URL, googleMapsApiUrl)
                    .apply();
        }
    }

    /**
     * Scheme and host of the PubNub server, e.g. "http://host:port". Null when nothing is stored,
     * and then the PubNub SDK keeps its own origin.
     */
    public static String getPubNubOrigin() {
        // Unlike the other getters, this one neither throws nor supplies a default; the caller has
        // to handle null.
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            return applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .getString(Constants.TAG_PUBNUB_ORIGIN, null);
        }
    }

    /**
     * Stores the PubNub origin; after this, getPubNubOrigin returns the string instead of null.
     * Empty input throws IllegalArgumentException.
     */
    public static void setPubNubOrigin(String pubNubOrigin) {
        synchronized (Constants.TAG_CONSTANTS_NAME) {
            if (pubNubOrigin.isEmpty()) {
                throw new IllegalArgumentException();
            }
            applicationContext
                    .getSharedPreferences(Constants.TAG_CONSTANTS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(Constants.TAG_PUBNUB_ORIGIN, pubNubOrigin)
                    .apply();
        }
    }
}
