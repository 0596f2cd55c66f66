/*
 * Singleton SCEP password cache that keeps the password either encrypted in shared preferences or
 * in memory, depending on the parent's storage location. When the scep_use_sso preference is true,
 * reads go to the unified login cache instead, and the change check uses that same read path.
 */
package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.util.DataLockerException;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scep credentials cache implementation.
 */
@Singleton
public class ScepCredentialsCacheImpl extends AbstractPasswordCredentialsCache implements ScepCredentialsCache {

    /**
     * Set by field injection after construction, so it is null inside the constructor; it is read
     * only when the sso flag is true.
     */
    @Inject
    protected UnifiedLoginCredentialsCache unifiedLoginCredentialsCache;

    @Inject
    public ScepCredentialsCacheImpl() {
        super(CredentialsType.SCEP, "", "scep_password_enc");
    }

    @Override
    public void savePassword(String password) {
        switch (getCredentialStorageLocation()) {
            case PREFERENCES:
                savePasswordPersistently(password);
                break;
            case MEMORY:
                savePasswordPersistently(null); // in case that we were previously persisting credentials, erase them
                // A null password in memory mode only clears the persisted copy and caches
                // nothing.
                if (password != null) {
                    cachePasswordInMemory(password);
                }
                break;
        }
    }

    @Override
    String getPasswordInternal() {
        if (isUsingUnifiedLoginPassword()) {
            return unifiedLoginCredentialsCache.getPassword();
        } else {
            return super.getPasswordInternal();
        }
    }

    @Override
    public boolean isPasswordValueChanged(String newPassword) {
        String oldPassword = getPasswordInternal();
        // Objects.equals treats two nulls as equal: null versus null gives false, and null versus
        // "abc" gives true.
        return !Objects.equals(newPassword, oldPassword);
    }

    private void savePasswordPersistently(String password) {
        if (password != null) {
            try {
                String encryptedData = dataLocker.encryptAsBase64String(password);
                preferences.edit().putString(passwordPrefsKey, encryptedData).apply();
            } catch (DataLockerException e) {
                log.warn("Failed to encrypt SCEP password: {}", e.getMessage());
            }
        } else {
            preferences.edit().remove(passwordPrefsKey).apply();
        }
    }

    private boolean isUsingUnifiedLoginPassword() {
        return preferences.getBoolean("scep_use_sso", false);
    }

}
