package com.ixlanex.common.pojo.driver_files.response;

import java.io.Serializable;

/**
 * Answer to a sent OTP: when the code expires (epoch millis) and whether the phone already has an
 * account.
 */
public class PhoneSessionResponseData implements Serializable {
    public int code;
    public long expiry;
    public boolean phoneRegistered;
}
