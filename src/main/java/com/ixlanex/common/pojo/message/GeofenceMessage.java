/*
 * Carries a geofence event type and a flag for whether the destination was reached.
 */
package com.ixlanex.common.pojo.message;

import com.ixlanex.common.config.geofence.GeofenceUtility;

import java.io.Serializable;

public class GeofenceMessage implements Serializable {
    public GeofenceUtility.Type type;
    public boolean arriveDistination;
}
