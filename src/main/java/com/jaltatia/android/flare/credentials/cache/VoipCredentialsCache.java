/*
 * Keeps the VoIP username, password and an optional HA1 digest, storing the secrets either
 * encrypted in SharedPreferences or only in memory, depending on the current settings.
 * getCredentialStorageLocation is consulted on every HA1 read and write, so a settings change
 * redirects later calls. onSharedPreferenceChanged moves an existing HA1 between the two stores
 * when a storage-related key changes. Persisted HA1 values pass through the DataLocker as Base64
 * text; a failed encryption stores nothing and a failed decryption yields an empty string, each
 * with a warning logged. Change listeners are notified after each HA1 change, and a separate SIP
 * listener is told when credentials are saved.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.SipCredentialsChangeListener;
import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Credentials cache used by VoIP module
 */
@Singleton
public class VoipCredentialsCache extends AbstractPasswordCredentialsCache {

    /**
     * Optional; stays null until setCredentialsChangeListener is called, and saveCredentials skips
     * the callback while it is null.
     */
    private SipCredentialsChangeListener sipCredentialsChangeListener;

    // Cache for HA1 password
    private String ha1;
    /**
     * Becomes true when an HA1 is set or a stored HA1 key is found at startup; clearHA1 resets it
     * only if no non-empty persisted value remains.
     */
    private boolean ha1Used;

    /**
     * VoipCredentialsCache constructor used by Dagger.
     */
    @Inject
    public VoipCredentialsCache() {
        super(CredentialsType.VOIP,
                "prefs_voip_account_username",
                "prefs_voip_account_pw_enc");
    }

    /**
     * Runs as an injected method after the fields are injected, so preferences is already set
     * here. It checks only whether the key exists, so even an empty stored string counts as used.
     */
    @Inject
    protected void initializeHA1UsedFlag() {
        ha1Used = preferences.contains(getHA1PrefsKey());
    }

    public boolean isHA1Used() {
        return ha1Used;
    }

    /**
     * The store is chosen from the current settings on every call, and both paths return "" rather
     * than null when no HA1 is available.
     */
    public String getHA1() {
        switch (getCredentialStorageLocation()) {
            case PREFERENCES:
                return getPersistedHA1();
            case MEMORY:
                return getCachedHA1();
            default:
                throw new AssertionError("Should never be reached");
        }
    }

    public void setHA1(String ha1) {
        // The flag is set even for a null argument; in PREFERENCES mode a null is not written, so
        // any previously stored value stays in place.
        ha1Used = true;
        switch (getCredentialStorageLocation()) {
            case PREFERENCES:
                saveHA1Persistently(ha1);
                break;
            case MEMORY:
                cacheHA1(ha1);
                break;
        }
        notifyCredentialsChangeListeners();
    }

    /**
     * If an encrypted HA1 is still in preferences, ha1Used stays true. In PREFERENCES mode, the
     * persisted value is removed.
     */
    public void clearHA1() {
        switch (getCredentialStorageLocation()) {
            case PREFERENCES:
                removePersistedHA1();
                break;
            case MEMORY:
                cacheHA1(null);
                break;
        }
        if (!hasPersistedHA1()) {
            ha1Used = false;
        }
        notifyCredentialsChangeListeners();
    }

    /**
     * In memory mode no persisted copy is kept, so every change to the cached value also drops any
     * stored HA1.
     */
    private void cacheHA1(String ha1) {
        this.ha1 = ha1;
        removePersistedHA1();
    }

    private boolean hasPersistedHA1() {
        // Judges presence by a non-empty stored string, unlike initializeHA1UsedFlag, which checks
        // only that the key exists.
        return !PreferencesUtil.getStringPreference(preferences, getHA1PrefsKey()).isEmpty();
    }

    private void removePersistedHA1() {
        // apply() updates the in-memory preference map at once and writes to disk asynchronously,
        // so an immediate hasPersistedHA1 check already sees the removal.
        preferences
                .edit()
                .remove(getHA1PrefsKey())
                .apply();
    }

    /**
     * A null HA1 is ignored. An encryption failure is logged and leaves the stored preference as
     * it was.
     */
    private void saveHA1Persistently(String ha1) {
        if (ha1 == null) {
            return;
        }
        try {
            preferences
                    .edit()
                    .putString(getHA1PrefsKey(), dataLocker.encryptAsBase64String(ha1))
                    .apply();
        } catch (DataLockerException e) {
            log.warn("Failed to encrypt HA1 password: {}", e.getMessage());
        }
    }

