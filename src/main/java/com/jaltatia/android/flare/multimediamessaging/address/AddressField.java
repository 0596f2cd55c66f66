/*
 * Wraps one contact address field, either IM or email, so it can be handled as an Address and as
 * an Endpoint. The two public constructors each fill one slot and leave the other null.
 * getAddress, equals and hashCode all check the email slot first, then the IM slot.
 */
package com.jaltatia.android.flare.multimediamessaging.address;

import com.jaltatia.android.flare.contacts.Endpoint;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactIMAddressField;

/**
 * Wrapper for either a {@link ContactIMAddressField} or a {@link ContactEmailAddressField}.
 * <p>
 * Equality depends on the underlying field's equals(...) method.
 * </p>
 */
public class AddressField implements Endpoint, Address {

    private final ContactIMAddressField  contactIMAddressField;
    private final ContactEmailAddressField  contactEmailAddressField;

    public AddressField(ContactIMAddressField imAddress) {
        this(imAddress, null);
    }

    public AddressField(ContactEmailAddressField emailAddress) {
        this(null, emailAddress);
    }

    /**
     * Both public constructors lead here, so one slot is always null. Both slots are null only
     * when the single argument passed in was null.
     */
    private AddressField(ContactIMAddressField contactImField, ContactEmailAddressField contactEmailField) {
        contactIMAddressField = contactImField;
        contactEmailAddressField = contactEmailField;
    }

    public boolean hasEmailField() {
        return contactEmailAddressField != null;
    }

    public boolean hasIMAddressField() {
        return contactIMAddressField != null;
    }

    public ContactIMAddressField getContactIMAddressField() {
        return contactIMAddressField;
    }

    public ContactEmailAddressField getContactEmailAddressField() {
        return contactEmailAddressField;
    }

    @Override
    public String getAddress() {
        if (hasEmailField()) {
            return contactEmailAddressField.getAddress();
        } else if (hasIMAddressField()) {
            return contactIMAddressField.getIMAddress();
        } else {
            // Reached only when the wrapper was built from a null field, because the public
            // constructors never set both slots.
            throw new IllegalStateException("getAddress: no field to get address from!");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AddressField rhs = (AddressField) obj;
        // Compares only the slot this instance fills. For example, two wrappers built from equal
        // email fields are equal, and an email wrapper compared with an IM wrapper compares the
        // email field against null.
        if (hasEmailField()) {
            return contactEmailAddressField.equals(rhs.contactEmailAddressField);
        } else if (hasIMAddressField()) {
            return contactIMAddressField.equals(rhs.contactIMAddressField);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same slot that equals compares, so equal wrappers get equal hash codes.
        if (hasEmailField()) {
            return contactEmailAddressField.hashCode();
        } else if (hasIMAddressField()) {
            return contactIMAddressField.hashCode();
        } else {
            return super.hashCode();
        }
    }
}
