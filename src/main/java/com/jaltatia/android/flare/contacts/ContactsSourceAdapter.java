/*
 * Spinner adapter whose items are ContactsSource values, with lookup from a source to its index
 * and a destroy method for cleanup.
 */
package com.jaltatia.android.flare.contacts;

import android.widget.SpinnerAdapter;

import java.util.List;

public interface ContactsSourceAdapter extends SpinnerAdapter {

	int getContactsSourceIndex(ContactsSource contactsSource);

	List<ContactsSource> getItems();

	@Override
	ContactsSource getItem(int position);

	/**
	 * Frees acquired resources.
	 */
	void destroy();

}
