package com.ixlanex.common.pojo.vehicle.post;

import android.text.TextUtils;

import java.io.Serializable;

public class VehicleSecondScreenData implements Serializable {

    public boolean isOwner;
    public String delegationFile;
    public String insuranceFile;
    public String vehicleFile;
    public boolean isAgree;

    /**
     * Insurance and vehicle files are always required; isAgree does not affect the result.
     */
    public boolean isOkay() {
        // A delegation file is only required when the driver is not the owner
        return (isOwner ? true : !TextUtils.isEmpty(delegationFile)) &&
                !TextUtils.isEmpty(insuranceFile) &&
                !TextUtils.isEmpty(vehicleFile);
    }
}
