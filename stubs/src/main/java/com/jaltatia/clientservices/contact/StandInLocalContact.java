// Stand-in for the client SDK's contact of the device's address book (local contacts): see README.
package com.jaltatia.clientservices.contact;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * A contact of Android's contacts provider, as {@link ContactServiceStandIn} read it (source
 * LOCAL). The service only reads the address book: the contact is changed there, not through the
 * service.
 */
class StandInLocalContact extends StandInContact {

    StandInLocalContact(String id, StandInEditableContact values) {
        super(id, values);
    }

    @Override
    public Set<ContactSourceType> getContactSources() {
        return Collections.unmodifiableSet(EnumSet.of(ContactSourceType.LOCAL));
    }

    @Override
    public Capability getUpdateContactCapability() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    @Override
    public Capability getDeleteContactCapability() {
        return new Capability(CapabilityDenialReason.NOT_SUPPORTED);
    }

    /** Whether the address book gave the same values as these. */
    boolean sameAs(StandInContact other) {
        return getTexts().equals(other.getTexts()) && getAddresses().equals(other.getAddresses());
    }
}
