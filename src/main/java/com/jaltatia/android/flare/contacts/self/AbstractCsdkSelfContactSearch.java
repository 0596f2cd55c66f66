package com.jaltatia.android.flare.contacts.self;

import android.text.TextUtils;

import com.jaltatia.android.flare.contacts.ContactDataRetrievalWatcherFactory;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.common.DataRetrievalWatcherListener;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchLocationType;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;

import java.util.List;

/**
 * Uses CSDK to perform a self contact search. The search results are used
 * to extract the self contact (not an actual search that would populate the contacts
 * list in the dialer UI, for example). Subclasses supply the search key and the search scope.
 */

abstract class AbstractCsdkSelfContactSearch extends ContactServiceSelfContactSource
						implements DataRetrievalWatcherListener<Contact> {

	/**
	 * Makes a new watcher per search, with this object as its listener.
	 */
	private final ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory;

	/**
	 * Constructor.
	 *
	 * @param contactService the service to use
	 * @param contactDataRetrievalWatcherFactory the factory for CSDK contact search operations
	 */
	protected AbstractCsdkSelfContactSearch(ContactService contactService,
			ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory) {

		super(contactService);
		this.contactDataRetrievalWatcherFactory = contactDataRetrievalWatcherFactory;
	}

	/**
	 * Gets the CSDK contact matching the current user by performing a search that returns
	 * a single result. The search is only done if the search key is not blank.
	 *
	 * @see ContactServiceSelfContactSource#queryContactServiceForSelfContact() queryContactServiceForSelfContact
	 */
	@Override
	protected void queryContactServiceForSelfContact() {

		String searchKey = getSearchKey();

		// A null or empty key returns without waiting on the semaphore, so selfContact stays as it
		// was and the caller moves on at once.
		if (TextUtils.isEmpty(searchKey)) {
			log.debug("Skipping local contact search because criteria is empty");
			return;
		}

		log.debug("Performing local contacts search");

		DataRetrievalWatcher<Contact> watcher = contactDataRetrievalWatcherFactory.createContactDataRetrievalWatcher(this);

		// Only the local cache is searched; the two limits of 2 let a second match show up, so an
		// ambiguous key can be told apart from a unique one.
		contactService.searchContacts(watcher, searchKey, getContactSearchScopeType(),
										ContactSearchLocationType.LOCAL_CACHE, 2, 2);

		// Blocks this thread until one of the listener callbacks releases the semaphore or the
		// wait times out.
		waitOnSemaphore();
	}


	/**
	 * Gets the text the restricts the contact search. The text is used to pick the single contact
	 * to return.
	 *
	 * @return the search key text
	 */
	protected abstract String getSearchKey();


	/**
	 * The CSDK contact search scope to use.
	 *
	 * @return the scope type to use
	 * @see com.jaltatia.clientservices.contact.ContactSearchScopeType ContactSearchScopeType
	 */
	protected abstract ContactSearchScopeType getContactSearchScopeType();


	///////////////////////////////////////////////////////////////////////////
	///// DataRetrievalWatcherListener methods
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onRetrievalProgress(DataRetrievalWatcher<Contact> watcher, boolean isDeterminate, int donePercent, int totalPercent) {
		log.debug("Data retrieval progress: {} {} {}/{}",
				ObjectUtil.getUnqualifiedObjectName(watcher), (isDeterminate ? "determinate" : "indeterminate"), donePercent, totalPercent);
	}

	@Override
	public void onRetrievalCompleted(DataRetrievalWatcher<Contact> watcher) {
		// Detach first so later updates from the same watcher do not reach this listener after the
		// result is taken.
		watcher.removeListener(this);

		List<Contact> results = watcher.getSnapshot();

		// Exactly one match is required; zero or two results (the search asks for at most 2) leave
		// selfContact unchanged.
		if (results != null && results.size() == 1) {
			Contact theContact = results.get(0);

			log.debug("Found contact: {}", ContactUtil.summarizeContact(theContact));

			selfContact = theContact;
		} else {
			log.warn("Couldn't find contact");
		}

		// Released on every completion path so the waiting query thread always resumes.
		semaphore.release();
	}

	@Override
	public void onRetrievalFailed(DataRetrievalWatcher<Contact> watcher, Exception exception) {
		watcher.removeListener(this);
		log.warn("Data retrieval failed: {}", exception.getMessage());
		// Failure must release too, or the query thread would wait for the full timeout.
		semaphore.release();
	}

	@Override
	public void onCollectionChanged(DataRetrievalWatcher<Contact> watcher, DataCollectionChangeType changeType, List<Contact> changedItems) {
		log.debug("onCollectionChanged, changeType: {}, changedItems size: {}", changeType, changedItems.size());
	}
}
