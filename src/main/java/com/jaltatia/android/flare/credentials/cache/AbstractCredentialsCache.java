package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.android.flare.credentials.CredentialsChangeListener;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * Base implementation of {@link CredentialsCache}.
 */
public abstract class AbstractCredentialsCache implements CredentialsCache, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Fixed at construction and passed to every change listener, so listeners can tell which cache
     * changed.
     */
    private final CredentialsType credentialsType;
    /**
     * Preference key holding whether the credentials were accepted; null keeps the flag in memory
     * only.
     */
    @Nullable private final String credentialValidityPrefsKey;
    @Nullable private Boolean inMemoryCredentialValidity;
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected DataLocker dataLocker;

    @Nullable private CredentialsChangeListener credentialsChangeListener;

    protected AbstractCredentialsCache(@NonNull CredentialsType credentialsType) {
        this(credentialsType, null);
    }

    protected AbstractCredentialsCache(@NonNull CredentialsType credentialsType, @Nullable String credentialValidityPrefsKey) {
        this.credentialsType = credentialsType;
        this.credentialValidityPrefsKey = credentialValidityPrefsKey;
    }

    /**
     * Runs as an injected method, after field injection, so preferences is already set when the
     * listener is registered.
     */
    @Inject
    protected void registerForPreferencesChangeEvents() {
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    @NonNull
    public CredentialsType getCredentialsType() {
        return credentialsType;
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        // Only the two password-storage settings matter here; any other key change is ignored.
        switch (key) {
            case "prefs_remember_password":
            case "prefs_disable_password_storage":
                handlePasswordStorageSettingChange();
                break;
            default:
                // No-op
        }
    }

    /**
     * Moves secrets to match the current remember-password setting, so reads that branch on the
     * same setting find them where they look.
     */
    private void handlePasswordStorageSettingChange() {
        boolean persistenceAllowed = getCredentialStorageLocation() == CredentialStorageLocation.PREFERENCES;
        if (persistenceAllowed && hasInMemoryCredentials()) {
            // if persisting credentials is allowed and there are some cached, persist them
            moveInMemoryCredentialsToPersistence();
        } else if (!persistenceAllowed && hasPersistedCredentials()){
            // if persisting credentials is not allowed and there are some persisted, move them to the memory only cache
            movePersistedCredentialsToMemory();
        } // otherwise it has no effect, as either there are not any credentials set so the user will set them in a proper way or there are credentials stored in proper place already
    }

    /**
     * Clears both in-memory and persisted credentials
     */
    public void clearSecrets() {
        // Each clear notifies the change listener, so a listener hears of this twice.
        clearCachedSecrets();
        clearPersistedSecrets();
    }

    /**
     * Where the secrets are kept: in preferences when the user lets the app remember passwords,
     * otherwise in memory only.
     */
    protected CredentialStorageLocation getCredentialStorageLocation() {
        return PreferencesUtil.isRememberPasswordEnabled(preferences)
                ? CredentialStorageLocation.PREFERENCES
                : CredentialStorageLocation.MEMORY;
    }

    /**
     * Credentials count as valid until a server has turned them down.
     */
    @Override
    public boolean isCredentialValid() {
        if (credentialValidityPrefsKey == null) {
            return inMemoryCredentialValidity == null || inMemoryCredentialValidity;
        }
        return preferences.getBoolean(credentialValidityPrefsKey, true);
    }

    @Override
    public void saveCredentialValidity(boolean valid) {
        if (credentialValidityPrefsKey == null) {
            inMemoryCredentialValidity = valid;
        } else {
            preferences.edit().putBoolean(credentialValidityPrefsKey, valid).apply();
        }
    }

    @Override
    public void resetCredentialValidity() {
        if (credentialValidityPrefsKey == null) {
            inMemoryCredentialValidity = null;
        } else {
            preferences.edit().remove(credentialValidityPrefsKey).apply();
        }
    }

    /**
     * Clears all in-memory credentials
     */
    public abstract void clearCachedSecrets();

    /**
     * Clears all persisted credentials
     */
    public abstract void clearPersistedSecrets();

    /**
     * Method for override by subclasses and check whether there are credentials in-memory
     * @return <code>true</code> if there are in-memory credentials, <code>false</code> otherwise
     */
    protected abstract boolean hasInMemoryCredentials();

    /**
     * Method for override by subclasses and check whether there are persisted credentials
     * @return <code>true</code> if there are persisted credentials, <code>false</code> otherwise
     */
    protected abstract boolean hasPersistedCredentials();

    /**
     * Method for override by subclasses and move the in-memory credentials to persisted place.
     * This shall clear in-memory credentials.
     */
    protected abstract void moveInMemoryCredentialsToPersistence();

    /**
     * Method for override by subclasses and move the persisted credentials to in-memory place.
     * This shall clear persisted credentials.
     */
    protected abstract void movePersistedCredentialsToMemory();

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    @Override
    public void setCredentialsChangeListener(@NonNull CredentialsChangeListener listener){
        credentialsChangeListener = listener;
    }

    /**
     * Notifies established {@link CredentialsChangeListener} that credentials changed.
     * In case there is no listener established this method do nothing.
     */
    protected void notifyCredentialsChangeListeners(){
        if(credentialsChangeListener != null){
            credentialsChangeListener.onCredentialsChanged(credentialsType);
        }
    }
}
