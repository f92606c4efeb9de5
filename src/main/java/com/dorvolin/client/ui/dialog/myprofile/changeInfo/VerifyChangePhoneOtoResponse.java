/*
 * Gson target for the code-verification reply: a code plus nested data.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo;

public class VerifyChangePhoneOtoResponse {
    public int code;
    public VerifyChangePhoneOtoData data;
}
