/*
 * Picks the cancellation reason to report: getReason returns code when it is set and falls back to
 * value otherwise.
 */
package com.ixlanex.common.pojo.cancell;

import android.text.TextUtils;

import java.io.Serializable;

public class Cancellation implements Serializable {

    public String code;
    public String label;
    public String ar;
    public String en;
    public String value;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so code "" with value "late" returns
     * "late".
     */
    public String getReason(){
        if (!TextUtils.isEmpty(code))
            return code;
        return value;
    }
}
