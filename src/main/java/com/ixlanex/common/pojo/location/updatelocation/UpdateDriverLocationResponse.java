/*
 * Serializable response holding a code and an optional partialData, printed by a toString that
 * looks like JSON.
 */
package com.ixlanex.common.pojo.location.updatelocation;

import java.io.Serializable;

public class UpdateDriverLocationResponse implements Serializable {
    public int code;
    public UpdateDriverLocationData partialData;

    /**
     * A null partialData prints as {} rather than null, matching the nested data's own toString.
     */
    @Override
    public String toString() {
        return "{code : "+code+" , partialData : "+ (partialData!=null?partialData.toString():"{}")+"}";
    }
}
