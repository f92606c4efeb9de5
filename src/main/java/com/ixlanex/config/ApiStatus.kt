/*
 * Lists the three states a BaseResponse in this package can report.
 */
package com.ixlanex.config

enum class ApiStatus{
    LOADING,
    ERROR,
    DONE
}
