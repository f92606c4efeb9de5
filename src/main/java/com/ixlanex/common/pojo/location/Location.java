/*
 * Point with a coordinates array and a type string; this file gives no axis order.
 */
package com.ixlanex.common.pojo.location;

import java.io.Serializable;

public class Location implements Serializable{

    public Double[] coordinates;
    public String type;


}
