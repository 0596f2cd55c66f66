/*
 * Sets the unified login preference once, choosing between a clean install and an upgrade. A clean
 * install only turns the global flag on. On an upgrade, the CES and AMM services are checked for
 * both configuration and stored credentials. If neither has both, nothing is written. If both have
 * them with different credentials, the global flag and the SSO flag of all four services in
 * UNIFIED_LOGIN_SERVICES are turned off. Otherwise the credentials of one configured service are
 * copied into the SSO slot and all those flags are turned on. The collaborators arrive by field
 * injection, so this method must run only after injection has filled them.
 */
package com.jaltatia.android.flare.login.unified;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.credentials.CredentialsUtil;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.AppInfo;
import com.jaltatia.android.flare.util.DataLocker;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import java.util.EnumSet;
import java.util.Set;

public class UnifiedLoginStateManagerImpl implements UnifiedLoginStateManager {

    /**
     * The services whose per-service SSO flag is switched together with the global flag. The set
     * includes ACS and EWS, although only CES and AMM are inspected.
     */
    private static final Set<ServiceType> UNIFIED_LOGIN_SERVICES = EnumSet.of(ServiceType.CES_SERVICE, ServiceType.AMM_SERVICE, ServiceType.ACS_SERVICE, ServiceType.EWS_SERVICE);

    private static final String UNIFIED_LOGIN = "prefs_unified_login_enabled";

    @Inject
    private ServiceConfigChecker serviceConfigChecker;
    @Inject
    private Capabilities capabilities;
    @Inject
    private DataLocker dataLocker;
    @Inject
    private SharedPreferences preferences;
    @Inject
    private CredentialsManager credentialsManager;
    @Inject
    private AppInfo appInfo;

    @NonNull
    private final Logger log;

    public UnifiedLoginStateManagerImpl() {
        log = LoggerFactory.getLogger(UnifiedLoginStateManagerImpl.class);
    }

    @Override
    public void setUnifiedLoginDefaultValue() {
        // A clean install writes only the global flag and leaves the per-service SSO flags
        // untouched.
        if (appInfo.isCleanInstall()) {
            log.debug("setUnifiedLoginDefaultValue, clean install");
            enableUnifiedLogin();
        } else {
            log.debug("setUnifiedLoginDefaultValue, upgrade detected");

            // A service counts as configured only when the config checker and the credentials
            // manager both confirm it.
            boolean isCesConfigured = serviceConfigChecker.isServiceConfigured(ServiceType.CES_SERVICE) && credentialsManager.areServiceCredentialsSet(ServiceType.CES_SERVICE);
            boolean isAmmConfigured = serviceConfigChecker.isServiceConfigured(ServiceType.AMM_SERVICE) && credentialsManager.areServiceCredentialsSet(ServiceType.AMM_SERVICE);

            if (!isCesConfigured && !isAmmConfigured) {
                // Neither service is provisioned, so there is nothing to migrate.
                return;
            }

            // Because of the short-circuit, credentials are compared only when both services are
            // configured. For example, the same username with different passwords makes them
            // differ and disables everything.
            if (isCesConfigured && isAmmConfigured && !areCredentialsSame(CredentialsType.CES, CredentialsType.AMM)) {
                // User has both CES and AMM services configured, but with different credentials.
                // Turn the unified login preference and corresponding useSSOFlag of all services OFF.
                disableUnifiedLoginForServices(UNIFIED_LOGIN_SERVICES);
            } else {
                // Ok, either ClientServices is in different status than Messaging or both are configured
                // with same credentials. We need to update the preferences, turning unified login ON
                // and copying the credentials from one of the configured services to SSO preference.
                copyCredentials(isCesConfigured ? CredentialsType.CES : CredentialsType.AMM, CredentialsType.SSO);
                // This branch covers one configured service, or two with identical credentials.
                // CES is the copy source whenever it is configured.
                enableUnifiedLoginForServices(UNIFIED_LOGIN_SERVICES);
            }
        }
    }

    /**
     * Turns the unified login preference on.
     */
    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    private void enableUnifiedLogin() {
        log.debug("enableUnifiedLogin");
        // commit writes synchronously, and its boolean result is ignored.
        preferences.edit().putBoolean(UNIFIED_LOGIN, true).commit();
    }

    private boolean areCredentialsSame(@NonNull CredentialsType lhsCredentialsType, @NonNull CredentialsType rhsCredentialsType) {
        // Usernames are compared first, and because of && the password comparison, which decrypts
        // through dataLocker, runs only when the usernames match.
        boolean areCredentialsSame = PreferencesUtil.compareStringPreferences(preferences,
                CredentialsUtil.getUsernameKey(lhsCredentialsType), CredentialsUtil.getUsernameKey(rhsCredentialsType))
                &&
                PreferencesUtil.compareDecryptedPasswordStringPreferences(preferences, dataLocker,
                        CredentialsUtil.getPasswordKey(lhsCredentialsType), CredentialsUtil.getPasswordKey(rhsCredentialsType));

        log.debug("areCredentialsSame: {}", areCredentialsSame);

        return areCredentialsSame;
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    private void copyCredentials(@NonNull CredentialsType sourceCredentialsType, @NonNull CredentialsType targetCredentialsType) {
        log.debug("copyCredentials, from: {}, to: {}", sourceCredentialsType, targetCredentialsType);

        final SharedPreferences.Editor editor = preferences.edit();
        copyStringPreference(editor, CredentialsUtil.getUsernameKey(sourceCredentialsType), CredentialsUtil.getUsernameKey(targetCredentialsType));
        copyStringPreference(editor, CredentialsUtil.getPasswordKey(sourceCredentialsType), CredentialsUtil.getPasswordKey(targetCredentialsType));
        // The username and password are staged in one editor, so this single commit stores them
        // together.
        editor.commit();
    }

    private void copyStringPreference(@NonNull SharedPreferences.Editor editor, @NonNull String sourceKey, @NonNull String targetKey) {
        // A missing source entry is written to the target as an empty string instead of leaving
        // the target unchanged.
        editor.putString(targetKey, preferences.getString(sourceKey, ""));
    }

    private void enableUnifiedLoginForServices(@NonNull Iterable<ServiceType> services) {
        log.debug("enableUnifiedLoginForServices, serviceTypes: {}", services);
        toggleUnifiedLoginForServices(services, true);
    }

    private void disableUnifiedLoginForServices(@NonNull Iterable<ServiceType> services) {
        log.debug("disableUnifiedLoginForServices, serviceTypes: {}", services);
        toggleUnifiedLoginForServices(services, false);
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    private void toggleUnifiedLoginForServices(@NonNull Iterable<ServiceType> services, boolean enable) {
        final SharedPreferences.Editor editor = preferences.edit();
        // The global flag and each service flag share one editor, so the single commit below
        // writes them all together.
        editor.putBoolean(UNIFIED_LOGIN, enable);
        for (ServiceType serviceType : services) {
            String key = serviceType.getUsingSSOFlagKey();
            editor.putBoolean(key, enable);
        }
        editor.commit();
    }

}
