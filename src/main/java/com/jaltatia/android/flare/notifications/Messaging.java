/*
 * Jackson-mapped holder for a single incomingMessage JSON property, read and written through the
 * annotated getter and setter; the field stays null when the property is absent.
 */
package com.jaltatia.android.flare.notifications;

import com.fasterxml.jackson.annotation.JsonProperty;

class Messaging {
    private IncomingMessage incomingMessage;

    @JsonProperty("incomingMessage")
    public IncomingMessage getIncomingMessage() {
        return incomingMessage;
    }

    @JsonProperty("incomingMessage")
    public void setIncomingMessage(IncomingMessage incomingMessage) {
        this.incomingMessage = incomingMessage;
    }
}
