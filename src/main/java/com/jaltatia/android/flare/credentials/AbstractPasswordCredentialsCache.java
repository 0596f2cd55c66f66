package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.credentials.UserCredential;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base implementation of {@link CredentialsCache} for service types where
 * credentials are username + password pair.
 */
public abstract class AbstractPasswordCredentialsCache extends AbstractCredentialsCache {

    @NonNull protected final String usernamePrefsKey;
    @NonNull protected final String passwordPrefsKey;
    /**
     * Holds the password only while remember-password is off; null means no in-memory password.
     */
    @Nullable protected String password;

    /**
     * A copy-on-write set, so listeners may add or remove themselves during notification without
     * error.
     */
    private final Set<UsernameChangeListener> usernameChangeListeners = new CopyOnWriteArraySet<>();

    protected AbstractPasswordCredentialsCache(@NonNull CredentialsType credentialsType,
                                               @NonNull String usernamePrefsKey,
                                               @NonNull String passwordPrefsKey) {
        super(credentialsType);

        this.usernamePrefsKey = usernamePrefsKey;
        this.passwordPrefsKey = passwordPrefsKey;
    }

    /**
     * Adds listener for username changed event
     * @param listener a {@link UsernameChangeListener}
     */
    public void addListener(@NonNull UsernameChangeListener listener) {
        usernameChangeListeners.add(listener);
    }

    /**
     * Removes listener for username changed event
     * @param listener a {@link UsernameChangeListener}
     */
    public void removeListener(@NonNull UsernameChangeListener listener) {
        usernameChangeListeners.remove(listener);
    }

    @VisibleForTesting
    @Nullable
    String getInMemoryPassword() {
        return password;
    }

    @NonNull
    public String getUsername() {
        String username = getUsernameInternal();
        return username == null ? "" : username;
    }

    @Nullable
    String getUsernameInternal() {
        return getPersistedUsername();
    }

    @NonNull
    public String getPassword() {
        String password = getPasswordInternal();
        return password == null ? "" : password;
    }

    @Nullable
    String getPasswordInternal() {
        // Reads from the same place that saveCredentials wrote to under the current setting.
        return PreferencesUtil.isRememberPasswordEnabled(preferences)
                ? getPersistedPassword()
                : getInMemoryPassword();
    }

