package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Fans out participant-to-contact match changes to the registered listeners.
 */
public interface ParticipantContactMatchChangedNotifier {

    /**
     * Adds a listener.
     */
    void addParticipantContactMatchChangedListener(ParticipantContactMatchChangedListener listener);

    /**
     * Removes a listener.
     */
    void removeParticipantContactMatchChangedListener(ParticipantContactMatchChangedListener listener);

    /**
     * Broadcast that contact matched to participant has changed.
     * @param contact  contact matched
     */
    public void broadcastParticipantContactMatchChanged(String participantAddress, Contact contact);
}
