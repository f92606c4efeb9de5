/*
 * Builds a new code-to-label map on each call, reading the labels through the given context.
 */
package com.ixlanex.common.strings;

import android.content.Context;

import com.ixlanex.common.R;

import java.util.HashMap;

/**
 * What each wallet transaction code stands for, in the app's language.
 */
public class WalletHistoryDescriptions {

    /**
     * A code with no entry gives null from get, so callers need their own fallback.
     */
    public static HashMap<String, String> getDescriptions(Context context) {
        HashMap<String, String> descriptions = new HashMap<>();
        descriptions.put("balance-charge", context.getString(R.string.recharge_wallet));
        descriptions.put("outstanding-balance", context.getString(R.string.outstanding_balance));
        return descriptions;
    }
}
