// Stand-in for the client SDK's conference participant, see README.
package com.jaltatia.clientservices.call.conference;

import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;

public interface Participant {
    void addListener(ParticipantListener listener);

    void removeListener(ParticipantListener listener);

    String getAddress();

    String getDisplayName();

    String getParticipantId();

    boolean isLocalUser();

    Contact getBestContactMatch();

    MatchedContactsWithMatchLevel getAllPossibleContactMatches();

    void sendPrivateChatMessage(String message, SendMessageCompletionHandler sendCompletionHandler);
}
