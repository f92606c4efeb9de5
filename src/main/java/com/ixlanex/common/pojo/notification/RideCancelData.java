/*
 * Serializable details of a canceled ride: its id, its status and who canceled it, all as strings.
 */
package com.ixlanex.common.pojo.notification;

import java.io.Serializable;

public class RideCancelData implements Serializable {

    public String rideId;
    public String status;
    public String canceledBy;
}
