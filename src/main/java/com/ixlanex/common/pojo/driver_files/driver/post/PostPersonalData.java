/*
 * Serializable request body that bundles PersonalData, AddressData, a link data string and a
 * device id; toString renders it as JSON through Gson.
 */
package com.ixlanex.common.pojo.driver_files.driver.post;

import com.google.gson.Gson;
import com.ixlanex.common.pojo.client_files.client.post.PersonalData;

import java.io.Serializable;

public class PostPersonalData implements Serializable {

    public PersonalData personalData;
    public AddressData addressData;
    public String branchioLinkData;
    public String deviceId;

    /**
     * deviceId is not set here and stays null until it is assigned directly.
     */
    public PostPersonalData(PersonalData personalData, AddressData addressData, String branchioLinkData) {
        this.personalData = personalData;
        this.addressData = addressData;
        this.branchioLinkData = branchioLinkData;
    }

    /**
     * Leaves every field null.
     */
    public PostPersonalData() {
    }

    /**
     * Creates a new Gson on each call and serializes all four fields, so the nested objects must
     * be serializable by Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this, PostPersonalData.class);
    }
}
