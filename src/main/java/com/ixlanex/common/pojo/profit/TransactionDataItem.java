/*
 * One transaction line with its profit and settlement amounts, plus text for payment method,
 * category, time and type.
 */
package com.ixlanex.common.pojo.profit;

import java.io.Serializable;

public class TransactionDataItem implements Serializable {

    public double profit;
    public double settlement;
    public String paymentMethod;
    public String category;
    public String time;
    public String type;
    public String _id;
    public String id;

}
