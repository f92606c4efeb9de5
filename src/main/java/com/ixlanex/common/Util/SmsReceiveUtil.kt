package com.ixlanex.common.Util

/**
 * Reads the verification code out of a received SMS: the first run of four digits.
 */
class SmsReceiveUtil {
    companion object {
        private val CODE = Regex("\\d{4}")

        /**
         * "Your code is 4821." gives "4821"; a message without one gives "".
         */
        fun extractVerificationCodd(message: String): String = CODE.find(message)?.value ?: ""

        fun isValid(otp: String?): Boolean = otp != null && CODE.matches(otp)
    }
}
