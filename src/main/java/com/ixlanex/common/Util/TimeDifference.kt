/*
 * Holds an elapsed amount paired with the unit string it is counted in.
 */
package com.ixlanex.common.Util

class TimeDifference {
    val diff : Long
    val type : String
    constructor(diff: Long, type: String){
        this.diff = diff
        this.type = type
    }
}
