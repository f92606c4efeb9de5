/*
 * Place search result; unlike Place, its location is a bare coordinate array, and it adds a
 * rating, key, name and label.
 */
package com.ixlanex.common.pojo.location;

import java.io.Serializable;

public class PlaceItem implements Serializable {
    public String address;
    public Double[] location;
    public String placeId;
    public double rating;
    public String key;
    public String name;
    public String label;
}
