/*
 * Location resolved from an IP lookup, with coordinates, city and type.
 */
package com.ixlanex.common.pojo.ip;

import java.io.Serializable;

public class IpResponse implements Serializable {

    public double longitude;
    public IpLocation location;
    public String city;
    public String type;
    public double latitude;


}
