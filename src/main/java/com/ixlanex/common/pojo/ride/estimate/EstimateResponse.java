/*
 * Holds a status code, a surge factor and a list of estimate items, starting with an empty list.
 */
package com.ixlanex.common.pojo.ride.estimate;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class EstimateResponse implements Serializable {

    public double surgeFactor;

    public int code;
    public List<EstimateItem> data = new LinkedList<>();

    /**
     * Copies from another response; a null argument changes nothing. A null list keeps the old
     * items, but an empty list clears them.
     */
    public void add(EstimateResponse estimateResponse){

        if(estimateResponse != null){

            this.code = estimateResponse.code;
            this.surgeFactor = estimateResponse.surgeFactor;

            if(estimateResponse.data != null) {
                this.data.clear();
                this.data.addAll(estimateResponse.data);
            }
        }

    }
}
