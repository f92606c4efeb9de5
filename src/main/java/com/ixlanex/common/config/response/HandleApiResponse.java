/*
 * Routes the outcome of a Retrofit call into three overridable callbacks: onSuccess with the body
 * text, onError with a parsed ErrorResponse and status code, or onTimeoutConnection for network
 * failures. All routing happens inside the constructor. A caller overrides the hooks in a
 * subclass, and they fire before that subclass's own field initializers and constructor body run.
 * Error bodies are parsed with Gson only when they look like a JSON object.
 */
package com.ixlanex.common.config.response;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.ixlanex.common.pojo.error.ErrorResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class HandleApiResponse {

    /**
     * Code passed to the callbacks when there is no HTTP response to take a status from.
     */
    public static final int CODE_ERROR_NOT_DEFINE = -1;

    /**
     * A null response with a connection failure is reported by onTimeoutConnection only, so a
     * single callback fires.
     */
    public HandleApiResponse(Response<ResponseBody> response, Throwable throwable) {
        // handleError always runs after the response path, but with a null throwable it matches no
        // branch and adds nothing. For example, a 200 response with a null throwable only reaches
        // onSuccess.
        if (response != null || !(throwable instanceof IOException || throwable instanceof TimeoutException)) handleResponse(response);
        handleError(throwable, response == null ? CODE_ERROR_NOT_DEFINE : response.code());
    }

    public HandleApiResponse(Throwable throwable) {
        handleError(throwable, CODE_ERROR_NOT_DEFINE);
    }


    /**
     * *****************************************************************************************
     * *********************************** Handle Response  ***********************************
     * *****************************************************************************************
     */


    private void handleResponse(Response<ResponseBody> response) {
        // Reached when both response and throwable are null, giving a single onError with a null
        // body and code -1.
        if (response == null) {
            onError(null, CODE_ERROR_NOT_DEFINE);
            return;
        }

        // any code other than 200 with an error body is treated as an error
        if (response.code() != 200 && response.errorBody() != null) {
            handleError(response.errorBody(), response.code());
            return;
        }

        try {
            ResponseBody body = response.body();
            // body.string() consumes the stream, so the text is read once and reused for both the
            // callback and the log; a missing body is passed on as an empty string.
            String result = body == null ? "" : body.string();
            onSuccess(result);
            Log.i("HandleApiResponse", "response : " + result);

        } catch (IOException e) {
            // A failed read prints the trace and calls no hook.
            e.printStackTrace();

        }
    }

    protected void onSuccess(String result) {

    }


    /**
     * *****************************************************************************************
     * *********************************** Handle Error      ***********************************
     * *****************************************************************************************
     */


    private void handleError(Throwable throwable, int code) {

        // check if occur special error , like timeout connection error
        if (throwable instanceof ConnectException ||
                throwable instanceof SocketTimeoutException ||
                throwable instanceof SocketException ||
                throwable instanceof UnknownHostException ||
                throwable instanceof TimeoutException ||
                throwable instanceof IOException) {
            // IOException already covers the socket and host exceptions listed before it;
            // TimeoutException is the only check outside that hierarchy.
            onTimeoutConnection();

        }

        //RxJava HTTP errors
        else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // With no wrapped response, this returns without any callback.
            if (httpException.response() == null) return;
            ResponseBody response = httpException.response().errorBody();
            // Passes the HttpException's own status code.
            if (response != null) handleError(response, httpException.code());

        }

    }

    private void handleError(ResponseBody errorBody, int code) {
        if (errorBody == null) {
            return;
        }

        try {
            String errorString = errorBody.string();

            // Bodies that are not JSON objects report onError with a null ErrorResponse.
            if (errorString == null || !errorString.startsWith("{")) {
                // For example, an HTML page beginning with "<html>" reports onError with a null
                // ErrorResponse and the given code.
                onError(null, code);
                return;
            }


            Log.i("ERROR_TAG", "error: " + errorString);
            Gson gson = new Gson();
            onError(gson.fromJson(errorString, ErrorResponse.class), code);

        } catch (IOException | JsonSyntaxException e) {

            e.printStackTrace();
            // A body that starts with a brace but fails to parse is also reported with a null
            // ErrorResponse.
            onError(null, code);
        }
    }

    /**
     * Hooks are left empty so subclasses override only the outcomes they handle.
     */
    protected void onError(ErrorResponse errorResponse, int code) {

    }


    protected void onTimeoutConnection() {

    }


}
