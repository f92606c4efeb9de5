/*
 * Rating state, with not_rated mapped to the JSON value not-rated.
 */
package com.ixlanex.common.enums;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum  RateStatus implements Serializable {
    @SerializedName("not-rated")
    not_rated,
    rated,
    skipped
}
