/*
 * Static helpers that read, write and interpret the app's SharedPreferences: typed getters with
 * fixed defaults, per-service enable flags and authentication types, and small string encodings
 * for recent searches, SIP controllers and agent skills. Two string sets kept in the same
 * preferences are shared by many helpers: keys in the locked set are skipped when clearing and
 * disabled on settings screens, while keys in the obscured set hide views and decide which
 * settings screens appear. Settings edits can be staged in a separate temporary preferences file
 * whose changed flag lives in that same file, copied between stores with copySharedPreferences,
 * and wiped with clearTemporaryPreferences. Passwords are stored encrypted and decrypted on read
 * through DataLocker or CredentialsEncrypter, and a failure becomes an empty, false or exception
 * result depending on the helper.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactColorSchemeType;
import com.jaltatia.android.flare.contacts.ContactColorSchemeTypeKt;
import com.jaltatia.android.flare.contacts.resolver.SearchLocation;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.android.flare.credentials.AuthenticationTypeKt;
import com.jaltatia.android.flare.credentials.CredentialsEncrypter;
import com.jaltatia.android.flare.home.HomeScreenLayout;
import com.jaltatia.android.flare.login.PasswordDecryptionException;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.ServiceTypeKt;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.recents.base.PPMCallJournalingPreference;
import com.jaltatia.android.flare.settings.ApplicationAutoStartPreference;
import com.jaltatia.android.flare.settings.PreferenceKeys;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SendReadReceiptsSetting;
import com.jaltatia.clientservices.uccl.config.model.AgentConfigurationStates;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.logging.LogConfigurationImpl;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

public final class PreferencesUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(PreferencesUtil.class);

    /**
     * Holds only static helpers over a caller-supplied SharedPreferences; the private constructor
     * keeps the class from being instantiated.
     */
    private PreferencesUtil() {
    }

    /**
     * True only when the store has no entries of any type; getAll() returns every key, so a single
     * stored false or zero already makes it non-empty.
     */
    public static boolean isPreferencesEmpty(final SharedPreferences preferences){
        return preferences.getAll().isEmpty();
    }

    /**
     * A missing key reads as the empty default, so a missing value and a present but empty one
     * both give false; a non-string value under the key makes getString throw ClassCastException.
     */
    public static boolean isStringPreferenceSetAndNonEmpty(final SharedPreferences preferences, final String key){
        String text = preferences.getString(key, "");
        return !TextUtils.isEmpty(text);
    }

    /**
     * Checks that the key exists before decrypting, so an absent password never reaches the
     * decrypter and simply gives false. A stored value counts as set only when it decrypts to a
     * non-empty string. A decryption failure is logged with the key name and rethrown wrapped as
     * PasswordDecryptionException, which keeps a value that cannot be decrypted apart from an
     * absent one.
     */
    public static boolean isPasswordPreferenceSet(final SharedPreferences preferences, final DataLocker dataLocker, final String key) throws PasswordDecryptionException {
        try {
            if ( !preferences.contains(key)) {
                return false;
            }

            String encryptedPassword = preferences.getString(key, "");
            String password = dataLocker.decryptFromBase64String(encryptedPassword);
            return !password.isEmpty();
        } catch (DataLockerException e) {
            LOGGER.warn("Error decrypting password {}: {}", key, e.getMessage());
            throw new PasswordDecryptionException(e);
        }
    }

    /**
     * Delegates with the key string taken from the UCCL key; as in the string overload, a missing
     * value comes back as an empty string, not null.
     */
    public static String getStringPreference(final SharedPreferences preferences, final UCCLPreferenceKeys key) {
        return getStringPreference(preferences, key.getKey());
    }

    public static String getStringPreference(final SharedPreferences preferences, final String key){
        return preferences.getString(key, "");
    }

    /**
     * Enums are stored by constant name, and the default's declaring class drives the lookup, so
     * defaultValue must be non-null. Example: for an enum with RED and BLUE and default RED, a
     * stored "BLUE" yields BLUE, while "blue" or any undeclared name lands in the
     * IllegalArgumentException branch and yields RED; an absent key reads as the default's own
     * name.
     */
    public static<T extends Enum<T>> T getEnumPreference(final SharedPreferences preferences, final String key, final T defaultValue) {
        String enumName = preferences.getString(key, defaultValue.name());
        try {
            return Enum.valueOf(defaultValue.getDeclaringClass(), enumName);
        }catch (IllegalArgumentException e){
            return defaultValue;
        }
    }


    /**
     * Appends " <message> not set" only when the key is absent; a present but empty value adds
     * nothing. The same builder is returned so several checks chain into one reason, e.g. "Cannot
     * log in:" becomes "Cannot log in: Server not set".
     */
    public static StringBuilder appendMissingPreferenceReason(final StringBuilder result, final SharedPreferences preferences, final String key, final String message){
        if( !preferences.contains(key)){
            result.append(' ').append(message).append(" not set");
        }

        return result;
    }


    /**
     * Like appendMissingPreferenceReason but also reports emptiness: absent gives " <message> not
     * set", present but empty gives " <message> empty". The key must hold a string, since
     * getString is called on it.
     */
    public static StringBuilder appendMissingStringPreferenceReason(final StringBuilder result, final SharedPreferences preferences, final String key, final String message){
        if( !preferences.contains(key)){
            result.append(' ').append(message).append(" not set");
        }else if( preferences.getString(key, "").isEmpty()){
            result.append(' ').append(message).append(" empty");
        }
        return result;
    }

    /**
     * Same two-way report for a plain value: null appends " not set", "" appends " empty", and any
     * other value appends nothing.
     */
    public static StringBuilder appendMissingFieldReason(final StringBuilder result, final String value, final String message) {
        if (value == null) {
            result.append(' ').append(message).append(" not set");
        } else if (value.isEmpty()) {
            result.append(' ').append(message).append(" empty");
        }
        return result;
    }

    /**
     * Keys listed in the locked set are left in place, so clearing never removes a locked value.
     * apply() updates the in-memory store at once and writes to disk in the background.
     */
    @MainThread
    private static void clearFieldInPreferences(final SharedPreferences preferences, final String key){
        if(isPreferenceLocked(preferences, key)){
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * Each key gets its own lock check and apply, so one of the two can be removed while the
     * other, if locked, stays.
     */
    @MainThread
    public static void clearVoIPServiceState(final SharedPreferences preferences) {
        clearFieldInPreferences(preferences, "prefs_voip_account_enabled");
        clearFieldInPreferences(preferences, "prefs_voip_account_username");
    }

    /**
     * Depth-first flattening. Categories and screens are descended into but never added
     * themselves, so only leaf preferences reach the list, in display order. Other PreferenceGroup
     * subclasses are treated as leaves, null entries are ignored, and the same list that was
     * passed in is returned.
     */
    private static List<Preference> getPreferenceList(final Preference preference, List<Preference> prefs) {
        if (preference instanceof PreferenceCategory || preference instanceof PreferenceScreen) {
            PreferenceGroup prefCat = (PreferenceGroup)preference;
            for (int i = 0, count = prefCat.getPreferenceCount(); i < count; i++) {
                getPreferenceList(prefCat.getPreference(i), prefs);
            }
        }
        else if (preference != null) {
            prefs.add(preference);
        }
        return prefs;
    }

    /**
     * Sets every leaf's enabled state from the lock set, so unlocked preferences are also
     * re-enabled with setEnabled(true), not just locked ones disabled. Category and screen
     * containers keep their own state because the flattening leaves them out.
     */
    public static void disableLockedPreferences(final SharedPreferences preferences, final PreferenceScreen rootPreferenceScreen) {
        List<Preference> prefsList = new ArrayList<Preference>();
        getPreferenceList(rootPreferenceScreen, prefsList);
        for (Preference pref : prefsList) {
            final String key = pref.getKey();
            pref.setEnabled(!isPreferenceLocked(preferences, key));
        }
    }

    /**
     * Both flags must be true. With neither stored, the first defaults to true and the second to
     * false, so analytics stays off until the quality-improvement flag is stored as true.
     */
    public static boolean isAnalyticsEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("google_analytics_enabled", true) &&
                sharedPreferences.getBoolean("prefs_quality_improvement", false);
    }

    /**
     * Locked keys live in a string set under LockedPreferences. The contains() check returns early
     * when no lock set was ever written, and a key is locked only when it is an exact member of
     * the set.
     */
    public static boolean isPreferenceLocked(final SharedPreferences preferences, final String key) {
        boolean isLocked = false;
        if (!preferences.contains("LockedPreferences")) {
            return isLocked;
        }

        Set<String> lockedKeys = preferences.getStringSet("LockedPreferences", Collections.<String>emptySet());
        if (lockedKeys.contains(key)) {
            isLocked = true;
        }
        return isLocked;
    }

    /**
     * Same membership test as isPreferenceLocked, run against the separate obscured set. Obscured
     * keys are used below to hide views and whole settings screens, while locked keys gate editing
     * and clearing.
     */
    public static boolean isPreferenceObscured(final SharedPreferences preferences, final String key) {
        boolean isObscured = false;
        if (!preferences.contains("prefs_obscured_preferences")) {
            return isObscured;
        }

        Set<String> obscuredKeys = preferences.getStringSet("prefs_obscured_preferences", Collections.<String>emptySet());
        if (obscuredKeys.contains(key)) {
            isObscured = true;
        }
        return isObscured;
    }

    /**
     * Visible when the key is not obscured and GONE otherwise, so a hidden view also takes no
     * space in the layout.
     */
    public static void hideViewIfPreferenceObscured(final View v, final SharedPreferences sharedPreferences, final String key) {
        ViewUtil.setViewVisibleOrGone(v, !isPreferenceObscured(sharedPreferences, key));
    }

    /**
     * Returns the decrypted admin password, or an empty string when none is stored or decryption
     * fails; callers cannot tell these cases apart. A new CredentialsEncrypter is built from the
     * context on every call, even when nothing is stored.
     */
    public static String getAdminPassword(final SharedPreferences sharedPreferences, @NonNull final Context context) {

        String decryptedPassword = "";
        String encryptedPassword = sharedPreferences.getString("admin_password_enc", "");
        CredentialsEncrypter credentialsEncrypter = new CredentialsEncrypter(context);

        if (!TextUtils.isEmpty(encryptedPassword)) {
            try {
                decryptedPassword = credentialsEncrypter.decryptFromBase64String(encryptedPassword);
            } catch (DataLockerException e) {
                LOGGER.warn("Failed to encrypt password: {}", e.getMessage());
            }
        }

        return decryptedPassword;
    }

    /**
     * Determines whether SSO is enabled or not.
     * @param sharedPreferences
     *          Cannot be null.
     * @return  true if "prefs_unified_login_enabled" is set to true, false otherwise.
     */
    public static boolean isSSOEnabled(final SharedPreferences sharedPreferences){
        // Defaults to true, so SSO counts as enabled until the flag is explicitly stored as false.
        return sharedPreferences.getBoolean("prefs_unified_login_enabled", true);
    }

    @MainThread
    public static void setSSOEnabled(final SharedPreferences sharedPreferences, final boolean isEnabled) {
        // apply() makes the new value readable through the same SharedPreferences at once, while
        // the disk write happens later.
        sharedPreferences.edit().putBoolean("prefs_unified_login_enabled", isEnabled).apply();
    }

    /**
     * Returns true if configuration service is configured to be authenticated via UseLoginCredentials.
     * If a value is not set, it gets SSO auth type from jaltatia-defaults.
     * @param sharedPreferences
     *      The SharedPreferences where to get the AutoConfig Auth Type from.
     *
     * @return true if SSO auth type is configured to use UseLoginCredentials, false otherwise.
     */
    public static boolean isSSOEnabledForAutoConfig(final SharedPreferences sharedPreferences) {
        // The master SSO flag must be on in addition to the auto-config auth type being
        // unified-login credentials.
        return isSSOEnabled(sharedPreferences) &&
                getAutoConfigAuthenticationType(sharedPreferences) == AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;
    }

    /**
     * Get {@link AuthenticationType} for Auto Config service.
     *
     * @param sharedPreferences
     *          The SharedPreferences where to get the AutoConfig Auth Type from. Cannot be null.
     *
     * @return  {@link AuthenticationType} of the given SSO service.
     */
    public static AuthenticationType getAutoConfigAuthenticationType(final SharedPreferences sharedPreferences){
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "autoconfig_auth_type",
                ConfigurationDefaults.DEFAULT_AUTOCONFIG_AUTH_TYPE);
    }

    @NonNull
    public static AuthenticationType getCESAuthenticationType(@NonNull final SharedPreferences sharedPreferences) {
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_ces_auth_type",
                ConfigurationDefaults.DEFAULT_CES_AUTH_TYPE);
    }

    /**
     * Returns true if AMM service is configured to be authenticated via UseLoginCredentials.
     * If a value is not set, it gets SSO auth type from jaltatia-defaults.
     * @return true if SSO auth type is configured to use UseLoginCredentials, false otherwise.
     */
    public static boolean isSSOForAMMEnabled(final SharedPreferences sharedPreferences){
        // Looks at the AMM auth type alone; unlike isSSOEnabledForAutoConfig, the master flag from
        // isSSOEnabled is not consulted.
        return getAMMAuthenticationType(sharedPreferences) == AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;
    }

    /**
     * Get {@link AuthenticationType} for AMM service.
     *
     * @param sharedPreferences
     *          The SharedPreferences where to get the AMM Auth Type from. Cannot be null.
     *
     * @return  {@link AuthenticationType} of AMM service.
     */
    public static AuthenticationType getAMMAuthenticationType(final SharedPreferences sharedPreferences){
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_messaging_authentication_type",
                ConfigurationDefaults.DEFAULT_AMM_AUTH_TYPE);
    }

    /**
     * Get {@link AuthenticationType} for IPOffice (IPO) service.
     *
     * @param sharedPreferences
     *          The SharedPreferences where to get the IPOffice Auth Type from. Cannot be null.
     *
     * @return  {@link AuthenticationType} of IPOffice service.
     */
    public static AuthenticationType getIPOAuthenticationType(final SharedPreferences sharedPreferences){
        // Unlike the other service auth types here, the fallback is the fixed
        // INDIVIDUAL_CREDENTIALS rather than a ConfigurationDefaults value.
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_ipofice_messaging_authentication_type",
                AuthenticationType.INDIVIDUAL_CREDENTIALS);
    }

    /**
     * Returns true if ACS service is configured to be authenticated via UseLoginCredentials.
     * If a value is not set, it gets SSO auth type from jaltatia-defaults.
     * @return true if SSO auth type is configured to use UseLoginCredentials, false otherwise.
     */
    public static boolean isSSOForACSEnabled(final SharedPreferences sharedPreferences){
        return getACSAuthenticationType(sharedPreferences) == AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;
    }

    /**
     * Get {@link AuthenticationType} for ACS service.
     *
     * @param sharedPreferences
     *          The SharedPreferences where to get the ACS Auth Type from. Cannot be null.
     *
     * @return  {@link AuthenticationType} of ACS service.
     */
    public static AuthenticationType getACSAuthenticationType(final SharedPreferences sharedPreferences){
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_acs_authentication_type",
                ConfigurationDefaults.DEFAULT_ACS_AUTH_TYPE);
    }

    /**
     * Returns true if Unified Portal (On-premise collaboration) is configured to be authenticated
     * via UseLoginCredentials. If a value is not set, it gets SSO auth type from jaltatia-defaults.
     * @return true if SSO auth type should use UseLoginCredentials for Unified Portal, false otherwise.
     */
    public static boolean isSSOForUPSEnabled(final SharedPreferences sharedPreferences) {
        // Needs the master SSO flag as well, whereas isAASForUPSEnabled below tests the portal
        // auth type alone.
        return isSSOEnabled(sharedPreferences) &&
                getUPSAuthenticationType(sharedPreferences) == AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;
    }

    public static boolean isAASForUPSEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return getUPSAuthenticationType(sharedPreferences) == AuthenticationType.JALTATIA_AUTHENTICATION_SERVICE;
    }

    @NonNull
    public static AuthenticationType getUPSAuthenticationType(@NonNull final SharedPreferences sharedPreferences) {
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_unified_portal_auth_type",
                ConfigurationDefaults.DEFAULT_UNIFIED_PORTAL_AUTH_TYPE);
    }

    /**
     * True only when the SSO password and the SIP password are each either locked or obscured; one
     * hidden password by itself is not enough.
     */
    public static boolean isSSOAndSIPPasswordObscuredLocked(final SharedPreferences preferences) {
        return (isPreferenceLocked(preferences, "prefs_unified_login_pw_enc") ||
                isPreferenceObscured(preferences, "prefs_unified_login_pw_enc")) &&
                (isPreferenceLocked(preferences, "prefs_voip_account_pw_enc") ||
                        isPreferenceObscured(preferences, "prefs_voip_account_pw_enc"));
    }

    /**
     * Get {@link AuthenticationType} for EWS service
     *
     * @param sharedPreferences
     *          The SharedPreferences where to get the EWS Auth Type from. Cannot be null.
     *
     * @return  {@link AuthenticationType} of EWS service
     */
    public static AuthenticationType getEWSAuthenticationType(final SharedPreferences sharedPreferences) {
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_ews_auth_type",
                ConfigurationDefaults.DEFAULT_EWS_AUTH_TYPE);
    }

    @Nullable
    public static String getAMMUsername(final SharedPreferences sharedPreferences) {
        // Reads whichever key getAMMUsernameKey picks, so with unified-login auth the shared login
        // account is returned instead of the messaging username; a missing value gives an empty
        // string.
        return sharedPreferences.getString(getAMMUsernameKey(sharedPreferences), "");
    }

    private static String getAMMUsernameKey(final SharedPreferences sharedPreferences) {
        // The choice follows the AMM auth type only; the master SSO flag plays no part.
        return isSSOForAMMEnabled(sharedPreferences) ? "prefs_unified_login_account" : "prefs_messaging_account_username";
    }

    public static boolean isRememberPasswordEnabled(final SharedPreferences sharedPreferences) {
        // Password storage must be allowed before remembering counts, and remembering itself
        // defaults to true, so with neither key stored passwords are remembered. Example:
        // prefs_disable_password_storage set to true gives false whatever prefs_remember_password
        // holds.
        return isPasswordStorageEnabled(sharedPreferences) && sharedPreferences.getBoolean("prefs_remember_password", true);
    }

    public static boolean isPasswordStorageEnabled(final SharedPreferences sharedPreferences) {
        // Stored as a disable flag, hence the negation: an absent key means storage is allowed.
        return !sharedPreferences.getBoolean("prefs_disable_password_storage", false);
    }

    public static boolean isSSOPasswordStorageEnabled(final SharedPreferences sharedPreferences) {
        // Same inverted-flag pattern as isPasswordStorageEnabled, kept separately for SSO and SIP
        // passwords; neither of these two consults the general storage flag.
        return !sharedPreferences.getBoolean("prefs_disable_sso_password_storage", false);
    }

    public static boolean isSIPPasswordStorageEnabled(final SharedPreferences sharedPreferences) {
        return !sharedPreferences.getBoolean("prefs_disable_sip_password_storage", false);
    }

    /**
     * Records whether SIP credentials were filled in by automatic configuration; reads false until
     * written.
     */
    public static boolean isSIPCredentialsAutoconfigured(SharedPreferences sharedPreferences) { return sharedPreferences.getBoolean("prefs_voip_credentials_autoconfigured", false); }

    public static void setSIPCredentialsAutoconfigured(SharedPreferences sharedPreferences, boolean isAutoconfigured) { sharedPreferences.edit().putBoolean("prefs_voip_credentials_autoconfigured", isAutoconfigured).apply(); }

    /**
     * Acts only when passwords are not to be remembered. Desk-phone models clear their own
     * credential key set, other devices the private preference set, and each key still goes
     * through the lock check in clearFieldInPreferences, so locked entries are kept.
     */
    public static void clearPasswordsIfNeeded(SharedPreferences sharedPreferences) {
        if (!isRememberPasswordEnabled(sharedPreferences)) {
            Set<String> prefsToClear =  (DeskPhonePlatformFacade.isDeskPhoneModel()) ? PreferenceKeys.CREDENTIALS_TO_CLEAR_ON_VANTAGE : PreferenceKeys.PRIVATE_PREFERENCES;
            for (String prefToClear : prefsToClear) {
                clearFieldInPreferences(sharedPreferences, prefToClear);
            }
        }
    }

    /**
     * Fills a few defaults without overwriting keys that already exist, and removes any stored
     * presence-reminder dismiss time. All changes go through one editor that is applied once, and
     * only when at least one step changed something. Because of the removal, running this discards
     * a time saved by setCustomPresenceReminderDismissTime.
     */
    public static void setupDefaultPreferences(final SharedPreferences preferences) {
        boolean needCommit = false;

        final SharedPreferences.Editor editor = preferences.edit();

        if(!preferences.contains("prefs_corp_max_search_results")){
            editor.putString("prefs_corp_max_search_results", "50");
            needCommit = true;
        }

        if(!preferences.contains("prefs_use_ssl")){
            editor.putBoolean("prefs_use_ssl", true);
            needCommit = true;
        }

        if(preferences.contains("prefs_custom_presence_message_notification_dismiss_time")){
            editor.remove("prefs_custom_presence_message_notification_dismiss_time");
            needCommit = true;
        }

        if(!preferences.contains("prefs_voip_account_port")){
            editor.putInt("prefs_voip_account_port", ConfigurationDefaults.DEFAULT_SIPS_PORT);
            needCommit = true;
        }

        if(needCommit){
            editor.apply();
        }
    }

    @MainThread
    public static void copySharedPreferences(final SharedPreferences from, final SharedPreferences to) {
        // Convenience form with no listener to suspend during the copy.
        copySharedPreferences(from, to, null);
    }

    /**
     * Makes `to` mirror `from`. Keys in the two temporary-key sets are not copied, and if they
     * also exist in `from` their current value in `to` is left alone. The listener is unregistered
     * before the write and registered again after it, so the bulk change raises no callbacks to
     * it.
     */
    @MainThread
    public static void copySharedPreferences(final SharedPreferences from, final SharedPreferences to,
                                             final OnSharedPreferenceChangeListener prefsListener) {
        if (prefsListener != null) {
            to.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }

        Editor toEditor = to.edit();
        Map<String, ?> fromMap = from.getAll();
        for (Entry<String, ?> entry : fromMap.entrySet()) {
            if (PreferenceKeys.TEMPORARY_PREFERENCE_KEYS.contains(entry.getKey()) ||
                    PreferenceKeys.NO_TEMPORARY_PREFERENCE_KEYS_NEEDED.contains(entry.getKey())) {
                // Temporary keys and keys that need no temporary copy are not copied.
                continue;
            }
            final Object value = entry.getValue();
            final String key = entry.getKey();
            // Each stored SharedPreferences value type is matched to its typed put; the Set cast
            // is unchecked and relies on string sets being the only set type SharedPreferences
            // stores.
            if (value instanceof String) {
                toEditor.putString(key, (String)value);
            }
            else if (value instanceof Set) {
                toEditor.putStringSet(key, (Set<String>)value);
            }
            else if (value instanceof Integer) {
                toEditor.putInt(key, (Integer)value);
            }
            else if (value instanceof Long) {
                toEditor.putLong(key, (Long)value);
            }
            else if (value instanceof Float) {
                toEditor.putFloat(key, (Float)value);
            }
            else if (value instanceof Boolean) {
                toEditor.putBoolean(key, (Boolean)value);
            }
        }
        // For preferences not existing in from need to clear them in to
        Set<String> keysToDelete = to.getAll().keySet();
        // Set difference: every key in `to` that `from` lacks is removed in the same editor.
        // Example: to holding a, b and c with from holding a and b removes c.
        keysToDelete.removeAll(from.getAll().keySet());
        for (String key : keysToDelete) {
            toEditor.remove(key);
        }
        // commit() writes synchronously, so the copy is complete when this returns and before the
        // listener is registered again.
        toEditor.commit();

        if (prefsListener != null) {
            to.registerOnSharedPreferenceChangeListener(prefsListener);
        }
    }

    /**
     * Copy single preference
     * @param from source
     * @param to target
     */
    @MainThread
    public static void copySharedPreference(final SharedPreferences from, final SharedPreferences to,
                                            final String key) {
        // Reads from the full map so a value of any stored type can be copied. The early return
        // covers, for example, a key absent from both stores, where both lookups give null.
        final Map<String, ?> fromMap = from.getAll();
        final Object value = fromMap.get(key);
        final Object existValue = to.getAll().get(key);

        // nothing to copy.
        if (value == existValue) {
            return;
        }

        Editor toEditor = to.edit();
        // Same type dispatch as copySharedPreferences, followed by a synchronous commit.
        if (value instanceof String) {
            toEditor.putString(key, (String)value);
        }
        else if (value instanceof Set) {
            toEditor.putStringSet(key, (Set<String>)value);
        }
        else if (value instanceof Integer) {
            toEditor.putInt(key, (Integer)value);
        }
        else if (value instanceof Long) {
            toEditor.putLong(key, (Long)value);
        }
        else if (value instanceof Float) {
            toEditor.putFloat(key, (Float)value);
        }
        else if (value instanceof Boolean) {
            toEditor.putBoolean(key, (Boolean)value);
        }
        toEditor.commit();
    }

    /**
     * Returns the temporary shared preferences, which hold settings that are being changed before they are saved
     * to the regular shared preferences.
     */
    public static SharedPreferences getTemporarySharedPreferences(final Context context){
        // A separate private file, so edits staged here stay out of the regular preferences until
        // copied over.
        return context.getSharedPreferences("temporary_preferences", Context.MODE_PRIVATE);
    }

    public static void setTemporaryPreferencesChanged(final SharedPreferences temporarySharedPreferences, final boolean changed) {
        // The changed flag is stored inside the temporary file itself, so
        // clearTemporaryPreferences also resets it to false.
        temporarySharedPreferences.edit().putBoolean("KEY_TEMPORARY_PREFERENCES_CHANGED", changed).apply();
    }

    public static boolean isTemporaryPreferencesChanged(final SharedPreferences temporarySharedPreferences) {
        return temporarySharedPreferences.getBoolean("KEY_TEMPORARY_PREFERENCES_CHANGED", false);
    }

    public static boolean preferenceRequiresLogout(final String key) {
        // A key requires logout unless it is listed in one of the two no-logout sets, so any key
        // not listed there, including a newly added one, reports true.
        return !PreferenceKeys.PREFERENCES_NO_LOGOUT.contains(key) && !PreferenceKeys.UCCL_PREFERENCES_NO_LOGOUT.contains(key);
    }

    public static void clearTemporaryPreferences(final Context context) {
        clearTemporaryPreferences(getTemporarySharedPreferences(context));
    }

    public static void clearTemporaryPreferences(final SharedPreferences temporarySharedPreferences) {
        // Removes every key, the changed flag included, and commits synchronously so a following
        // read of the temporary file sees it empty.
        Editor editor = temporarySharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    private static String formatHistoricalSearchListAsString(List<String> historicalSearches) {

        // Every entry, the last one included, is followed by the delimiter. Example: ["bob",
        // "ann"] becomes "bob,%,ann,%,", and an empty list becomes "". The five characters per
        // entry only size the builder at the start.
        StringBuilder stringBuilder = new StringBuilder(historicalSearches.size() * 5);

        for (String search : historicalSearches) {
            stringBuilder.append(search).append(HISTORICAL_PREFS_DELIMITER);
        }

        return stringBuilder.toString();
    }

    /**
     * Multi-character delimiter shared by the writer and the reader; ',' and '%' have no special
     * meaning in a regular expression, so the compiled pattern matches the sequence literally. A
     * search text containing this sequence is split into several entries when read back.
     */
    private static final String HISTORICAL_PREFS_DELIMITER = ",%,";
    private static final Pattern HISTORICAL_PREFS_PATTERN = Pattern.compile(HISTORICAL_PREFS_DELIMITER);

    @MainThread
    public static void saveRecentSearches(final String searchHistoryPreferenceKey, final SharedPreferences sharedPreferences, final List<String> recentSearches) {

        Editor editor = sharedPreferences.edit();
        String recentSearchesString = formatHistoricalSearchListAsString(recentSearches);
        editor.putString(searchHistoryPreferenceKey, recentSearchesString);
        editor.apply();
    }

    public static List<String> getRecentSearches(final String searchHistoryPreferenceKey, final SharedPreferences sharedPreferences) {

        // A missing or empty value gives an immutable empty list. Pattern.split drops the trailing
        // empty piece left by the final delimiter, so "bob,%,ann,%," reads back as ["bob", "ann"].
        // The result is a fixed-size view over the split array, so adding or removing entries
        // throws.
        String recentSearchesString = sharedPreferences.getString(searchHistoryPreferenceKey, "");
        if (TextUtils.isEmpty(recentSearchesString)) {
            return Collections.emptyList();
        }
        String[] recentSearchesArray = HISTORICAL_PREFS_PATTERN.split(recentSearchesString);
        return Arrays.asList(recentSearchesArray);
    }

    /**
     * Maps a settings-screen key to the key sets that decide its visibility. A screen is shown
     * when at least one of its preferences is not obscured or, for the user and advanced groups,
     * when one of their sub-screens is shown, which recurses through this method. Screen keys not
     * listed here are always shown.
     */
    public static boolean shouldShowPreferenceScreen(final SharedPreferences sharedPreferences, final String preferenceScreenKey){
        switch (preferenceScreenKey) {
            case "prefs_user_group":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.USER_PREFERENCES_SETTINGS, PreferenceKeys.USER_PREFERENCES_SCREENS);
            case "prefs_user_group_general":
                // The general group also needs VoIP enabled or the auto-start setting not
                // obscured; otherwise it is hidden even when other general settings are visible.
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.GENERAL_SETTINGS, null) &&
                        (sharedPreferences.getBoolean("prefs_voip_account_enabled", false) || !isPreferenceObscured(sharedPreferences, "ApplicationAutoStart"));
            case "prefs_sign_in_service":
                return shouldShowSignInServiceScreen(sharedPreferences);
            case "prefs_voip_login":
                // Both VoIP key sets must each contain a preference that is not obscured.
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.PREFERENCES_VOIP_SERVICE, null) &&
                        shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.PREFERENCES_VOIP_SERVICE_WITH_CONTROLLER, null);
            case "prefs_ces_login":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.PREFERENCES_CES_SERVICE, null);
            case "prefs_acs_settings":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.PREFERENCES_ACS_SERVICE, null);
            case "prefs_messaging_login":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.PREFERENCES_AMM_SERVICE, null);
            case "prefs_conference_settings":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.CONFERENCE_SETTINGS, null);
            case "prefs_telephony_settings":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.TELEPHONY_SETTINGS, null);
            case "prefs_vm_category":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.VOICEMAIL_SETTINGS, null);
            case "prefs_advanced_group":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.ADVANCED_SETTINGS, PreferenceKeys.ADVANCED_SETTINGS_SUBSCREENS);
            case "pref_dialing_rules":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.DIALING_RULES_SETTINGS, null);
            case "prefs_acoustic_features":
                return shouldShowPreferenceScreenInternal(sharedPreferences, PreferenceKeys.ACOUSTIC_FEATURES_SETTINGS, null);
            default:
                return true;
        }

    }

    /**
     * @param sharedPreferences
     *          The SharedPreferences based on which the sign-in service screen visibility is decided. Cannot be null.
     *
     * @return  True if the sign-in service screen should be shown. False otherwise.
     */
    public static boolean shouldShowSignInServiceScreen(final SharedPreferences sharedPreferences){
        return shouldShowUnifiedLoginForAnyService(sharedPreferences);
    }

    /**
     * @param sharedPreferences
     *          The SharedPreferences based on which the visibility is decided. Cannot be null.
     *
     * @return  True if SSO is enabled and it is configured to be used by at least one of the available services. False otherwise.
     */
    public static boolean shouldShowUnifiedLoginForAnyService(final SharedPreferences sharedPreferences){
        // With SSO disabled, unified login is hidden for all services before any per-service
        // check; otherwise the first SSO service type whose own rule says to show its auth type is
        // enough.
        if(!PreferencesUtil.isSSOEnabled(sharedPreferences)){
            return false;
        }

        for(ServiceType serviceType : ServiceTypeKt.SSO_SERVICE_TYPES){
            if(serviceType.shouldShowAuthenticationTypeForService(sharedPreferences)){
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if  the authentication type for service should be displayed
     * @return true if the service auth type should be displayed, false otherwise. (E.g. If the setting is locked or obscured false will be returned).
     */
    public static boolean shouldShowAuthTypeForSignInService(@NonNull final SharedPreferences sharedPreferences, @NonNull final String authTypeKey) {
        // Resolves the service from its auth-type key, and an unknown key gives null and hides the
        // setting. The phone service is shown only when isIPOEnabled is true, and the CES service
        // never on a desk-phone model; every other service defers to its own rule.
        ServiceType serviceType = ServiceTypeKt.getServiceTypeByAuthTypeKey(authTypeKey);

        if(serviceType == null){
            return false;
        }

        if (serviceType == ServiceType.PHONE_SERVICE && !PreferencesUtil.isIPOEnabled(sharedPreferences)) {
            return false;
        }

        if(serviceType == ServiceType.CES_SERVICE && DeskPhonePlatformFacade.isDeskPhoneModel()){
            return false;
        }

        return serviceType.shouldShowAuthenticationTypeForService(sharedPreferences);
    }

    /**
     * A screen counts as visible as soon as one of its keys is not obscured; an empty key set with
     * no sub-screens gives false. Sub-screen keys go back through shouldShowPreferenceScreen, so
     * the screen sets must not lead back to a screen already being evaluated, or the recursion
     * would not end.
     */
    @SuppressWarnings("unchecked")
    private static boolean shouldShowPreferenceScreenInternal(@NonNull final SharedPreferences sharedPreferences,
                                                               @NonNull final Set<String> preferenceKeys,
                                                               @Nullable final Set<String> preferenceScreenKeys) {

        for(String prefKey : preferenceKeys){
            if(!PreferencesUtil.isPreferenceObscured(sharedPreferences, prefKey)){
                return true;
            }
        }

        if(preferenceScreenKeys != null){
            for(String prefScreenKey : preferenceScreenKeys){
                if(shouldShowPreferenceScreen(sharedPreferences, prefScreenKey)){
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * These service enable flags default to false, so a service stays off until its key is stored
     * as true.
     */
    public static boolean isAMMEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_messaging_account_enabled", false);
    }

    public static boolean isVoIPEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_voip_account_enabled", false);
    }

    public static boolean isAgentServiceEnabled(final SharedPreferences sharedPreferences) {
        // Needs VoIP on and the agent state exactly ENABLED; an absent state reads as
        // NOT_CONFIGURED and gives false.
        return isVoIPEnabled(sharedPreferences) && isAgentServiceDefinedAndEnabled(sharedPreferences);
    }

    public static boolean isAgentServiceUndefined(final SharedPreferences sharedPreferences) {
        // Undefined and defined-and-enabled are tested against the same stored int, so any other
        // stored state makes both of them false.
        return sharedPreferences.getInt("prefs_agent_enabled", AgentConfigurationStates.NOT_CONFIGURED) == AgentConfigurationStates.NOT_CONFIGURED;
    }

    public static boolean isAgentServiceDefinedAndEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt("prefs_agent_enabled", AgentConfigurationStates.NOT_CONFIGURED) == AgentConfigurationStates.ENABLED;
    }

    @NonNull
    public static Set<String> getAgentLogoutReasonCodes(final SharedPreferences sharedPreferences) {
        // An absent key gives an immutable empty set. The set returned by getStringSet must not be
        // modified by callers, so copy it before making changes.
        return sharedPreferences.getStringSet("prefs_agent_logout_reason_code", Collections.<String>emptySet());
    }

    @NonNull
    public static Set<String> getAgentCallWorkCodes(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getStringSet("prefs_agent_work_code", Collections.<String>emptySet());
    }

    @NonNull
    public static Set<String> getAgentAuxReasonCodes(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getStringSet("prefs_agent_aux_reason_codes", Collections.<String>emptySet());
    }

    public static boolean isCESEnabled(final SharedPreferences sharedPreferences) {
        // On the SDK phone app running on a desk phone this is false whatever the stored flag
        // holds.
        return !DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() && sharedPreferences.getBoolean("prefs_account_enabled", false);
    }

    public static boolean isACSEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_acs_enabled", false);
    }

    public static boolean isEWSEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_ews_enabled", false);
    }

    public static boolean isUPSEnabled(final SharedPreferences sharedPreferences) {
        // True when either the on-premise portal flag or the AEMO flag is on;
        // isOnPremiseConferencingEnabled reads only the first.
        return sharedPreferences.getBoolean("prefs_unified_portal_enabled", false)
                || sharedPreferences.getBoolean("prefs_aemo_enabled", false);
    }

    public static boolean isAEMOEnabled(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_aemo_enabled", false);
    }

    public static boolean isOnPremiseConferencingEnabled(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_unified_portal_enabled", false);
    }

    @MainThread
    public static void setAEMOEnabled(SharedPreferences sharedPreferences, boolean isAEMOEnabled) {
        sharedPreferences.edit().putBoolean("prefs_aemo_enabled", isAEMOEnabled).apply();
    }

    @MainThread
    public static void setAEMOUri(SharedPreferences sharedPreferences, String AEMOUri) {
        sharedPreferences.edit().putString("prefs_aemo_uri", AEMOUri).apply();
    }

    /**
     * Determines whether Equinox Meetings auto-discovery is enabled and the unified portal is not enabled.
     */
    public static boolean isAemoDiscoveryEnabled(SharedPreferences sharedPreferences) {
        // Discovery defaults to on, but an enabled on-premise portal switches it off.
        return sharedPreferences.getBoolean("equinox_meeting_account_discovery_enabled", true) &&
                !sharedPreferences.getBoolean("prefs_unified_portal_enabled", false);
    }

    public static boolean isFirstLaunchDiscoveryDone(SharedPreferences preferences) {
        // Progress flags for first-launch and cloud discovery; both read false until written, so
        // discovery is treated as not yet done.
        return preferences.getBoolean("discovery_on_first_launch_done", false);
    }

    public static void setFirstLaunchDiscoveryDone(SharedPreferences preferences, boolean value) {
        preferences.edit().putBoolean("discovery_on_first_launch_done", value).apply();
    }

    public static boolean isCloudDiscoveryDone(SharedPreferences preferences) {
        return preferences.getBoolean("cloud_services_discovered", false);
    }

    public static void setCloudDiscoveryDone(SharedPreferences preferences, boolean value) {
        preferences.edit().putBoolean("cloud_services_discovered", value).apply();
    }

    @MainThread
    public static void setUPSEnabled(SharedPreferences sharedPreferences, boolean isUPSEnabled) {
        sharedPreferences.edit().putBoolean("prefs_unified_portal_enabled", isUPSEnabled).apply();
    }

    /**
     * Returns true if Jaltatia cloud services are enabled, false otherwise
     */
    public static boolean isZangEnabled(SharedPreferences sharedPreferences) {
        // Defaults to true, unlike most flags here, so cloud accounts count as enabled until
        // explicitly turned off.
        return sharedPreferences.getBoolean("enable_jaltatia_cloud_accounts", true);
    }

    /** @return true if Callback as a calling method is allowed */
    public static boolean isCallbackServiceEnabled(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_callback_service", false);
    }

    public static boolean shouldShowWorkplaceMeeting(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_show_equinox_meeting_panel_in_tom", true);
    }

    public static boolean isPexipEnabled(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_pexip", false);
    }

    @NonNull
    public static String getPexipUrl(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_pexip_url", "");
    }

    @NonNull
    public static String getNameSortOrder(@NonNull final SharedPreferences sharedPreferences){
        return sharedPreferences.getString("prefs_contact_sort_order", "First Name");
    }

    @NonNull
    public static String getNameDisplayOrder(@NonNull final SharedPreferences sharedPreferences){
        return sharedPreferences.getString("prefs_contact_display_order", "First Name First");
    }

    public static boolean isValidPexipUrl(SharedPreferences sharedPreferences) {
        String url = getPexipUrl(sharedPreferences);
        // An empty URL is invalid. Otherwise the URL passes when its parsed scheme equals the
        // literal checked here or that literal appears anywhere in the text, so a plain web
        // address containing it also passes.
        return !url.isEmpty() && ("pexip".equals(Uri.parse(url).getScheme()) || url.contains("pexip"));
    }

    public static boolean shouldShowPexipMeeting(SharedPreferences sharedPreferences) {
        return isPexipEnabled(sharedPreferences) && isValidPexipUrl(sharedPreferences);
    }

    public static boolean shouldShowMeetingHeader(SharedPreferences sharedPreferences) {
        // The cloud accounts flag defaults to true, so the header shows by default even when no
        // meeting URL is configured.
        return shouldShowPexipMeeting(sharedPreferences) || isZangEnabled(sharedPreferences);
    }

    public static String getUnifiedPortalUserName(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_unified_portal_username", "");
    }

    public static String getUnifiedPortalServerURL(SharedPreferences sharedPreferences) {
        // On-premise conferencing takes priority: with both flags on, the conference portal URI is
        // returned and the AEMO URI is ignored. With neither on, the result is an empty string.
        if (isOnPremiseConferencingEnabled(sharedPreferences)) {
            return sharedPreferences.getString("prefs_conference_portal_uri", "");
        } else if (isAEMOEnabled(sharedPreferences)) {
            return sharedPreferences.getString("prefs_aemo_uri", "");
        }
        return "";
    }

    public static boolean compareStringPreferences(SharedPreferences sharedPreferences, String firstKey, String secondKey) {
        // Both keys must hold non-null strings that are equal; two missing keys compare as
        // different, unlike compareDecryptedPasswordStringPreferences.
        String firstValue = sharedPreferences.getString(firstKey, null);
        if (firstValue != null) {
            String secondValue = sharedPreferences.getString(secondKey, null);
            return secondValue != null && firstValue.equals(secondValue);
        }
        return false;
    }

    /**
     * Missing or empty values become "" without calling the decrypter, so two absent passwords
     * compare as equal, as do an absent one and one that decrypts to "". A decryption failure on
     * either side returns false.
     */
    public static boolean compareDecryptedPasswordStringPreferences(final SharedPreferences sharedPreferences, final DataLocker dataLocker, final String firstKey, final String secondKey) {
        String decryptedFirstValue = "";
        String firstValue = sharedPreferences.getString(firstKey, null);
        if (!TextUtils.isEmpty(firstValue)) {
            try {
                decryptedFirstValue = dataLocker.decryptFromBase64String(firstValue);
            } catch (DataLockerException e) {
                LOGGER.warn("Failed to decrypt first password to compare: {}", e.getMessage());
                return false;
            }
        }
        String decryptedSecondValue = "";
        String secondValue = sharedPreferences.getString(secondKey, null);
        if (!TextUtils.isEmpty(secondValue)) {
            try {
                decryptedSecondValue = dataLocker.decryptFromBase64String(secondValue);
            } catch (DataLockerException e) {
                LOGGER.warn("Failed to decrypt second password to compare: {}", e.getMessage());
                return false;
            }
        }
        return decryptedFirstValue.equals(decryptedSecondValue);
    }

    public static String getVoIPDomain(SharedPreferences preferences) {
        return preferences.getString("prefs_voip_account_domain", "");
    }

    public static void setNoVMBoxPreference(SharedPreferences preferences) {
        // Stored as the string "true", not as a boolean, so this key must be read with getString.
        preferences.edit().putString("no_vm_box_configured", "true").apply();
    }

    public static boolean isVoIPOrAADSEnabled(SharedPreferences preferences) {
        // True when either VoIP or the ACS flag is on.
        return PreferencesUtil.isVoIPEnabled(preferences) || PreferencesUtil.isACSEnabled(preferences);
    }

    private static HomeScreenLayout getHomeScreenLayoutPreference(final SharedPreferences sharedPreferences) {
        // The layout is stored as an int code and mapped back through HomeScreenLayout.lookup; an
        // absent key reads as the default layout's code.
        int homeScreenLayoutPreference = sharedPreferences.getInt("prefs_home_layout", HomeScreenLayout.getDefault().getValue());
        return HomeScreenLayout.lookup(homeScreenLayoutPreference);
    }

    public static void setHomeScreenLayoutPreference(final SharedPreferences sharedPreferences, final HomeScreenLayout homeScreenLayout) {
        sharedPreferences.edit().putInt("prefs_home_layout", homeScreenLayout.getValue()).apply();
    }

    public static boolean isTopOfMindEnabled(SharedPreferences sharedPreferences){
        // Every layout other than LITE counts as enabled here.
        return getHomeScreenLayoutPreference(sharedPreferences) != HomeScreenLayout.LITE;
    }

    public static List<String> getPhoneNumberPriorityList(final SharedPreferences sharedPreferences) {
        // Stored as one comma-separated string; a null or empty value returns the default list
        // from ContactUtil itself, not a copy.
        final String phoneNumberPriorities = sharedPreferences.getString("prefs_phone_number_priority", null);
        if(TextUtils.isEmpty(phoneNumberPriorities)){
            return ContactUtil.DEFAULT_PHONE_NR_PRIORITY_LIST;
        }else{
            return StringUtil.splitStringByCharacter(phoneNumberPriorities, ',');
        }
    }

    public static boolean isEsmHideOnDisconnect(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_esm_hide_on_disconnect", false);
    }

    public static boolean checkIfPreferenceHasIdenticalValue(final SharedPreferences savedSharedPrefs, final SharedPreferences sourceSharedPrefs, final String key){
        // Compares the raw stored objects from both stores with equals, so an Integer 1 and a Long
        // 1 differ, and a key absent from both counts as identical.
        Object value = sourceSharedPrefs.getAll().get(key);
        Object comparedValue = savedSharedPrefs.getAll().get(key);

        if(value == null){
            return comparedValue == null;
        }

        return value.equals(comparedValue);
    }

    @AnyThread
    public static void setCustomPresenceReminderDismissTime(final long dismissTime, @NonNull final SharedPreferences sharedPreferences) {
        // Stored as a long with apply(); setupDefaultPreferences removes this same key, and the
        // getter below returns 0 when nothing is stored.
        sharedPreferences.edit().putLong("prefs_custom_presence_message_notification_dismiss_time", dismissTime).apply();
    }

    public static long getCustomPresenceReminderDismissTime(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getLong("prefs_custom_presence_message_notification_dismiss_time", 0);
    }

    @AnyThread
    public static void clearCustomPresenceReminderDismissTime(@NonNull final SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("prefs_custom_presence_message_notification_dismiss_time").apply();
    }

    public static SearchLocation getSearchLocation(final SharedPreferences sharedPreferences) {
        final int searchLocationConfigValue = sharedPreferences.getInt("prefs_contact_matching_search_location", ConfigurationDefaults.DEFAULT_CONTACT_MATCHING_SEARCH_LOCATION);

        // A stored value that matches no location falls back to the default location instead of
        // returning null.
        final SearchLocation searchLocation = SearchLocation.getLocationByConfigValue(searchLocationConfigValue);
        return searchLocation == null ? SearchLocation.getDefaultSearchLocation() : searchLocation;
    }

    public static boolean isModeSelected(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_mode_selected", false);
    }

    public static void setModeSelected(@NonNull final SharedPreferences sharedPreferences, final boolean selected) {
        sharedPreferences.edit().putBoolean("prefs_mode_selected", selected).apply();
    }

    @NonNull
    public static String getJoinMeetingAddress(@NonNull final SharedPreferences sharedPreferences) {
        // Falls back in order: an explicit join address, then the portal server URL, then the
        // conference portal URI. The last step matters when on-premise conferencing is off,
        // because getUnifiedPortalServerURL reads that URI only when it is on; e.g. AEMO on with
        // no AEMO URI still yields the stored conference portal URI.
        String joinMeetingAddress = sharedPreferences.getString("prefs_join_meeting_address", "");
        if(TextUtils.isEmpty(joinMeetingAddress)){
            joinMeetingAddress = getUnifiedPortalServerURL(sharedPreferences);
            if(TextUtils.isEmpty(joinMeetingAddress)){
                joinMeetingAddress = sharedPreferences.getString("prefs_conference_portal_uri", "");
            }
        }

        return joinMeetingAddress;
    }

    public static void setJoinMeetingAddress(@NonNull final SharedPreferences sharedPreferences, @NonNull final String joinMeetingAddress) {
        sharedPreferences.edit().putString("prefs_join_meeting_address", joinMeetingAddress).apply();
    }

    public static boolean isPPMCallJournalingEnabled(@NonNull final SharedPreferences sharedPreferences){
        // Both checks read the stored journaling preference on each call; a value other than
        // ENABLED and UNSPECIFIED makes both of them false.
        return PPMCallJournalingPreference.getPPMCallJournalingPreference(sharedPreferences) == PPMCallJournalingPreference.ENABLED;
    }

    public static boolean isPPMCallJournalingUnspecified(@NonNull final SharedPreferences sharedPreferences){
        return PPMCallJournalingPreference.getPPMCallJournalingPreference(sharedPreferences) == PPMCallJournalingPreference.UNSPECIFIED;
    }

    @MainThread
    public static boolean doesUserHaveZangAccount(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("zang_account_exists", false);
    }

    @MainThread
    public static void clearUserCancelledZangAuthFlow(SharedPreferences sharedPreferences) {
        // Removing the key makes the cancelled-flow getter below read false again.
        sharedPreferences.edit().remove("zang_user_cancelled_auth").apply();
    }

    @MainThread
    public static void setUserCancelledZangAuthFlow(SharedPreferences sharedPreferences, boolean shouldStopOnError) {
        // The value stored here is the cancelled flag that the getter below reads, whatever the
        // parameter is named.
        sharedPreferences.edit().putBoolean("zang_user_cancelled_auth", shouldStopOnError).apply();
    }

    public static boolean didUserCancelledZangAuthFlow(@NonNull SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("zang_user_cancelled_auth", false);
    }
    public static boolean isIPOEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_ipoffice_enabled", false);
    }

    public static boolean isIPOConferenceControlsEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_ipo_conference_controls_Enabled", false);
    }

    public static boolean isIPOContactsEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_ipoffice_contacts_enabled", false);
    }

    public static boolean isIPOMessagingEnabled(final SharedPreferences sharedPreferences) {
        // Needs both its own enable flag and the office-system flag, so with isIPOEnabled false
        // messaging is off whatever the first flag holds.
        boolean enablePref = sharedPreferences.getBoolean("prefs_enable_ipo_portal_messaging", false);
        boolean ipoEnabled = isIPOEnabled(sharedPreferences);

        return enablePref && ipoEnabled;
    }

    public static String getIPOAdhocConferenceName(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_ipo_adhoc_conference_name", "Conf fa");
    }

    public static boolean isIPODesktopModeEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_ipo_desktop_mode_enabled", true);
    }

    public static boolean isCellularDirectEnabledAndConfigured(final SharedPreferences sharedPreferences) {
        // Needs the feature flag on and the number-list key present; a stored empty list still
        // counts as configured.
        return sharedPreferences.getBoolean("CellularDirect", false) &&
                sharedPreferences.contains("CellularDirectNumberList");
    }

    public static Set<String> getEmergencyNumbersList(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getStringSet("CellularDirectNumberList", Collections.<String>emptySet());
    }

    public static String getSipController(final String address, final int port, final String transport) {
        return address + ":" + port + ";transport=" + transport;
    }

    public static String getSipControllerList(final List<String> controllers) {
        // Joins the entries with commas and strips the single trailing one. Example:
        // ["a:5061;transport=tls", "b:5060;transport=tcp"] becomes
        // "a:5061;transport=tls,b:5060;transport=tcp". An empty list logs a warning and returns
        // "", which also keeps substring from being called with an end index of -1.
        if(controllers.isEmpty()) {
            LOGGER.warn("Empty Sip controller list ");
            return "";
        }

        StringBuilder sb = new StringBuilder(100);
        for (String controller : controllers){
            sb.append(controller).append(',');
        }
        final String controllerString = sb.toString();

        // remove trailing ','
        return controllerString.substring(0, controllerString.length() - 1);

    }

    public static String getIPOVmNumber(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_pstn_vm_number", "VM.user@domain");
    }

    public static boolean isPPMEnabled(final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_ppm_enabled", true);
    }

    public static boolean isLogVerbose(SharedPreferences sharedPreferences) {
        // Falls back to the logging library's default verbosity when the key is absent.
        return sharedPreferences.getBoolean("prefs_verbose_logging", LogConfigurationImpl.getDefaultLogVerbosity());
    }

    public static boolean isEmojiAnimationEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_emoji_animation", true);
    }

    private static boolean isMessagingUserReadReceiptsEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_messaging_user_read_receipts_enabled", true);
    }

    public static boolean isMessagingAdminReadReceiptsConfigured(@NonNull final SharedPreferences sharedPreferences) {
        // Any stored int other than UNDEFINED_VALUE counts as configured.
        return sharedPreferences.getInt("prefs_messaging_admin_read_receipts_enabled", SendReadReceiptsSetting.UNDEFINED_VALUE) != SendReadReceiptsSetting.UNDEFINED_VALUE;
    }

    private static boolean isMessagingAdminReadReceiptsEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt("prefs_messaging_admin_read_receipts_enabled", SendReadReceiptsSetting.UNDEFINED_VALUE) == SendReadReceiptsSetting.ENABLED_VALUE;
    }

    public static boolean isMessagingReadReceiptsEnabled(@NonNull final SharedPreferences sharedPreferences) {
        // The administrator value overrides the user choice whenever it is anything but
        // UNDEFINED_VALUE: ENABLED_VALUE gives true and any other defined value false. Only when
        // it is undefined does the user flag apply, and that defaults to true.
        if (isMessagingAdminReadReceiptsConfigured(sharedPreferences)) {
            return isMessagingAdminReadReceiptsEnabled(sharedPreferences);
        }
        return isMessagingUserReadReceiptsEnabled(sharedPreferences);
    }

    public static boolean isAppAutoStartEnabled(@NonNull final SharedPreferences sharedPreferences) {
        // The stored int is an ordinal of ApplicationAutoStartPreference, so reordering that
        // enum's constants would change the meaning of saved values. Every value except DISABLED's
        // ordinal counts as enabled.
        int appAutoStartPreference = sharedPreferences.getInt("ApplicationAutoStart", 0);

        return appAutoStartPreference != ApplicationAutoStartPreference.DISABLED.ordinal();
    }

    public static boolean isAppAutoStartEnabledForSamsung(@NonNull final SharedPreferences sharedPreferences) {
        // True only for the ENABLED_FOR_SAMSUNG ordinal; any other stored value, including the
        // other enabled choices, gives false.
        int appAutoStartPreference = sharedPreferences.getInt("ApplicationAutoStart", 0);

        return appAutoStartPreference == ApplicationAutoStartPreference.ENABLED_FOR_SAMSUNG.ordinal();
    }

    public static boolean isExtensiblePanelEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_custom_tom_panel", false);
    }

    public static boolean isGoToMeetingPortalEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_goto_meeting_portal_enabled", true);
    }

    public static boolean isCallNotificationsEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_call_notifications_enabled", true);
    }

    public static boolean isScreenAlwaysAwakeOnForegroundEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_screen_always_awake_on_foreground", false);
    }

    public static boolean isSecureOverlayEnabled(@NonNull final SharedPreferences preferences) {
        return preferences.getBoolean("prefs_secure_overlay", false);
    }

    public static boolean isScreenAwakeOnCallActive(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_screen_awake_on_call", false);
    }

    public static void setScreenAwakeOnCallActive(@NonNull final SharedPreferences sharedPreferences, final boolean screenAwake) {
        sharedPreferences.edit().putBoolean("prefs_screen_awake_on_call", screenAwake).apply();
    }

    public static boolean isTutorialEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_tutorial", true);
    }

    public static boolean isVideoTutorialsEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_online_help", true);
    }

    public static boolean isAudioDeviceCallControlEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_audio_device_call_control", true);
    }

    public static boolean isTelecomCallControlEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_android_telecom_call_control", false);
    }

    public static boolean isMinimizeAppAfterCallEndEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_minimize_after_call_end", false);
    }

    public static String getExtensiblePanelUriConfigValue(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_custom_tom_panel_uri", "");
    }

    public static boolean isTransferActiveCallEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_transfer_active_call", true);
    }

    public static boolean isMessageCoalescingEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_message_coalescing", true);
    }

    public static boolean isDisconnectToneEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_disconnect_tone", true);
    }

    public static int getMicMuteNotificationTimerEnabled(@NonNull final SharedPreferences sharedPreferences) {
        // Returns the configured timer as an int, falling back to the configuration default when
        // unset.
        return sharedPreferences.getInt("prefs_mic_mute_notification_timer", ConfigurationDefaults.DEFAULT_MIC_MUTE_NOTIFICATION_TIMER);
    }

    public static boolean isAudibleAlertOnMuteEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_audible_alert_on_mute", false);
    }

    public static boolean isLNCCCustomCallLogEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_lncc_custom_call_logs", false);
    }

    public static String getExtensiblePanelUri(@NonNull final SharedPreferences sharedPreferences) {
        final String extensiblePanelUri = getExtensiblePanelUriConfigValue(sharedPreferences);
        return extensiblePanelUri.lastIndexOf('/') < 0 || extensiblePanelUri.charAt(extensiblePanelUri.length() - 1) == '/' ?
                extensiblePanelUri :
                extensiblePanelUri.substring(0, extensiblePanelUri.lastIndexOf('/'));
    }

    public static TLSProtocolVersion getEnforcedTlsVersionsSet(@NonNull final SharedPreferences sharedPreferences) {
        // Only the two newer constants map to TLS 1.2 and 1.3; TLS_VERSION_1 and any unrecognized
        // stored int both give TLS1. The outer check against TLS_VERSION_1 skips the switch but
        // does not change the result.
        TLSProtocolVersion protocolVersion = TLSProtocolVersion.TLS1;
        final int savedTlsVersions = sharedPreferences.getInt("prefs_tls_version_support", ConfigurationDefaults.DEFAULT_TLS_VERSION);

        if (savedTlsVersions != ConfigurationDefaults.TLS_VERSION_1) {
            switch (savedTlsVersions) {
                case ConfigurationDefaults.TLS_VERSION_1_2:
                    protocolVersion = TLSProtocolVersion.TLS1_2;
                    break;
                case ConfigurationDefaults.TLS_VERSION_1_3:
                    protocolVersion = TLSProtocolVersion.TLS1_3;
                    break;
            }
        }

        return protocolVersion;
    }

    public static void resetCustomConfigUriPreferences(@NonNull final SharedPreferences sharedPreferences){
        // Removes both custom-config keys through one editor so they disappear together.
        sharedPreferences.edit()
                .remove("prefs_custom_uri_config_url")
                .remove("prefs_custom_uri_config_reset_required")
                .apply();
    }

    @MainThread
    public static boolean isContactGroupExpanded(@NonNull final SharedPreferences sharedPreferences, @NonNull final String groupName){
        // Membership is by exact group name; an absent key gives an empty set and so false.
        final Set<String> expandedGroups = getExpandedGroupsFromPreferences(sharedPreferences);

        return expandedGroups.contains(groupName);
    }

    @MainThread
    public static void toggleContactGroupExpanded(@NonNull final SharedPreferences sharedPreferences, @NonNull final String groupName){
        // Copies the set before changing it, because the set returned by getStringSet must not be
        // modified. Example: a stored {Work} toggled with Work gives {}, toggled with Family gives
        // {Work, Family}.
        final Set<String> expandedGroups = getExpandedGroupsFromPreferences(sharedPreferences);
        final Set<String> expandedGroupsCopy = new HashSet<>(expandedGroups);

        if(expandedGroupsCopy.contains(groupName)){
            expandedGroupsCopy.remove(groupName);
        }else{
            expandedGroupsCopy.add(groupName);
        }

        sharedPreferences.edit().putStringSet("prefs_expanded_groups", expandedGroupsCopy).apply();
    }

    @MainThread
    public static void setContactGroupExpanded(@NonNull final SharedPreferences sharedPreferences, @NonNull final String groupName, final boolean expanded){
        // Adding a name already present or removing an absent one leaves the contents unchanged,
        // though the set is still written back.
        final Set<String> expandedGroups = getExpandedGroupsFromPreferences(sharedPreferences);
        final Set<String> expandedGroupsCopy = new HashSet<>(expandedGroups);

        if(expanded){
            expandedGroupsCopy.add(groupName);
        }else{
            expandedGroupsCopy.remove(groupName);
        }

        sharedPreferences.edit().putStringSet("prefs_expanded_groups", expandedGroupsCopy).apply();
    }

    @NonNull
    private static Set<String> getExpandedGroupsFromPreferences(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getStringSet("prefs_expanded_groups", Collections.<String>emptySet());
    }

    /**
     *
     * @param sharedPreferences Preferences holding the configured SIP SSO user name
     *
     * @return shortened SIP SSO user name, or "" if there was no user name set
     */
    @WorkerThread
    @NonNull
    public static String getZangSSOUserName(@NonNull final SharedPreferences sharedPreferences) {
        final String userName = sharedPreferences.getString("zang_username", "");
        // Keeps the part before the first '@', so "agent7@host" gives "agent7"; an empty or
        // missing name returns "" without splitting.
        return TextUtils.isEmpty(userName) ? "" : StringUtil.splitStringByCharacter(userName, '@').get(0);
    }

    public static AuthenticationType getVoipAuthenticationType(@NonNull final SharedPreferences sharedPreferences){
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_voip_auth_type",
                ConfigurationDefaults.DEFAULT_VOIP_AUTH_TYPE);
    }

    public static AuthenticationType getAgentAuthenticationType(@NonNull final SharedPreferences sharedPreferences){
        return AuthenticationTypeKt.getAuthenticationTypeFromPreferences(sharedPreferences,
                "prefs_agent_auth_type",
                ConfigurationDefaults.DEFAULT_AGENT_AUTH_TYPE);
    }

    public static boolean isSipSSOZangAuthEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return getVoipAuthenticationType(sharedPreferences) == AuthenticationType.ZANG_OAUTH2;
    }

    public static boolean isZangSSOLoginConfigured(@NonNull final SharedPreferences sharedPreferences) {
        // Needs the VoIP auth type set to the OAuth2 variant and a non-empty shortened user name.
        return isSipSSOZangAuthEnabled(sharedPreferences) && !TextUtils.isEmpty(getZangSSOUserName(sharedPreferences));
    }

    /**
     * Checks if crash file encryption is enabled
     * @return true if enabled, false otherwise
     */
    public static boolean isCrashFileEncryptionEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_support_email_encryption", false);
    }

    public static boolean isFIPSEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("fips_enabled", false);
    }

    public static String getOnexPortalPrimaryServer(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_onex_portal_primary_server", "");
    }

    public static String getOnexPortalSecondaryServer(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_onex_portal_secondary_server", "");
    }

    public static String getOnexPortalUsername(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_onex_portal_pusername", "");
    }

    @MainThread
    public static void setOnexPortalPrimaryServer(@NonNull final SharedPreferences sharedPreferences, @NonNull final String primaryServer) {
        // Only non-empty values that differ from the stored one are written, so this setter cannot
        // clear the server; the secondary server and username setters below follow the same rule.
        final String oldPrimaryServer = getOnexPortalPrimaryServer(sharedPreferences);
        if (!primaryServer.isEmpty() && !primaryServer.equals(oldPrimaryServer)) {
            sharedPreferences.edit().putString("prefs_onex_portal_primary_server", primaryServer).apply();
        }
    }

    @MainThread
    public static void setOnexPortalSecondaryServer(@NonNull final SharedPreferences sharedPreferences, @NonNull final String secondaryServer) {
        final String oldSecondaryServer = getOnexPortalSecondaryServer(sharedPreferences);
        if (!secondaryServer.isEmpty() && !secondaryServer.equals(oldSecondaryServer)) {
            sharedPreferences.edit().putString("prefs_onex_portal_secondary_server", secondaryServer).apply();
        }
    }

    @MainThread
    public static void setOnexPortalUsername(@NonNull final SharedPreferences sharedPreferences, @NonNull final String username) {
        final String oldUsername = getOnexPortalUsername(sharedPreferences);
        if (!username.isEmpty() && !username.equals(oldUsername)) {
            sharedPreferences.edit().putString("prefs_onex_portal_pusername", username).apply();
        }
    }

    public static List<String> getBlacklistedAttachmentFileTypes(@NonNull final SharedPreferences sharedPreferences) {
        final String commaSeparatedFileTypes = sharedPreferences.getString("prefs_attachment_filetype_blacklist", "");
        return StringUtil.splitStringByCharacter(commaSeparatedFileTypes, ',', true);
    }

    @NonNull
    public static Set<String> getSelectedFilters(@NonNull final SharedPreferences sharedPreferences) {
        // When never saved, every CallDomainType is selected.
        return sharedPreferences.getStringSet("call_domain_selected_filters",
                CallDomainType.toStringSet(EnumSet.allOf(CallDomainType.class)));
    }

    public static void saveSelectedFilters(@NonNull final SharedPreferences sharedPreferences, @NonNull final Set<String> selectedFilters) {
        sharedPreferences.edit().putStringSet("call_domain_selected_filters", selectedFilters).apply();
    }

    public static boolean isAgentTutorialShown(@NonNull final SharedPreferences preferences) {
        return preferences.getBoolean("agent_tutorial_shown", false);
    }

    public static boolean setAgentTutorialAsShown(@NonNull final SharedPreferences preferences) {
        // commit() finishes the write before returning, and its boolean tells whether the value
        // was stored.
        return preferences.edit().putBoolean("agent_tutorial_shown", true).commit();
    }

    public static boolean isAutoAnswerEnabled(@NonNull final SharedPreferences sharedPreferences, final Context context) {
        // Same key on every device; only the default differs, true on the device type detected by
        // DeviceInfoKt and false elsewhere.
        return DeviceInfoKt.isRunningOnChromebook(context)
                ? sharedPreferences.getBoolean("prefs_enable_auto_answer_mobile", true)
                : sharedPreferences.getBoolean("prefs_enable_auto_answer_mobile", false);
    }

    public static boolean isLocalAutoAnswerEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_enable_local_auto_answer", false);
    }

    @NonNull
    public static Map<Integer, String> getAgentSkills(@NonNull final SharedPreferences sharedPreferences) {
        // Parses "id:name" pairs into an insertion-ordered map. Example: "1:Sales,2:Support" gives
        // {1=Sales, 2=Support}; "x:Sales" fails integer parsing and is skipped, as is any entry
        // that does not split into exactly two parts, such as "3". A repeated id keeps its first
        // position but takes the later name.
        List<String> skillList;
        try{
            // usually stored as a comma-separated String.
            final String skillListString = sharedPreferences.getString("prefs_agent_skills", "");
            skillList = StringUtil.splitStringByCharacter(skillListString, ',');
        }catch (ClassCastException ex){
            // the preference may still be stored in an outdated type (a String set).
            LOGGER.warn("Preference {} is still stored in an outdated type: {}. Let's handle" +
                    " it as a String set ...", "prefs_agent_skills", ex);
            // getString throws ClassCastException when the key holds a string set, so that case is
            // read as a set; a set has no defined order, so the map then follows the set's
            // iteration order.
            final Set<String> skillSet = sharedPreferences.getStringSet(
                    "prefs_agent_skills", Collections.emptySet());
            skillList = new ArrayList<>(skillSet);
        }
        // LinkedHashMap won't change the order of keys, which is desired here.
        final Map<Integer, String> skillsMap = new LinkedHashMap<>(skillList.size());

        for(final String skillString : skillList){
            // each skill is a pair of integer:String separated by ':'
            final List<String> skillPair = StringUtil.splitStringByCharacter(skillString, ':');

            if(skillPair.size() == 2){
                try{
                    skillsMap.put(Integer.parseInt(skillPair.get(0)), skillPair.get(1));
                }catch (NumberFormatException ex){
                    // skip the skill.
                    LOGGER.warn("Failed to parse skills settings", ex.getMessage());
                }
            }
        }

        return skillsMap;
    }

    @NonNull
    public static String getAgentLoginId(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("prefs_agent_login_id", "");
    }

    public static boolean isXCallbackUrlLogoutEnabled(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_xcallback_logout", false);
    }

    public static boolean isULCUriReceived(@NonNull final SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean("prefs_is_ulc_uri_received", false);
    }

    public static void setULCUriReceived(@NonNull final SharedPreferences sharedPreferences, final boolean isULCUriReceived) {
        sharedPreferences.edit().putBoolean("prefs_is_ulc_uri_received", isULCUriReceived).apply();
    }

    @NonNull
    public static ContactColorSchemeType getContactColorSchemeType(@NonNull final SharedPreferences sharedPreferences) {
        return ContactColorSchemeTypeKt.getContactColorSchemeTypeFromPreferences(sharedPreferences,
                "prefs_contact_color_scheme",
                ConfigurationDefaults.DEFAULT_CONTACT_COLOR_SCHEME);
    }

    public static int getPresenceEnabledValue(@NonNull final SharedPreferences sharedPreferences) {
        // Returns the raw int state, using the configuration default when the key is unset.
        return sharedPreferences.getInt("prefs_enable_presence", ConfigurationDefaults.DEFAULT_ENABLE_PRESENCE_STATE);
    }
}
