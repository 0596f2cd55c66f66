/*
 * Keeps one username/password pair for a credential type. The username always lives in
 * SharedPreferences under usernamePrefsKey. The password lives in one of two places, chosen by
 * getCredentialStorageLocation(): encrypted through dataLocker under passwordPrefsKey, or in the
 * password field. Every read and write switches on that location at call time, so results follow
 * whichever store is current. Saving goes through saveCredentialsPersistently, which notifies
 * username listeners when the stored username changes; each save or clear then notifies the
 * credentials change listeners. Encryption and decryption failures are logged and swallowed.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.UsernameChangeListener;
import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.credentials.UserCredential;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base implementation of a username/password {@link CredentialsCache}.
 * <p>
 */
public abstract class AbstractPasswordCredentialsCache extends AbstractCredentialsCache {

	/** The username preferences key to be used when persisting to preferences */
	protected final String usernamePrefsKey;

	/** The password preferences key to be used when persisting to preferences */
	protected final String passwordPrefsKey;

	/** The password to be used when caching in memory */
	protected String password;

	/** The listeners we will notify if the user changes the username */
	private final Set<UsernameChangeListener> usernameChangeListeners = new CopyOnWriteArraySet<UsernameChangeListener>();

	protected AbstractPasswordCredentialsCache(CredentialsType credentialsType, String usernamePrefsKey, String passwordPrefsKey) {
		super(credentialsType);
		this.usernamePrefsKey = usernamePrefsKey;
		this.passwordPrefsKey = passwordPrefsKey;
	}

	/**
	 * Like the constructor above, but also hands credentialValidityPrefsKey to the superclass; the
	 * ACS, agent and CES caches use this form, while the auto-config cache uses the shorter one.
	 */
	protected AbstractPasswordCredentialsCache(CredentialsType credentialsType, String usernamePrefsKey, String passwordPrefsKey, String credentialValidityPrefsKey) {
		super(credentialsType, credentialValidityPrefsKey);
		this.usernamePrefsKey = usernamePrefsKey;
		this.passwordPrefsKey = passwordPrefsKey;
	}

	/**
	 * The backing CopyOnWriteArraySet ignores a listener already present, so that listener is
	 * notified once. Notification iterates over a snapshot, so adding or removing listeners from
	 * inside a callback does not throw.
	 */
	public void addListener(UsernameChangeListener listener) {
		usernameChangeListeners.add(listener);
	}

	public void removeListener(UsernameChangeListener listener) {
		usernameChangeListeners.remove(listener);
	}

	//
	// Credentials persistence package-local methods
	//

	String getInMemoryPassword() {
		return password;
	}

	//
	// Username/password business methods
	//

	public String getUsername() {
		return getUsernameInternal();
	}

	private String getUsernameInternal() {
		return getPersistedUsername();
	}

	/**
	 * getPasswordInternal returns null in MEMORY mode before any password is cached or after
	 * clearCachedSecrets; that null becomes "" here, so callers can call equals on the result.
	 */
	public String getPassword() {
		String currentPassword = getPasswordInternal();

		if (currentPassword == null) {
			currentPassword = "";
		}

		return currentPassword;
	}

	/** Internal method to access actual password */
	String getPasswordInternal() {
		// In PREFERENCES mode the result is the decrypted stored password, or "" if absent or
		// undecryptable; in MEMORY mode it is the raw field and may be null. Both constants of
		// CredentialStorageLocation return, so the throw is reached only if another constant is
		// added.
		switch (getCredentialStorageLocation()) {
			case PREFERENCES:
				return getPersistedPassword();
			case MEMORY:
				return getInMemoryPassword();
		}

		throw new AssertionError("Should never be reached");
	}

	boolean hasPassword() {
		switch (getCredentialStorageLocation()) {
			case PREFERENCES:
				// Checks only that an encrypted string is stored, without decrypting it, so a
				// value that would fail decryption still counts as a password here.
				return !PreferencesUtil.getStringPreference(preferences, passwordPrefsKey).isEmpty();
			case MEMORY:
				return !TextUtils.isEmpty(password);
		}
		throw new AssertionError("Should never be reached");
	}

	/**
	 * Decrypts the incoming value and compares it with getPassword(). A null, empty or
	 * undecryptable encPwd is treated as "". For example, with a current password "abc" the result
	 * is true, and with no current password it is false.
	 */
	public boolean isPasswordValueChanged(String encPwd) {
		String decPwd = "";

		if (!TextUtils.isEmpty(encPwd)) {
			try {
				decPwd = dataLocker.decryptFromBase64String(encPwd);
			} catch (DataLockerException e) {
				log.warn("Failed to decrypt password provided in new auto-config: {}", e.getMessage());
			}
		}
		return !(getPassword().equals(decPwd));
	}

	/** {@inheritDoc} */
	@Override
	public boolean areCredentialsSet() {
		// Both parts are read from the current storage location, so switching location can change
		// this answer without any save.
		return !TextUtils.isEmpty(getUsername()) && hasPassword();
	}

	public boolean areCredentialsChanged(String username, String password) {
		boolean result = !StringUtil.equalsWithNullIsEmpty(username, getUsername()) ||
				!StringUtil.equalsWithNullIsEmpty(password, getPassword());
		return result;
	}

	//
	// CES/EWS/ACS/Agent username/password business methods
	//

