package com.jaltatia.android.flare.credentials.cache;

/**
 * Credentials cache for the username and password provided by auto-configuration.
 */
public interface AutoConfigCredentialsCache extends CredentialsCache {

	/**
	 * Save the provided username and password to the current storage
	 * medium, whether in Memory or Persisted.
	 * @param username username provided from autoconfig
	 * @param password password provided from autoconfig
	 */
	public void saveCredentials(String username, String password);

}
