/*
 * One ride in a day's list, with two id strings (id and _id), a category, a profit and a time
 * string.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

public class DayRideItem implements Serializable {

    public String id;
    public String category;
    public double profit;
    public String time;
    public String _id;
}
