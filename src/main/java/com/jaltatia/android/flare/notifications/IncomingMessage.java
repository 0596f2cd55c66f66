package com.jaltatia.android.flare.notifications;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The message a messaging push notification carries: its conversation, sender and text.
 */
class IncomingMessage {
    private String conversationId;
    private String subject;
    private String senderFullName;
    private String textMessage;
    private Object attachmentInfo;

    @JsonProperty("conversationId")
    public String getConversationId() {
        return conversationId;
    }

    @JsonProperty("subject")
    public String getSubject() {
        return subject;
    }

    @JsonProperty("senderFullName")
    public String getSenderFullName() {
        return senderFullName;
    }

    @JsonProperty("textMessage")
    public String getTextMessage() {
        return textMessage;
    }

    /**
     * Present only when the message has an attachment.
     */
    @JsonProperty("attachmentInfo")
    public Object getAttachmentInfo() {
        return attachmentInfo;
    }
}
