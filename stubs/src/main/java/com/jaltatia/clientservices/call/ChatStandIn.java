// Stand-in for the client SDK's in-conference chat: keeps the app's chat listeners.
// Constructed by ConferenceStandIn: new ChatStandIn().
package com.jaltatia.clientservices.call;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatStandIn implements Chat {
    private final Set<ChatListener> listeners = new CopyOnWriteArraySet<>();

    public ChatStandIn() {
    }

    @Override
    public void addListener(ChatListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }
}
