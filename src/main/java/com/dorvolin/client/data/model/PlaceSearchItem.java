package com.dorvolin.client.data.model;

import android.location.Location;

import com.dorvolin.client.ui.activities.ride.process.LocationType;

import java.io.Serializable;

public class PlaceSearchItem implements Serializable {
    public String placeId;
    public String fullText;
    public String locality;
    public String primaryText;
    public String secondaryText;
    /**
     * Not serializable, so it is left out when the item is; a restored item has none, and a pick
     * then looks it up by placeId.
     */
    public transient Location location;
    public String countryCode;
    public String address;
    /**
     * Neither constructor sets locality, countryCode or locationType; they stay null until
     * assigned.
     */
    public LocationType locationType;
    public PlaceSearchItem(String placeId, String fullText, String primaryText, String secondaryText, Location location, String address) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.location = location;
        this.address = address;
    }

    /**
     * Address-only item: placeId, location and all the text fields remain null.
     */
    public PlaceSearchItem(String address) {
        this.address = address;
    }
}
