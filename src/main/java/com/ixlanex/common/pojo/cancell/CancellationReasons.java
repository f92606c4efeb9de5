/*
 * Response wrapper pairing a list of cancellation options with a numeric code.
 */
package com.ixlanex.common.pojo.cancell;

import java.io.Serializable;
import java.util.List;

public class CancellationReasons implements Serializable{

    public List<Cancellation> data;
    public int code;
}
