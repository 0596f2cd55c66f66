package com.jaltatia.android.flare.contacts.self;

import com.jaltatia.android.flare.contacts.ContactDataRetrievalWatcherFactory;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;

/**
 * Uses a CSDK contact search operation to retrieve the self contact matching an email
 * address. A search scope of the handle is used to restrict the search.
 */

class CsdkSelfContactSearchByEmail extends AbstractCsdkSelfContactSearch {

	private final String emailAddress;

	/**
	 * Constructor.
	 *
	 * @param contactService the service to provide a query result
	 * @param contactDataRetrievalWatcherFactory the factory for CSDK contact search operations
	 * @param emailAddress the email address
	 */
	CsdkSelfContactSearchByEmail(ContactService contactService,
			ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory,
			String emailAddress) {

		super(contactService, contactDataRetrievalWatcherFactory);
		this.emailAddress = emailAddress;
	}


	@Override
	protected String getSearchKey() {
		return emailAddress;
	}

	@Override
	protected ContactSearchScopeType getContactSearchScopeType() {
		// HANDLE scope restricts matches to contacts whose handle equals the email address.
		return ContactSearchScopeType.HANDLE;
	}
}
