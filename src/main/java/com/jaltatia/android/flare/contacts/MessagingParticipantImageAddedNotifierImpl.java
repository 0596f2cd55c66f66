/*
 * Keeps one shared registry of image listeners and forwards each broadcast to every registered
 * listener, one after another on the caller's thread. The copy-on-write set ignores duplicate
 * registrations and lets listeners be added or removed during a broadcast without disturbing it.
 */
package com.jaltatia.android.flare.contacts;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MessagingParticipantImageAddedNotifierImpl implements MessagingParticipantImageAddedNotifier {

    /**
     * Iteration works on a snapshot, so a listener added during a broadcast is not called until
     * the next broadcast.
     */
    private final Set<MessagingParticipantImageStatusListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    MessagingParticipantImageAddedNotifierImpl() {}

    @Override
    public void addParticipantImageListener(MessagingParticipantImageStatusListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeParticipantImageListener(MessagingParticipantImageStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void broadcastParticipantImageAdded(String participantId, byte[] imageBytes) {
        for (MessagingParticipantImageStatusListener listener : listeners) {
            // An exception thrown by one listener ends the loop, and the listeners after it are
            // not called.
            listener.onMessagingParticipantImageAvailable(participantId, imageBytes);
        }
    }
}
