/*
 * Supplies a contact's AMM addresses as selectable endpoints, looking them all up through
 * ContactUtil with the injected MultimediaMessagingManager. getEndpointsList returns the raw list,
 * and getEndpointsListToDisplay drops entries whose address string repeats. createField pairs the
 * contact with either its primary address or a chosen one. The provider is usable only when the
 * capabilities allow messaging.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.address.AddressField;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.contact.Contact;

import java.util.ArrayList;
import java.util.List;

public class EmailEndpointsInfoProvider extends AbstractEndpointsInfoProvider<AddressField> {

    private final MultimediaMessagingManager messagingManager;

    public EmailEndpointsInfoProvider(MultimediaMessagingManager messagingManager) {
        this.messagingManager = messagingManager;
    }

    @Override
    public List<AddressField> getEndpointsListToDisplay(Contact contact) {
        List<AddressField> addressFieldList = getEndpointsList(contact);
        List<AddressField> addressFieldListToDisplay = new ArrayList<>(addressFieldList.size());

        // Keeps the first field for each address, in list order. For example, the addresses a, b,
        // a yield the first a and then b. Matching uses String.equals, so addresses that differ
        // only in letter case are both kept.
        for (AddressField addressField : addressFieldList) {
            if (!hasAddressFieldWithAddress(addressFieldListToDisplay, addressField.getAddress())) {
                addressFieldListToDisplay.add(addressField);
            }
        }
        return addressFieldListToDisplay;
    }

    /**
     * Linear scan of the fields kept so far, so the whole de-duplication is quadratic in the list
     * length.
     */
    private boolean hasAddressFieldWithAddress(List<AddressField> fields, String address) {
        for (AddressField field : fields) {
            if (field.getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ContactWithSelectedAddress createField(Contact contact) {
        AddressField addressField = ContactUtil.getPrimaryAMMAddress(contact, messagingManager);

        // Returns null after logging when the contact has no primary AMM address, so callers of
        // this overload must handle null.
        if (addressField == null) {
            log.error("createField, contact {} has no valid AMM address!", ContactUtil.summarizeContact(contact));
            return null;
        }

        return createField(contact, addressField);
    }

    @Override
    public ContactWithSelectedAddress createField(Contact contact, AddressField addressField) {
        return new ContactWithSelectedAddress(contact, addressField);
    }

    @Override
    public int getButtonNextStringResID() {
        return R.string.amm_add_button_label;
    }

    @Override
    public boolean checkConfiguration(Capabilities capabilities) {
        return capabilities.can(Capabilities.Capability.MESSAGING);
    }

    @Override
    public List<AddressField> getEndpointsList(Contact contact) {
        return ContactUtil.getAMMAddressList(contact, messagingManager);
    }


}
