/*
 * Immutable result of an attempt to leave a conversation. The constructor used decides isSuccess;
 * only the failure form can carry an exception.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltatia.clientservices.messaging.MessagingException;

/**
 * Represents success or failure to leave a conversation/group chat.
 *
 */
public class LeaveConversationEvent {

    @NonNull
    private final String conversationId;
    private final boolean isSuccess;

    @Nullable
    private final MessagingException exception;

    /**
     * Failure form; the exception may be null, so a failed event need not say why.
     */
    public LeaveConversationEvent(@NonNull String conversationId, @Nullable MessagingException exception) {
        this.conversationId = conversationId;
        this.isSuccess = false;
        this.exception = exception;
    }

    /**
     * Success form; the exception is always null here.
     */
    public LeaveConversationEvent(@NonNull String conversationId) {
        this.conversationId = conversationId;
        this.isSuccess = true;
        this.exception = null;
    }

    @NonNull
    public String getConversationId() {
        return conversationId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    @Nullable
    public MessagingException getException() {
        return exception;
    }
}
