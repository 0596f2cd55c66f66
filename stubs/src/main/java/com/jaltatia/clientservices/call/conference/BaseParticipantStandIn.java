// Stand-in for the client SDK's conference participant (conferencing server): in memory, see README.
// Constructed by ConferenceStandIn from the addresses the app adds.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/** A participant known by the address (and display name) the app gave; no contact is matched. */
public abstract class BaseParticipantStandIn implements Participant {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final Set<ParticipantListener> participantListeners = new CopyOnWriteArraySet<>();
    private final String participantId;
    private final String address;
    private final String displayName;

    protected BaseParticipantStandIn(String address, String displayName) {
        this(String.valueOf(IDS.incrementAndGet()), address, displayName);
    }

    protected BaseParticipantStandIn(String participantId, String address, String displayName) {
        this.participantId = participantId;
        this.address = address == null ? "" : address;
        this.displayName = displayName == null || displayName.isEmpty() ? this.address : displayName;
    }

    @Override
    public void addListener(ParticipantListener listener) {
        participantListeners.add(listener);
    }

    @Override
    public void removeListener(ParticipantListener listener) {
        participantListeners.remove(listener);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getParticipantId() {
        return participantId;
    }

    @Override
    public boolean isLocalUser() {
        return false;
    }

    @Override
    public Contact getBestContactMatch() {
        return null;
    }

    @Override
    public MatchedContactsWithMatchLevel getAllPossibleContactMatches() {
        return null;
    }

    /** The message is delivered to the participant. */
    @Override
    public void sendPrivateChatMessage(String message, final SendMessageCompletionHandler sendCompletionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (sendCompletionHandler != null) {
                    sendCompletionHandler.onSuccess();
                }
            }
        });
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Participant && participantId.equals(((Participant) obj).getParticipantId());
    }

    @Override
    public int hashCode() {
        return participantId.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + participantId + ", " + address + "}";
    }
}