    boolean hasPassword() {
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            // Checks for a stored encrypted value without decrypting it, so a value that cannot be
            // decrypted still counts as present.
            return !preferences.getString(passwordPrefsKey, "").isEmpty();
        } else {
            return !TextUtils.isEmpty(password);
        }
    }

    /**
     * Use this method to compare credentials received in new auto-config
     * with credentials already saved in config cache
     * @param passwordFromAutoConfig password received in auto-config encrypted with
     * the same key as we use for managing local passwords
     * @return <code>false</code> if password will be NOT changed with apply of new provided password
     * and <code>true</code> otherwise
     */
    public boolean isPasswordValueChanged(@Nullable String passwordFromAutoConfig){
        // A null, empty or undecryptable value compares as "", so against an empty stored password
        // it counts as unchanged.
        String decryptedPasswordFromAutoConfig = "";

        if (!TextUtils.isEmpty(passwordFromAutoConfig)) {
            try {
                decryptedPasswordFromAutoConfig = dataLocker.decryptFromBase64String(passwordFromAutoConfig);
            } catch (DataLockerException e) {
                log.warn("Failed to decrypt password provided in new auto-config: {}", e.getMessage());
            }
        }
        return !getPassword().equals(decryptedPasswordFromAutoConfig);
    }

    /**
     * Check if credentials were set
     * @return <code>true</code> if credentials were set (username and password) and <code>false</code> otherwise
     */
    @Override
    public boolean areCredentialsSet() {
        return !TextUtils.isEmpty(getUsername()) && hasPassword();
    }

    boolean areCredentialsChanged(@Nullable String username, @Nullable String password){
        // Null and "" are treated as equal on both sides.
        return !StringUtil.equalsWithNullIsEmpty(username, getUsername()) || !StringUtil.equalsWithNullIsEmpty(password, getPassword());
    }

    /**
     * Returns username and password pair represented by {@link UserCredential} instance.
     * @return {@link UserCredential} instance representing credentials saved in the cache or cache in case they were not set, empty {@link UserCredential}
     */
    @NonNull
    @Override
    public UserCredential getCredentials() {
        String[] credentials;
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            credentials = getPersistedCredentials();
        } else {
            credentials = getInMemoryCredentials();
        }

        return new UserCredential(credentials[0] == null ? "" : credentials[0], credentials[1] == null ? "" : credentials[1]);
    }

    /**
     * Saves credentials to cache. Username is saved and password as well only in case it is new maintained.
     * Call this method in case username or password were changed.
     * @param username user name user inserts
     * @param password password user inserts
     */
    public void saveCredentials(@Nullable String username, @Nullable String password){
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            // if store persistently is enabled
            saveCredentialsPersistently(username, password);
        } else {
            // store just username
            saveCredentialsPersistently(username, null);
            // A null password keeps the current in-memory one; only the username is updated.
            if (password != null) {
                // only cache password - in memory
                cachePasswordInMemory(password);
            }
        }
        // Notifies even when the values did not change.
        notifyCredentialsChangeListeners();
    }

    @Override
    public void clearCachedSecrets() {
        password = null;
        notifyCredentialsChangeListeners();
    }

    @Override
    public void clearPersistedSecrets() {
        // we only store username unencrypted so the only thing to clear is the password
        preferences.edit().remove(passwordPrefsKey).apply();
        notifyCredentialsChangeListeners();
    }

    private void saveCredentialsPersistently(@Nullable String username, @Nullable String password) {
        try {
            // Read before the edit so that a username change can be detected and reported.
            String previousPrefsUsername = preferences.getString(usernamePrefsKey, "");

            SharedPreferences.Editor editor = preferences.edit();
            if (username != null) {
                editor.putString(usernamePrefsKey, username);

                // Listeners are called before apply(), and also when encryption then fails, so the
                // new username may not be stored yet.
                if(!previousPrefsUsername.equals(username)) {
                    for (UsernameChangeListener listener : usernameChangeListeners) {
                        listener.onUsernameChanged();
                    }
                }
            }
            if (password != null) {
                // If encryption throws here, the username put above is dropped along with the
                // password.
                editor.putString(passwordPrefsKey, dataLocker.encryptAsBase64String(password));
            }
            editor.apply();
        } catch (DataLockerException e) {
            log.warn("Failed to encrypt credentials: {}", e.getMessage());
        }
    }

    protected void cachePasswordInMemory(@NonNull String password) {
        this.password = password;
        // previously persisted password should be removed
        preferences.edit().remove(passwordPrefsKey).apply();
    }

    @Override
    protected boolean hasInMemoryCredentials() {
        // True if there is a username or an in-memory password, even when the password itself is
        // empty.
        return !(TextUtils.isEmpty(getPersistedUsername()) && TextUtils.isEmpty(password));
    }

    @Override
    protected boolean hasPersistedCredentials() {
        // Tests only that the key exists; an empty stored value still counts.
        return preferences.contains(passwordPrefsKey);
    }

    @NonNull
    private String[] getPersistedCredentials() {
        return new String[]{getPersistedUsername(), getPersistedPassword()};
    }

    @NonNull
    private String getPersistedUsername() {
        return preferences.getString(usernamePrefsKey, "");
    }

    @NonNull
    private String getPersistedPassword() {
        String encryptedPassword = preferences.getString(passwordPrefsKey, "");
        String savedPassword = "";
        if (!TextUtils.isEmpty(encryptedPassword)) {
            try {
                savedPassword = dataLocker.decryptFromBase64String(encryptedPassword);
            } catch (DataLockerException e) {
                log.warn("Failed to decrypt password: {}", e.getMessage());
            }
        }
        return savedPassword;
    }

    @NonNull
    private String[] getInMemoryCredentials() {
        return new String[]{getPersistedUsername(), password};
    }

    @Override
    protected void moveInMemoryCredentialsToPersistence() {
        // A null username keeps the stored one; only the password is persisted. The memory copy is
        // cleared even if encryption failed.
        saveCredentialsPersistently(null, password);
        password = null;
    }

    @Override
    protected void movePersistedCredentialsToMemory() {
        // A password that cannot be decrypted arrives in memory as ""; the persisted entry is
        // removed either way.
        cachePasswordInMemory(getPersistedPassword());
    }
}
