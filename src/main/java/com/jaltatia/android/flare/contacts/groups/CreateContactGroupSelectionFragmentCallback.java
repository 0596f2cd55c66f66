package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;

import java.util.Collection;

/**
 * Implemented by the host of the create-group selection screen; exactly one of these outcomes is
 * reported per attempt.
 */
public interface CreateContactGroupSelectionFragmentCallback {
	/**
	 * Callback on selected contacts list activities after successful group creation.
	 *
	 * @param groupName       Contact group name.
	 * @param contactsInGroup Contacts in the group.
	 */
	void onCreateContactGroupDone(String groupName, Collection<Contact> contactsInGroup);

	/**
	 * Callback on selected contacts lists activities when the user cancels the Create Group contacts selection.
	 */
	void onCreateContactGroupCancelled();

	/**
	 * Callback on selected contacts lists activities that CreateContactGroup failed.
	 *
	 * @param e the ContactException that caused the failure.
	 */
	void onCreateContactGroupFailed(ContactException e);
}
