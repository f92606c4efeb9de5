/*
 * Keeps objects in a private SharedPreferences file as JSON text written and parsed by Gson.
 * with() must run first, since every read and write goes through the lateinit preferences field,
 * which throws until it is set.
 */
package com.dorvolin.client.utilities

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.ixlanex.common.pojo.client_files.client.ClientData

object ModelPreferencesManager {
    lateinit var preferences: SharedPreferences
    private const val PREFERENCES_FILE_NAME = "EGO_CLIENT_APP"
    fun with(application: Application) {
        preferences = application.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun <T> put(`object`: T, key: String) {
        val gson = GsonBuilder().create()
        val jsonString = gson.toJson(`object`)
        preferences.edit().putString(key, jsonString).apply()
    }

    /**
     * Being public, inline and reified lets it name T's class at the call site, but it also forces
     * preferences to be public.
     */
    inline operator fun <reified T> get(key: String): T {
        val value = preferences.getString(key, null)
        val gson = GsonBuilder().create()
        return gson.fromJson(value, T::class.java)
    }

    private const val CLIENT_DATA = "CLIENT_DATA"
    fun putClientData(data: ClientData) {
        put(data, CLIENT_DATA)
    }

    val clientData: ClientData?
        get() {
            // A missing key gives a null string, which Gson turns into a null result.
            val value = preferences.getString(CLIENT_DATA, null)
            val gson = GsonBuilder().create()
            return gson.fromJson(value, ClientData::class.java)
        }
}
