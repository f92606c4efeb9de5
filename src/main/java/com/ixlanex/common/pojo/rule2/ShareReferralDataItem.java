/*
 * Holds the title and body items for sharing a referral code.
 */
package com.ixlanex.common.pojo.rule2;

import com.ixlanex.common.pojo.faretable.ItemData;

import java.io.Serializable;

public class ShareReferralDataItem implements Serializable {

    public ItemData title;
    public ItemData body;
}
