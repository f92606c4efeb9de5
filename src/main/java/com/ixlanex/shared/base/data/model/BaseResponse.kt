/*
 * Models a loading or failed API call, with no success variant in this hierarchy. Error turns its
 * raw text into the sibling ErrorResponse when it is constructed, and carries errorCode into every
 * non-JSON case.
 */
package com.ixlanex.shared.base.data.model

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException

sealed class BaseResponse<out T>(val status: ApiStatus) {
    data class Loading(val isLoading: Boolean, val tag: String? = null,val percentage:Int?=null) :
        BaseResponse<Nothing>(ApiStatus.LOADING)

    data class Error(
        val response: String?, val errorCode: Int? = -1,
        val tag: String? = null,
    ) : BaseResponse<Nothing>(ApiStatus.ERROR) {
        val errorResponse: ErrorResponse?

        init {
            errorResponse = try {
                when {
                    (response?.startsWith("{") == true || (response?.startsWith(" {") == true)) -> Gson().fromJson(
                        response,
                        ErrorResponse::class.java
                    )

                    // Non-JSON text becomes the message beside errorCode; for example, "timeout"
                    // with 500 gives ErrorResponse(500, "timeout").
                    response != null -> ErrorResponse(errorCode, response)
                    else -> null
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                // Unparseable JSON keeps errorCode but drops the text.
                ErrorResponse(errorCode, "")
            } catch (e: IOException) {
                e.printStackTrace()
                ErrorResponse(errorCode, "")
            }
        }
    }
}
