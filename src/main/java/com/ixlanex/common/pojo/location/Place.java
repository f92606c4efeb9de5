/*
 * Saved place with an address, a placeId and a nested Location.
 */
package com.ixlanex.common.pojo.location;

import java.io.Serializable;

public class Place implements Serializable{

    public String address;
    public Location location;
    public String placeId;
}
