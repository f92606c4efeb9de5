/*
 * Batches a driver's location points and publishes them over PubNub, and lets a rider subscribe to
 * a ride's tracking channel with a separate client. publishDriverTracking appends each point to
 * one buffer shared by all instances under the class monitor. startDriverPublish then moves up to
 * 100 points into an in-flight list, publishLocationsToPubNub converts them, and publishToPubNub
 * sends them as one ChannelMessage. The async callback, again under the class monitor, drops or
 * requeues that batch through clearProcessList. On the subscribing side fitchRideTracking forwards
 * status, message and presence events to onReceiveMessage, and stopRideTrackingFetch releases that
 * client.
 */
package com.ixlanex.common.config.pubnub;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.ixlanex.common.R;
import com.ixlanex.common.config.preferences.PreferenceClient;
import com.ixlanex.common.config.preferences.PreferenceDriver;
import com.ixlanex.common.pojo.pubnub.ChannelMessage;
import com.ixlanex.config.Constants;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.PubNubException;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Declared abstract although it has no abstract methods; subclasses customise it by overriding the
 * two empty hooks, uploadDriverServer and onReceiveMessage.
 */
public abstract class PubNubLocationUtility {
    private Context context;
    /**
     * Publishing client, created lazily on the first non-empty batch and reused for every later
     * publish.
     */
    private PubNub driverPubNub;
    /**
     * Subscribing client; while it is non-null fitchRideTracking returns at once, until
     * stopRideTrackingFetch destroys it and sets it back to null.
     */
    private PubNub clientPubNub;
    /**
     * Bearing in degrees from the second-to-last to the last buffered point, recomputed on each
     * startDriverPublish and sent with the next message.
     */
    private float currentHeading;
    /**
     * A publish starts only when the shared buffer holds more than this many points, so with the
     * default 6 the seventh buffered point triggers it.
     */
    private int maxLocationsSize = 6;

    /**
     * Static, so every instance feeds one buffer; it is created by the first publishDriverTracking
     * call and touched only while holding the class monitor.
     */
    private static List<Location> locations;
    /**
     * Set by startDriverPublish and read by publishToPubNub, so the channel has to be chosen
     * before the message is built.
     */
    private String channel;
    /**
     * Points beyond the first 100 of an oversized buffer, held back until the current publish
     * finishes.
     */
    private List<Location> notProcessingLocations = new LinkedList<>();
    /**
     * The batch currently being published; it is cleared on success and moved back to the front of
     * the buffer on failure.
     */
    private List<Location> processingLocations = new LinkedList<>();
    /**
     * Set just before a publish is sent and cleared in its callback; while true,
     * startDriverPublish returns without touching the buffers.
     */
    private boolean publishing;


    public PubNubLocationUtility(Context context) {
        this.context = context;
    }

    /**
     * The float is truncated by the cast, so 6.9f gives a threshold of 6.
     */
    public PubNubLocationUtility(Context context, float maxLocationCount) {
        this.context = context;
        this.maxLocationsSize = (int) maxLocationCount;
    }

    /**
     * Unsubscribes from the given channels but keeps the client, so a later fitchRideTracking
     * still returns early; only stopRideTrackingFetch releases the client.
     */
    public void stopFitchDriverTracking(LinkedList<String> channels) {
        if (clientPubNub != null) {
            clientPubNub.unsubscribe()
                    .channels(channels)
                    .execute();
        }
    }

