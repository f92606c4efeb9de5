/*
 * One ride in a week's list, with two id strings, trip and profit totals, a time string, and day,
 * month and year ints.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

public class WeekRideItem implements Serializable {

    public String id;
    public double totalTrips;
    public double profit;
    public String time;
    public String _id;
    public int day;
    public int month;
    public int year;
}
