// Stand-in for the client SDK's EditableContact (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.contact.fields.EditableContactBoolField;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactStringField;

/** A contact being created or edited; handed to {@link ContactService#addContact} or {@link ContactService#updateContact}. */
public interface EditableContact extends BaseContact {
    @Override
    EditableContactStringField getNativeFirstName();

    @Override
    EditableContactStringField getNativeLastName();

    @Override
    EditableContactStringField getNativeDisplayName();

    @Override
    EditableContactStringField getNativeAlias();

    @Override
    EditableContactStringField getASCIIFirstName();

    @Override
    EditableContactStringField getASCIILastName();

    @Override
    EditableContactStringField getASCIIDisplayName();

    @Override
    EditableContactStringField getASCIIAlias();

    @Override
    EditableContactStringField getLocation();

    @Override
    EditableContactStringField getStreetAddress();

    @Override
    EditableContactStringField getCity();

    @Override
    EditableContactStringField getState();

    @Override
    EditableContactStringField getCountry();

    @Override
    EditableContactStringField getPostalCode();

    @Override
    EditableContactStringField getCompany();

    @Override
    EditableContactStringField getDepartment();

    @Override
    EditableContactStringField getManager();

    @Override
    EditableContactStringField getTitle();

    @Override
    EditableContactStringField getLanguage();

    @Override
    EditableContactStringField getNotes();

    @Override
    EditableContactBoolField isBuddy();

    @Override
    EditableContactBoolField isVIP();

    @Override
    EditableContactBoolField isFavorite();

    @Override
    EditableContactPhoneFieldList getPhoneNumbers();

    @Override
    EditableContactEmailAddressFieldList getEmailAddresses();

    @Override
    EditableContactIMAddressFieldList getIMAddresses();
}
