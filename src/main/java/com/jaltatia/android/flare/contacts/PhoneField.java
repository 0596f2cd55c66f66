package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.fields.ContactPhoneField;

/**
 * A phone number of a contact used as the endpoint of a call.
 */
public class PhoneField implements Endpoint {

    private final ContactPhoneField contactPhoneField;

    public PhoneField(ContactPhoneField contactPhoneField) {
        this.contactPhoneField = contactPhoneField;
    }

    public ContactPhoneField getContactPhoneField() {
        return contactPhoneField;
    }

    /**
     * Two endpoints are the same when they wrap equal phone fields, so a selected endpoint is
     * found again in a freshly built endpoint list.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PhoneField other = (PhoneField) obj;
        return contactPhoneField == null ? other.contactPhoneField == null : contactPhoneField.equals(other.contactPhoneField);
    }

    @Override
    public int hashCode() {
        return contactPhoneField == null ? 0 : contactPhoneField.hashCode();
    }
}
