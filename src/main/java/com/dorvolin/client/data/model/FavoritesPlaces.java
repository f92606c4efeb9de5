/*
 * Serializable holder pairing an integer code with a list of PlaceItem entries, both public and
 * mutable.
 */
package com.dorvolin.client.data.model;

import com.ixlanex.common.pojo.location.PlaceItem;

import java.io.Serializable;
import java.util.List;

public class FavoritesPlaces implements Serializable {
    public int code;
    public List<PlaceItem> data;
}
