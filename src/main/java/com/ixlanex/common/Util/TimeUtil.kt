/*
 * Measures how far a given Date lies behind the current clock and reports the result as one count
 * with a unit tag. getDifferenceFromHours tries whole hours first, then falls back to the minutes
 * and seconds components. The minutes and seconds values are taken modulo 60, so they cover only
 * the remainder within the next larger unit. Each one-argument overload reads Date() itself, so
 * each call in the fallback sees a slightly later now.
 */
package com.ixlanex.common.Util

import java.util.Date
import java.util.concurrent.TimeUnit

class TimeUtil {
    companion object {
        public val hours : String = "h"
        public val minutes : String = "m"
        public val seconds : String = "s"

        // Falls back to minutes, then seconds, when the larger unit is not positive
        public fun getDifferenceFromHours(date: Date) : TimeDifference {
            var difference = 0L
            var type = hours
            difference = getDifferenceHours(date)
            // Example: a date 90 seconds ago gives 0 hours, so minutes is tried and gives 1 with
            // type m.
            if(difference <= 0) {
                type = minutes
                difference = getDifferenceMinutes(date)
                if(difference <= 0) {
                    type = seconds
                    difference = getDifferenceSeconds(date)
                }
            }
            return TimeDifference(difference, type)
        }

        public fun getDifferenceSeconds(date: Date) : Long {
            return getDifferenceSeconds(Date(), date)
        }

        public fun getDifferenceMinutes(date: Date) : Long {
            return getDifferenceMinutes(Date(), date)
        }

        public fun getDifferenceHours(date: Date) : Long {
            return getDifferenceHours(Date(), date)
        }

        public fun getDifferenceSeconds(date_1: Date, date_2: Date): Long {
            val diffInMs: Long = date_1.getTime() - date_2.getTime()
            // Kotlin % keeps the sign, so a future date yields zero or a negative value. For
            // example, 3725 seconds gives 5.
            return TimeUnit.MILLISECONDS.toSeconds(diffInMs) % 60
        }

        public fun getDifferenceMinutes(date_1: Date, date_2: Date): Long {
            val diffInMs: Long = date_1.getTime() - date_2.getTime()
            return TimeUnit.MILLISECONDS.toMinutes(diffInMs) % 60
        }

        public fun getDifferenceHours(date_1: Date, date_2: Date): Long {
            val diffInMs: Long = date_1.getTime() - date_2.getTime()
            // Hours are not wrapped, so a two-day gap returns 48.
            return TimeUnit.MILLISECONDS.toHours(diffInMs)
        }
    }

}
