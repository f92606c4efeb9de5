/*
 * Envelope pairing an event with text and a data payload; event starts as default_event, so a
 * message built without one still has a type.
 */
package com.ixlanex.common.config.pubnub.message;

import java.io.Serializable;

public class PubNubMessage implements Serializable {
    public PubNubEvents event = PubNubEvents.default_event;
    public String message;
    public PubNubData data;

    public PubNubMessage() {

    }

    public PubNubMessage(PubNubEvents state, String message) {
        this.event = state;
        this.message = message;
    }
}
