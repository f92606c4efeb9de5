// Stand-in for the LogRocket SDK's network request builder: keeps the request's values; capture()
// records nothing and hands back the builder for its response.
package com.logrocket.core.network;

import java.util.Map;

public class RequestBuilder {

    private String url;
    private String method;
    private Map<String, String> headers;
    private String body;

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    public IResponseBuilder capture() {
        return new ResponseBuilder(this);
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
