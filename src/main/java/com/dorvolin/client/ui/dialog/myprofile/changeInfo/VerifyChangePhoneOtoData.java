/*
 * Nested data of the code-verification reply, filled by Gson by field name.
 */
package com.dorvolin.client.ui.dialog.myprofile.changeInfo;

class VerifyChangePhoneOtoData {
    public String accessToken;
    public String phone;
    public String role;
    public String dialCode;
}
