/*
 * Requests the activity makes of its model: start a reset, then release it.
 */
package com.dorvolin.client.ui.activities.resetpassword;

interface Presenter {

    void resetPassword(String password);

    void unbind();
}
