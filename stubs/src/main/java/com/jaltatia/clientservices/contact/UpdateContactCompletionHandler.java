// Stand-in for the client SDK's UpdateContactCompletionHandler (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** Answer to {@link ContactService#updateContact}. */
public interface UpdateContactCompletionHandler {
    void onSuccess(Contact updatedContact);

    void onError(ContactException exception);
}
