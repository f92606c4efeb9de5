/*
 * Serializable pair of the last ride id and the current UserStatus, printed by a hand-built
 * toString that looks like JSON.
 */
package com.ixlanex.common.pojo.location.updatelocation;

import com.ixlanex.common.enums.UserStatus;

import java.io.Serializable;

public class UpdateDriverLocationData implements Serializable {
    public String lastRideId;
    public UserStatus currentStatus;

    /**
     * A null currentStatus prints as {}, while a null lastRideId prints as the word null.
     */
    @Override
    public String toString() {
        return "{lastRideId : "+lastRideId+" , currentStatus : "+ (currentStatus==null?"{}":currentStatus.toString())+"}";
    }
}
