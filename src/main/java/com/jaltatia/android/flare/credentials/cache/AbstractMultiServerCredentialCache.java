/*
 * Keeps username and password pairs per server name for one credentials type. Each server's pair
 * is stored in shared preferences under keys built from the type, a fixed infix and the server
 * name, and the password is encrypted when persisted. The remember-password setting, read on every
 * save and read, decides whether a password goes to preferences or to a single in-memory field.
 * That field is shared by all servers, so a password cached in memory for one server is what
 * in-memory reads return for every server. No change listener is notified here.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.UserPassCredentials;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.DataLockerException;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public abstract class AbstractMultiServerCredentialCache implements MultiServerCredentialCache {

    private static final String PASSWORD_KEY = "_password_";
    private static final String USERNAME_KEY = "_username_";

    protected final Logger log = LoggerFactory.getLogger(getClass());


    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected DataLocker dataLocker;

    @NonNull protected final CredentialsType credentialsType;
    protected String password;

    AbstractMultiServerCredentialCache(@NonNull CredentialsType credentialsType) {
        this.credentialsType = credentialsType;
    }

    @Override
    @NonNull
    public CredentialsType getCredentialsType() {
        return credentialsType;
    }

    @Override
    @NonNull
    public UserCredential getCredentials(String serverName) {
        log.debug("Get {} credentials for {}", credentialsType, serverName);
        String[] credentials;
        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            credentials = getPersistedCredentials(serverName);
        } else {
            credentials = getInMemoryCredentials(serverName);
        }
        // Null entries become empty strings; only the in-memory password can be null, when nothing
        // has been cached.
        return new UserCredential(credentials[0] == null ? "" : credentials[0], credentials[1] == null ? "" : credentials[1]);
    }

    @Override
    public void saveCredentials(UserPassCredentials credentials, String serverName) {
        String username = credentials.getUsername();
        String password = credentials.getPassword();

        if (PreferencesUtil.isRememberPasswordEnabled(preferences)) {
            // if store persistently is enabled
            writeCredentials(username, password, serverName);
        } else {
            // store just username
            writeCredentials(username, null, serverName);
            // A null password leaves both the in-memory field and the stored encrypted copy as
            // they were.
            if (password != null) {
                // only cache password - in memory
                cachePasswordInMemory(password, serverName);
            }
        }
    }

    private void writeCredentials(String username, String password, String serverName) {
        try {
            String usernameKey = getUsernameKey(serverName);
            String passwordKey = getPasswordKey(serverName);

            SharedPreferences.Editor editor = preferences.edit();
            if (username != null) {
                editor.putString(usernameKey, username);
            }
            if (password != null) {
                // If encryption throws here, apply is never reached, so the username put into the
                // editor in the same call is not written either.
                editor.putString(passwordKey, dataLocker.encryptAsBase64String(password));
            }
            editor.apply();
        } catch (DataLockerException e) {
            log.warn("Failed to encrypt credentials: {}", e.getMessage());
        }
    }

    @NonNull
    private String[] getPersistedCredentials(String serverName) {
        return new String[]{getPersistedUsername(serverName), getPersistedPassword(serverName)};
    }

    @NonNull
    private String[] getInMemoryCredentials(String serverName) {
        // The username comes from this server's key, but the password is the one shared field
        // whatever server name is passed.
        return new String[]{getPersistedUsername(serverName), password};
    }

    @NonNull
    private String getPersistedUsername(String serverName) {
        return preferences.getString(getUsernameKey(serverName), "");
    }

    @NonNull
    private String getPersistedPassword(String serverName) {
        String encryptedPassword = preferences.getString(getPasswordKey(serverName), "");
        String savedPassword = "";
        // An empty or undecryptable stored value yields an empty password.
        if (!TextUtils.isEmpty(encryptedPassword)) {
            try {
                savedPassword = dataLocker.decryptFromBase64String(encryptedPassword);
            } catch (DataLockerException e) {
                log.warn("Failed to decrypt password: {}", e.getMessage());
            }
        }
        return savedPassword;
    }

    /**
     * Removes this server's encrypted copy so that memory holds the only copy. Encrypted copies
     * stored under other server names remain.
     */
    private void cachePasswordInMemory(@NonNull String newPassword, String serverName) {
        this.password = newPassword;
        // previously persisted password should be removed
        preferences.edit().remove(getPasswordKey(serverName)).apply();
    }

    @NonNull
    private String getUsernameKey(@NonNull String serverName) {
        // For example, if the type prints as ACS and the server is srv1, the key is
        // ACS_username_srv1, and the password key is ACS_password_srv1.
        return credentialsType.toString() + USERNAME_KEY + serverName;
    }

    @NonNull
    private String getPasswordKey(@NonNull String serverName) {
        return credentialsType.toString() + PASSWORD_KEY + serverName;
    }
}
