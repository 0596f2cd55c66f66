package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.messaging.enums.ConversationType;
import com.jaltatia.clientservices.messaging.enums.SensitivityLevel;

import java.util.Date;
import java.util.List;

/**
 * Dummy implementation of the {@link ConversationListener} interface
 *
 */
public abstract class BaseConversationListener implements ConversationListener {
    /**
     * Notification of whether or not the conversation is active. An active conversation is available to send/receive new messages while an inactive
     * one is not.
     *
     * @param conversation The conversation
     * @param isActive     Whether or not the conversation is active
     */
    @Override
    public void onConversationActiveStatusChanged(Conversation conversation, boolean isActive) {

    }

    /**
     * Notification of whether or not the conversation is closed. A closed conversation cannot receive any more messages.
     *
     * @param conversation The conversation
     * @param isClosed     Whether or not the conversation is closed
     */
    @Override
    public void onConversationClosedStatusChanged(Conversation conversation, boolean isClosed) {

    }

    /**
     * Notification of whether or not the conversation is multi-party. A conversation must be multi-party for new participants to be added.
     *
     * @param conversation The conversation
     * @param isMultiParty Whether or not the conversation is multi-party
     */
    @Override
    public void onConversationMultiPartyStatusChanged(Conversation conversation, boolean isMultiParty) {

    }

    /**
     * Notification of changes to the conversation's last access time.
     *
     * @param conversation         The conversation
     * @param conversationLastTime The local client's last access time for the conversation.
     */
    @Override
    public void onConversationLastAccessTimeChanged(Conversation conversation, Date conversationLastTime) {

    }

    /**
     * Notification of changes to the conversation's last updated time.
     *
     * @param conversation         The conversation
     * @param conversationLastTime The last times when the conversation metadata was updated.
     */
    @Override
    public void onConversationLastUpdatedTimeChanged(Conversation conversation, Date conversationLastTime) {

    }

    /**
     * Notification of changes to the conversation's latest entry time.
     *
     * @param conversation         The conversation
     * @param conversationLastTime The last time when the the conversation content was updated.
     */
    @Override
    public void onConversationLatestEntryTimeChanged(Conversation conversation, Date conversationLastTime) {

    }

    /**
     * Notification of changes to the conversation's status (e.g. active/available or disabled/inactive).
     *
     * @param conversation       The conversation
     * @param conversationStatus The conversation's new status
     */
    @Override
    public void onConversationStatusChanged(Conversation conversation, ConversationStatus conversationStatus) {

    }

    /**
     * Notification of changes to the conversation preview text. The preview text attempts to give a brief summary of the conversation that was most
     * recently added to the conversation (e.g. the first part of the text or media type of the message).
     *
     * @param conversation The conversation
     * @param previewText  The new preview text
     */
    @Override
    public void onConversationPreviewTextChanged(Conversation conversation, String previewText) {

    }

    /**
     * Notification of changes to the conversation total message count (includes all contributions, including text
     * messages, replies, attachments, etc).
     *
     * @param conversation    The conversation
     * @param totalMsgCount The conversation's new total message count
     */
    @Override
    public void onConversationTotalMessageCountChanged(Conversation conversation, int totalMsgCount) {

    }

    /**
     * Notification of changes to the conversation total attachment count.
     *
     * @param conversation    The conversation
     * @param totalAttachmentCount The conversation's new total attachment count
     */
    @Override
    public void onConversationTotalAttachmentCountChanged(Conversation conversation, int totalAttachmentCount) {

    }

    /**
     * Notification of changes to the conversation total unread message count (includes all contributions, including
     * text messages, replies, attachments, etc. that have not been read yet)
     *
     * @param conversation    The conversation
     * @param totalUnreadMsgCount The conversation's new total unread message count
     */
    @Override
    public void onConversationTotalUnreadMessageCountChanged(Conversation conversation, int totalUnreadMsgCount) {

    }

    /**
     * Notification of changes to the conversation total unread attachment count
     *
     * @param conversation    The conversation
     * @param totalUnreadAttachmentCount The conversation's new total unread attachment count
     */
    @Override
    public void onConversationTotalUnreadAttachmentCountChanged(Conversation conversation, int totalUnreadAttachmentCount) {

    }

    /**
     * Notification of changes to the conversation sensitivity.
     *
     * @param conversation          The conversation
     * @param conversationSensitivity The conversation's new sensitivity
     */
    @Override
    public void onConversationSensitivityChanged(Conversation conversation, SensitivityLevel conversationSensitivity) {

    }

    /**
     * Notification of changes to the conversation's subject/topic.
     *
     * @param conversation The conversation
     * @param subject      The conversation's new subject/topic
     */
    @Override
    public void onConversationSubjectChanged(Conversation conversation, String subject) {

    }

    /**
     * Notification of changes to the conversation type (e.g. XMPP one-to-one or XMPP group).
     *
     * @param conversation     The conversation
     * @param conversationType The conversation's new type
     */
    @Override
    public void onConversationTypeChanged(Conversation conversation, ConversationType conversationType) {

    }

    /**
     * Notification of new messages added to the conversation.
     *
     * @param conversation The conversation
     * @param newMessages  The new messages that were added to the conversation
     */
    @Override
    public void onConversationMessagesAdded(Conversation conversation, List<Message> newMessages) {

    }

    /**
     * Notification of messages removed from the conversation.
     *
     * @param conversation The conversation
     * @param removedMessages  The messages that were removed from the conversation
     */
    @Override
    public void onConversationMessagesRemoved(Conversation conversation, List<Message> removedMessages) {

    }

    /**
     * Notification of new participants added to the conversation.
     *
     * @param conversation      The conversation
     * @param newParticipants The participants that were added to the conversation
     */
    @Override
    public void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> newParticipants) {

    }

    /**
     * Notification of removal of the conversation participants.
     *
     * @param conversation          The conversation
     * @param removedParticipants The participants that were removed from the conversation
     */
    @Override
    public void onConversationParticipantsRemoved(Conversation conversation, List<MessagingParticipant> removedParticipants) {

    }

    /**
     * Notification of changes to the conversation capabilities.
     *
     * @param conversation The conversation
     */
    @Override
    public void onConversationCapabilitiesChanged(Conversation conversation) {

    }
}
