// Stand-in for the client SDK's MessagingParticipant (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging;

import com.jaltatia.clientservices.call.conference.Participant;
import com.jaltatia.clientservices.messaging.enums.Modality;
import java.util.List;
import java.util.Set;

/** A participant of a conversation. */
public interface MessagingParticipant extends Participant {
    String getFirstName();

    String getLastName();

    Set<Modality> getModalities();

    List<MessagingParticipantPhoneNumber> getPhoneNumbers();

    boolean hasPicture();

    void retrievePicture(MessagingParticipantRetrievePictureCompletionHandler completionHandler);
}
