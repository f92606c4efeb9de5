package com.ixlanex.common.pojo.client_files.client.post;

import java.io.Serializable;

/**
 * Personal data a new account is registered with (PostClientInfo, the driver's PostPersonalData)
 * and that the server validates (ValidatePersonalInfoResponse).
 */
public class PersonalData implements Serializable {
    public String dialCode;
    public String phone;
    public String firstName;
    public String lastName;
    public String email;
    public String referredBy;

    /**
     * True when the names and the email are set; the referral code is optional.
     */
    public boolean isOkay() {
        return firstName != null && lastName != null && email != null;
    }
}
