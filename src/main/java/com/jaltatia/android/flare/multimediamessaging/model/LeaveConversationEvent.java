/*
 * Immutable result of leaving a conversation, whose outcome is fixed by the constructor chosen:
 * the exception-taking one marks failure, the id-only one marks success.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.clientservices.messaging.MessagingException;

/**
 * Event providing information about whether the leaving conversation action succeeded.
 */
public class LeaveConversationEvent {

    private final String conversationId;
    private final boolean isSuccess;
    private final MessagingException exception;

    public LeaveConversationEvent(String conversationId, MessagingException exception) {
        this.conversationId = conversationId;
        this.isSuccess = false;
        this.exception = exception;
    }

    public LeaveConversationEvent(String conversationId) {
        this.conversationId = conversationId;
        this.isSuccess = true;
        this.exception = null;
    }

    public String getConversationId() {
        return conversationId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Null for successful events, so callers should check isSuccess before using it.
     */
    public MessagingException getException() {
        return exception;
    }
}
