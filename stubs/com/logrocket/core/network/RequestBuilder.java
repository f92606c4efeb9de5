// Stand-in for the LogRocket SDK's network request builder: keeps nothing; capture() records
// nothing and hands back the builder for its response.
package com.logrocket.core.network;

import java.util.Map;

public class RequestBuilder {

    public RequestBuilder setUrl(String url) {
        return this;
    }

    public RequestBuilder setMethod(String method) {
        return this;
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        return this;
    }

    public RequestBuilder setBody(String body) {
        return this;
    }

    public IResponseBuilder capture() {
        return new ResponseBuilder();
    }
}
