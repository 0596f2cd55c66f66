package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.credentials.Credentials;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.CredentialsUtil;
import com.jaltatia.android.flare.credentials.HA1Credentials;
import com.jaltatia.android.flare.credentials.UserPassCredentials;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import static com.jaltatia.android.flare.credentials.CredentialsType.SSO;
import static com.jaltatia.clientservices.uccl.autoconfig.JsonTreeUtil.getStringValue;

/**
 * Keeps track of the service credentials changes during auto-configuration.
 */
public class CredentialsChangeTracker {

    private final Logger                       log                        = LoggerFactory.getLogger(CredentialsChangeTracker.class);
    /**
     * Pending credentials collected by loadCredentials(); consumed and cleared by
     * applyCredentialsChanges().
     */
    private final List<Credentials>            credentialsList            = new ArrayList<>();
    /**
     * True once a SCEP password key was seen, even if its value was empty, so an empty value still
     * gets saved as null.
     */
    private       boolean                      scepPasswordChanged        = false;
    private       String                       newScepPassword            = null;

    @Inject protected CredentialsManager  credentialsManager;
    @Inject protected ScepCredentialsCache   scepCredentialsCache;
    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    @Inject
    public CredentialsChangeTracker() {
    }

    /**
     * Checks if credentials are different from previously saved ones
     */
    public boolean checkIfCredentialsChanged() {
        // Returns true on the first pending entry the manager reports as changed; an empty list
        // yields false.
        for (Credentials credentials : credentialsList) {
            if (credentialsManager.areCredentialsChanged(credentials)) {
                log.debug("Credentials changed during auto-configuration. Logout required.");
                return true;
            }
        }
        return false;
    }

    /**
     * Saves new credentials to Credentials Manager if there are any different or new ones.
     */
    public void applyCredentialsChanges() {
        // The cast holds because loadCredentials() builds HA1Credentials for every phone-service
        // type.
        HA1Credentials voipCredentials = (HA1Credentials) findCredentialsByType(CredentialsType.VOIP);
        if (voipCredentials != null) {
            // Marks SIP credentials as autoconfigured only when the delivered username is
            // non-empty.
            PreferencesUtil.setSIPCredentialsAutoconfigured(preferences, !TextUtils.isEmpty(voipCredentials.getUsername()));

            String prevVoipUsername = credentialsManager.getUsername(CredentialsType.VOIP);

            // If autoconfigured SIP username is different from previous one, new HA1 must be calculated
            if (!TextUtils.equals(voipCredentials.getUsername(), prevVoipUsername)) {
                // Old secrets are cleared before saving so a stale HA1 for the previous username
                // is not kept alongside the new username.
                credentialsManager.clearCredentialsSecretsFor(CredentialsType.VOIP);
            }
        }

        // Set the given credentials
        credentialsManager.saveCredentials(new ArrayList<>(credentialsList));

        if (scepPasswordChanged) {
            // A null password is saved when the configuration supplied an empty SCEP password.
            scepCredentialsCache.savePassword(newScepPassword);
        }

        if (log.isDebugEnabled()) {
            // Must run before the clear below, since it reads the pending list.
            logChangedCredentialsTypes();
        }

        // The SCEP flag is not reset here, so a later apply saves the same SCEP password again.
        credentialsList.clear();
    }

    /**
     * Builds the set of changed types only for debug logging; SCEP is included when its password
     * was seen.
     */
    private void logChangedCredentialsTypes() {
        Set<CredentialsType> changedTypes = EnumSet.noneOf(CredentialsType.class);
        for (Credentials credentials : credentialsList) {
            changedTypes.add(credentials.getCredentialsType());
        }
        if (scepPasswordChanged) {
            changedTypes.add(CredentialsType.SCEP);
        }
        if(!changedTypes.isEmpty()) {
            log.debug("Updated credentials for {}", changedTypes);
        }
    }

    /**
     * Checks if SSO credentials have changed
     */
    public boolean isSsoCredentialsChanged() {
        Credentials ssoCredentials = findSSOCredentialsInList();
        return ssoCredentials != null && credentialsManager.areCredentialsChanged(ssoCredentials);
    }

