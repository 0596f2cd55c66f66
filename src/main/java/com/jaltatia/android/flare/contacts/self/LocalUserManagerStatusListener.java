package com.jaltatia.android.flare.contacts.self;

/**
 * Interface for classes that need to know when the local user data has been updated.
 */
public interface LocalUserManagerStatusListener {
	/**
	 * Notifies the listener that the data of the local logged-in user has changed.
	 */
	void onLocalUserDataChanged();
}
