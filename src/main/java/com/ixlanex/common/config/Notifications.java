/*
 * Holds the notification channel id strings and the integer notification ids that the app's
 * notifications share. Android keeps a channel's settings under its id string, so changing one of
 * these values creates a new channel, and users' settings on the old one do not carry over.
 * Posting again with the same notification id replaces the notification already shown under that
 * id. The ids listed here are 12, 13, 14, 15, 16, 18 and 20, with no duplicates.
 */
package com.ixlanex.common.config;

public class Notifications {
    public static final String ACCEPT_DRIVER_NOTIFICATION_CHANNEL = "ACCEPT_DRIVER_NOTIFICATION_CHANNEL";
    public static final String SYSTEM_NOTIFICATION_CHANNEL = "SYSTEM_NOTIFICATION_CHANNEL";
    public static final String RIDE_NOTIFICATION_CHANNEL = "RIDE_NOTIFICATION_CHANNEL";
    /**
     * The stored string is "CANCEL_NOTIFICATION_CHANNEL", not the field's name; the system only
     * sees the string.
     */
    public static final String CANCEL_RIDE_NOTIFICATION_CHANNEL = "CANCEL_NOTIFICATION_CHANNEL";
    public static final String SESSION_NOTIFICATION_CHANNEL = "SESSION_NOTIFICATION_CHANNEL";
    public static final String APP_REQUEST_NOTIFICATION_CHANNEL = "APP_REQUEST_NOTIFICATION_CHANNEL";

    public static final String CLIENT_END_TRIP_NOTIFICATION_CHANNEL = "CLIENT_END_TRIP_NOTIFICATION_CHANNEL";
    public static final String CLIENT_DRIVER_ACCEPTED_NOTIFICATION_CHANNEL = "CLIENT_DRIVER_ACCEPTED_NOTIFICATION_CHANNEL";
    public static final String CLIENT_DRIVER_ARRIVED_NOTIFICATION_CHANNEL = "CLIENT_DRIVER_ARRIVED_NOTIFICATION_CHANNEL";
    public static final String CLIENT_NOTIFICATION_CHANNEL = "CLIENT_NOTIFICATION_CHANNEL";

    public static final String APP_SERVICE_NOTIFICATION_CHANNEL = "APP_SERVICE_NOTIFICATION_CHANNEL";
    public static final String MARKETING_CHANNEL = "MARKETING_CHANNEL";

    /**
     * The ids are not in numeric order in this list; 17 and 19 are not used here.
     */
    public static final int CANCEL_RIDE_NOTIFICATION_ID = 14;
    public static final int SYSTEM_NOTIFICATION_ID = 12;
    public static final int RIDE_NOTIFICATION_ID = 13;
    public static final int SESSION_NOTIFICATION_ID = 16;
    public static final int APP_REQUEST_NOTIFICATION_ID = 18;
    public static final int RIDE_CHAT_NOTIFICATION_ID = 20;

    public static final int ACCEPT_DRIVER_NOTIFICATION_ID = 15;
}
