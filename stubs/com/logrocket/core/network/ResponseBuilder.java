// Stand-in for the LogRocket SDK's network response builder: keeps nothing; capture() records
// nothing.
package com.logrocket.core.network;

import java.util.Map;

public class ResponseBuilder implements IResponseBuilder {

    ResponseBuilder() {
    }

    @Override
    public IResponseBuilder setStatusCode(int statusCode) {
        return this;
    }

    @Override
    public IResponseBuilder setDuration(long durationMillis) {
        return this;
    }

    @Override
    public IResponseBuilder setHeaders(Map<String, String> headers) {
        return this;
    }

    @Override
    public IResponseBuilder setBody(String body) {
        return this;
    }

    @Override
    public void capture() {
    }
}
