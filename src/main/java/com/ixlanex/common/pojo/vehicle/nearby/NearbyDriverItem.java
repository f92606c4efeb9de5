/*
 * A nearby driver with category, id, channel and last location as an array.
 */
package com.ixlanex.common.pojo.vehicle.nearby;

import java.io.Serializable;

public class NearbyDriverItem implements Serializable {

    public String category;
    public String id;
    public String channel;

    public Double[] lastLocation;
}
