package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;

/**
 * Listener notified about enterprise contact update operations.
 */
public interface EnterpriseContactUpdateOperationListener {
    /**
     * Called when update operation was successfully completed.
     *
     * @param contactId contact id
     * @param contact   updated contact
     */
    void onEnterpriseContactUpdated(final String contactId, final Contact contact);

    /**
     * Called when update operation failed.
     *
     * @param contactId contact id
     * @param exception exception
     */
    void onEnterpriseContactUpdateFailed(final String contactId, final ContactException exception);
}
