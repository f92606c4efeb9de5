/*
 * Runs Retrofit calls in viewModelScope and reports their progress and failures through two
 * LiveData streams that an activity observes, each event tagged so observers can tell requests
 * apart. performApiRequest posts loading true, runs the suspend request, posts loading false, then
 * passes an HTTP 200 body to successHandler or posts an Error with the error body and code.
 * Network IOExceptions and other exceptions become Error events carrying BaseActivity's message
 * keys with code -1.
 */
package com.ixlanex.shared.base.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlanex.shared.base.data.model.BaseResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

open class BaseViewModel : ViewModel() {
    val onLoading = MutableLiveData<BaseResponse.Loading>()
    val onError = MutableLiveData<BaseResponse.Error>()

    protected fun <T> performApiRequest(
        tag: String, requestFunction: suspend () -> Response<T>?,
        ignoreErrors: Boolean = false, addDelayOnPostResult: Boolean = false, successHandler: ((T?) -> Unit)? = null
    ) {
        onLoading.postValue(BaseResponse.Loading(true, tag))
        viewModelScope.launch {
            try {
                val result = requestFunction()
                onLoading.postValue(BaseResponse.Loading(false, tag))
                // An optional 300 ms pause after loading ends, before the result is handled.
                if (addDelayOnPostResult) delay(300)
                // Only 200 counts as success; 201 goes to the error branch, and a null Response
                // posts an Error with a null message and code.
                if (result?.code() == 200) {
                    successHandler?.let { it(result.body()) }
                } else {
                    if (!ignoreErrors) {
                        val errorMessage = result?.errorBody()?.string()
                        val errorCode = result?.code()
                        onError.postValue(BaseResponse.Error(errorMessage, errorCode, tag))
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                onLoading.postValue(BaseResponse.Loading(false, tag))
                if (!ignoreErrors) {
                    onError.postValue(BaseResponse.Error(BaseActivity.UNABLE_TO_RESOLVE_HOST, -1, tag))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onLoading.postValue(BaseResponse.Loading(false, tag))
                if (!ignoreErrors) {
                    onError.postValue(
                        BaseResponse.Error(BaseActivity.SOMETHING_WRONG_TRY_AGAIN, -1, tag)
                    )
                }
            }
        }
    }

    fun resetObserve() {
        // Posts an idle loading state and an empty error so observers do not get stale events
        // again.
        onLoading.postValue(BaseResponse.Loading(false))
        onError.postValue(BaseResponse.Error(null))
    }
}
