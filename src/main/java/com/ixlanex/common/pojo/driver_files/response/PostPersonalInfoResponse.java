/*
 * Serializable response that exposes a Session and DriverData through getters only; both fields
 * are private and this class has no setters.
 */
package com.ixlanex.common.pojo.driver_files.response;

import com.ixlanex.common.pojo.driver_files.driver.DriverData;
import com.ixlanex.common.pojo.session.Session;

import java.io.Serializable;

public class PostPersonalInfoResponse implements Serializable {

    private Session session;
    private DriverData data;

    public DriverData getData() {
        return data;
    }

    public Session getSession() {
        return session;
    }
}
