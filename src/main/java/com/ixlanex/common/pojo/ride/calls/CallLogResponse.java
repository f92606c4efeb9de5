/*
 * Holds only the status code returned for a call log.
 */
package com.ixlanex.common.pojo.ride.calls;

import java.io.Serializable;

public class CallLogResponse implements Serializable {

    public int code;
}
