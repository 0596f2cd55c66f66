// Stand-in for the client SDK's AddContactCompletionHandler (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** Answer to {@link ContactService#addContact}. */
public interface AddContactCompletionHandler {
    /**
     * @param addedContact the contact as the service now holds it
     * @param isUpdate {@code true} when the add merged into a contact that already existed
     */
    void onSuccess(Contact addedContact, boolean isUpdate);

    void onError(ContactException exception);
}
