/*
 * A location made of a type string and a coordinate array.
 */
package com.ixlanex.common.pojo.ride;

import java.io.Serializable;

public class RideLocation implements Serializable {

    public String type;
    public Double[] coordinates;
}
