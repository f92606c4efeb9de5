/*
 * Serializable per-vehicle record with an id and model details, plus an expiry string, a Status
 * and an expired flag for each of registration, insurance and delegation-or-lease.
 */
package com.ixlanex.common.pojo.driver_files.documents;

import java.io.Serializable;

public class VehicleDocumentsData implements Serializable {

    public String id;

    public String model;
    public String manufacturer;
    public int year;

    public String registrationExpiry;
    public String insuranceExpiry;
    public String delegationOrLeaseExpiry;

    public Status registrationStatus;
    public Status insuranceStatus;
    public Status delegationOrLeaseStatus;


    /**
     * These flags are set independently of the Status fields, and nothing here derives one from
     * the other.
     */
    public boolean isRegistrationExpired;
    public boolean isInsuranceExpired;
    public boolean isDelegationOrLeaseExpired;


}
