// Stand-in for the client SDK's ContactCompletionHandler (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** Answer to a contact request that returns nothing. */
public interface ContactCompletionHandler {
    void onSuccess();

    void onError(ContactException exception);
}
