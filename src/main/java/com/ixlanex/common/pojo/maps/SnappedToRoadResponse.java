/*
 * Serializable response whose only field is the list of SnappedItem points.
 */
package com.ixlanex.common.pojo.maps;

import java.io.Serializable;
import java.util.List;

public class SnappedToRoadResponse implements Serializable {

    public List<SnappedItem> snappedPoints;
}
