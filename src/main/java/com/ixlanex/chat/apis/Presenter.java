/*
 * Ride chat requests a screen can make, plus unbind to cancel pending ones.
 */
package com.ixlanex.chat.apis;

import com.ixlanex.common.pojo.chat.ChatData;

public interface Presenter {

    void unbind();

    void getRideChat(String rideId);

    void sendRideChat(String rideId,String tempTimestamp,ChatData chatData);

    void setIncomingMessagesRead(String rideId);

}
