// Stand-in for the client SDK's editable contact (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactStringField;
import com.jaltatia.clientservices.contact.fields.EditableContactBoolField;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressField;
import com.jaltatia.clientservices.contact.fields.EditableContactIMAddressFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneFieldList;
import com.jaltatia.clientservices.contact.fields.EditableContactStringField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A contact being written by the app: every field is an editable field object the app fills in
 * place; the service copies the values when the contact is added or updated. An editable contact
 * made from a stored contact remembers which one ({@link #getSourceContactId()}).
 */
class StandInEditableContact implements EditableContact {
    /** The names of the text fields, in the order {@link #strings} holds them. */
    enum Text {
        NATIVE_FIRST_NAME, NATIVE_LAST_NAME, NATIVE_DISPLAY_NAME, NATIVE_ALIAS,
        ASCII_FIRST_NAME, ASCII_LAST_NAME, ASCII_DISPLAY_NAME, ASCII_ALIAS,
        LOCATION, STREET_ADDRESS, CITY, STATE, COUNTRY, POSTAL_CODE,
        COMPANY, DEPARTMENT, MANAGER, TITLE, LANGUAGE, NOTES
    }

    static final ContactProviderSourceType SOURCE = ContactProviderSourceType.OTHER;

    private final String sourceContactId;
    private final EditableContactStringField[] strings = new EditableContactStringField[Text.values().length];
    private final EditableContactBoolField buddy = new EditableContactBoolField(SOURCE, new Capability(), false);
    private final EditableContactBoolField vip = new EditableContactBoolField(SOURCE, new Capability(), false);
    private final EditableContactBoolField favorite = new EditableContactBoolField(SOURCE, new Capability(), false);
    private final EditableContactPhoneFieldList phoneNumbers =
            new EditableContactPhoneFieldList(SOURCE, new Capability(), new ArrayList<EditableContactPhoneField>());
    private final EditableContactEmailAddressFieldList emailAddresses =
            new EditableContactEmailAddressFieldList(SOURCE, new Capability(), new ArrayList<EditableContactEmailAddressField>());
    private final EditableContactIMAddressFieldList imAddresses =
            new EditableContactIMAddressFieldList(SOURCE, new Capability(), new ArrayList<EditableContactIMAddressField>());

    /** An empty contact (a new one). */
    StandInEditableContact() {
        this.sourceContactId = null;
        for (Text text : Text.values()) {
            strings[text.ordinal()] = new EditableContactStringField(SOURCE, new Capability(), "");
        }
    }

    /** A copy of any contact; remembers the stored contact's id when it is one of the service's. */
    StandInEditableContact(Contact contact) {
        this.sourceContactId = contact instanceof StandInContact ? contact.getUniqueAddressForMatching() : null;
        for (Text text : Text.values()) {
            strings[text.ordinal()] = new EditableContactStringField(SOURCE, new Capability(), valueOf(read(contact, text)));
        }
        buddy.setValue(contact.isBuddy() != null && contact.isBuddy().getValue());
        vip.setValue(contact.isVIP() != null && contact.isVIP().getValue());
        favorite.setValue(contact.isFavorite() != null && contact.isFavorite().getValue());
        if (contact.getPhoneNumbers() != null) {
            for (ContactPhoneField phone : contact.getPhoneNumbers().getValues()) {
                phoneNumbers.getValues().add(new EditableContactPhoneField(phone.getContactProviderSourceType(),
                        new Capability(), phone.getPhoneNumber(), phone.getLabel1(), phone.getLabel2(),
                        phone.getCategory(), phone.getType(), phone.isSpeedDialEnabled(), phone.isDefault()));
            }
        }
        if (contact.getEmailAddresses() != null) {
            for (ContactEmailAddressField email : contact.getEmailAddresses().getValues()) {
                emailAddresses.getValues().add(new EditableContactEmailAddressField(email.getContactProviderSourceType(),
                        new Capability(), email.getAddress(), email.getType(), email.getLabel()));
            }
        }
        if (contact.getIMAddresses() != null) {
            for (ContactIMAddressField im : contact.getIMAddresses().getValues()) {
                imAddresses.getValues().add(new EditableContactIMAddressField(im.getContactProviderSourceType(),
                        new Capability(), im.getIMAddress(), im.getType(), im.getSubType()));
            }
        }
    }

    private static String valueOf(ContactStringField field) {
        return field == null || field.getValue() == null ? "" : field.getValue();
    }

    /** Reads one text field of any contact. */
    static ContactStringField read(BaseContact contact, Text text) {
        switch (text) {
            case NATIVE_FIRST_NAME: return contact.getNativeFirstName();
            case NATIVE_LAST_NAME: return contact.getNativeLastName();
            case NATIVE_DISPLAY_NAME: return contact.getNativeDisplayName();
            case NATIVE_ALIAS: return contact.getNativeAlias();
            case ASCII_FIRST_NAME: return contact.getASCIIFirstName();
            case ASCII_LAST_NAME: return contact.getASCIILastName();
            case ASCII_DISPLAY_NAME: return contact.getASCIIDisplayName();
            case ASCII_ALIAS: return contact.getASCIIAlias();
            case LOCATION: return contact.getLocation();
            case STREET_ADDRESS: return contact.getStreetAddress();
            case CITY: return contact.getCity();
            case STATE: return contact.getState();
            case COUNTRY: return contact.getCountry();
            case POSTAL_CODE: return contact.getPostalCode();
            case COMPANY: return contact.getCompany();
            case DEPARTMENT: return contact.getDepartment();
            case MANAGER: return contact.getManager();
            case TITLE: return contact.getTitle();
            case LANGUAGE: return contact.getLanguage();
            case NOTES: default: return contact.getNotes();
        }
    }

    /** The id of the stored contact this was made from, or null for a new contact. */
    String getSourceContactId() {
        return sourceContactId;
    }

    private EditableContactStringField string(Text text) {
        return strings[text.ordinal()];
    }

    @Override public EditableContactStringField getNativeFirstName() { return string(Text.NATIVE_FIRST_NAME); }
    @Override public EditableContactStringField getNativeLastName() { return string(Text.NATIVE_LAST_NAME); }
    @Override public EditableContactStringField getNativeDisplayName() { return string(Text.NATIVE_DISPLAY_NAME); }
    @Override public EditableContactStringField getNativeAlias() { return string(Text.NATIVE_ALIAS); }
    @Override public EditableContactStringField getASCIIFirstName() { return string(Text.ASCII_FIRST_NAME); }
    @Override public EditableContactStringField getASCIILastName() { return string(Text.ASCII_LAST_NAME); }
    @Override public EditableContactStringField getASCIIDisplayName() { return string(Text.ASCII_DISPLAY_NAME); }
    @Override public EditableContactStringField getASCIIAlias() { return string(Text.ASCII_ALIAS); }
    @Override public EditableContactStringField getLocation() { return string(Text.LOCATION); }
    @Override public EditableContactStringField getStreetAddress() { return string(Text.STREET_ADDRESS); }
    @Override public EditableContactStringField getCity() { return string(Text.CITY); }
    @Override public EditableContactStringField getState() { return string(Text.STATE); }
    @Override public EditableContactStringField getCountry() { return string(Text.COUNTRY); }
    @Override public EditableContactStringField getPostalCode() { return string(Text.POSTAL_CODE); }
    @Override public EditableContactStringField getCompany() { return string(Text.COMPANY); }
    @Override public EditableContactStringField getDepartment() { return string(Text.DEPARTMENT); }
    @Override public EditableContactStringField getManager() { return string(Text.MANAGER); }
    @Override public EditableContactStringField getTitle() { return string(Text.TITLE); }
    @Override public EditableContactStringField getLanguage() { return string(Text.LANGUAGE); }
    @Override public EditableContactStringField getNotes() { return string(Text.NOTES); }

    @Override
    public EditableContactBoolField isBuddy() {
        return buddy;
    }

    @Override
    public EditableContactBoolField isVIP() {
        return vip;
    }

    @Override
    public EditableContactBoolField isFavorite() {
        return favorite;
    }

    @Override
    public EditableContactPhoneFieldList getPhoneNumbers() {
        return phoneNumbers;
    }

    @Override
    public EditableContactEmailAddressFieldList getEmailAddresses() {
        return emailAddresses;
    }

    @Override
    public EditableContactIMAddressFieldList getIMAddresses() {
        return imAddresses;
    }

    @Override
    public Set<ContactSourceType> getContactSources() {
        return Collections.unmodifiableSet(EnumSet.of(ContactSourceType.ENTERPRISE));
    }

    @Override
    public String getUniqueAddressForMatching() {
        return sourceContactId == null ? "" : sourceContactId;
    }

    @Override
    public boolean hasPicture() {
        return false;
    }

    @Override
    public byte[] getPictureData() {
        return null;
    }

    /** The text values, for the service to copy. */
    List<String> textValues() {
        List<String> values = new ArrayList<>(strings.length);
        for (EditableContactStringField field : strings) {
            values.add(field.getValue() == null ? "" : field.getValue());
        }
        return values;
    }
}
