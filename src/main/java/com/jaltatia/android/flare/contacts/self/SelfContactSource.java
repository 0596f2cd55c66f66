package com.jaltatia.android.flare.contacts.self;

import com.jaltatia.clientservices.contact.Contact;

/**
 * Looks up the self contact; a null result means no match was found.
 */
public interface SelfContactSource {
    /**
     * Performs search for the self {@link Contact}.
     *
     * @return the self {@link Contact}, null if not found.
     */
    Contact findSelfContact();
}
