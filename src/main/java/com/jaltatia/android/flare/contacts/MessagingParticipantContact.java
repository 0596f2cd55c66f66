/*
 * Presents a messaging participant as a contact by copying its names, address, phone numbers and
 * one email entry into contact fields, all inside the constructor. If the participant reports a
 * picture, the constructor also starts a picture retrieval; on success the bytes are stored and
 * passed to the injected notifier under the participant ID. Listeners therefore learn about the
 * image only after construction. The getters return the copied data, and the phone and email lists
 * are passed through CsdkContactFieldUtil on every call to build the returned list objects.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingParticipantPhoneNumber;
import com.jaltatia.clientservices.messaging.MessagingParticipantRetrievePictureCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to maintain information about messaging participants.
 * This contact implementation is just a light representation of a messaging participant.
 */

public class MessagingParticipantContact extends AbstractBaseContact {

    /**
     * Each instance creates its own logger for the same class name.
     */
    private final Logger log = LoggerFactory.getLogger(MessagingParticipantContact.class);

    private final MessagingParticipant messagingParticipant;
    private final ContactStringField displayName;
    private final ContactStringField firstName;
    private final ContactStringField secondName;
    private final String participantId;
    /**
     * Filled once by the constructor and not changed by any method in this class afterwards.
     */
    private final List<ContactPhoneField> messagingParticipantPhoneNumbers = new ArrayList<>();
    /**
     * Holds exactly one entry after construction, because retrieveParticipantEmailAddresses adds
     * one field and runs once.
     */
    private final List<ContactEmailAddressField> participantsEmailAddresses = new ArrayList<>();
    private final MessagingParticipantImageAddedNotifier notifier;
    private final String address;
    /**
     * Stays null until the retrieval callback succeeds or setPictureData is called; hasPicture
     * depends only on this field.
     */
    private byte[] participantImage = null;


    /**
     * Instantiates a new Messaging participant contact.
     *
     * @param participant the messaging participant which this contact represent.
     * @param notifier    the notifier which gives notification upon retrieval of the messaging participants image.
     */
    public MessagingParticipantContact(MessagingParticipant participant, MessagingParticipantImageAddedNotifier notifier) {
        // participantId comes from getParticipantId() and is the key for the image broadcast.
        // address comes from getAddress() and is the address used for matching.
        messagingParticipant = participant;
        // participantId and notifier are assigned before the picture request further down, so the
        // completion callback can use them whenever it fires.
        participantId = participant.getParticipantId();
        this.notifier = notifier;

        displayName = CsdkContactFieldUtil.createContactStringField(participant.getDisplayName());
        firstName = CsdkContactFieldUtil.createContactStringField(participant.getFirstName());
        secondName = CsdkContactFieldUtil.createContactStringField(participant.getLastName());
        address = participant.getAddress();

        //try to obtain the image from messaging participant
        if (messagingParticipant.hasPicture()) {
            // This only starts the request; participantImage stays null until onSuccess runs.
            retrieveParticipantImage();
        }
        //obtain the phone numbers and email addresses associated with this contact
        retrieveParticipantPhoneNumbers();
        retrieveParticipantEmailAddresses();
    }

    private void retrieveParticipantImage() {
        messagingParticipant.retrievePicture(new MessagingParticipantRetrievePictureCompletionHandler() {

            @Override
            public void onSuccess(byte[] pictureBuffer) {
                // The bytes are stored before the broadcast, so hasPicture and getPictureData
                // already report the image when listeners are told.
                participantImage = pictureBuffer;
                log.debug("Participant image set for participant:{}", messagingParticipant.getDisplayName());
                notifyListeners(participantImage);

            }

            @Override
            public void onError(MessagingException error) {
                // On failure the image stays null and no broadcast is sent, so listeners get no
                // signal for this participant.
                log.warn("Couldn't retrieve picture info with error:{}", error.getError());
            }
        });
    }

    private void retrieveParticipantPhoneNumbers() {
        List<MessagingParticipantPhoneNumber> messagingParticipantNumbers = messagingParticipant.getPhoneNumbers();
        // An empty number list produces no phone fields, and the contact then has no phone
        // numbers.
        for (MessagingParticipantPhoneNumber phoneNumber : messagingParticipantNumbers) {
            final EditableContactPhoneField contactPhoneField = new EditableContactPhoneField();
            contactPhoneField.setPhoneNumber(phoneNumber.getValue());
            // The participant's custom type text becomes label1, and its type is converted to a
            // contact phone type by MessagingUtility.
            contactPhoneField.setLabel1(phoneNumber.getCustomType());
            contactPhoneField.setType(MessagingUtility.getContactPhoneNumberType(phoneNumber.getType()));
            messagingParticipantPhoneNumbers.add(contactPhoneField);
        }
    }

    private void retrieveParticipantEmailAddresses() {
        final EditableContactEmailAddressField emailAddressField = new EditableContactEmailAddressField();
        // The participant address is stored as a single WORK email entry, whatever form that
        // address has.
        emailAddressField.setAddress(messagingParticipant.getAddress());
        emailAddressField.setType(ContactEmailAddressType.WORK);
        participantsEmailAddresses.add(emailAddressField);
    }

    @Override
    public ContactStringField getNativeDisplayName() {
        return displayName;
    }

    @Override
    public ContactStringField getNativeFirstName() {
        return firstName;
    }

    @Override
    public ContactStringField getNativeLastName() {
        return secondName;
    }

    @Override
    public String getUniqueAddressForMatching() {
        // Returns the getAddress() value captured at construction; a later change on the
        // participant is not seen here.
        return address;
    }

    @Override
    public ContactEmailAddressFieldList getEmailAddresses() {
        return CsdkContactFieldUtil.createContactEmailAddressFieldList(participantsEmailAddresses);
    }

    @Override
    public ContactPhoneFieldList getPhoneNumbers() {
        return CsdkContactFieldUtil.createContactPhoneFieldList(messagingParticipantPhoneNumbers);
    }

    @Override
    public byte[] getPictureData() {
        return participantImage;
    }

    /**
     * Sets picture data.
     *
     * @param pictureData image bytes
     */
    public void setPictureData(byte[] pictureData) {
        // Unlike a successful retrieval, this setter stores the bytes without broadcasting to
        // listeners.
        participantImage = pictureData;
    }

    @Override
    public boolean hasPicture() {
        // Ignores the participant's own hasPicture flag; any non-null array, even an empty one,
        // counts as a picture.
        return (participantImage != null);
    }

    //notifies the listeners if any exists
    private void notifyListeners(byte[] imageData) {
        // Listeners receive participantId, not the matching address, as the key for the image.
        notifier.broadcastParticipantImageAdded(participantId, imageData);
    }
}
