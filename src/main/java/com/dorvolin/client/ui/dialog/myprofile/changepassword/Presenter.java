/*
 * Starts a password change and releases pending requests through unbind.
 */
package com.dorvolin.client.ui.dialog.myprofile.changepassword;

interface Presenter {

    void unbind();

    void updatePassword(String oldPassword, String newPassword, String confirmNewPassword);

}
