package com.ixlanex.common.pojo.driver_files.driver.post;

import java.io.Serializable;

/**
 * A driver's personal data (PostPersonalData, ValidatePersonalInfoResponse). Only its type is used.
 */
public class PersonalData implements Serializable {
}
