package com.ixlanex.common.pojo.session;

import java.io.Serializable;

/**
 * A session the server opens: its access token, whose it is and when it expires (epoch millis).
 */
public class Session implements Serializable {
    public String accessToken;
    public String userId;
    public long expiry;
}
