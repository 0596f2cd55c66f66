/*
 * Searches for the user's own contact by SIP extension across all scopes. It supplies the search
 * key and scope to AbstractCsdkSelfContactSearch. An extension shorter than ten characters becomes
 * an empty key.
 */
package com.jaltatia.android.flare.contacts.self;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.contacts.ContactDataRetrievalWatcherFactory;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;

class CsdkSelfContactSearchBySipExtension extends AbstractCsdkSelfContactSearch {
    private static final int SIP_EXTENSION_LENGTH_REQUIREMENT = 10;

    private final String sipExtension;

    CsdkSelfContactSearchBySipExtension(@NonNull ContactService contactService, @NonNull ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory, @NonNull String sipExtension) {
        super(contactService, contactDataRetrievalWatcherFactory);
        this.sipExtension = sipExtension;
    }

    @NonNull
    @Override
    protected String getSearchKey() {
        // length counts characters. So "12345" (5 characters) yields "", while a ten-character
        // value such as "1234567890" is returned unchanged.
        if (sipExtension.length() < SIP_EXTENSION_LENGTH_REQUIREMENT) {
            log.debug("getSearchKey, sip extension is less than {} digits, returning empty string", SIP_EXTENSION_LENGTH_REQUIREMENT);
            return "";
        }
        return sipExtension;
    }

    @Override
    protected ContactSearchScopeType getContactSearchScopeType() {
        // Scope is ALL, so the search is not narrowed to one source.
        return ContactSearchScopeType.ALL;
    }
}
