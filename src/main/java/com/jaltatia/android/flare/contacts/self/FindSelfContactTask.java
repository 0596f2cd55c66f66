package com.jaltatia.android.flare.contacts.self;

import android.content.Context;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.contacts.ContactDataRetrievalWatcherFactory;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactService;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asynchronous task that finds the self {@link Contact} which identifies the user of this client
 * application. Once the task finds a self {@link Contact} or it has tried all available sources to
 * find one, {@link SelfContactCollector#setSelfContact(Contact)} is called to offer the final
 * result.
 */
public class FindSelfContactTask extends KtxAsyncTask<String, Contact> {

	/**
	 * Different sources types for the own contact. The order of the items in this
	 * collection defines the order to fetch them.
	 */
	enum SelfContactSourcesType {

		/** Gets the self contact using a CSDK service */
		CSDK_GET_SELF_CONTACT,

		/** Looks for the self contact in the Android personal profile */
		ANDROID_PERSONAL_PROFILE,

		/** Perform a CSDK contact service search using an email address as the identifier */
		CSDK_CONTACT_SEARCH_EMAIL
	}

	/** Thread counter used to give each task thread a distinct name */
	private static final AtomicInteger THREAD_COUNT = new AtomicInteger(1);
	
	private final Logger log = LoggerFactory.getLogger(FindSelfContactTask.class);

	private final SelfContactCollector selfContactCollector;
	private final ContactService contactService;
	private final ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory;
	private final Context applicationContext;

	private String emailAddress;


	/**
	 * Constructor.
	 *
	 * @param selfContactCollector the collector that supplies the self contact result back
	 * @param contactService the service to access the contacts
	 * @param applicationContext provides the context for accessing app-level resources
	 * @param contactDataRetrievalWatcherFactory factory for CSDK contact data retrievals
	 */
	public FindSelfContactTask(SelfContactCollector selfContactCollector, ContactService contactService,
								Context applicationContext, ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory) {

		this.selfContactCollector = selfContactCollector;
		this.contactService = contactService;
		this.applicationContext = applicationContext;
		this.contactDataRetrievalWatcherFactory = contactDataRetrievalWatcherFactory;
	}


	/**
	 * Runs the task in a separate thread.
	 * @return the self contact or <code>null</code> if no self contact is found
	 */
	@Override
	protected Contact doInBackground(String... params) {

		nameCurrentThread();

		// Only the first parameter is read, as the email used by the search-by-email source.
		emailAddress = params[0];
		
		return findSelfContact();
	}

	/**
	 * Set a human-readable name on the thread.
	 */
	private static void nameCurrentThread() {
		// getAndIncrement makes each name unique across tasks, starting at #1.
		Thread.currentThread().setName("FindSelfContactTask #" + THREAD_COUNT.getAndIncrement());
	}


	@Override
	protected void onPostExecute(Contact result) {
		selfContactCollector.setSelfContact(result);
	}

	/**
	 * Finds the self contact representing the user/device, looping over all the contact sources.
	 * The logic should return the first occurrence.
	 */
	private Contact findSelfContact() {

		Contact selfContact;

		// Sources are tried in enum declaration order; reordering the enum changes the priority.
		for (SelfContactSourcesType contactSourcesType : SelfContactSourcesType.values()) {

			// Checked between sources only; a source already running is not interrupted.
			if (isCancelled()) {
				return null;
			}

			log.debug("Trying to find self contact using {}", contactSourcesType);

			selfContact = getSelfContactSourceByType(contactSourcesType).findSelfContact();

			if (selfContact != null) {
				return selfContact;
			}
		}

		return null;
	}

	private SelfContactSource getSelfContactSourceByType(SelfContactSourcesType selfContactSourcesType) {

		switch (selfContactSourcesType) {

			case CSDK_GET_SELF_CONTACT:

				// The collector is also passed as the flag holder that records refresh requests.
				return new CsdkGetSelfContactSource(contactService, selfContactCollector);

			case ANDROID_PERSONAL_PROFILE:

				return new AndroidPersonalProfileSelfContactSource(applicationContext);

			case CSDK_CONTACT_SEARCH_EMAIL:

				// A new source is built on every try, so no semaphore state is shared between
				// attempts.
				return new CsdkSelfContactSearchByEmail(contactService, contactDataRetrievalWatcherFactory, emailAddress);

			default:
				throw new AssertionError("Unexpected SelfContactSourcesType " + selfContactSourcesType);
		}
	}

}
