/*
 * Supplies a contact's phone numbers as endpoints to pick for a call action. getEndpointsList
 * wraps every phone field as it is. getEndpointsListToDisplay first passes the list through
 * ContactUtil.removeDomains with the VoIP domain and wraps only the values of the resulting map.
 * createField chooses the default phone according to preferences and returns null when there is
 * none. checkConfiguration needs both the VoIP call capability and a conference factory URI in
 * preferences.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PhoneEndpointsInfoProvider extends AbstractEndpointsInfoProvider<PhoneField> {
    private final SharedPreferences preferences;
    private final String domain;

    public PhoneEndpointsInfoProvider(SharedPreferences preferences) {
        this.preferences = preferences;
        // The domain is read once here, so a later preference change is not seen by this instance.
        this.domain = PreferencesUtil.getVoIPDomain(preferences);
    }

    @Override
    public List<PhoneField> getEndpointsListToDisplay(Contact contact) {
        final Map<String, ContactPhoneField> phoneDicitonary = ContactUtil.removeDomains(getPhoneNumberList(contact), domain);
        // Only the map's values are kept, so phone fields that share a key appear once, in the
        // map's iteration order.
        final Collection<ContactPhoneField> uniquePhones = phoneDicitonary.values();
        final List<PhoneField> list = new ArrayList<>(uniquePhones.size());

        for (final ContactPhoneField phoneField : uniquePhones) {
            list.add(new PhoneField(phoneField));
        }

        return list;
    }

    @Override
    public ContactWithSelectedEndpoint createField(Contact contact) {
        ContactPhoneField defaultPhoneField = ContactUtil.getDefaultPhoneField(contact, preferences);
        if (defaultPhoneField == null) {
            log.error("createField, contact {} has no phone numbers!", ContactUtil.summarizeContact(contact));
            // Returning null lets callers see that no endpoint could be chosen; log is not
            // declared in this class.
            return null;
        }
        return createField(contact, new PhoneField(defaultPhoneField));
    }

    @Override
    public ContactWithSelectedEndpoint createField(Contact contact, PhoneField selectedEndpoint) {
        return new ContactWithSelectedEndpoint(contact, selectedEndpoint);
    }

    @Override
    public boolean checkConfiguration(Capabilities capabilities) {
        // Both conditions must hold, and the preferences check is skipped when the capability is
        // missing.
        return capabilities.can(Capabilities.Capability.VOIP_CALL) && CallUtil.isConferenceFactoryUriSet(preferences);
    }

    @Override
    public int getButtonNextStringResID() {
        return R.string.call_action;
    }

    @Override
    public List<PhoneField> getEndpointsList(Contact contact) {
        // Unlike the display list, nothing is removed here, so the result has one endpoint per
        // phone field, in the original order.
        final List<? extends ContactPhoneField> phoneNumberList = getPhoneNumberList(contact);
        final int size = phoneNumberList.size();
        final List<PhoneField> endpoints = new ArrayList<>(size);
        for (final ContactPhoneField nativePhoneField : phoneNumberList) {
            final PhoneField phoneField = new PhoneField(nativePhoneField);
            endpoints.add(phoneField);
        }
        return endpoints;
    }

    private List<? extends ContactPhoneField> getPhoneNumberList(final Contact contact) {
        return ContactUtil.getPhoneNumberList(contact);
    }
}
