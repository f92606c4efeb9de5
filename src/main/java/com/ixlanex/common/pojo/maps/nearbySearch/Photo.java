/*
 * Serializable photo entry with a reference string, an integer width and height, and an array of
 * attribution strings.
 */
package com.ixlanex.common.pojo.maps.nearbySearch;

import java.io.Serializable;

public class Photo implements Serializable {
    public String photo_reference;
    public int width;
    public int height;
    public String html_attributions[];
}
