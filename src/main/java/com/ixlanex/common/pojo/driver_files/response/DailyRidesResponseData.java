/*
 * Serializable response wrapper holding a list of DayRideItem entries and an integer code.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.DayRideItem;

import java.io.Serializable;
import java.util.List;

public class DailyRidesResponseData implements Serializable {

    public List<DayRideItem> data;
    public int code;
}
