/*
 * One day's profit entry: a label, an int value and day, month and year ints, plus profit, trip
 * and cash totals as doubles, and online time as RideTimeOnline.
 */
package com.ixlanex.common.pojo.profit;

import com.ixlanex.common.pojo.driver_files.time.RideTimeOnline;

import java.io.Serializable;

public class DayProfitItem implements Serializable {

    public String label;
    public int day;
    public int month;
    public int year;
    public int value;
    public double profit;
    public double totalTrips;
    public double cashCollected;
    public RideTimeOnline timeOnline;
}
