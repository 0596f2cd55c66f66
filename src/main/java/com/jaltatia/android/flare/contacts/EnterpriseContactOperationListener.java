/*
 * Callbacks reporting the outcome of asynchronous enterprise contact additions and deletions, each
 * tagged with the id of the request it answers.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;

public interface EnterpriseContactOperationListener {

    void onEnterpriseContactAdded(String operationId, Contact contact);

    void onEnterpriseContactAdditionFailed(String operationId, ContactException error);

    void onEnterpriseContactDeleted(String operationId);

    void onEnterpriseContactDeletionFailed(String operationId, ContactException error);

}
