/*
 * Pairs an optional contact with its row type: the no-argument constructor makes an
 * EMPTY_PLACEHOLDER row, the type constructor a row with no contact, and the contact constructor a
 * CONTACT row.
 */
package com.jaltatia.android.flare.contacts.search;

import com.jaltatia.clientservices.contact.Contact;

public class UnifiedSearchResult<T extends Contact> implements UnifiedSearchItem {

    private final T contact;
    private final UnifiedSearchItemType type;

    public UnifiedSearchResult() {
        contact = null;
        type = UnifiedSearchItemType.EMPTY_PLACEHOLDER;
    }

    /**
     * Passing CONTACT here gives a CONTACT row whose getContact returns null.
     */
    public UnifiedSearchResult(UnifiedSearchItemType type) {
        contact = null;
        this.type = type;
    }

    public UnifiedSearchResult(final T contact) {
        this.contact = contact;
        type = UnifiedSearchItemType.CONTACT;
    }

    public T getContact() {
        return contact;
    }

    @Override
    public UnifiedSearchItemType getType() {
        return type;
    }
}