    /**
     * Saves credentials in the temporary list.
     */
    public void loadCredentials(CredentialsType type, Map<String, Object> settingsGroupMap) {
        // Credentials are queued only when the group mentions a username, a password or, for phone
        // services, an HA1.
        Credentials newCredentials;

        // Presence of the key counts, not its value, so an explicit empty username still queues an
        // update.
        boolean userpassUpdated = isUsernameSettingInMap(settingsGroupMap, type) || isPasswordSettingInMap(settingsGroupMap, type);
        String username = getServiceUsernameValue(settingsGroupMap, type);
        String password = getServicePasswordValue(settingsGroupMap, type);

        if (type.getServiceType() == ServiceType.PHONE_SERVICE) {
            // The HA1 is read from the plain "ha1" key; it stays null when that key is absent.
            HA1Credentials ha1Creds = new HA1Credentials(type, username, password, getStringValue("ha1", settingsGroupMap));
            newCredentials = ha1Creds;
            // An explicitly provided HA1 also counts as a credentials update.
            userpassUpdated = ha1Creds.getHa1() != null || userpassUpdated;
        } else {
            newCredentials = new UserPassCredentials(type, username, password);
        }

        if(userpassUpdated) {
            // Repeated calls for the same type append again; the type lookups return the first
            // match.
            credentialsList.add(newCredentials);
        }
    }

    /**
     * Checks if SCEP password is present in the settings group map and then keeps it.
     */
    public void loadScepPassword(Map<String, Object> settingsGroupMap) {
        String scepPasswordKey = ConfigurationAttribute.SCEP_PASSWORD.getConfigFileKey();
        if (settingsGroupMap.containsKey(scepPasswordKey)) {
            String scepPassword = (String) settingsGroupMap.get(scepPasswordKey);
            // Empty strings are stored as null; the cast fails if the value is not a String.
            newScepPassword = TextUtils.isEmpty(scepPassword) ? null : scepPassword;
            scepPasswordChanged = true;
        }
    }

    /**
     * @return SCEP password that will be set if applyCredentialsChanges() were called.
     */
    public String getScepPassword() {
        return newScepPassword;
    }

    /*
     * Gets the credentials of provided type from the temporary list.
     */
    private Credentials findCredentialsByType(CredentialsType type) {
        for (Credentials credentials : credentialsList) {
            if (credentials.getCredentialsType() == type) {
                return credentials;
            }
        }
        return null;
    }

    /*
     * Gets the SSO credentials from temporary list.
     */
    private Credentials findSSOCredentialsInList() {
        for (Credentials credentials : credentialsList) {
            if (credentials.getCredentialsType() == SSO) {
                return credentials;
            }
        }
        return null;
    }

    /*
     * Gets username value from the settings of the provided type from the settings group map.
     */
    private static String getServiceUsernameValue(Map<String, Object> settingsGroupMap, CredentialsType credentialsType) {
        // SSO reads only "userid", but isUsernameSettingInMap() still checks the generic keys for
        // SSO.
        if (credentialsType == SSO) {
            return getStringValue("userid", settingsGroupMap);
        }

        // The type-specific key wins over the generic "username" key when both are present.
        String userNameKey = CredentialsUtil.getUsernameAttribute(credentialsType).getConfigFileKey();
        if (settingsGroupMap.containsKey(userNameKey)) {
            return getStringValue(userNameKey, settingsGroupMap);
        }

        return getStringValue("username", settingsGroupMap);
    }

    /*
     * Checks if user name setting for the credentials is present in the settings group map
     */
    private static boolean isUsernameSettingInMap(Map<String, Object> settingsGroupMap, CredentialsType credentialsType) {
        String userNameKey = CredentialsUtil.getUsernameAttribute(credentialsType).getConfigFileKey();
        return settingsGroupMap.containsKey(userNameKey)
                || settingsGroupMap.containsKey("username");
    }

    /*
     * Gets the password value for the provided credentials type from the settings group map.
     */
    private static String getServicePasswordValue(Map<String, Object> settingsGroupMap, CredentialsType credentialsType) {
        // The type-specific key wins over the generic "password" key when both are present.
        String passwordKey = CredentialsUtil.getPasswordAttribute(credentialsType).getConfigFileKey();
        if (settingsGroupMap.containsKey(passwordKey)) {
            return getStringValue(passwordKey, settingsGroupMap);
        }

        return getStringValue("password", settingsGroupMap);
    }

    /*
     * Checks if password setting for the credentials is present in the settings group map
     */
    private static boolean isPasswordSettingInMap(Map<String, Object> settingsGroupMap, CredentialsType credentialsType) {
        String passwordKey = CredentialsUtil.getPasswordAttribute(credentialsType).getConfigFileKey();
        return settingsGroupMap.containsKey(passwordKey)
                || settingsGroupMap.containsKey("password");
    }
}
