/*
 * Groups the week view's profit figures, mirroring DailyProfitData one level up: week items, the
 * current month and week, month labels, and the current week's rides.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;
import java.util.List;

public class WeeklyProfitData implements Serializable {

    public List<WeekProfitItem> weeks;
    public WeeksOrMonthsItem currentMonth;
    public WeekProfitItem currentWeek;
    public List<WeeksOrMonthsItem> months;
    public List<WeekRideItem> currentWeekRides;
}
