/*
 * Document status enum; under Gson the pending_review constant maps to the JSON name
 * "pending-review", and toString(Resources) turns each status into a localized label.
 */
package com.ixlanex.common.pojo.driver_files.documents;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.ixlanex.common.R;

public enum Status {
    valid,
    @SerializedName("pending-review")pending_review,
    expired;

    /**
     * Only expired and pending_review have explicit cases, so valid falls to the default branch
     * and uses R.string.valid.
     */
    public String toString(Resources res){
        switch (this){
            case expired:
                return res.getString(R.string.expired);
            case pending_review:
                return res.getString(R.string.pending_review);
            default:
                return res.getString(R.string.valid);
        }
    }
}
