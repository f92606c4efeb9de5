/*
 * Minimum and maximum map zoom and a route tolerance, all floats.
 */
package com.ixlanex.common.pojo.rule2;

import java.io.Serializable;

public class MapData implements Serializable {

    public float zoomMin;
    public float zoomMax;
    public float routeTolerance;
}
