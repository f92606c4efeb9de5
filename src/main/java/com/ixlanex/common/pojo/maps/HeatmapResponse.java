/*
 * Heat map response holding a code and rows of nullable Double values.
 */
package com.ixlanex.common.pojo.maps;

import java.io.Serializable;

public class HeatmapResponse implements Serializable {

    public int code;
    public Double[][] data;
}
