/*
 * Serializable pair of a nullable label and a nullable value, read by Gson from JSON fields with
 * the same names.
 */
package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DataObject (

    @SerializedName("label") var label: String?,
    @SerializedName("value") var value: String?

) : Serializable
