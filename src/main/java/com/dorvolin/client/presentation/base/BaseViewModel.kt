/*
 * Base ViewModel that runs a suspend API call in viewModelScope and reports its progress through
 * two LiveData streams tagged with a caller-supplied string. onLoading receives true before the
 * launch and false once the call returns or throws. onError receives the error body and status
 * code for non-200 responses, or a sentinel message with code -1 for exceptions, which
 * BaseActivity.showErrorMessage turns into localized text.
 */
package com.dorvolin.client.presentation.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlanex.config.BaseResponse
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

open class BaseViewModel : ViewModel() {

    val onLoading = MutableLiveData<BaseResponse.Loading>()
    val onError = MutableLiveData<BaseResponse.Error>()

    protected fun <T : Any> performApiRequest(
        tag: String,
        requestFunction: suspend () -> Response<T>?,
        successHandler: ((T?) -> Unit?)? = null
    ) {
        onLoading.postValue(BaseResponse.Loading(true, tag))

        viewModelScope.launch {
            try {
                val response: Response<T>? = requestFunction()
                onLoading.postValue(BaseResponse.Loading(false, tag))

                // Only 200 counts as success, so a 201 also goes to onError; a null response lands
                // there too, with a null message and code.
                if (response?.code() == 200) {
                    successHandler?.invoke(response.body())
                } else {
                    val errorMessage: String? = response?.errorBody()?.string()
                    val statusCode: Int? = response?.code()
                    onError.postValue(BaseResponse.Error(errorMessage, statusCode, tag))
                }
            } catch (e: IOException) {
                e.printStackTrace()
                onLoading.postValue(BaseResponse.Loading(false, tag))
                onError.postValue(
                    BaseResponse.Error(
                        BaseActivity.UNABLE_TO_RESOLVE_HOST,
                        -1, tag
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                onLoading.postValue(BaseResponse.Loading(false, tag))
                onError.postValue(
                    BaseResponse.Error(
                        BaseActivity.SOMETHING_WRONG_TRY_AGAIN,
                        -1, tag
                    )
                )
            }
        }
    }
}
