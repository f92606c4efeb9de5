/*
 * Holds the profile fields the data-bound screen displays, each exposed as read-only LiveData
 * backed by a private MutableLiveData. setClientData copies one ClientData into all of them, plus
 * the plain referral and rating fields, and runs again whenever fresh data arrives. The birthdate
 * is kept as a raw Long and turned into display text by a mapped LiveData.
 */
package com.dorvolin.client.ui.activities.myprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.ixlanex.common.pojo.client_files.client.ClientData

import java.text.SimpleDateFormat
import java.util.Locale

class MyProfileViewModel : ViewModel() {

    private val _firstName: MutableLiveData<String> = MutableLiveData()
    val firstName: LiveData<String> = _firstName

    private val _lastName: MutableLiveData<String> = MutableLiveData()
    val lastName: LiveData<String> = _lastName

    private val _fullname: MutableLiveData<String> = MutableLiveData()
    val fullname: LiveData<String> = _fullname

    private val _birthdate: MutableLiveData<Long?> = MutableLiveData()
    /**
     * A null or zero timestamp shows as an empty string. Any other value is read as epoch
     * milliseconds and formatted as MM/dd/yyyy with the US locale in the default time zone. A
     * fresh SimpleDateFormat is made for each value, so no formatter is shared.
     */
    val birthdate :LiveData<String> = _birthdate.map {
        if (it != null && it != 0L) SimpleDateFormat("MM/dd/yyyy", Locale.US).format(it)
        else ""
    }

    private val _gender: MutableLiveData<String> = MutableLiveData()
    val gender: LiveData<String> = _gender

    private val _phoneNumber: MutableLiveData<String> = MutableLiveData()
    val phoneNumber: LiveData<String> = _phoneNumber

    private val _email: MutableLiveData<String> = MutableLiveData()
    val email: LiveData<String> = _email

    var referralCode: String? = null
    var referralCodeMsg: String? = null
    private var ratingsAvg: String? = null

    fun setClientData(clientData: ClientData?) {
        // A null argument is ignored, leaving every field at its previous value; setting value
        // this way must happen on the main thread.
        clientData?.let {
            // The names are joined with a single space, so an empty last name leaves a trailing
            // space.
            _fullname.value = clientData.firstName + " " + clientData.lastName
            _firstName.value = clientData.firstName
            _lastName.value = clientData.lastName
            _birthdate.value = clientData.birthdate
            _gender.value = clientData.gender
            _phoneNumber.value = clientData.phone
            _email.value = clientData.email

            referralCode = clientData.referralCode
            referralCodeMsg = clientData.referralCodeMessage
            // Stored as text; setRatingsAvg can overwrite it later without touching the other
            // fields.
            ratingsAvg = clientData.ratingsAvg.toString()
        }
    }

    fun getRatingsAvg() = ratingsAvg

    fun setRatingsAvg(ratingsAvg: String?) {
        this.ratingsAvg = ratingsAvg
    }
}
