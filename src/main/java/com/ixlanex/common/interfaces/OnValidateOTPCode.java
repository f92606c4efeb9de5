/*
 * Single-method callback that receives an entered code string to validate.
 */
package com.ixlanex.common.interfaces;

public interface OnValidateOTPCode {
    void onValidate(String code);
}