    /**
     * Subscribes to "ride-tracking-" plus the ride id, creating the subscribing client first; if
     * that client already exists or cannot be built, nothing happens.
     */
    public void fitchRideTracking(String rideId) {
        if (clientPubNub != null) {
            return;
        }

        String channel = "ride-tracking-" + rideId;
        clientPubNub = initClientPubNub();
        if (clientPubNub == null) {
            return;
        }
        Log.i("TAG_PubNub", "client id -> " + PreferenceClient.open(context).getUserId());
        Log.i("TAG_PubNub", "channel -> " + channel);


        // The listener passes status, message and presence events to onReceiveMessage, with the
        // other two event arguments set to null; the remaining event kinds are only logged.
        clientPubNub.addListener(new SubscribeCallback() {
            @Override
            public void status(PubNub pubNub, PNStatus status) {

                // Forwarded before the null check, so an override may receive a null status;
                // handleStatus is reached only with a non-null status because it reads the
                // status's operation.
                PubNubLocationUtility.this.onReceiveMessage(pubNub, null, status, null);
                if (status != null){
                    Log.i("TAG_PubNub", "fitch status -> " + status.toString());
                  PubNubLocationUtility.handleStatus(status);
                }
            }

            @Override
            public void message(PubNub pubNub, PNMessageResult pnMessageResult) {
                PubNubLocationUtility.this.onReceiveMessage(pubNub, pnMessageResult, null, null);
                if (pnMessageResult != null) {
                    Log.i("TAG_PubNub", "fitch message -> " + pnMessageResult.toString());
                } else {
                    Log.i("TAG_PubNub", "fitch message -> null");
                }
            }

            @Override
            public void presence(PubNub pubNub, PNPresenceEventResult pnPresenceEventResult) {
                PubNubLocationUtility.this.onReceiveMessage(pubNub, null, null, pnPresenceEventResult);
                if (pnPresenceEventResult != null) {
                    Log.i("TAG_PubNub", "fitch presence -> " + pnPresenceEventResult.toString());
                }
            }

            @Override
            public void signal(PubNub pubNub, PNSignalResult pnSignalResult) {
                if (pnSignalResult != null) Log.i("TAG_PubNub", "fitch signal -> " + pnSignalResult.toString());
            }

            @Override
            public void uuid(PubNub pubNub, PNUUIDMetadataResult pnUuidMetadataResult) {
                if (pnUuidMetadataResult != null)
                    Log.i("TAG_PubNub", "fitch uuid -> " + pnUuidMetadataResult.toString());
            }

            @Override
            public void channel(PubNub pubNub, PNChannelMetadataResult pnChannelMetadataResult) {
                if (pnChannelMetadataResult != null)
                    Log.i("TAG_PubNub", "fitch channel -> " + pnChannelMetadataResult.toString());
            }

            @Override
            public void membership(PubNub pubNub, PNMembershipResult pnMembershipResult) {
                if (pnMembershipResult != null)
                    Log.i("TAG_PubNub", "fitch membership -> " + pnMembershipResult.toString());
            }

            @Override
            public void messageAction(PubNub pubNub, PNMessageActionResult pnMessageActionResult) {
                if (pnMessageActionResult != null)
                    Log.i("TAG_PubNub", "fitch messageAction -> " + pnMessageActionResult.toString());
            }

            @Override
            public void file(PubNub pubNub, PNFileEventResult pnFileEventResult) {
                if (pnFileEventResult != null)
                    Log.i("TAG_PubNub", "fitch file -> " + pnFileEventResult.toString());
            }
        });
        clientPubNub.subscribe()
                .channels(Collections.singletonList(channel))
                .execute();
    }


    /**
     * Besides unsubscribing, this destroys the client and clears the field, which lets
     * fitchRideTracking build a new one later.
     */
    public void stopRideTrackingFetch(String rideId) {
        String channel = "ride-tracking-" + rideId;
        if (clientPubNub != null) {
            clientPubNub.unsubscribe()
                    .channels(Collections.singletonList(channel))
                    .execute();
            clientPubNub.destroy();
            clientPubNub = null;
        }
    }


    public void publishDriverTracking(String rideId, Location location) {

        // Locks on the class rather than the instance because the buffer is static and the publish
        // callback uses the same monitor.
        synchronized (PubNubLocationUtility.class) {
            // The very first point is published at once; with only one point, start and end are
            // the same, so the heading is the bearing from a point to itself.
            if (locations == null) {
                locations = new LinkedList<>();
                locations.add(location);
                startDriverPublish(rideId);
            } else {

                Log.d("TAG_PubNub", "publishDriverTracking: " + locations.size());
                locations.add(location);

                // After the first publish the list is only cleared, never set back to null, so
                // later publishes wait for the threshold: with 6, points one to six just buffer
                // and the seventh starts a publish.
                if (locations.size() > maxLocationsSize) {
                    startDriverPublish(rideId);

                }
            }
        }

    }

