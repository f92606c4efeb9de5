/*
 * Serializable language record with a code, a name and a native name.
 */
package com.ixlanex.common.pojo.ip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpLanguage implements Serializable {

    public String code;
    /**
     * native is a Java keyword, so Gson maps the JSON key native onto the field nativee.
     */
    @SerializedName("native")
    public String nativee;
    public String name;
}
