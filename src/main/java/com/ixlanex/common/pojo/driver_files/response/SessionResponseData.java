package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.session.Session;

import java.io.Serializable;

/**
 * Answer to a log-in or a verified OTP: the session in data (or phoneSession for a phone-only
 * session) and the user it belongs to.
 */
public class SessionResponseData implements Serializable {
    public int code;
    public ClientData user;
    public Session data;
    public Session phoneSession;
}
