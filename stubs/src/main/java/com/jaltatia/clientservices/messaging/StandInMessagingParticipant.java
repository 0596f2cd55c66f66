// Stand-in for the client SDK's messaging participant (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.call.SendMessageCompletionHandler;
import com.jaltatia.clientservices.call.conference.ParticipantListener;
import com.jaltatia.clientservices.common.StandInCallbacks;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactServiceStandIn;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.messaging.enums.MessagingParticipantPhoneNumberType;
import com.jaltatia.clientservices.contact.MatchedContactsWithMatchLevel;
import com.jaltatia.clientservices.messaging.enums.Modality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A participant of a stand-in conversation: the address the app added (or the user's own), with the
 * name and numbers the directory holds for it ({@link ContactServiceStandIn#addDirectoryPerson}), no picture.
 */
class StandInMessagingParticipant implements MessagingParticipant {
    private final String address;
    private final boolean localUser;
    private final Contact person;

    StandInMessagingParticipant(String address, boolean localUser) {
        this.address = address == null ? "" : address.trim();
        this.localUser = localUser;
        this.person = ContactServiceStandIn.findDirectoryPerson(this.address);
    }

    @Override
    public String getParticipantId() {
        return address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    /** The directory's name for the address, else the address. */
    @Override
    public String getDisplayName() {
        return person != null ? person.getNativeDisplayName().getValue() : address;
    }

    @Override
    public String getFirstName() {
        return person != null ? person.getNativeFirstName().getValue() : "";
    }

    @Override
    public String getLastName() {
        return person != null ? person.getNativeLastName().getValue() : "";
    }

    @Override
    public boolean isLocalUser() {
        return localUser;
    }

    @Override
    public Set<Modality> getModalities() {
        return Collections.unmodifiableSet(EnumSet.of(Modality.TEXT, Modality.AUDIO));
    }

    @Override
    public List<MessagingParticipantPhoneNumber> getPhoneNumbers() {
        List<MessagingParticipantPhoneNumber> numbers = new ArrayList<>();
        for (ContactPhoneField phone : person != null ? person.getPhoneNumbers().getValues() : Collections.<ContactPhoneField>emptyList()) {
            numbers.add(new MessagingParticipantPhoneNumber(phone.getPhoneNumber(), MessagingParticipantPhoneNumberType.WORK, ""));
        }
        return numbers;
    }

    @Override
    public boolean hasPicture() {
        return false;
    }

    @Override
    public void retrievePicture(final MessagingParticipantRetrievePictureCompletionHandler completionHandler) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onSuccess(new byte[0]);
            }
        });
    }

    @Override
    public void addListener(ParticipantListener listener) {
    }

    @Override
    public void removeListener(ParticipantListener listener) {
    }

    @Override
    public Contact getBestContactMatch() {
        return null;
    }

    @Override
    public MatchedContactsWithMatchLevel getAllPossibleContactMatches() {
        return new MatchedContactsWithMatchLevel(Collections.<Contact>emptyList(), false);
    }

    /** Private chat belongs to conferences; a messaging participant has none, so nothing is sent. */
    @Override
    public void sendPrivateChatMessage(String message, SendMessageCompletionHandler sendCompletionHandler) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInMessagingParticipant && address.equalsIgnoreCase(((StandInMessagingParticipant) o).address);
    }

    @Override
    public int hashCode() {
        return address.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return "MessagingParticipant[" + address + (localUser ? ", me" : "") + "]";
    }
}
