// Stand-in for the client SDK's BaseContact (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.BaseContactMultiValueField;
import com.jaltatia.clientservices.contact.fields.ContactBoolField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import java.util.Set;

/** The fields a stored contact and an editable contact share. */
public interface BaseContact {
    /**
     * Declares the read accessors a stored and an editable contact share (string, boolean and
     * multi-value fields, sources, matching address, picture), with no behavior here.
     */
    ContactStringField getNativeFirstName();

    ContactStringField getNativeLastName();

    ContactStringField getNativeDisplayName();

    ContactStringField getNativeAlias();

    ContactStringField getASCIIFirstName();

    ContactStringField getASCIILastName();

    ContactStringField getASCIIDisplayName();

    ContactStringField getASCIIAlias();

    ContactStringField getLocation();

    ContactStringField getStreetAddress();

    ContactStringField getCity();

    ContactStringField getState();

    ContactStringField getCountry();

    ContactStringField getPostalCode();

    ContactStringField getCompany();

    ContactStringField getDepartment();

    ContactStringField getManager();

    ContactStringField getTitle();

    ContactStringField getLanguage();

    ContactStringField getNotes();

    ContactBoolField isBuddy();

    ContactBoolField isVIP();

    ContactBoolField isFavorite();

    BaseContactMultiValueField<? extends ContactPhoneField> getPhoneNumbers();

    BaseContactMultiValueField<? extends ContactEmailAddressField> getEmailAddresses();

    BaseContactMultiValueField<? extends ContactIMAddressField> getIMAddresses();

    Set<ContactSourceType> getContactSources();

    String getUniqueAddressForMatching();

    boolean hasPicture();

    byte[] getPictureData();
}
