// Stand-in for the client SDK's GetSelfContactCompletionHandler (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** Answer to {@link ContactService#getSelfContact}. */
public interface GetSelfContactCompletionHandler {
    void onSuccess(Contact contact);

    void onError(ContactException exception);
}