    private void startDriverPublish(String rideId) {
        // While a batch is in flight, new points stay buffered for the next publish.
        if (publishing) return;
        boolean forRide = rideId != null;

        Location start = null;
        Location end = null;
        // Only the last two points set the heading; with points A, B, C buffered, the bearing is
        // taken from B to C.
        if (locations.size() > 1) {
            start = locations.get(locations.size() - 2);
            end = locations.get(locations.size() - 1);
        } else if (locations.size() == 1) {
            start = locations.get(0);
            end = locations.get(0);
        }
        if (start != null && end != null)
            currentHeading = start.bearingTo(end);

        // A ride id selects that ride's channel; without one the driver's own channel is used,
        // with an empty suffix when no user id is stored.
        if (forRide) {
            channel = "ride-tracking-" + (rideId == null ? "" : rideId);
        } else {
            channel = "driver-tracking-" + (PreferenceDriver.open(context).getUserId() != null ? PreferenceDriver.open(context).getUserId() : "");
        }


        try {
            // at most 100 locations are sent per publish; the rest wait for the next one
            if (locations.size() > 100) {
                Log.e("TAG_PubNub", "locations size 1 -> " + locations.size());
                for (int i = 0; i < locations.size(); i++) {
                    if (i < 100) {
                        processingLocations.add(locations.get(i));
                    } else {
                        notProcessingLocations.add(locations.get(i));
                    }
                }
            } else {
                processingLocations.addAll(locations);
            }
            // The buffer is emptied so that points arriving while the batch is in flight collect
            // separately and come after any requeued points.
            locations.clear();
            Log.e("TAG_PubNub", "locations size 2 -> " + locations.size());
            Log.e("TAG_PubNub", "processingLocations size -> " + processingLocations.size());
            Log.e("TAG_PubNub", "notProcessingLocations size -> " + notProcessingLocations.size());


        } catch (Exception e) {
            Log.e("TAG_PubNub", "Exception -> ", e);
        }

        publishLocationsToPubNub();
    }

    private void publishLocationsToPubNub() {
        List<com.ixlanex.common.pojo.maps.Location> location = new LinkedList<>();
        // Null entries are skipped, so the message can hold fewer points than processingLocations.
        for (Location processingLocation : processingLocations) {
            if (processingLocation != null) {
                location.add(new com.ixlanex.common.pojo.maps.Location(processingLocation.getLatitude(), processingLocation.getLongitude()));
            }
        }

        publishToPubNub(location);
    }

    private void publishToPubNub(final List<com.ixlanex.common.pojo.maps.Location> location) {
        // An empty batch returns before publishing is set, so the next startDriverPublish can try
        // again.
        if (CollectionUtils.isEmpty(location)) return;
        if (driverPubNub == null) {
            driverPubNub = initDriverPubNub();
        }
        if (driverPubNub == null) return;

        ChannelMessage channelMessage = new ChannelMessage();
        channelMessage.channel = channel;
        channelMessage.locationInfo = new ChannelMessage.LocationInfo();
        channelMessage.locationInfo.locations = location;
        channelMessage.currentLocationHeading = currentHeading;


        Log.i("TAG_PubNub", "publish data -> " + new Gson().toJson(channelMessage));
        // Set before the async call so that any publishDriverTracking calls made before the
        // callback runs only add to the buffer.
        publishing = true;
        driverPubNub.publish()
                .channel(channel)
                .message(channelMessage)
                .async(new PNCallback<PNPublishResult>() {
                    @Override
                    public void onResponse(PNPublishResult pnPublishResult, PNStatus pnStatus) {
                        synchronized (PubNubLocationUtility.class) {
                            // A publish counts as passed only with a non-null status that is not
                            // an error; otherwise the whole batch goes back into the buffer.
                            clearProcessList(pnStatus != null && !pnStatus.isError());
                            publishing = false;
                        }
                        if (pnStatus != null)
                            Log.i("TAG_PubNub", "publish status -> " + pnStatus.toString());
                        if (pnPublishResult != null)
                            Log.i("TAG_PubNub", "publish result -> " + pnPublishResult.toString());
                    }
                });

        // Runs right after the publish is queued, without waiting for its result, and receives the
        // first, oldest point of the batch.
        uploadDriverServer(location.size() > 0 ? location.get(0) : null);
    }

    /**
     * Requeues in time order: held-back points go in at index 0 first, and a failed batch is then
     * inserted ahead of them. With batch P, held-back H and newer points N, a failure leaves P, H,
     * N.
     */
    private void clearProcessList(boolean isPassed) {
        if (!CollectionUtils.isEmpty(notProcessingLocations)) {
            locations.addAll(0, notProcessingLocations);

            notProcessingLocations.clear();
        }
        if (isPassed) {
            processingLocations.clear();
        } else {
            if (!CollectionUtils.isEmpty(processingLocations)) {

                locations.addAll(0, processingLocations);
                processingLocations.clear();
            }

        }
    }


    /**
     * Called while the class monitor is held by publishDriverTracking, so a slow override delays
     * every other caller of publishDriverTracking.
     */
    protected void uploadDriverServer(com.ixlanex.common.pojo.maps.Location location) {
        // no-op by default; subclasses may override

    }

