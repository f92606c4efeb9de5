/*
 * Looks up the device's public IP address and country from the ipinfo.io service. The request runs
 * on the IO dispatcher, and Firebase Performance instruments it.
 */
package com.ixlanex.shared.base.data.network

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class NetworkUtils {
    companion object {
        suspend fun fetchIPInfo() = withContext(Dispatchers.IO) {
            val url = URL("https://ipinfo.io/json?token=YOUR_IPINFO_TOKEN")
            val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection.requestMethod = "GET"
            val response = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val jsonObject = JSONObject(response)
            // optString with a null fallback yields null for a missing key, so either element of
            // the returned pair may be null. Network or HTTP failures throw from inputStream and
            // are not caught here.
            val ip = jsonObject.optString("ip", null)
            val country = jsonObject.optString("country", null)
            Log.d("NetworkUtils", "fetchIPInfo: (ip, country): ($ip, $country)")
            Pair(ip, country)
        }
    }
}
