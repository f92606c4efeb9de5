/*
 * Holds the code and expiry Gson reads from the change-phone code reply.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo;

public class ChangePhonePtoResponse {
    public int code;
    public long expiry;
}
