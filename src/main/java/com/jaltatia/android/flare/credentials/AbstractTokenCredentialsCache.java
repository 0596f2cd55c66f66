/*
 * Stores one token secret for a credentials type, either encrypted in shared preferences under the
 * subclass's key or in a plain field. The remember-password setting, checked on each save and
 * read, picks between the two. Saves and clears notify the credentials change listener. The two
 * move methods shift the token between the places, each writing the target before clearing the
 * source, and that clearing also notifies the listener.
 */
package com.jaltatia.android.flare.credentials;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.credentials.UserCredential;

/**
 * Base implementation of {@link CredentialsCache} for services, where credentials are represented
 * just by single encrypted token.
 */
public abstract class AbstractTokenCredentialsCache extends AbstractCredentialsCache {

    private static final boolean DEBUG = false;

    @Nullable private String token;

    protected AbstractTokenCredentialsCache(@NonNull CredentialsType credentialsType) {
        super(credentialsType);
    }

    /**
     * Saves token to cache
     * @param newToken token user inserts
     */
    public void saveToken(@NonNull String newToken){
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            saveTokenPersistently(newToken);
        } else {
            saveTokenInMemory(newToken);
        }
        notifyCredentialsChangeListeners();
    }


    @NonNull
    @Override
    public UserCredential getCredentials() {
        // Reads only from the place the current setting selects. Both readers give an empty string
        // when nothing is stored or decryption fails, so the credential is never built from null.
        String credentials = PreferencesUtil.isRememberPasswordEnabled(preferences) ? getPersistedCredentials() : getInMemoryCredentials();
        return new UserCredential(credentials);
    }

    /**
     * Check if credentials were set
     * @return <code>true</code> if credentials were set (token) and <code>false</code> otherwise
     */
    @Override
    public boolean areCredentialsSet(){
        // Checks both places independently of the remember-password setting.
        return hasInMemoryCredentials() || hasPersistedCredentials();
    }

    @Nullable
    @VisibleForTesting
    String getInMemoryToken() {
        return token;
    }

    @Override
    protected boolean hasInMemoryCredentials() {
        // Only null means absent, so a saved empty token still counts as present in memory.
        return token != null;
    }

    @Override
    protected boolean hasPersistedCredentials() {
        // The key's presence alone counts, even if the stored value is empty or cannot be
        // decrypted.
        return preferences.contains(getTokenPrefsKey());
    }

    @NonNull
    private String getPersistedCredentials() {
        String encryptedToken = preferences.getString(getTokenPrefsKey(), "");
        String savedToken = "";
        if (!TextUtils.isEmpty(encryptedToken)) {
            try {
                savedToken = dataLocker.decryptFromBase64String(encryptedToken);
            } catch (DataLockerException e) {
                // On decryption failure the token reads as an empty string rather than propagating
                // the exception.
                log.warn("Failed to decrypt token: {}", e.getMessage());
            }
        }
        return savedToken;
    }

    @NonNull
    private String getInMemoryCredentials(){
        return token == null ? "" : token;
    }

    private void saveTokenInMemory(@NonNull String newToken) {
        token = newToken;
    }

    private void saveTokenPersistently(@NonNull String newToken) {
        try {
            preferences.edit().putString(getTokenPrefsKey(), dataLocker.encryptAsBase64String(newToken)).apply();
        } catch (DataLockerException e) {
            // Encryption throws before putString, so nothing is written and any earlier stored
            // value stays.
            log.warn("Failed to encrypt credentials: {}", e.getMessage());
        }
    }

    @Override
    protected void moveInMemoryCredentialsToPersistence() {
        // These asserts only run when Java assertions are enabled, so callers must check
        // hasInMemoryCredentials themselves.
        assert hasInMemoryCredentials();
        assert token != null;

        // Persists first, then clears the field, so the token is not dropped from memory before it
        // has been written.
        saveTokenPersistently(token);
        clearCachedSecrets();
    }

    @Override
    protected void movePersistedCredentialsToMemory() {
        assert hasPersistedCredentials();

        // Decrypts before removing the key. If decryption failed, an empty token lands in memory
        // and the stored value is still removed.
        String persistedToken = getPersistedCredentials();
        saveTokenInMemory(persistedToken);
        clearPersistedSecrets();
    }

    @Override
    public void clearCachedSecrets() {
        token = null;
        notifyCredentialsChangeListeners();
    }

    @Override
    public void clearPersistedSecrets() {
        preferences.edit().remove(getTokenPrefsKey()).apply();
        notifyCredentialsChangeListeners();
    }

    /**
     * Shared prefs key for the token
     * @return {@link String} that represents key name used to store token in shared prefs
     */
    @NonNull
    protected abstract String getTokenPrefsKey();
}
