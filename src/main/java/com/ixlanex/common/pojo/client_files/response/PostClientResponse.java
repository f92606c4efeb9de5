package com.ixlanex.common.pojo.client_files.response;

import com.ixlanex.common.pojo.client_files.client.ClientData;
import com.ixlanex.common.pojo.session.Session;

import java.io.Serializable;

/**
 * Answer to a registration: the new client and the session opened for it.
 */
public class PostClientResponse implements Serializable {
    public int code;
    public ClientData data;
    public Session session;
}
