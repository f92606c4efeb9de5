/*
 * Actions the settings dialog asks of its model; unbind cancels pending requests.
 */
package com.dorvolin.client.ui.dialog.settings;

interface Presenter {
    void logout();

    void updateUserLanguage(final String language);

    void unbind();
}
