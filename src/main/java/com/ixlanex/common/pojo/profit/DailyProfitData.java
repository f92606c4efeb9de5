/*
 * Groups the day view's profit figures: per-day items, the current day and week, week labels, and
 * the current day's rides.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;
import java.util.List;

public class DailyProfitData implements Serializable {

    public List<DayProfitItem> days;
    public WeeksOrMonthsItem currentWeek;
    public DayProfitItem currentDay;
    public List<WeeksOrMonthsItem> weeks;
    public List<DayRideItem> currentDayRides;
}
