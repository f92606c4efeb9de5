// Stand-in for the LogRocket SDK's IResponseBuilder: describes the response to a captured request.
package com.logrocket.core.network;

import java.util.Map;

public interface IResponseBuilder {

    IResponseBuilder setStatusCode(int statusCode);

    IResponseBuilder setDuration(long durationMillis);

    IResponseBuilder setHeaders(Map<String, String> headers);

    IResponseBuilder setBody(String body);

    void capture();
}
