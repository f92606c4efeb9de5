/*
 * Names the real-time events a PubNub message can carry. Each constant's SerializedName ties it to
 * the hyphenated string used on the wire, so Gson maps JSON to constants directly. getValue does
 * the same mapping by hand for raw strings and falls back to default_event, which is also the
 * value a PubNubMessage starts with.
 */
package com.ixlanex.common.config.pubnub.message;

import com.google.gson.annotations.SerializedName;

public enum PubNubEvents {

    /**
     * Catch-all for any event string the app does not recognise. getValue has no case for its own
     * wire name, so "default-event" reaches it through the default branch.
     */
    @SerializedName("default-event")
    default_event,

    @SerializedName("session-expired")
    session_expired,

    //ride is still in nearby/arrived for a long time
    @SerializedName("ride-still-not-started")
    ride_still_not_started,

    //driver in nearby state for long time
    @SerializedName("nearby-too-long")
    nearby_too_long,

    //driver was forcedOffline
    @SerializedName("forced-offline")
    forced_offline,

    @SerializedName("ride-initiated")
    ride_initiated,

    @SerializedName("ride-auto-canceled")
    ride_auto_canceled,

    @SerializedName("ride-canceled")
    ride_canceled,

    //client events when a driver accept to take ride
    @SerializedName("ride-accepted")
    ride_accepted,

    @SerializedName("driver-eta")
    driver_eta,

    //client event fee applied when cancellation
    @SerializedName("ride-fee-applied")
    ride_fee_applied,

    //client events; when the pickup location changed
    @SerializedName("ride-pickup-location-changed")
    ride_pickup_location_changed,

    //client events; when the dropOff location changed
    @SerializedName("ride-dropoff-location-changed")
    ride_dropoff_location_changed,

    @SerializedName("driver-nearby")
    driver_nearby,

    @SerializedName("driver-arrived")
    driver_arrived,

    @SerializedName("arrived-too-long")
    arrived_too_long,

    @SerializedName("driver-accepted")
    driver_accepted,

    @SerializedName("ride-begun")
    ride_begun,

    @SerializedName("ride-cleared")
    ride_cleared,

    @SerializedName("ride-finished")
    ride_finished,

    @SerializedName("driver-pinged")
    driver_pinged,

    @SerializedName("chat-message")
    chat_message,

    @SerializedName("chat-read")
    chat_read;


    /**
     * Translates a wire string to a constant with a switch that mirrors the SerializedName values.
     * A new constant therefore needs both an annotation and a case here, or getValue returns
     * default_event for it. For example, "driver-arrived" yields driver_arrived, but
     * "driver_arrived" or "Driver-Arrived" yields default_event, because matching is exact and
     * case-sensitive. type must be non-null, since switching on a null String throws
     * NullPointerException.
     */
    public static PubNubEvents getValue(String type) {
        switch (type) {
            case "session-expired":
                return session_expired;

            case "ride-still-not-started":
                return ride_still_not_started;

            case "nearby-too-long":
                return nearby_too_long;

            case "forced-offline":
                return forced_offline;

            case "ride-accepted":
                return ride_accepted;

            case "driver-eta":
                return driver_eta;

            case "ride-initiated":
                return ride_initiated;

            case "ride-auto-canceled":
                return ride_auto_canceled;

            case "ride-canceled":
                return ride_canceled;

            case "ride-fee-applied":
                return ride_fee_applied;

            case "ride-pickup-location-changed":
                return ride_pickup_location_changed;

            case "ride-dropoff-location-changed":
                return ride_dropoff_location_changed;

            case "driver-nearby":
                return driver_nearby;

            case "driver-arrived":
                return driver_arrived;

            case "arrived-too-long":
                return arrived_too_long;

            case "driver-accepted":
                return driver_accepted;

            case "ride-begun":
                return ride_begun;

            case "ride-cleared":
                return ride_cleared;

            case "ride-finished":
                return ride_finished;

            case "driver-pinged":
                return driver_pinged;

            case "chat-message":
                return chat_message;

            case "chat-read":
                return chat_read;

            // Unknown, empty or misspelled strings land here instead of throwing.
            default:
                return default_event;
        }
    }

}
