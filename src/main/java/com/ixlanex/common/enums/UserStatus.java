/*
 * Account states a user can be in. Underscored constants map through SerializedName to hyphenated
 * wire strings, while single-word ones use their own names.
 */
package com.ixlanex.common.enums;

import com.google.gson.annotations.SerializedName;

public enum UserStatus {

    active,

    @SerializedName("on-ride")
    on_ride,

    inactive,

    @SerializedName("registration-vehicle")
    registration_vehicle,

    @SerializedName("registration-uploads")
    registration_uploads,

    rejected,

    @SerializedName("on-duty")
    on_duty,

    @SerializedName("registration-inspection")
    registration_inspection

}
