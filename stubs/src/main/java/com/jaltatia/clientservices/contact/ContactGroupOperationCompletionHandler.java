// Stand-in for the client SDK's ContactGroupOperationCompletionHandler (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** Answer to an operation on a {@link ContactGroup}. */
public interface ContactGroupOperationCompletionHandler {
    void onSuccess(ContactGroup contactGroup);

    void onError(ContactException exception);
}
