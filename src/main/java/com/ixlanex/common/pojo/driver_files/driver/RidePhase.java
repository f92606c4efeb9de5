/*
 * Lists the phases of a ride, each mapped to its JSON string through Gson's SerializedName.
 */
package com.ixlanex.common.pojo.driver_files.driver;

import com.google.gson.annotations.SerializedName;

public enum RidePhase {

    @SerializedName("initiated")
    initiated,

    @SerializedName("accepted")
    accepted,

    @SerializedName("arrived")
    arrived,

    @SerializedName("nearby")
    nearby,

    /**
     * The JSON value has a hyphen, which a Java identifier cannot hold, so the constant is spelled
     * on_ride.
     */
    @SerializedName("on-ride")
    on_ride,

    @SerializedName("clearance")
    clearance,

    @SerializedName("finished")
    finished
}
