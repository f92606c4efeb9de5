/*
 * Wraps an API call's outcome as Success, Loading or Error, and each subtype fixes its ApiStatus
 * through the sealed parent's constructor. Error turns its raw response text into an ErrorResponse
 * once, when it is built.
 */
package com.ixlanex.config

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixlanex.common.pojo.error.ErrorResponse
import java.io.IOException

sealed class BaseResponse<out T>(val status: ApiStatus) {
    data class Success<out T>(val response: T? = null, val tag: String? = null) : BaseResponse<T>(ApiStatus.DONE)
    data class Loading(val isLoading: Boolean, val tag: String? = null,val percentage:Int?=null): BaseResponse<Nothing>(ApiStatus.LOADING)
    data class Error(val response: String?, val errorCode: Int? = -1, val tag: String? = null): BaseResponse<Nothing>(ApiStatus.ERROR){
        val errorResponse: ErrorResponse?
        init {
            errorResponse = try{
                when {
                    (response?.startsWith("{") == true || (response?.startsWith(" {") == true )) -> Gson().fromJson(response, com.ixlanex.common.pojo.error.ErrorResponse::class.java)
                    response != null -> com.ixlanex.common.pojo.error.ErrorResponse(response)
                    else -> null
                }
            }catch (e:JsonSyntaxException){
                e.printStackTrace()
                // Malformed JSON falls back to wrapping the raw text, or an empty string when
                // response is null.
                com.ixlanex.common.pojo.error.ErrorResponse(response ?: "")
            }catch (e:IOException){
                e.printStackTrace()
                com.ixlanex.common.pojo.error.ErrorResponse("")
            }
        }

    }
}
