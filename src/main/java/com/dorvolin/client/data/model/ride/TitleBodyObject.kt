/*
 * Holds a nullable title and body, read from JSON keys "title" and "body".
 */
package com.dorvolin.client.data.model.ride

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TitleBodyObject(
    @field:SerializedName("title") var title: String?,
    @field:SerializedName("body") var body: String?
) : Serializable
