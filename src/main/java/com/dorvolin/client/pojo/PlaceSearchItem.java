/*
 * Immutable, serializable value holding one place search result: an id plus a full text and its
 * primary and secondary parts, stored exactly as passed.
 */
package com.dorvolin.client.pojo;

import java.io.Serializable;

public class PlaceSearchItem implements Serializable {
    public final String placeId;
    public final String fullText;
    public final String primaryText;
    public final String secondaryText;

    public PlaceSearchItem(String placeId, String fullText, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
