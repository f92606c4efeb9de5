/*
 * Serializable response wrapper holding one DailyProfitData payload and an integer code.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.profit.DailyProfitData;

import java.io.Serializable;

public class DailyProfitResponseData implements Serializable {

    public DailyProfitData data;
    public int code;
}
