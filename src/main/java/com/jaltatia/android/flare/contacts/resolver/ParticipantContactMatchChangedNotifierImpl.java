/*
 * Keeps a set of match-changed listeners and forwards each broadcast to every registered one on
 * the caller's thread.
 */
package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.contact.Contact;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParticipantContactMatchChangedNotifierImpl implements ParticipantContactMatchChangedNotifier {

    /**
     * A copy-on-write set ignores duplicate adds and lets a listener add or remove listeners
     * during a broadcast, since the loop walks a snapshot taken when it starts.
     */
    private final Set<ParticipantContactMatchChangedListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    ParticipantContactMatchChangedNotifierImpl() {}

    @Override
    public void addParticipantContactMatchChangedListener(ParticipantContactMatchChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeParticipantContactMatchChangedListener(ParticipantContactMatchChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void broadcastParticipantContactMatchChanged(String participantAddress, Contact contact) {
        // Listeners are called in the order they were first added, and an exception thrown by one
        // ends the loop before later ones run.
        for (ParticipantContactMatchChangedListener listener : listeners) {
            listener.onContactChanged(participantAddress, contact);
        }
    }
}
