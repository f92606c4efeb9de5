/*
 * Turns geofence broadcasts into events on the app's event bus. The intent's action is mapped to a
 * GeofenceUtility type and stored in a GeofenceMessage flagged as an arrival, and the message is
 * posted to the default MPEventBus. Geofencing for that same type is then stopped through a newly
 * built GeofenceUtility.
 */
package com.ixlanex.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlanex.common.config.geofence.GeofenceUtility;
import com.ixlanex.common.mpeventbus.MPEventBus;
import com.ixlanex.common.pojo.message.GeofenceMessage;

public class GeofenceReceiver extends BroadcastReceiver {

    /**
     * The switch in onReceive compares the incoming intent action against these three strings.
     */
    public static final String ACTION_ARRIVAL_PICK_UP = "android.intent.action.IxlaNex.GEOFENCE.ARRIVAL.PICKUP";
    public static final String ACTION_ARRIVAL_DROP_OFF = "android.intent.action.IxlaNex.GEOFENCE.ARRIVAL.DROP_OFF";
    public static final String ACTION_NAVIGATION = "android.intent.action.IxlaNex.GEOFENCE.NAVIGATION";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts without an action are ignored entirely: nothing is posted and no geofence is
        // stopped.
        if (intent.getAction() != null) {

            String action = intent.getAction();

            GeofenceMessage message = new GeofenceMessage();
            // The flag is set before the switch, so all three action types, navigation included,
            // report an arrival.
            message.arriveDistination = true;

            switch (action) {

                case ACTION_ARRIVAL_PICK_UP:
                    message.type = GeofenceUtility.Type.arrival_Pickup;
                    break;

                case ACTION_ARRIVAL_DROP_OFF:
                    message.type = GeofenceUtility.Type.arrival_dropoff;
                    break;

                case ACTION_NAVIGATION:
                    message.type = GeofenceUtility.Type.navigation;
                    break;
            }

			// Subscribers receive the message before the geofence for its type is stopped below.
			MPEventBus.getDefault().post(message);

            // A new GeofenceUtility is built with the receiver's context and a null second
            // argument for each broadcast, and only the type just posted is stopped.
            new GeofenceUtility(context,null).stopGeofencing(message.type);
        }
    }
}
