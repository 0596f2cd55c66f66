package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Listener notified when the contact matched to a participant has changed.
 * Note - callbacks may be made on a background thread.
 */
public interface ParticipantContactMatchChangedListener {

    /**
     * May run on a background thread, so implementations must be safe to call off the main thread;
     * contact may be null.
     */
    void onContactChanged(String participantAddress, Contact contact);
}
