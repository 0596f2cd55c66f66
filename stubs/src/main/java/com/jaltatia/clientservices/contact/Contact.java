// Stand-in for the client SDK's Contact (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactDoubleField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceCompletionHandler;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import java.util.Map;

/** A contact as the contact service holds it. */
public interface Contact extends BaseContact {
    /**
     * Narrows the phone, email and IM accessors to list types and adds rank, custom fields,
     * capabilities, presence, listeners and picture retrieval, all abstract.
     */
    @Override
    ContactPhoneFieldList getPhoneNumbers();

    @Override
    ContactEmailAddressFieldList getEmailAddresses();

    @Override
    ContactIMAddressFieldList getIMAddresses();

    ContactBoolField isVideoCapable();

    ContactStringField getIMAttributeValue();

    ContactDoubleField getRank();

    ContactMultiValueField<ContactStringField> getCustom1();

    ContactMultiValueField<ContactStringField> getCustom2();

    ContactMultiValueField<ContactStringField> getCustom3();

    Map<String, ContactField> getExtraFields();

    Capability getUpdateContactCapability();

    Capability getDeleteContactCapability();

    Capability getAddToGroupCapability();

    boolean isExtendedContactDetailsAvailable();

    boolean canAddEmailAddress();

    boolean canAddEmailAddress(ContactEmailAddressType emailAddressType);

    boolean canAddIMAddress();

    boolean canAddPhoneNumber(ContactPhoneNumberType phoneType);

    Presence getPresence();

    void addPresenceListener(PresenceSubscriptionListener presenceListener);

    void removePresenceListener(PresenceSubscriptionListener presenceListener);

    void startPresence(AccessControlBehavior accessControlBehavior, PresenceCompletionHandler completionHandler);

    void stopPresence(PresenceCompletionHandler completionHandler);

    void addContactListener(ContactListener contactListener);

    void removeContactListener(ContactListener contactListener);

    void retrievePicture(ContactCompletionHandler completionHandler);

    void removePictureFromCache();
}
