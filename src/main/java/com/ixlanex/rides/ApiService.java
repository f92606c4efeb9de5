/*
 * Static wrappers for the app's ride calls. Each method builds a Retrofit instance from Config
 * with the given cache and creates the matching rides.methods interface. It returns a Single that
 * runs on the io scheduler and sends nothing until subscribed. Every call passes the caller's
 * access token, language and app version positionally, plus a fixed platform name, the device
 * model and the SDK level. Positions go into request maps as two-element double arrays in
 * latitude, longitude order, under keys such as currentLocation, pickupLocation and
 * dropoffLocation.
 */
package com.ixlanex.rides;

import android.location.Location;
import android.os.Build;

import com.google.android.gms.maps.model.LatLng;
import com.ixlanex.common.config.device.DeviceName;
import com.ixlanex.common.pojo.chat.ChatData;
import com.ixlanex.config.Config;
import com.ixlanex.rides.methods.AcceptRide;
import com.ixlanex.rides.methods.ArrivalRide;
import com.ixlanex.rides.methods.CallLogRide;
import com.ixlanex.rides.methods.CancelRide;
import com.ixlanex.rides.methods.EndRide;
import com.ixlanex.rides.methods.Estimate;
import com.ixlanex.rides.methods.FinishRide;
import com.ixlanex.rides.methods.NearbyRide;
import com.ixlanex.rides.methods.RateRide;
import com.ixlanex.rides.methods.RequestRide;
import com.ixlanex.rides.methods.RideChangeLocation;
import com.ixlanex.rides.methods.RideChat;
import com.ixlanex.rides.methods.RideCurrentLocation;
import com.ixlanex.rides.methods.RideFare;
import com.ixlanex.rides.methods.RideHistory;
import com.ixlanex.rides.methods.RideInfo;
import com.ixlanex.rides.methods.RideShare;
import com.ixlanex.rides.methods.StartRide;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiService {

    /**
     * Fetches one ride by id through RideInfo.method. rideId comes last here, but the lifecycle
     * calls below take it right after the cache, so check the argument order for each method.
     */
    public static Single<Response<ResponseBody>> getRideObservable(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String rideId
    ) {

        return Config.getRetrofit(false, cache).create(RideInfo.class)
                .method(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Takes the same arguments as getRideObservable but calls RideInfo.ride instead of
     * RideInfo.method.
     */
    public static Single<Response<ResponseBody>> getRideAsClientObservable(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String rideId
    ) {

        return Config.getRetrofit(false, cache).create(RideInfo.class)
                .ride(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Asks for an estimate between two points. returns must be non-null, because its value() is
     * sent as the last argument.
     */
    public static Single<Response<ResponseBody>> getRideEstimateObservable(
            Cache cache,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version,
            Location pickup,
            Location destination,
            Estimate.Format returns
    ) {

        String origin, dest;

        // Each point becomes a "lat,lng" string, so a pickup at 30.0444, 31.2357 is sent as
        // "30.0444,31.2357". A null point is passed on as null instead of failing.
        if (pickup != null) {
            origin = String.valueOf(pickup.getLatitude()).concat(",").concat(String.valueOf(pickup.getLongitude()));
        } else {
            origin = null;
        }

        if (destination != null) {
            dest = String.valueOf(destination.getLatitude()).concat(",").concat(String.valueOf(destination.getLongitude()));
        } else {
            dest = null;
        }

        return Config.getRetrofit(false, cache).create(Estimate.class)
                .method(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        origin,
                        dest,
                        returns.value()
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Builds the ride request body from the caller's choices. category, paymentMethodId, both
     * addresses and both booleans are always put, even when null. Each of the three locations is
     * added only when it is non-null.
     */
    public static Single<Response<ResponseBody>> getRequestRideAsClientObservable(
            Cache cache,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version,
            String category,
            String paymentMethodId,
            Location user,
            Location pickup,
            Location destination,
            String pickupAddress,
            String dropOffAddress,
            boolean isLuggage,
            boolean isQuiet
    ) {

        RequestRide method = Config.getRetrofit(false, cache).create(RequestRide.class);

        // HashMap does not keep insertion order, so only the keys and values of the body are
        // fixed, not their order.
        Map<String, Object> data = new HashMap<>();
        data.put("category", category);
        data.put("paymentMethodId", paymentMethodId);

        // A null user location leaves currentLocation out of the body rather than sending null.
        // For example, user at 30.0444, 31.2357 gives the array [30.0444, 31.2357].
        if (user != null) {
            double[] current = new double[2];
            current[0] = user.getLatitude();
            current[1] = user.getLongitude();
            data.put("currentLocation", current);
        }

        if (destination != null) {
            double[] dropOff = new double[2];
            dropOff[0] = destination.getLatitude();
            dropOff[1] = destination.getLongitude();
            data.put("dropoffLocation", dropOff);
        }

        if (pickup != null) {
            double[] pickups = new double[2];
            pickups[0] = pickup.getLatitude();
            pickups[1] = pickup.getLongitude();
            data.put("pickupLocation", pickups);
        }

        // The addresses are stored as given, with no check against the coordinates. The two
        // booleans are boxed to Boolean in the map.
        data.put("pickupAddress", pickupAddress);
        data.put("dropoffAddress", dropOffAddress);
        data.put("isLuggage", isLuggage);
        data.put("isQuiet", isQuiet);

        // The whole map is handed to requestRideAsClient. Its encoding depends on the converter
        // the Retrofit instance was built with.
        return method.requestRideAsClient(
                httpXEgoAccessToken,
                ego_language,
                ego_app_version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * -> The user sends his current location
     */
    public static Single<Response<ResponseBody>> getRideCurrentLocationObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version,
            Location location
    ) {

        RideCurrentLocation method = Config.getRetrofit(false, cache).create(RideCurrentLocation.class);

        Map<String, Object> data = new HashMap<>();

        // With a null location the map stays empty, and that empty map is still passed on with the
        // request.
        if (location != null) {
            double[] current_location = new double[2];
            current_location[0] = location.getLatitude();
            current_location[1] = location.getLongitude();
            data.put("currentLocation", current_location);
        }

        return method.getCurrentLocation(
                httpXEgoAccessToken,
                ego_language,
                ego_app_version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Like getRideCurrentLocationObservable, this call skips currentLocation when location is
     * null. The arrival, start, nearby, end, finish and cancel calls below have no such check.
     */
    public static Single<Response<ResponseBody>> getAcceptRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version,
            Location location
    ) {

        AcceptRide method = Config.getRetrofit(false, cache).create(AcceptRide.class);

        Map<String, Object> data = new HashMap<>();

        if (location != null) {
            double[] current_location = new double[2];
            current_location[0] = location.getLatitude();
            current_location[1] = location.getLongitude();
            data.put("currentLocation", current_location);
        }

        return method.acceptRideMethod(
                httpXEgoAccessToken,
                ego_language,
                ego_app_version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * location must be non-null. Its coordinates are read right away, so a null throws
     * NullPointerException on the calling thread before any Single is returned.
     */
    public static Single<Response<ResponseBody>> getArrivedRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            Location location
    ) {

        ArrivalRide method = Config.getRetrofit(false, cache).create(ArrivalRide.class);

        Map<String, Object> data = new HashMap<>();
        double[] current_location = new double[2];
        current_location[0] = location.getLatitude();
        current_location[1] = location.getLongitude();
        data.put("currentLocation", current_location);

        return method.arrivalRideMethod(
                httpXEgoAccessToken,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Same body shape as the arrival call: a required position under currentLocation, sent through
     * StartRide for this rideId.
     */
    public static Single<Response<ResponseBody>> getStartRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            Location location
    ) {

        StartRide method = Config.getRetrofit(false, cache).create(StartRide.class);

        Map<String, Object> data = new HashMap<>();
        double[] current_location = new double[2];
        current_location[0] = location.getLatitude();
        current_location[1] = location.getLongitude();
        data.put("currentLocation", current_location);

        return method.startRideMethod(
                httpXEgoAccessToken,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Sends the required position in the same one-key body through NearbyRide.nearbyMethod.
     * NearbyRide also serves the heat-map call further down.
     */
    public static Single<Response<ResponseBody>> getNearbyRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            Location location
    ) {

        NearbyRide method = Config.getRetrofit(false, cache).create(NearbyRide.class);

        Map<String, Object> data = new HashMap<>();
        double[] current_location = new double[2];
        current_location[0] = location.getLatitude();
        current_location[1] = location.getLongitude();
        data.put("currentLocation", current_location);

        return method.nearbyMethod(
                httpXEgoAccessToken,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Same one-key currentLocation body as arrival and start, sent through EndRide. Here too,
     * location must be non-null.
     */
    public static Single<Response<ResponseBody>> getEndRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            Location location
    ) {

        EndRide method = Config.getRetrofit(false, cache).create(EndRide.class);

        Map<String, Object> data = new HashMap<>();
        double[] current_location = new double[2];
        current_location[0] = location.getLatitude();
        current_location[1] = location.getLongitude();
        data.put("currentLocation", current_location);

        return method.endRideMethod(
                httpXEgoAccessToken,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * The float rating is boxed to a Float under the rating key. No range is enforced here, so 4.5
     * or 0 is sent as given.
     */
    public static Single<Response<ResponseBody>> getRateRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            float rating
    ) {

        RateRide method = Config.getRetrofit(false, cache).create(RateRide.class);

        Map<String, Object> data = new HashMap<>();
        data.put("rating", rating);

        return method.rateRideMethod(
                httpXEgoAccessToken,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Adds payment fields to the position body. cash is boxed to Double, and
     * cashLessThanFareStrategy is passed through as an opaque string. This is the only call in
     * this class that takes the dashboard country.
     */
    public static Single<Response<ResponseBody>> getFinishRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String ego_dashboard_country,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String cashLessThanFareStrategy,
            double cash,
            Location location
    ) {

        FinishRide method = Config.getRetrofit(false, cache).create(FinishRide.class);

        Map<String, Object> data = new HashMap<>();
        double[] current_location = new double[2];
        current_location[0] = location.getLatitude();
        current_location[1] = location.getLongitude();
        data.put("currentLocation", current_location);
        data.put("cashLessThanFareStrategy", cashLessThanFareStrategy);
        data.put("cash", cash);

        // ego_dashboard_country goes second, right after the token, to match FinishRide's
        // parameter order.
        return method.finishRideMethod(
                httpXEgoAccessToken,
                ego_dashboard_country,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Requests the call log for a ride. Only the ride id and the common values are sent, and no
     * body map is built.
     */
    public static Single<Response<ResponseBody>> getRideCallLogObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String ego_language,
            String ego_app_version
    ) {

        return Config.getRetrofit(false, cache).create(CallLogRide.class)
                .request(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * page and perPage are passed as ints with no bounds check, so zero or negative values are
     * forwarded unchanged.
     */
    public static Single<Response<ResponseBody>> getRideHistoryObservable(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            int page,
            int perPage
    ) {

        return Config.getRetrofit(false, cache).create(RideHistory.class)
                .method(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        page,
                        perPage
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Fetches the fare for one ride. It builds no body map; only rideId and the common values are
     * passed.
     */
    public static Single<Response<ResponseBody>> getRideFareObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion
    ) {

        return Config.getRetrofit(false, cache).create(RideFare.class)
                .method(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Cancelling needs both the current position and a reason. The reason is stored as given, so a
     * null reason still creates its key in the map.
     */
    public static Single<Response<ResponseBody>> getCancelRideObservable(
            Cache cache,
            String rideId,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String cancellationReason,
            Location location
    ) {

        CancelRide method = Config.getRetrofit(false, cache).create(CancelRide.class);

        Map<String, Object> data = new HashMap<>();
        double[] current_location = new double[2];
        current_location[0] = location.getLatitude();
        current_location[1] = location.getLongitude();
        data.put("currentLocation", current_location);
        data.put("cancellationReason", cancellationReason);

        return method.cancelRideMethod(
                httpXEgoAccessToken,
                httpXEgoLanguage,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * senderType and rideId are both forwarded to RideChat. The same pair names the conversation
     * in the send, mark-read and unread calls below.
     */
    public static Single<Response<ResponseBody>> getRideChatObservable(Cache cache, String httpXEgoAccessToken, String httpXEgoLanguage, String httpXEgoAppVersion, String senderType, String rideId) {

        return Config.getRetrofit(false, cache).create(RideChat.class)
                .rideChatMethod(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        senderType,
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * messageData must be non-null. Only its getMessage() value is sent, under the message key, so
     * any other ChatData fields stay out of the request.
     */
    public static Single<Response<ResponseBody>> sendRideChatObservable(Cache cache, String httpXEgoAccessToken, String ego_language, String ego_app_version, String senderType, String rideId, ChatData messageData) {

        RideChat method = Config.getRetrofit(false, cache).create(RideChat.class);

        Map<String, Object> data = new HashMap<>();
        data.put("message", messageData.getMessage());

        return method.sendRideChatMethod(
                httpXEgoAccessToken,
                ego_language,
                ego_app_version,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                senderType,
                rideId,
                data
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Marks the conversation for this senderType and rideId as read, and builds no body.
     */
    public static Single<Response<ResponseBody>> setMessagesReadObservable(Cache cache, String httpXEgoAccessToken, String ego_language, String ego_app_version, String senderType, String rideId) {

        return Config.getRetrofit(false, cache).create(RideChat.class)
                .setMessagesReadMethod(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        senderType,
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());


    }

    /**
     * Uses the same senderType and rideId pair as the mark-read call, but reads the unread
     * messages through RideChat.
     */
    public static Single<Response<ResponseBody>> getUnreadMessagesRideChatObservable(Cache cache, String httpXEgoAccessToken, String ego_language, String ego_app_version, String senderType, String rideId) {

        return Config.getRetrofit(false, cache).create(RideChat.class)
                .getUnreadMessagesRideChatMethod(
                        httpXEgoAccessToken,
                        ego_language,
                        ego_app_version,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        senderType,
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * lat and lng are boxed Doubles, so either may be null and is passed on as is. Unlike the
     * other ride calls, this one takes no ride id, only a driver id and a position.
     */
    public static Single<Response<ResponseBody>> loadHeatMap(
            Cache cache,
            String httpXEgoAccessToken,
            String ego_language,
            String httpXEgoAppVersion,
            String driverId,
            Double lat,
            Double lng
    ) {

        // Uses NearbyRide rather than a separate interface. driverId and the boxed coordinates are
        // passed as separate arguments, with no body map.
        NearbyRide method = Config.getRetrofit(false, cache).create(NearbyRide.class);
        return method.heatmap(
                httpXEgoAccessToken,
                ego_language,
                httpXEgoAppVersion,
                "android",
                DeviceName.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                driverId,
                lat,
                lng
        ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Fetches share data for a ride through RideShare. rideId is the last argument here, as in
     * getRideObservable.
     */
    public static Single<Response<ResponseBody>> getRideShareObservable(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String rideId
    ) {

        return Config.getRetrofit(false, cache).create(RideShare.class)
                .method(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        rideId
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Moves the pickup to position, sent as [lat, lng] with its address.
     */
    public static Single<Response<ResponseBody>> setPickupLocation(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String rideId,
            LatLng position,
            String address
    ) {

        // position must be non-null, because its fields are read directly. The array literal gives
        // the same latitude, longitude layout that the ride request uses for pickupLocation.
        Map<String, Object> data = new HashMap<>();
        data.put("pickupLocation", new double[]{position.latitude, position.longitude});
        data.put("pickupAddress", address);

        return Config.getRetrofit(false, cache).create(RideChangeLocation.class)
                .changePickup(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        rideId,
                        data
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

    /**
     * Moves the drop-off to position, sent as [lat, lng] with its address.
     */
    public static Single<Response<ResponseBody>> setDropoffLocation(
            Cache cache,
            String httpXEgoAccessToken,
            String httpXEgoLanguage,
            String httpXEgoAppVersion,
            String rideId,
            LatLng position,
            String address
    ) {

        // Mirrors setPickupLocation with dropoff keys and is sent through
        // RideChangeLocation.changeDropoff for the same rideId. position must be non-null here
        // too.
        Map<String, Object> data = new HashMap<>();
        data.put("dropoffLocation", new double[]{position.latitude, position.longitude});
        data.put("dropoffAddress", address);

        return Config.getRetrofit(false, cache).create(RideChangeLocation.class)
                .changeDropoff(
                        httpXEgoAccessToken,
                        httpXEgoLanguage,
                        httpXEgoAppVersion,
                        "android",
                        DeviceName.getDeviceName(),
                        String.valueOf(Build.VERSION.SDK_INT),
                        rideId,
                        data
                ).singleOrError()
                .subscribeOn(Schedulers.io());

    }

}
