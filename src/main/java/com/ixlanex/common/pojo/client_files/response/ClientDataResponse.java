/*
 * Response wrapper holding one client's data with a numeric code.
 */
package com.ixlanex.common.pojo.client_files.response;

import com.ixlanex.common.pojo.client_files.client.ClientData;

import java.io.Serializable;

public class ClientDataResponse implements Serializable {
    public ClientData    data;
    public int           code;
}
