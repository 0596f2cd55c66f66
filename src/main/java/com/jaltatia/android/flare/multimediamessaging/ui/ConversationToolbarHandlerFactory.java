package com.jaltatia.android.flare.multimediamessaging.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Creates a toolbar handler for each conversation screen and binds it to that screen's views and
 * fragment.
 */
public interface ConversationToolbarHandlerFactory {
    /**
     * This is a convenience method used by consumers to create a {@link ConversationToolbarHandler} object to
     * manage the various UI toolbar component of the Multimedia Message Conversation screen.
     */
    ConversationToolbarHandler createConversationToolbarHandler(
            FragmentActivity parentActivity, View mCopyToClipboardTextView, View mDeleteHistoryTextView,
            String conversationId, String conversationSubject, MessageListFragment callingIncomingMessageListHandler);
}
