/*
 * Operations the splash screen asks of its data layer; Model implements them.
 */
package com.dorvolin.client.ui.activities.splash;

interface Presenter {

    void loadRules();

    void loadClientData();

    void getRideDetails(String rideId);

    void updateDeviceToken(String deviceToken);

    void unbind();

}
