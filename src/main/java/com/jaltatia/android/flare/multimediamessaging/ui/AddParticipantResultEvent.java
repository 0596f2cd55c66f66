/*
 * Value object carrying the outcome of adding participants: a result code, plus an optional
 * conversation id and the addresses involved.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import java.util.Collections;
import java.util.List;

public final class AddParticipantResultEvent {

    public static final int RESULT_NOTHING_TO_ADD = -2;

    private final String conversationId;
    private final List<String> addresses;
    private final int resultCode;

    /**
     * Used when there is no conversation: the id is null and the address list is empty and
     * unmodifiable.
     */
    public AddParticipantResultEvent(int resultCode) {
        this.resultCode = resultCode;
        this.conversationId = null;
        this.addresses = Collections.emptyList();
    }

    public AddParticipantResultEvent(String conversationId, List<String> addresses, int resultCode) {
        this.conversationId = conversationId;
        // The caller's list is kept as given, so later changes to it show through getAddresses.
        this.addresses = addresses;
        this.resultCode = resultCode;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public int getResultCode() {
        return resultCode;
    }
}
