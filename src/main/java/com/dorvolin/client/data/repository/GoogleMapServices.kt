/*
 * Reverse-geocodes a latitude and longitude with the platform Geocoder on the IO dispatcher and
 * wraps the outcome in a Retrofit Response, so callers can treat it like a network call. A match
 * gives a 200 success holding a PlaceSearchItem with the joined address text, country code and
 * locality. No match, or any exception, gives a 404 error with a plain-text body.
 */
package com.dorvolin.client.data.repository

import android.content.Context
import android.location.Geocoder
import android.text.TextUtils

import com.dorvolin.client.data.model.PlaceSearchItem
import com.ixlanex.maps_module.utilities.Util

import java.net.HttpURLConnection
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody

import retrofit2.Response

class GoogleMapServices {

    suspend fun geocodeAddress(ctx: Context, latitude: Double, longitude: Double): Response<PlaceSearchItem> = withContext(Dispatchers.IO) {
        val geocoder = Geocoder(ctx, Locale.getDefault())
        try {
            // Asks for at most one result, and the lookup blocks, which is why the whole body runs
            // on Dispatchers.IO.
            val address = geocoder.getFromLocation(latitude, longitude, 1)
            if (address!=null && address.isNotEmpty()){
                val addressName = address[0]
                val addressFragments: MutableList<String?> = mutableListOf()
                // The range is inclusive, so a maxAddressLineIndex of 1 adds two lines, joined by
                // the system line separator. At -1 the loop is skipped and the text is empty.
                for (i in 0..addressName.maxAddressLineIndex) {
                    addressFragments.add(addressName.getAddressLine(i))
                }
                val addressText = TextUtils.join(System.getProperty("line.separator")?:"", addressFragments)
                val placeItem = PlaceSearchItem(null, null, null, null, Util.toAndroidLocation(latitude, longitude), addressText)

                placeItem.countryCode = addressName.countryCode
                placeItem.locality = addressName.locality

                return@withContext Response.success(200, placeItem)
            }else{
                return@withContext Response.error(HttpURLConnection.HTTP_NOT_FOUND, ResponseBody.create("text/plain".toMediaTypeOrNull(), ""))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The body is the exception message, or an empty string when the exception has none.
            return@withContext Response.error(HttpURLConnection.HTTP_NOT_FOUND, ResponseBody.create("text/plain".toMediaTypeOrNull(), ex.message?:""))
        }
    }
}
