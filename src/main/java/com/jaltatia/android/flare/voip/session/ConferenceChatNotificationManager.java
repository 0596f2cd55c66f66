package com.jaltatia.android.flare.voip.session;

/**
 * Raises a notification for conference chat messages from other participants while the chat is
 * not on screen.
 */
public interface ConferenceChatNotificationManager extends ConferenceChatListener {

    /**
     * Forgets the unread messages and removes the notification.
     */
    void clearNotifications();

    /**
     * @param enable false while a chat is on screen, so its messages raise no notification
     */
    void setEnableNotifications(boolean enable);
}
