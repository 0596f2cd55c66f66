package com.jaltatia.android.flare.contacts.self;

import com.jaltatia.clientservices.contact.Contact;

/**
 * API for classes that are responsible for extraction of the self {@link Contact}
 */
public interface SelfContactCollector extends RefreshSelfContactFlagHolder {
	/**
	 * API to inform this collector of the self {@link Contact}
	 *
	 * @param contact {@link Contact} to be set as self contact
	 */
	void setSelfContact(Contact contact);
}
