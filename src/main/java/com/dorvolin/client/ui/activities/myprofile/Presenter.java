/*
 * Actions a profile screen asks of its model: load client data, and cancel pending work.
 */
package com.dorvolin.client.ui.activities.myprofile;

public interface Presenter {
    void fetchClientData();

    void unbind();
}
