/*
 * OkHttp interceptor that mirrors each HTTP exchange into LogRocket's network log. intercept
 * captures the request through captureRequest, proceeds down the chain, then records the real
 * response, or on an IOException a built status-0 response before rethrowing, so each captured
 * request gets a matching response entry. Headers in both directions pass through collectHeaders,
 * which drops auth headers and joins repeated values.
 */
package com.ixlanex.common.config;

import android.util.Log;

import com.logrocket.core.SDK;
import com.logrocket.core.network.IResponseBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class LogrocketNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The request is captured before proceeding, so it is logged even if the call fails.
        IResponseBuilder networkCall = captureRequest(request);

        Log.d("LogRocket-Interceptor", "Request url" + request.url());
        Log.d("LogRocket-Interceptor", "Request headers" + request.headers().names());
        // Perform the network call
        Response response;
        try {
            response = chain.proceed(request);

            // Record the response information
            captureResponse(networkCall, response);

            return response;
        } catch (IOException e) {
            // Record the request failure
            Response failedResponse = new Response.Builder()
                    .request(chain.request())
                    .message("Failed request")
                    .protocol(Protocol.HTTP_2)
                    .code(0)
                    .build();
            // The built response has no body and no timestamps, so it is recorded with status 0,
            // an empty body and a duration of 0; the original exception still reaches the caller.
            captureResponse(networkCall, failedResponse);

            throw e;
        }
    }

    private IResponseBuilder captureRequest(Request base) {
        String requestBody = "";
        if (base.body() != null) {
            // Writing the body into a separate buffer leaves the request itself untouched for
            // chain.proceed; a failed read is only logged and the body is recorded as empty.
            final Request copy = base.newBuilder().build();
            final Buffer buffer = new Buffer();
            try {
                Objects.requireNonNull(copy.body()).writeTo(buffer);
                requestBody = buffer.readUtf8();
            } catch (Throwable e) {
                Log.e("LogRocket-Interceptor", "Failed to read request body", e);
            }
        }

        return SDK.newRequestBuilder()
                .setUrl(base.url().toString())
                .setMethod(base.method())
                .setHeaders(collectHeaders(base.headers()))
                .setBody(requestBody)
                .capture();
    }

    private void captureResponse(IResponseBuilder builder, Response response) {
        String responseBody = "";
        if (response.body() != null) {
            try {
                final BufferedSource source = Objects.requireNonNull(response.body()).source();
                // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer,
                // so the clone below holds the full text and the whole body sits in memory.
                source.request(Long.MAX_VALUE);
                // Read from a copy so the caller can still consume the body
                final Buffer buffer = source.getBuffer().clone();
                responseBody = buffer.readString(StandardCharsets.UTF_8);
            } catch (Throwable e) {
                Log.e("LogRocket-Interceptor", "Failed to read response body", e);
            }
        }

        builder.setStatusCode(response.code())
                .setDuration(response.receivedResponseAtMillis() - response.sentRequestAtMillis())
                .setHeaders(collectHeaders(response.headers()))
                .setBody(responseBody)
                .capture();
    }

    private static Map<String, String> collectHeaders(Headers headers) {
        Map<String, String> ret = new HashMap<>();

        // toMultimap lowercases header names, and a repeated header becomes one key with several
        // values.
        Map<String, List<String>> headerMap = headers.toMultimap();

        for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {

            String key = entry.getKey();

            //we are not interested in auth headers in the logs
            if (key.toLowerCase().equals("authentication") || key.toLowerCase().equals("authorization")
                    || key.toLowerCase().equals("x-ego-access-token")) {
                // Skipping these keys keeps tokens, including the X-Ego-Access-Token sent by the
                // location API, out of recorded headers.
                continue;
            }
            ret.put(key, joinValues(entry.getValue()));
        }

        return ret;
    }


    /**
     * Joins values with commas and no trailing separator, e.g. [gzip, br] becomes gzip,br; an
     * empty list gives an empty string.
     */
    private static String joinValues(List<String> value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.size(); ++i) {
            builder.append(value.get(i));
            if (i != value.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
}
