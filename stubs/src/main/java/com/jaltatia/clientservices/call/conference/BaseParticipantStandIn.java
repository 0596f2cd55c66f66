// Stand-in for the client SDK's conference participant (conferencing server): in memory, see README.
// Constructed by ConferenceStandIn from the addresses the app adds.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.ChatException;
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
    private final boolean localUser;
    private final ConferenceStandIn conference;

    protected BaseParticipantStandIn(ConferenceStandIn conference, String address, String displayName, boolean localUser) {
        this(conference, String.valueOf(IDS.incrementAndGet()), address, displayName, localUser);
    }

    protected BaseParticipantStandIn(ConferenceStandIn conference, String participantId, String address,
                                     String displayName, boolean localUser) {
        this.conference = conference;
        this.participantId = participantId;
        this.address = address == null ? "" : address;
        this.displayName = displayName == null || displayName.isEmpty() ? this.address : displayName;
        this.localUser = localUser;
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
        return localUser;
    }

    @Override
    public Contact getBestContactMatch() {
        return null;
    }

    @Override
    public MatchedContactsWithMatchLevel getAllPossibleContactMatches() {
        return null;
    }

    /** A private chat message from the local user to this participant, through the conference's chat. */
    @Override
    public void sendPrivateChatMessage(String message, final SendMessageCompletionHandler sendCompletionHandler) {
        if (conference != null && !localUser) {
            conference.getChat().sendPrivateMessage(conference.getLocalUser(), this, message, sendCompletionHandler);
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (sendCompletionHandler != null) {
                    sendCompletionHandler.onError(new ChatException("The participant is not in the conference"));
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
