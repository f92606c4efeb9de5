/*
 * Holds three items from the fare table, named first, second and third.
 */
package com.ixlanex.common.pojo.ride.fare;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;

public class FareSummary implements Serializable {

    public ItemData first;
    public ItemData second;
    public ItemData third;
}
