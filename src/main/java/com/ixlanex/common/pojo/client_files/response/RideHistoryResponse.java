package com.ixlanex.common.pojo.client_files.response;

import com.ixlanex.common.pojo.ride.history.RideHistoryItem;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A page of the client's ride history, or all pages fetched so far when later pages are added.
 */
public class RideHistoryResponse implements Serializable {

    public int code;
    public List<RideHistoryItem> data = new LinkedList<>();

    /**
     * Appends the rides of a later page and keeps its code.
     */
    public void add(RideHistoryResponse newData) {
        this.code = newData.code;
        if (newData.data != null) {
            data.addAll(newData.data);
        }
    }
}
