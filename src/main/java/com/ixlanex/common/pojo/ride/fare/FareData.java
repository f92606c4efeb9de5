/*
 * Groups a fare's currency, a three-item summary and the full list of rows.
 */
package com.ixlanex.common.pojo.ride.fare;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;
import java.util.List;

public class FareData implements Serializable {

    public String currency;
    public FareSummary summary;
    public List<ItemData> table;
}
