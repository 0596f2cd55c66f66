// Stand-in for the client SDK's conference chat listener, see README.
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.common.DataCollectionChangeType;

import java.util.List;

public interface ChatListener {
    void onChatServiceAvailable(Chat chat);

    void onChatServiceUnavailable(Chat chat);

    void onChatPublicMessagesChanged(Chat chat, DataCollectionChangeType dataCollectionChangeType, List<ChatMessage> list);

    void onChatPrivateMessagesChanged(Chat chat, DataCollectionChangeType dataCollectionChangeType, List<ChatMessage> list);

    void onChatAllMessagesChanged(Chat chat, DataCollectionChangeType dataCollectionChangeType, List<ChatMessage> list);
}