    @Override
    public boolean areCredentialsSet() {
        // && binds tighter than ||, so a configured Zang SSO login alone makes this true.
        // Otherwise the username must be 1 to 20 characters, the password at most 31, and either a
        // password or an HA1 must be present; for example, a 21-character username fails even with
        // a valid password.
        return !TextUtils.isEmpty(getUsername())
                && getUsername().length() <= 20
                && getPassword().length() <= 31
                && (hasPassword() || !TextUtils.isEmpty(getHA1()))
                || PreferencesUtil.isZangSSOLoginConfigured(preferences);
    }

    public boolean areCredentialsChanged(String username, String password, String ha1) {
        // The HA1 is compared against getHA1, which returns "" when none is stored, using
        // StringUtil.equalsWithNullIsEmpty.
        return areCredentialsChanged(username, password) || !StringUtil.equalsWithNullIsEmpty(ha1, getHA1());
    }

    @Override
    protected CredentialStorageLocation getCredentialStorageLocation() {
        // PREFERENCES only when the device is not a desk phone model and both SIP password storage
        // and remember-password are enabled; if any one of these fails, the secrets stay in
        // memory. For example, turning remember-password off gives MEMORY.
        return (!DeskPhonePlatformFacade.isDeskPhoneModel()
                && PreferencesUtil.isSIPPasswordStorageEnabled(preferences)
                && PreferencesUtil.isRememberPasswordEnabled(preferences)
                ? CredentialStorageLocation.PREFERENCES
                : CredentialStorageLocation.MEMORY);
    }

    /**
     * This allows you to set both SIP user name and password.
     *
     * @param username SIP user name
     * @param password SIP password
     */
    @Override
    public void saveCredentials(String username, String password) {
        // The SIP listener is called only after the base class has stored the new credentials.
        super.saveCredentials(username, password);
        if (sipCredentialsChangeListener != null) {
            sipCredentialsChangeListener.onSipCredentialsChangedByUser();
        }
    }

    @Override
    public void clearCachedSecrets() {
        super.clearCachedSecrets();
        // Drops the in-memory HA1 together with the base secrets; ha1Used is left unchanged.
        ha1 = null;
    }

    @Override
    public void clearPersistedSecrets() {
        super.clearPersistedSecrets();
        removePersistedHA1();
    }

    @Override
    public UserCredential getCredentials() {
        // The VoIP domain is read from preferences on every call, so it always reflects the
        // current setting.
        return new UserCredential(getUsername(), getPassword(), PreferencesUtil.getVoIPDomain(preferences), getHA1());
    }

    private String getCachedHA1() {
        return (ha1 == null ? "" : ha1);
    }

    private String getPersistedHA1() {
        final String persistedHA1 = PreferencesUtil.getStringPreference(preferences, getHA1PrefsKey());
        if (!TextUtils.isEmpty(persistedHA1)) {
            try {
                return dataLocker.decryptFromBase64String(persistedHA1);
            } catch (DataLockerException e) {
                log.warn("Failed to decrypt HA1 password: {}", e.getMessage());
            }
        }
        return "";
    }

    public boolean isHA1ValueChanged(String ha1) {
        return this.getHA1().equals(ha1);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs,
                                             final String key) {

        // The base class handles the change first; the HA1 migration below depends only on the two
        // storage keys.
        super.onSharedPreferenceChanged(prefs, key);

        if ("prefs_disable_password_storage".equals(key)
                || "prefs_remember_password".equals(key)) {

            // Read after the preference has changed, so the location reflects the new setting.
            final CredentialStorageLocation credentialStorageLocation = getCredentialStorageLocation();

            switch (credentialStorageLocation) {
                case PREFERENCES:
                    // Switching to PREFERENCES: an in-memory HA1 is encrypted and saved, then the
                    // memory copy is cleared so only one store holds it.
                    if (!TextUtils.isEmpty(ha1)) {
                        saveHA1Persistently(ha1);
                        ha1 = null;
                    }
                    break;
                case MEMORY:
                    // Switching to MEMORY: the stored HA1 is decrypted into memory and the
                    // preference removed. If decryption fails, ha1 becomes "" and the stored value
                    // is still removed.
                    if (hasPersistedHA1()) {
                        ha1 = getPersistedHA1();
                        removePersistedHA1();
                    }
                    break;
            }
        }
    }

    public void setCredentialsChangeListener(SipCredentialsChangeListener sipCredentialsChangeListener) {
        this.sipCredentialsChangeListener = sipCredentialsChangeListener;
    }

    private static String getHA1PrefsKey() {
        return "prefs_voip_account_ha1_enc";
    }

}
