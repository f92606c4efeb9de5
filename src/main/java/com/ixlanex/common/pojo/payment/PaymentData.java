/*
 * Describes one payment option: its method, its id, whether it is editable, and its display text,
 * brand and image.
 */
package com.ixlanex.common.pojo.payment;

import com.ixlanex.common.enums.PaymentMethod;

import java.io.Serializable;

public class PaymentData implements Serializable {

    public PaymentMethod type;
    public String id;
    public boolean editable;
    public String display;
    public String brand;

    public String imgUrl;
    public String numberDisplay;
    public String brandDisplay;
}
