/*
 * Holds a status code and a list of payment options. The list is shared state that both methods
 * change in place, so any reference to data sees the update.
 */
package com.ixlanex.common.pojo.payment;

import com.google.android.gms.common.util.CollectionUtils;
import com.ixlanex.common.enums.PaymentMethod;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class PaymentResponse implements Serializable {

    public int code;
    public List<PaymentData> data = new LinkedList<>();

    /**
     * Always copies the code, but replaces the list only when the incoming one has items, so an
     * empty reply keeps the current options.
     */
    public void set(PaymentResponse response){

        this.code = response.code;

        if (!CollectionUtils.isEmpty(response.data)) {

            this.data.clear();
            this.data.addAll(response.data);
        }
    }

    /**
     * Removes cash entries and keeps the rest in order, so [card, cash, wallet] becomes [card,
     * wallet]; entries with a null type are kept.
     */
    public void removeCashMethod(){

        List<PaymentData> newUnwarppedData = new LinkedList<>();

        for(PaymentData item : data){

            if(item.type != PaymentMethod.cash){
                newUnwarppedData.add(item);
            }
        }

        data.clear();
        data.addAll(newUnwarppedData);
    }
}
