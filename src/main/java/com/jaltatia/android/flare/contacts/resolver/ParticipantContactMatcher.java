package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.contact.Contact;

import java.util.List;

/**
 * Keeps a per-participant contact lookup keyed by participant address.
 */
public interface ParticipantContactMatcher {

    /**
     * Populates items in the metadata map for each participant.
     * Any unmatched participants will get a null contact.
     *
     * @param participants  list of participants to match
     */
    void findContactForParticipants(List<? extends Participant> participants);

    /**
     * Returns the matching contact for the participant
     * or null if no contact has been matched to it.
     *
     * @param participant   call participant
     * @return contact  matching given participant or null if not found
     */
    Contact getContact(Participant participant);

    /**
     * Clears cached data and cancels pending resolver requests.
     */
    void clear();
}
