/*
 * Serializable response wrapper holding one WeeklyProfitData payload and an integer code.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.WeeklyProfitData;

import java.io.Serializable;

public class WeeklyProfitResponseData implements Serializable {

    public WeeklyProfitData data;
    public int code;
}
