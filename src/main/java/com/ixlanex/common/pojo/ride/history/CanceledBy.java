/*
 * Lists who can cancel a ride; Gson maps the JSON name "tech-support" to tech_support.
 */
package com.ixlanex.common.pojo.ride.history;

import com.google.gson.annotations.SerializedName;

public enum CanceledBy {
    client, driver, @SerializedName("tech-support") tech_support, system
}
