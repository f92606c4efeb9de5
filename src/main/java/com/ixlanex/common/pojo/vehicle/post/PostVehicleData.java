/*
 * Bundles both vehicle form screens' data into one serializable object that prints itself as JSON.
 */
package com.ixlanex.common.pojo.vehicle.post;

import com.google.gson.Gson;

import java.io.Serializable;

public class PostVehicleData implements Serializable {

    public VehicleFirstScreenData firstScreenData;
    public VehicleSecondScreenData secondScreenData;

    public PostVehicleData(VehicleFirstScreenData firstScreenData, VehicleSecondScreenData secondScreenData) {
        this.firstScreenData = firstScreenData;
        this.secondScreenData = secondScreenData;
    }

    @Override
    public String toString() {
        // Gson is given the declared class, so the nested screen objects print as JSON fields
        // rather than as the default Object.toString output.
        return new Gson().toJson(this, PostVehicleData.class);
    }
}
