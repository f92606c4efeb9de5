/*
 * Event flag asking whether nearby drivers should be loaded.
 */
package com.ixlanex.common.pojo.event_bus;

import java.io.Serializable;

public class EventNearbyDriver implements Serializable{

    public boolean loadNearbyDriver;

}
