package com.jaltatia.android.flare.credentials;

import android.support.annotation.Nullable;

import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.PreferencesUtil;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A SCEP password cache implementation. If the "scep_use_sso" preference is set, the SCEP password
 * cache transparently uses the Unified Login password cache to get the password.
 */
@Singleton
public class ScepCredentialsCacheImpl extends AbstractPasswordCredentialsCache implements ScepCredentialsCache {

    @Inject
    protected UnifiedLoginCredentialsCache unifiedLoginCredentialsCache;

    @Inject
    public ScepCredentialsCacheImpl() {
        // No username key: only the SCEP password is kept.
        super(CredentialsType.SCEP, "", "scep_password_enc");
    }

    /**
     * If "Remember Password" is enabled, the password is encrypted and saved to SharedPreferences.
     * Otherwise a non-null password is cached in memory.
     */
    @Override
    public void savePassword(@Nullable String password) {
        // With Remember Password on, the password goes only to SharedPreferences, and a null
        // password leaves the stored value untouched.
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            savePasswordPersistently(password);
        } else {
            // Any previously persisted password is removed from SharedPreferences.
            preferences.edit().remove(passwordPrefsKey).apply();
            // With Remember Password off, a null password is neither persisted nor cached, and the
            // earlier in-memory value is kept.
            if (password != null) {
                cachePasswordInMemory(password);
            }
        }
    }

    /**
     * If "scep_use_sso" sharedPreference is true, returns the Unified Login password;
     * otherwise returns the password of this cache.
     */
    @Nullable
    @Override
    String getPasswordInternal() {
        // When scep_use_sso is true, the SCEP cache's own stored password is bypassed entirely in
        // favour of the Unified Login password.
        return isUsingUnifiedLoginPassword() ? unifiedLoginCredentialsCache.getPassword() : super.getPasswordInternal();
    }

    @Override
    public boolean isPasswordValueChanged(@Nullable String newPassword) {
        // This compares against the effective password, so under SSO it checks the Unified Login
        // password. A null on both sides counts as unchanged.
        return !Objects.equals(newPassword, getPasswordInternal());
    }

    /**
     * Encrypt the given password and save it to SharedPreferences. A null password is ignored.
     * @param password password to save
     */
    private void savePasswordPersistently(@Nullable String password) {
        if (password != null) {
            try {
                // apply() writes asynchronously. The value is stored as the data locker's Base64
                // encrypted string.
                preferences.edit().putString(passwordPrefsKey, dataLocker.encryptAsBase64String(password)).apply();
            } catch (DataLockerException e) {
                // If encryption fails, only a warning is logged and the previously stored password
                // is left as it was.
                log.warn("Failed to encrypt SCEP password: {}", e.getMessage());
            }
        }
    }

    private boolean isUsingUnifiedLoginPassword() {
        // Defaults to false, so the cache's own password is used when the preference is absent.
        return preferences.getBoolean("scep_use_sso", false);
    }
}
