/*
 * Serializable ride-cancellation notification made of an event string and its RideCancelData
 * details.
 */
package com.ixlanex.common.pojo.notification;

import java.io.Serializable;

public class RideCancel implements Serializable {

    public String event;
    public RideCancelData data;
}
