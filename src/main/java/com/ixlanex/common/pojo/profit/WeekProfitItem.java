/*
 * One week's profit entry, shaped like DayProfitItem but with a string value and an extra int
 * index beside the day, month and year fields, plus profit, trip and cash totals and online time.
 */
package com.ixlanex.common.pojo.profit;

import com.ixlanex.common.pojo.driver_files.time.RideTimeOnline;

import java.io.Serializable;

public class WeekProfitItem implements Serializable {

    public String label;
    public String value;
    public int index;
    public int day;
    public int month;
    public int year;
    public double profit;
    public double totalTrips;
    public double cashCollected;
    public RideTimeOnline timeOnline;
}
