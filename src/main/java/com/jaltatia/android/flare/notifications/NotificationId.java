/*
 * Maps each notification kind to a fixed int id. Posting again with an id replaces what is shown
 * under it, and each summary id is its base id plus one.
 */
package com.jaltatia.android.flare.notifications;

public enum NotificationId {
    ONGOING_NOTIFICATION(1),
    CONFERENCE_EVENT(10),
    CONFERENCE_CHAT_MESSAGE(20),
    CALL_HISTORY(30),
    CALL_HISTORY_SUMMARY(31),
    VOICEMAIL(40),
    VOICEMAIL_SUMMARY(41),
    MWI(50),
    MESSAGING(60),
    MESSAGING_SUMMARY(61),
    MEETING(70),
    INCOMING_CALL(80),
    CALL_RECORDING(90);

    private final int notificationId;

    NotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Returns the raw int passed to the notification manager, for example 70 for MEETING.
     */
    public int getNotificationId() {
        return notificationId;
    }
}
