/*
 * Receives the result of an asynchronous contact match, which may be null.
 */
package com.jaltatia.android.flare.contacts.match;

import com.jaltatia.clientservices.contact.Contact;

public interface ContactMatchCallback {
    public void contactMatchResult(Contact foundContact);
}
