// Stand-in for the client SDK's CreateContactGroupCompletionHandler (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

/** Answer to {@link ContactService#createContactGroup}. */
public interface CreateContactGroupCompletionHandler {
    void onSuccess(ContactGroup contactGroup);

    void onError(ContactException exception);
}
