// Stand-in for the client SDK's in-conference chat: messages kept in memory; a message sent is
// confirmed and appears in the chat through the app's chat listeners on the main thread.
// Constructed by ConferenceStandIn: new ChatStandIn(localUser).
package com.jaltatia.clientservices.call;

import android.text.TextUtils;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatStandIn implements Chat {
    private final Set<ChatListener> listeners = new CopyOnWriteArraySet<>();
    private final List<ChatMessage> messages = new CopyOnWriteArrayList<>();
    private final Participant localUser;

    public ChatStandIn(Participant localUser) {
        this.localUser = localUser;
    }

    /** The messages of the chat so far, public and private, in order (for a run to inspect). */
    public List<ChatMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    @Override
    public void addListener(ChatListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendMessage(String text, SendMessageCompletionHandler completionHandler) {
        send(text, localUser, null, completionHandler);
    }

    /** A private message from one participant to another (used by the conference's participants). */
    public void sendPrivateMessage(Participant sender, Participant recipient, String text,
                                   SendMessageCompletionHandler completionHandler) {
        send(text, sender, recipient, completionHandler);
    }

    /** For a run: a participant writes to everyone (recipient null) or privately to the local user. */
    public void receiveMessage(Participant sender, String text, boolean privately) {
        send(text, sender, privately ? localUser : null, null);
    }

    private void send(final String text, Participant sender, Participant recipient,
                      final SendMessageCompletionHandler completionHandler) {
        final ChatMessageStandIn message = TextUtils.isEmpty(text) ? null : new ChatMessageStandIn(text, sender, recipient);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    if (completionHandler != null) {
                        completionHandler.onError(new ChatException("Empty message"));
                    }
                    return;
                }
                message.setStatus(ChatMessage.MessageStatus.CONFIRMED);
                messages.add(message);
                if (completionHandler != null) {
                    completionHandler.onSuccess();
                }
                final List<ChatMessage> added = Collections.<ChatMessage>singletonList(message);
                for (ChatListener listener : listeners) {
                    if (message.isPrivateMessage()) {
                        listener.onChatPrivateMessagesChanged(ChatStandIn.this, DataCollectionChangeType.ITEMS_ADDED, added);
                    } else {
                        listener.onChatPublicMessagesChanged(ChatStandIn.this, DataCollectionChangeType.ITEMS_ADDED, added);
                    }
                    listener.onChatAllMessagesChanged(ChatStandIn.this, DataCollectionChangeType.ITEMS_ADDED, added);
                }
            }
        });
    }
}