    /**
     * Runs on the subscriber's callback thread; each call carries at most one of message, status
     * or presence event, and the others are null.
     */
    protected void onReceiveMessage(com.pubnub.api.PubNub pubnub, com.pubnub.api.models.consumer.pubsub.PNMessageResult message, com.pubnub.api.models.consumer.PNStatus pnStatus, com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult pnPresenceEventResult) {
        // no-op by default; subclasses may override
    }


    /**
     * Uses the stored device id as the PubNub UUID and the access token as the auth key; returns
     * null on a PubNubException, and callers then skip the publish.
     */
    private PubNub initDriverPubNub() {
        try {
            String uuid = PreferenceDriver.open(context).getDeviceId();
            PNConfiguration pnConfiguration = new PNConfiguration(uuid);
            pnConfiguration.setSubscribeKey(context.getString(R.string.pub_nub_location_subscribe_Key));
            pnConfiguration.setPublishKey(context.getString(R.string.pub_nub_location_publish_Key));
            pnConfiguration.setAuthKey(PreferenceDriver.open(context).getAccessToken());
            pnConfiguration.setUuid(uuid);
            pnConfiguration.setSuppressLeaveEvents(true);
            setOrigin(pnConfiguration);
            return new PubNub(pnConfiguration);
        } catch (PubNubException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Built like the driver client, but the device id and access token come from the client's
     * preferences.
     */
    private PubNub initClientPubNub() {
        try {
            String uuid = PreferenceClient.open(context).getDeviceId();
            PNConfiguration pnConfiguration = new PNConfiguration(uuid);
            pnConfiguration.setSubscribeKey(context.getString(R.string.pub_nub_location_subscribe_Key));
            pnConfiguration.setPublishKey(context.getString(R.string.pub_nub_location_publish_Key));
            pnConfiguration.setAuthKey(PreferenceClient.open(context).getAccessToken());
            pnConfiguration.setUuid(uuid);
            pnConfiguration.setSuppressLeaveEvents(true);
            setOrigin(pnConfiguration);
            return new PubNub(pnConfiguration);
        } catch (PubNubException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The PubNub server comes from the "pubnub-origin" setting ("scheme://host[:port]") when it is
     * stored; otherwise the SDK keeps its own origin.
     */
    private static void setOrigin(PNConfiguration pnConfiguration) {
        String origin = Constants.getPubNubOrigin();
        if (origin != null) {
            Uri uri = Uri.parse(origin);
            // The encoded authority keeps the host and any port without the scheme, and TLS is
            // turned on only when the scheme is exactly "https".
            pnConfiguration.setOrigin(uri.getEncodedAuthority());
            pnConfiguration.setSecure("https".equals(uri.getScheme()));
        }
    }

    /**
     * Logs only: categories are checked for unsubscribe operations alone, and subscribe and
     * heartbeat operations are logged by their operation and error flag.
     */
    public static void handleStatus(PNStatus status) {
        switch (status.getOperation()) {
            case PNSubscribeOperation:
                Log.i("TAG_PubNub", "PNSubscribeOperation");
                break;
            case PNUnsubscribeOperation:
                switch (status.getCategory()) {
                    case PNConnectedCategory:
                        Log.i("TAG_PubNub", "PNConnectedCategory: No error or issue whatsoever.");
                        break;
                    case PNReconnectedCategory:
                        Log.i("TAG_PubNub", "PNReconnectedCategory : Subscribe temporarily failed but reconnected. There is no longer any issue.");
                        break;

                    case PNDisconnectedCategory:
                        Log.i("TAG_PubNub", "PNDisconnectedCategory: No error in unsubscribing from everything.");
                        break;
                    case PNUnexpectedDisconnectCategory:
                        Log.i("TAG_PubNub", "PNUnexpectedDisconnectCategory: Usually an issue with the internet connection. This is an error: handle appropriately.");
                        // this is usually an issue with the internet connection, this is an error, handle appropriately
                        break;

                    case PNAccessDeniedCategory:
                        Log.i("TAG_PubNub", "PNAccessDeniedCategory: PAM does not allow this client to subscribe to this. " +
                                " channel and channel group configuration. This is another explicit error.");
                        break;

                    default:
                        Log.i("TAG_PubNub", "default Error");
                }
                break;

            case PNHeartbeatOperation:

                // A heartbeat's error data is logged only when the status reports an error.
                if (status.isError()) {
                    Log.i("TAG_PubNub", "PNHeartbeatOperation: Error: " + status.getErrorData());
                } else {
                    Log.i("TAG_PubNub", "heartbeat operation was successful");
                }
                break;
            default:
                Log.i("TAG_PubNub", "PEncountered unknown status type");
        }
    }


}
