package com.ixlanex.common.pojo.driver_files.time;

import java.io.Serializable;

/**
 * Online time of a profit day or week (DayProfitItem, WeekProfitItem). Only its type is used.
 */
public class RideTimeOnline implements Serializable {
}
