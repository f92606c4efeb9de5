package com.ixlanex.common.pojo.client_files.client.post;

import java.io.Serializable;

/**
 * Body that registers a new client: personal data, password, and the device, country and language
 * it registers from.
 */
public class PostClientInfo implements Serializable {
    public PersonalData personalData;
    public PasswordData passwordData;
    public String deviceId;
    public String countryCode;
    public String language;

    public PostClientInfo(PersonalData personalData, PasswordData passwordData) {
        this.personalData = personalData;
        this.passwordData = passwordData;
    }
}
