/*
 * Serializable record of two documents, each with an expiry string, a Status and a separate
 * expired flag; nothing here keeps these three values consistent.
 */
package com.ixlanex.common.pojo.driver_files.documents;

import java.io.Serializable;

public class DriverDocumentsData implements Serializable {

    public String licenseExpiry;
    public String ssnExpiry;
    public Status licenseStatus;
    public Status ssnStatus;

    public boolean isLicenseExpired;
    public boolean isSsnExpired;

}
