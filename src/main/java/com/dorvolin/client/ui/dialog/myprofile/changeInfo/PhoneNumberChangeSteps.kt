/*
 * Names the three steps of a phone number change: PASSWORD, NEW_PHONE_NUMBER and OTP.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo

enum class PhoneNumberChangeSteps {
    PASSWORD,
    NEW_PHONE_NUMBER,
    OTP
}
