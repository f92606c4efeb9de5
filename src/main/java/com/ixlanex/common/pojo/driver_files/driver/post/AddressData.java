/*
 * Serializable set of a driver's location, contact and profile fields, with isOkay checking
 * whether the required ones are filled.
 */
package com.ixlanex.common.pojo.driver_files.driver.post;

import android.text.TextUtils;

import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.help.CityItem;
import com.ixlanex.common.pojo.help.CountryItem;

import java.io.Serializable;

public class AddressData implements Serializable {

    public CityItem city;
    public CountryItem country;
    public String dialCode;
    public String phone;
    public String language;
    public boolean hearingImpaired;
    public boolean mobilityImpaired;
    public ItemData nationality;
    public String referredBy;
    public boolean workedForRideSharingApp;
    public String licenceFile;

    /**
     * Requires non-null city, country and nationality, and non-empty dialCode, phone, language and
     * licenceFile; referredBy and the boolean flags are not checked. TextUtils.isEmpty rejects
     * null and zero-length strings alike.
     */
    public boolean isOkay(){
        return city!=null && country!=null && !TextUtils.isEmpty(dialCode) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(language) && nationality!=null && !TextUtils.isEmpty(licenceFile);
    }
}
