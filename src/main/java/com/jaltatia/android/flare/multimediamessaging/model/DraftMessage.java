/*
 * Immutable pair of a draft's styled text and the conversation id it belongs to, serving as the
 * entry type of the conversation manager's draft list.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.text.Spannable;

public class DraftMessage {

    private final Spannable formattedString;
    private final String conversationId;

    public DraftMessage(Spannable formattedString, String conversationId) {
        this.formattedString = formattedString;
        this.conversationId = conversationId;
    }

    public Spannable getFormattedString() {
        return formattedString;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Compares ignoring case, so "AB" and "ab" match; the stored id must be non-null.
     */
    public boolean isForConversationId(String conversationId) {
        return this.conversationId.equalsIgnoreCase(conversationId);
    }

    @Override
    public String toString() {
        return "DraftMessage{" +
                "formattedString=" + formattedString +
                ", conversationId='" + conversationId + '\'' +
                '}';
    }
}
