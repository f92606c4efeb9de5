/*
 * Payment options; Gson reads and writes credit_card as "credit-card".
 */
package com.ixlanex.common.enums;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethod {

    cash,

    @SerializedName("credit-card")
    credit_card
}
