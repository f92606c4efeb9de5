/*
 * Holds only a status code, for replies that carry no data.
 */
package com.ixlanex.common.pojo.success;

import java.io.Serializable;

public class SuccessResponse implements Serializable {

    public int code;
}
