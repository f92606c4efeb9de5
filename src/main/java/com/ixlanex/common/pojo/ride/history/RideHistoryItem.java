/*
 * Holds one ride as plain public fields with no logic; RideHistoryResponse keeps these in its data
 * list and appends later pages to it.
 */
package com.ixlanex.common.pojo.ride.history;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

/**
 * One past ride of the client's ride history.
 */
public class RideHistoryItem implements Serializable {

    public String id;
    public String driverPhotoUrl;
    public String mapPhotoUrl;
    public String driverFirstName;
    public String driverLastName;
    public String time;
    /**
     * rating and totalFare are primitives, so a field never set reads as 0.0.
     */
    public double rating;
    public boolean isCanceled;
    public String canceledByDisplay;
    public String startAddress;
    public String endAddress;
    public String vehicleManufacturer;
    public String vehicleModel;
    public double totalFare;
    public List<ItemData> fareTable;
}
