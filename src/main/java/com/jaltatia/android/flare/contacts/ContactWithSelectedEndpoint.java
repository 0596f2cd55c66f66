/*
 * Binds a contact to one of its phone numbers. It formats that number for display with its type
 * label, and gives the raw number as the selected field. Without an endpoint, the display name is
 * empty and the field string is null.
 */
package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;

/**
 * A contact with the phone number selected for calling it.
 */
public class ContactWithSelectedEndpoint extends AbstractContactWithSelectedField<PhoneField> {

    /**
     * The base class keeps both values and decides through hasEndpoint whether an endpoint is
     * present.
     */
    public ContactWithSelectedEndpoint(Contact contact, PhoneField endpoint) {
        super(contact, endpoint);
    }

    /**
     * The phone type label and the number, e.g. "Mobile: 5550100"; empty without an endpoint.
     */
    @Override
    public String getEndpointDisplayName(Resources resources) {
        if (!hasEndpoint()) {
            return "";
        }
        // Only reached with an endpoint, so the phone field is read without a null check on the
        // endpoint itself.
        ContactPhoneField phoneField = endpoint.getContactPhoneField();
        String label = ContactUtil.getLabelFromContactPhoneNumberType(resources, phoneField.getType());
        return resources.getString(R.string.contact_endpoint_display_name, label, phoneField.getPhoneNumber());
    }

    @Override
    public String getSelectedFieldString() {
        // Returns the raw number with no label, unlike the display name; null marks that no number
        // was selected.
        return hasEndpoint() ? endpoint.getContactPhoneField().getPhoneNumber() : null;
    }
}
