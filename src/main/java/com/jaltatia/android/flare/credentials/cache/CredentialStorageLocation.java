package com.jaltatia.android.flare.credentials.cache;

/**
 * Existing locations for where Credentials are Persisted, Managed and Served from.
 * <ul>
 *     <li>MEMORY cached in {@link com.jaltatia.android.flare.credentials.cache}</li>
 *     <li>PREFERENCES persisted in {@link android.content.SharedPreferences}</li>
 * </ul>
 */
public enum CredentialStorageLocation {
	/**
	 * In this mode only the password is held in memory; the username is still written to
	 * preferences.
	 */
	MEMORY,
	/**
	 * Here the password is stored encrypted in preferences alongside the username.
	 */
	PREFERENCES;
}
