/*
 * Names the input fields an error can point at, each mapped to the JSON key Gson reads and writes.
 */
package com.ixlanex.common.pojo.error;

import com.google.gson.annotations.SerializedName;

public enum Field {

    @SerializedName("color")
    color,

    @SerializedName("model")
    model,

    /**
     * The JSON value "session-not-found" has hyphens, which a Java identifier cannot hold, so the
     * constant uses underscores.
     */
    @SerializedName("session-not-found")
    session_not_found,

    @SerializedName("city")
    city,

    @SerializedName("nationality")
    nationality,

    @SerializedName("birthdate")
    birthdate,

    @SerializedName("email")
    email,

    @SerializedName("firstName")
    firstName,

    @SerializedName("lastName")
    lastName,

    @SerializedName("password")
    password,

    @SerializedName("passwordConfirmation")
    passwordConfirmation,

    /**
     * Set by ErrorResponse.netWorkError.
     */
    @SerializedName("network")
    network,

    @SerializedName("phone")
    phone,

    @SerializedName("dialCode")
    dialCode,

    @SerializedName("operation")
    operation,

    @SerializedName("role")
    role,

    @SerializedName("otp")
    otp,
}
