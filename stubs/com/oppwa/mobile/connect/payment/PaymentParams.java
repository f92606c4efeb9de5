// Stand-in for the OPPWA mobile SDK's PaymentParams: the checkout id and payment brand of a
// transaction, plus the shopper result URL. An empty checkout id or brand is rejected.
package com.oppwa.mobile.connect.payment;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;

public class PaymentParams {

    private final String checkoutId;
    private final String paymentBrand;
    private String shopperResultUrl;

    public PaymentParams(String checkoutId, String paymentBrand) throws PaymentException {
        if (checkoutId == null || checkoutId.trim().isEmpty()) {
            throw invalid("The checkout id is missing.", "checkoutId is empty");
        }
        if (paymentBrand == null || paymentBrand.trim().isEmpty()) {
            throw invalid("The payment brand is missing.", "paymentBrand is empty");
        }
        this.checkoutId = checkoutId;
        this.paymentBrand = paymentBrand;
    }

    protected static PaymentException invalid(String message, String info) {
        return new PaymentException(new PaymentError(message, info));
    }

    protected static boolean isDigits(String value, int minLength, int maxLength) {
        return value != null && value.length() >= minLength && value.length() <= maxLength
                && value.chars().allMatch(Character::isDigit);
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public String getPaymentBrand() {
        return paymentBrand;
    }

    public String getShopperResultUrl() {
        return shopperResultUrl;
    }

    public void setShopperResultUrl(String shopperResultUrl) {
        this.shopperResultUrl = shopperResultUrl;
    }
}
