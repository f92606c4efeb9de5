/*
 * Serializable response wrapper holding a list of WeekRideItem entries and an integer code.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.WeekRideItem;

import java.io.Serializable;
import java.util.List;

public class WeeklyRidesResponseData implements Serializable {

    public List<WeekRideItem> data;
    public int code;
}
