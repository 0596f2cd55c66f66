package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.presence.ApplicationPresence;
import com.jaltatia.clientservices.contact.Contact;

import java.util.Arrays;

/**
 * Abstract class representing a {@link ContactsListItem} for a {@link Contact}.
 */
public abstract class AbstractContactsListContactItem implements ContactsListItem {

    protected final Contact contact;
    protected final String displayLabel;
    protected final boolean showPresence;
    protected final ApplicationPresence presence;
    protected final boolean isFavorite;

    /**
     * Constructor for {@link AbstractContactsListContactItem}.
     *
     * @param contact Contact that is represented by this {@link AbstractContactsListContactItem}
     * @param displayLabel The label used to display the contact name
     * @param isFavorite Indicates whether the contact is a favorite
     * @param showPresence Indicates whether or not the presence status should be included in the display
     * @param presence The {@link ApplicationPresence} used for this Contact
     */
    protected AbstractContactsListContactItem(final Contact contact,
                                              final String displayLabel,
                                              final boolean isFavorite,
                                              final boolean showPresence,
                                              final ApplicationPresence presence) {
        this.contact = contact;
        this.displayLabel = displayLabel;
        this.isFavorite = isFavorite;
        this.showPresence = showPresence;
        this.presence = presence;
    }

    public Contact getContact() {
        return contact;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean showPresence() {
        return showPresence;
    }

    public ApplicationPresence getPresence() {
        return presence;
    }

    public boolean hasPicture() {
        return contact.hasPicture();
    }

    public byte[] getPictureData() {
        return contact.getPictureData();
    }

    /**
     * Compares the unique matching addresses of both contacts.
     */
    protected boolean hasSameContactID(final AbstractContactsListContactItem other) {
        // Throws if either contact returns a null matching address.
        return contact.getUniqueAddressForMatching().equals(other.contact.getUniqueAddressForMatching());
    }

    /**
     * Compares the contact ID and the contact properties shown in the contacts list.
     */
    protected  boolean hasSameContactProperties(final AbstractContactsListContactItem other) {
        // The cheap ID check runs first so the fuller comparison, including the picture byte
        // arrays, is skipped for different contacts.
        return hasSameContactID(other)
                && contact.equals(other.contact)
                && hasPicture() == other.contact.hasPicture()
                && Arrays.equals(getPictureData(), other.contact.getPictureData())
                && displayLabel.equals(other.displayLabel)
                && showPresence() == other.showPresence()
                && presence.getPresenceState() == other.presence.getPresenceState()
                && isFavorite == other.isFavorite;
    }

}
