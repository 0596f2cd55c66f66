package com.jaltatia.android.flare.contacts.self;

import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactError;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.GetSelfContactCompletionHandler;

/**
 * Gets a {@link Contact} representing the current user by querying the Jaltatia CSDK. If the CSDK
 * currently isn't logged in or connected, the result may be unavailable. If the query fails because
 * an operation is in progress or the backend source can't be connected, the flag used to control
 * the refresh operation is set.
 */

class CsdkGetSelfContactSource extends ContactServiceSelfContactSource {

	private final RefreshSelfContactFlagHolder flagHolder;


	/**
	 * Constructor.
	 *
	 * @param contactService the service used to make the query
	 * @param flagHolder manages a boolean flag that controls if a refresh of the user's info
	 *        should be attempted
	 */
	CsdkGetSelfContactSource(ContactService contactService, RefreshSelfContactFlagHolder flagHolder) {
		super(contactService);
		this.flagHolder = flagHolder;
	}


	/**
	 * Query the contact service for the self contact. If the query fails, the field
	 * <code>selfContact</code> should be left <code>null</code>.
	 */
	@Override
	protected void queryContactServiceForSelfContact() {

		log.debug("Getting self contact from CSDK");

		try {
			contactService.getSelfContact(new GetSelfContactCompletionHandler() {
				@Override
				public void onSuccess(Contact contact) {
					handleGetSelfContactSuccess(contact);
				}

				@Override
				public void onError(ContactException exception) {
					handleGetSelfContactFailure(exception);
				}
			});
		} catch (IllegalStateException e) {
			log.warn("Unable to query CSDK self contact: {}", e.getMessage());
			return;
		}

		waitOnSemaphore();
	}

	private void handleGetSelfContactSuccess(Contact theContact) {

		log.debug("Got CSDK self contact: {} from {}", theContact.getUniqueAddressForMatching(), theContact.getContactSources());
		selfContact = theContact;
		semaphore.release();
	}

	private void handleGetSelfContactFailure(ContactException exception) {

		if (log.isWarnEnabled()) {
			log.warn("Error getting CSDK self contact: {}", ContactsUtil.summarizeContactException(exception));
		}

		// Only these two errors request a later refresh; other errors just yield no contact.
		if (exception.getError() == ContactError.OPERATION_INPROGRESS ||
			exception.getError() == ContactError.PROVIDER_BACKEND_SOURCE_NOT_CONNECTABLE) {

			flagHolder.requestSelfContactRefresh();
		}

		// Released on failure too so the waiting thread resumes without the timeout.
		semaphore.release();
	}
}
