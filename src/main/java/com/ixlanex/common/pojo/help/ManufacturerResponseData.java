/*
 * Serializable response wrapper holding a ManufacturerItem list and an integer code.
 */
package com.ixlanex.common.pojo.help;

import java.io.Serializable;
import java.util.List;

public class ManufacturerResponseData implements Serializable {

    public List<ManufacturerItem> data;
    public int code;
}
