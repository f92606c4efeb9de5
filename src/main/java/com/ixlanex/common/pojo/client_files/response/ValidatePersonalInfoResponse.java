/*
 * Serializable response holder that pairs a PersonalData payload with an integer code; both fields
 * are public and unset by default.
 */
package com.ixlanex.common.pojo.client_files.response;

import com.ixlanex.common.pojo.client_files.client.post.PersonalData;

import java.io.Serializable;

public class ValidatePersonalInfoResponse implements Serializable {

    public PersonalData data;
    public int code;
}
