package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsChangeListener;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.clientservices.credentials.UserCredential;

/**
 * Interface to be implemented by collaborator class encapsulating persisted credentials for the specified
 * <code>CredentialsType</code>.
 *
 * <p>
 * It is this class' responsibility to really handle which credentials
 * to use for the type it manages, and to partially be able to answers queries
 * on this type.
 */
public interface CredentialsCache {

	/**
	 * @return the <code>CredentialsType</code> managed by this <code>CredentialsCache</code>.
	 */
	CredentialsType getCredentialsType();

	//
	// Credential values handling (business code)
	//

	/**
	 * Will return the credentials after any necessary decryption has occurred.
	 * @return <code>UserCredential</code> object for these credentials
	 */
	UserCredential getCredentials();

	//
	// Credentials persistence logic
	//

	/**
	 * Get whether both username and password were set by user.
	 * @return <code>true</code> if credentials are set (both upgrade and normal workflow)
	 */
	boolean areCredentialsSet();

	/**
	 * @return true if valid credential has been saved.
	 */
	boolean isCredentialValid();

	/**
	 * Store whether credential is valid
	 * @param valid is credential valid
	 */
	void saveCredentialValidity(boolean valid);

	/**
	 * Reset credential validity to default value.
	 */
	void resetCredentialValidity();

	/**
	 * Notify this object that a change listener has been assigned.
	 * From now on this object should notify the <code>CredentialsChangeListener</code> when
	 * necessary.
	 *
	 * @param credentialsChangeListener the credentials change listener to be notified by this object
	 */
	void setCredentialsChangeListener(CredentialsChangeListener credentialsChangeListener);

}
