/*
 * Contract for resolving contacts for a batch of participant names, cancelling one participant's
 * pending resolution, and adding listeners for the results.
 */
package com.jaltatia.android.flare.contacts.resolver;

import java.util.Collection;

public interface ParticipantContactResolver {
    void resolveContactsForParticipants(Collection<String> participants);

    void cancelRequest(String participantName);

    void addParticipantContactResolverListener(ParticipantContactResolverListener contactResolverListener);
}