	@Override
	public UserCredential getCredentials() {
		// Element 0 is the username and element 1 the password. Either may be null, for example
		// the password in MEMORY mode before caching; both are replaced by "" below.
		String[] cachedCredential = getCachedCredential();

		String username = cachedCredential[0];
		String password = cachedCredential[1];

		username = username != null ? username : "";
		password = password != null ? password : "";

		return new UserCredential(username, password);
	}

	public void saveCredentials(String username, String password) {
		// In PREFERENCES mode a null password leaves the stored encrypted password as it was, and
		// a null username leaves the stored username.
		switch (getCredentialStorageLocation()) {
			case PREFERENCES:
				saveCredentialsPersistently(username, password);
				break;
			case MEMORY:
				// When using the in-memory cache, we do not store the password
				// in preferences: only the username is persisted, the password is held in memory
				saveCredentialsPersistently(username, null);
				// A null password keeps whatever is already in memory; a non-null one also removes
				// any encrypted copy from preferences.
				if (password != null) {
					cachePasswordInMemory(password);
				}
				break;
		}

		// Runs even when encryption failed and nothing was written.
		notifyCredentialsChangeListeners();
	}

	/**
	 * Clear any cached password.
	 */
	@Override
	public void clearCachedSecrets() {
		// Only the in-memory copy is dropped; an encrypted password in preferences stays.
		password = null;
		notifyCredentialsChangeListeners();
	}

	@Override
	public void clearPersistedSecrets() {
		// Removes only the password entry; the username stays, so getUsername() still returns it.
		preferences.edit().
				remove(passwordPrefsKey).
				apply();
		notifyCredentialsChangeListeners();
	}

	//
	// Credentials persistence logic
	//

	/**
	 * Saves specified credentials in preferences.
	 * Password will be encrypted before saving in preferences.
	 * If <code>username</code> or <code>password</code> is <code>null</code>, that value will not be saved.
	 */
	private void saveCredentialsPersistently(String username, String password) {
		try {
			// Read before editing so the comparison below sees the old value.
			String currentPersistedUsername = PreferencesUtil.getStringPreference(preferences, usernamePrefsKey);

			SharedPreferences.Editor preferencesEditor = preferences.edit();
			if (username != null) {
				preferencesEditor.putString(usernamePrefsKey, username);
				if (!currentPersistedUsername.equals(username)) {
					// Fires before apply(), so a listener that reads preferences during the
					// callback still sees the old username. It also fires even if encryption below
					// then fails.
					notifyListenersUsernameChanged();
				}
			}
			if (password != null) {
				preferencesEditor.putString(passwordPrefsKey, dataLocker.encryptAsBase64String(password));
			}
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background.
			preferencesEditor.apply();
		} catch (DataLockerException e) {
			// The editor is dropped without apply(), so the username change is lost too, not only
			// the password.
			log.warn("Failed to encrypt credentials: {}", e.getMessage());
		}
	}

	private void notifyListenersUsernameChanged() {
		for (UsernameChangeListener listener : usernameChangeListeners) {
			listener.onUsernameChanged();
		}
	}

	/**
	 * Caches this password in memory.
	 * This will remove the persisted password from preferences if contained there.
	 */
	void cachePasswordInMemory(String password) {

		this.password = password;

		// Keeps one copy of the password: after this, hasPersistedCredentials() is false for this
		// key.
		preferences.edit().
				remove(passwordPrefsKey).
				apply();
	}

	@Override
	protected boolean hasInMemoryCredentials() {
		// True when either a username is stored in preferences or a password is held in memory.
		return !TextUtils.isEmpty(getPersistedUsername()) || !TextUtils.isEmpty(password);
	}

	@Override
	protected boolean hasPersistedCredentials() {
		// Tests key presence only, so an entry holding an empty string still counts.
		return preferences.contains(passwordPrefsKey);
	}

	private String[] getCachedCredential() {
		switch (getCredentialStorageLocation()) {
			case PREFERENCES:
				return getPersistedCredentials();
			case MEMORY:
				return getInMemoryCredentials();
		}
		throw new AssertionError("Should never be reached");
	}

	private String[] getPersistedCredentials() {
		return new String[]{getPersistedUsername(), getPersistedPassword()};
	}

	private String getPersistedUsername() {
		return PreferencesUtil.getStringPreference(preferences, usernamePrefsKey);
	}

	private String getPersistedPassword() {
		// Stays "" when the key is missing or empty, or when decryption fails.
		String result = "";

		String encPwd = PreferencesUtil.getStringPreference(preferences, passwordPrefsKey);
		if (!TextUtils.isEmpty(encPwd)) {
			try {
				result = dataLocker.decryptFromBase64String(encPwd);
			} catch (DataLockerException e) {
				log.warn("Failed to decrypt password: {}", e.getMessage());
			}
		}

		return result;
	}

	private String[] getInMemoryCredentials() {
		// Even in MEMORY mode the username comes from preferences; only the password is held in
		// the field.
		return new String[]{getPersistedUsername(), password};
	}

	@Override
	protected void moveInMemoryCredentialsToPersistence() {
		// A null username means only the password is written and no username-change notification
		// fires. The field is cleared afterwards so only one store holds the password.
		saveCredentialsPersistently(null, password);
		password = null;
	}

	@Override
	protected void movePersistedCredentialsToMemory() {
		// Decrypts the stored password, or "" if there is none or it is undecryptable, into the
		// field; cachePasswordInMemory then deletes the preferences entry.
		cachePasswordInMemory(getPersistedPassword());
	}

}
