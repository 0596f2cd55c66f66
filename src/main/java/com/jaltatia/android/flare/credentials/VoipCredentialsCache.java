/*
 * Keeps the VoIP username and password through AbstractPasswordCredentialsCache and adds an
 * optional HA1 value whose storage follows PreferencesUtil.isRememberPasswordEnabled. When that is
 * enabled, the HA1 is encrypted with dataLocker under its own preference key. Otherwise it sits in
 * the ha1 field and any stored copy is removed. onSharedPreferenceChanged moves the value between
 * the two places when either password-storage preference changes. getCredentials hands the
 * username, password, VoIP domain and HA1 to callers, and initializeHA1UsedFlag can run only after
 * preferences has been injected.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.credentials.UserCredential;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class stores and provides access to locally held VoIP account credentials (username and password)
 * on top of what {@link AbstractPasswordCredentialsCache} does. In addition to the password it can hold
 * an HA1 value, which is stored encrypted in the preferences when remembering passwords is enabled and
 * otherwise only kept in memory.
 *
 * @see AbstractPasswordCredentialsCache
 */
@Singleton
public class VoipCredentialsCache extends AbstractPasswordCredentialsCache {

    private static final String VOIP_ACCOUNT_USERNAME = "prefs_voip_account_username";
    private static final String VOIP_ACCOUNT_PW_ENC = "prefs_voip_account_pw_enc";
    private static final String VOIP_ACCOUNT_HA1_ENC = "prefs_voip_account_ha1_enc";

    /**
     * True after setHA1 and false after clearHA1. At startup it only reflects whether the
     * encrypted HA1 key exists in preferences.
     */
    private boolean ha1Used;
    @Nullable private String ha1;
    @Nullable private SipCredentialsChangeListener sipCredentialsChangeListener;

    @Inject
    public VoipCredentialsCache() {
        super(CredentialsType.VOIP, VOIP_ACCOUNT_USERNAME, VOIP_ACCOUNT_PW_ENC);
    }

    @Inject
    protected void initializeHA1UsedFlag() {
        // contains checks only for the key, so a stored empty string still counts as used.
        ha1Used = preferences.contains(VOIP_ACCOUNT_HA1_ENC);
    }

    @NonNull
    private static String getHA1PrefsKey() {
        return VOIP_ACCOUNT_HA1_ENC;
    }

    public boolean isHA1Used() {
        return ha1Used;
    }

    @NonNull
    public String getHA1() {
        // Never null: both paths return an empty string when no HA1 is held or decryption fails.
        return PreferencesUtil.isRememberPasswordEnabled(preferences) ? getPersistedHA1() : getCachedHA1();
    }

    public void setHA1(@NonNull String ha1) {
        ha1Used = true;
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            saveHA1Persistently(ha1);
        } else {
            cacheHA1(ha1);
        }
        // Listeners are told only after the value is stored, so they read the new HA1.
        notifyCredentialsChangeListeners();
    }

    public void clearHA1() {
        ha1Used = false;
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            saveHA1Persistently(null);
        } else {
            cacheHA1(null);
        }
        notifyCredentialsChangeListeners();
    }

    /**
     * Clearing the stored copy keeps the HA1 in only one place while remember-password is off.
     */
    private void cacheHA1(@Nullable String ha1) {
        this.ha1 = ha1;
        removePersistedHA1();
    }

    private boolean hasPersistedHA1() {
        return !preferences.getString(getHA1PrefsKey(), "").isEmpty();
    }

    private void removePersistedHA1() {
        preferences.edit().remove(getHA1PrefsKey()).apply();
    }

    private void saveHA1Persistently(@Nullable String ha1) {
        if (ha1 == null) {
            removePersistedHA1();
        } else {
            try {
                // If encryption fails, only a warning is logged and the key keeps its previous
                // contents.
                preferences.edit().putString(getHA1PrefsKey(), dataLocker.encryptAsBase64String(ha1)).apply();
            } catch (DataLockerException e) {
                log.warn("Failed to encrypt HA1 password: {}", e.getMessage());
            }
        }
    }

    @Override
    public boolean areCredentialsSet() {
        // A username is required, plus either a password or an HA1. For example, a username with
        // an empty password but a non-empty HA1 still counts as set.
        return !TextUtils.isEmpty(getUsername()) && (hasPassword() || !TextUtils.isEmpty(getHA1()));
    }

    boolean areCredentialsChanged(@Nullable String username, @Nullable String password, @Nullable String ha1) {
        return areCredentialsChanged(username, password) || !StringUtil.equalsWithNullIsEmpty(ha1, getHA1());
    }

    @Override
    public void saveCredentials(@Nullable String username, @Nullable String password) {
        super.saveCredentials(username, password);
        // Only username and password saves reach this listener; setHA1 and clearHA1 notify the
        // general listeners instead.
        if (sipCredentialsChangeListener != null) {
            sipCredentialsChangeListener.onSipCredentialsChangedByUser();
        }
    }

    @Override
    public void clearCachedSecrets() {
        super.clearCachedSecrets();
        ha1 = null;
    }

    @Override
    public void clearPersistedSecrets() {
        super.clearPersistedSecrets();
        // Removes the stored HA1 key together with the base-class secrets.
        removePersistedHA1();
    }

    @NonNull
    @Override
    public UserCredential getCredentials() {
        return new UserCredential(getUsername(), getPassword(), PreferencesUtil.getVoIPDomain(preferences), getHA1());
    }

    @NonNull
    private String getCachedHA1() {
        return ha1 == null ? "" : ha1;
    }

    private String getPersistedHA1() {
        // A missing key yields an empty string and skips decryption.
        String encryptedPassword = preferences.getString(getHA1PrefsKey(), "");
        String savedPassword = "";
        if (!TextUtils.isEmpty(encryptedPassword)) {
            try {
                savedPassword = dataLocker.decryptFromBase64String(encryptedPassword);
            } catch (DataLockerException e) {
                log.warn("Failed to decrypt HA1 password: {}", e.getMessage());
            }
        }
        return savedPassword;
    }

    public boolean isHA1ValueChanged(@Nullable String newHA1) {
        // getHA1 never returns null, so a null argument always counts as changed.
        return !getHA1().equals(newHA1);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Only the two preferences that decide password storage trigger moving the HA1.
        if ("prefs_remember_password".equals(key) || "prefs_disable_password_storage".equals(key)) {
            boolean persistenceAllowed = PreferencesUtil.isRememberPasswordEnabled(preferences);

            // Storage was just allowed: encrypt the in-memory HA1 into preferences and drop the
            // copy in the field.
            if (persistenceAllowed && !TextUtils.isEmpty(ha1)) {
                saveHA1Persistently(ha1);
                ha1 = null;
            } else if (!persistenceAllowed && hasPersistedHA1()) {
                ha1 = getPersistedHA1();
                removePersistedHA1();
            }
        }
    }

    /**
     * Sets the listener that is notified when the user saves new VoIP credentials.
     *
     * @param credentialsChangeListener The listener to notify of credential changes.
     */
    public void setCredentialsChangeListener(@NonNull SipCredentialsChangeListener credentialsChangeListener) {
        sipCredentialsChangeListener = credentialsChangeListener;
    }

}
