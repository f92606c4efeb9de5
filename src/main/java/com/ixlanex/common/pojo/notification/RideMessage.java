/*
 * Lists the ride states a message can carry. Gson reads and writes annotated constants by their
 * hyphenated names and unannotated constants by their own names.
 */
package com.ixlanex.common.pojo.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum RideMessage implements Serializable {

    dismissed,
    @SerializedName("not-rated")
    not_rated,
    @SerializedName("rating-skipped")
    rating_skipped,
    rated,
    @SerializedName("canceled-by-client")
    canceled_by_client,
    @SerializedName("canceled-by-driver")
    canceled_by_driver,
    @SerializedName("canceled-by-system")
    canceled_by_system,
    @SerializedName("canceled-by-tech-support")
    canceled_by_tech_support;
}
