/*
 * Collects the first vehicle form screen's inputs, and isOkay reports whether every required input
 * on that screen is filled.
 */
package com.ixlanex.common.pojo.vehicle.post;

import android.text.TextUtils;

import com.ixlanex.common.pojo.faretable.ItemData;
import com.ixlanex.common.pojo.help.ManufacturerItem;

import java.io.Serializable;

public class VehicleFirstScreenData implements Serializable {

    public ItemData year;
    public String plateNumber;
    public String plateLetters;
    public ItemData color;
    public ManufacturerItem manufacturer;
    public ItemData model;
    public boolean isOwner;
    public String registrationFile;

    /**
     * Returns true only when year, color, manufacturer and model are non-null and the registration
     * file, plate letters and plate number strings are neither null nor zero-length; isOwner is
     * never checked, and TextUtils.isEmpty treats null and zero-length alike.
     */
    public boolean isOkay() {
        return year != null &&
                !TextUtils.isEmpty(registrationFile) &&
                color != null &&
                manufacturer != null &&
                model != null &&
                !TextUtils.isEmpty(plateLetters) &&
                !TextUtils.isEmpty(plateNumber);
    }
}
