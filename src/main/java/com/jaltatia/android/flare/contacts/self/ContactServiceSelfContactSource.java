package com.jaltatia.android.flare.contacts.self;

import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactCompletionHandler;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactService;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for self-contact sources that query the contact service
 */

abstract class ContactServiceSelfContactSource implements SelfContactSource {

	protected final Logger log = LoggerFactory.getLogger(getClass());

	protected final ContactService contactService;
	/**
	 * Starts with no permits, so each wait blocks until a callback releases one.
	 */
	protected final Semaphore semaphore;

	protected Contact selfContact;

	/** Max wait in seconds for the CSDK to respond to an async request */
	private static final int MAX_WAIT = 300;

	/**
	 * Constructor.
	 *
	 * @param contactService the service to provide a query result
	 */
	protected ContactServiceSelfContactSource(ContactService contactService) {
		this.semaphore = new Semaphore(0);
		this.contactService = contactService;
	}

	@Override
	public Contact findSelfContact() {

		// When the service is down the query is skipped and null is returned.
		if (contactService.isServiceAvailable()) {
			queryContactServiceForSelfContact();
			// The picture is fetched only for a contact that reports having one; the same
			// semaphore is reused for this second wait.
			if (selfContact != null && selfContact.hasPicture()) {
				retrieveSelfContactPicture();
			}
		} else {
			log.warn("Unable to get self contact because ContactService is not available");
			return null;
		}

		return selfContact;
	}

	/**
	 * Retrieve the picture of the self contact and wait for the result.
	 */
	private void retrieveSelfContactPicture() {

		selfContact.retrievePicture(new ContactCompletionHandler() {
			@Override
			public void onSuccess() {
				log.debug("Retrieved picture for CSDK self contact");
				semaphore.release();
			}

			@Override
			public void onError(ContactException exception) {
				if (log.isWarnEnabled()) {
					log.warn("Error getting CSDK self contact picture: {}", ContactsUtil.summarizeContactException(exception));
				}
				semaphore.release();
			}
		});

		waitOnSemaphore();
	}


	/**
	 * Gets the CSDK contact representing the current user. The <code>selfContact</code> field is expected
	 * to get updated by concrete subclasses in response to the specific request.
	 */
	protected abstract void queryContactServiceForSelfContact();


	/**
	 * Causes the thread that makes the CSDK self contact call to wait until a response is
	 * received to inform the semaphore.
	 */
	protected void waitOnSemaphore() {
		try {
			// The result of tryAcquire is ignored, so a timeout returns just like a response; a
			// late release then leaves a spare permit that lets the next wait return at once.
			semaphore.tryAcquire(MAX_WAIT, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// The interrupt flag is not restored here.
			log.warn("Interrupted while waiting for CSDK getSelfContact()");
		}
	}
}
