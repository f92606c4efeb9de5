/*
 * Serializable snapped point made of a Location, its originalIndex and a placeId.
 */
package com.ixlanex.common.pojo.maps;

import java.io.Serializable;

public class SnappedItem implements Serializable {

    public Location location;
    public int originalIndex;
    public String placeId;
}
