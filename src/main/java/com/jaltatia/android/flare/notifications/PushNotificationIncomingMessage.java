package com.jaltatia.android.flare.notifications;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The decrypted payload of a messaging push notification: when it was sent and what.
 */
class PushNotificationIncomingMessage {
    private String timeStamp;
    private Messaging messaging;

    @JsonProperty("timeStamp")
    public String getTimeStamp() {
        return timeStamp;
    }

    @JsonProperty("messaging")
    public Messaging getMessaging() {
        return messaging;
    }
}
