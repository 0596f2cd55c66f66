package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.address.AddressField;
import com.jaltatia.clientservices.contact.Contact;

/**
 * A contact with the messaging address selected for reaching it.
 */
public class ContactWithSelectedAddress extends AbstractContactWithSelectedField<AddressField> {

    public ContactWithSelectedAddress(Contact contact, AddressField endpoint) {
        super(contact, endpoint);
    }

    /**
     * The e-mail type label and the address for an e-mail field, the address alone for an IM
     * handle; empty without an endpoint.
     */
    @Override
    public String getEndpointDisplayName(Resources resources) {
        if (!hasEndpoint()) {
            return "";
        }
        if (endpoint.hasEmailField() && endpoint.getContactEmailAddressField().getType() != null) {
            String label = ContactUtil.getEmailLabel(resources, endpoint.getContactEmailAddressField().getType());
            return resources.getString(R.string.contact_endpoint_display_name, label, endpoint.getAddress());
        }
        return endpoint.getAddress();
    }

    @Override
    public String getSelectedFieldString() {
        return hasEndpoint() ? endpoint.getAddress() : null;
    }
}
