package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.Message;

import java.util.Date;

/**
 * Keeps notification state in step with conversations and messages; callers report changes here.
 */
public interface MessagingNotificationManager {
    /**
     * Clears all messaging specific notifications from the notification center.
     */
    public abstract void clearMessagingNotificationsOnLogout();

    /**
     * Indicates the id of the conversation the user is currently looking at.
     *
     * @param conversationId the id of the conversation the user is currently looking at.
     */
    public abstract void setForegroundConversationId(@Nullable String conversationId);

    /**
     * Informs the notification manager that all messages for the supplied conversation have been read so the notification
     * can now be cleared.
     *
     * @param conversation object holding the conversation
     */
    public abstract void clearNotificationForConversation(@NonNull Conversation conversation);

    /**
     * Informs the notification manager that all messages that have been previously created have been read so the notifications
     * can now be cleared.
     */
    public abstract void raiseNotificationToClearMessages();

    /**
     * Updates the messages for a particular conversation id.
     *
     * @param conversationId the id of the conversation to be updated.
     */
    public abstract void updateMessagesForConversationId(@NonNull String conversationId);

    /**
     * Informs the manager that a new conversation has been added so that updates can accurately be sent through the manager.
     *
     * @param conversation holding information about the conversation that has been added.
     */
    public abstract void conversationAdded(@NonNull Conversation conversation);

    /**
     * Informs the manager that a conversation has been removed so that updates can accurately be sent through the manager.
     *
     * @param conversation holding information about the conversation that has been removed.
     */
    public abstract void conversationRemoved(@NonNull Conversation conversation);

    /**
     * Updates the manager so that appropriate updates can be made regarding notifications. The most recent updatedDate
     * will be used in notifications.
     *
     * @param updatedDate the updated date object.
     */
    public abstract void updateLastReceivedZangMessageDate(@NonNull Date updatedDate);

    /**
     * Initiates the processing of the notification for a server sent alert of new messages.
     */
    public abstract void raiseNotificationForZang(@NonNull Message message, @NonNull Conversation conversation);

    /**
     * Proctors all the updates for things regarding notifications. This will ensure all objects and views are properly updated.
     */
    public abstract void updateNotifications();

    /**
     * Setter for variable that serves as toggle on new notifications.
     */
    void setNotificationsEnabled(boolean enabledNotifications);
}
