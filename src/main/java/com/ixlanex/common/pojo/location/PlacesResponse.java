/*
 * Response wrapper holding a list of place search results and a code.
 */
package com.ixlanex.common.pojo.location;

import java.io.Serializable;
import java.util.List;

public class PlacesResponse implements Serializable {

    public int           code;
    public List<PlaceItem> places;

}
