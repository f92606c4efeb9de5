// Stand-in for the LogRocket SDK's network response builder: keeps the response's values and the
// request they answer; capture() records nothing.
package com.logrocket.core.network;

import java.util.Map;

public class ResponseBuilder implements IResponseBuilder {

    private final RequestBuilder request;
    private int statusCode;
    private long durationMillis;
    private Map<String, String> headers;
    private String body;
    private boolean captured;

    ResponseBuilder(RequestBuilder request) {
        this.request = request;
    }

    @Override
    public IResponseBuilder setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    @Override
    public IResponseBuilder setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
        return this;
    }

    @Override
    public IResponseBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public IResponseBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    @Override
    public void capture() {
        captured = true;
    }

    public RequestBuilder getRequest() {
        return request;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public boolean isCaptured() {
        return captured;
    }
}
