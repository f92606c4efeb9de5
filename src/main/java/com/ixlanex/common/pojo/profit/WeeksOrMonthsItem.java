/*
 * A labeled calendar point given as day, month and year ints, used for both the week and the month
 * lists.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

public class WeeksOrMonthsItem implements Serializable {

    public String label;
    public int day;
    public int month;
    public int year;
}
