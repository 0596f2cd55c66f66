/*
 * Gives empty bodies for the five chat callbacks it overrides: public, private and all-message
 * changes, plus service unavailable and available. Subclasses override only the events they care
 * about, and the rest become no-ops. The class is abstract, so it must be subclassed before it can
 * be registered.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.clientservices.call.Chat;
import com.jaltatia.clientservices.call.ChatListener;
import com.jaltatia.clientservices.call.ChatMessage;
import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.List;

public abstract class BaseChatListener implements ChatListener {
    /**
     * Message-change callbacks ignore the chat, change type and list arguments.
     */
    @Override
    public void onChatPublicMessagesChanged(Chat chat, DataCollectionChangeType dataCollectionChangeType, List<ChatMessage> list) {
    }

    @Override
    public void onChatPrivateMessagesChanged(Chat chat, DataCollectionChangeType dataCollectionChangeType, List<ChatMessage> list) {
    }

    @Override
    public void onChatAllMessagesChanged(Chat chat, DataCollectionChangeType dataCollectionChangeType, List<ChatMessage> list) {
    }

    /**
     * Both availability callbacks are ignored as well; a subclass that tracks chat service outages
     * needs to override both.
     */
    @Override
    public void onChatServiceUnavailable(Chat chat) {
    }

    @Override
    public void onChatServiceAvailable(Chat chat) {
    }
}
