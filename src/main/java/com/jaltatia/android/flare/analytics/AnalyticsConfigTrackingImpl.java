/*
 * Turns configuration state and configuration outcomes into analytics events sent through the
 * injected tracker. The constructor records the starting dialing-rules and locked-preferences
 * state, then registers the object for server-initialization and shared-preference callbacks.
 * onServersInitialized records each tracked server's configured state. onSharedPreferenceChanged
 * then routes each changed key to a check that compares the current state with the recorded one,
 * sends an event only when they differ, and stores the new state. Other methods send one-off
 * events for configuration retrieval, login timing, server identity validation and client mode.
 * Labels come from app resources, and two static EnumMaps are filled on first use.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Pair;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.capabilities.Server.ServerType;
import com.jaltatia.android.flare.capabilities.ServerManager;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResultCode;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AnalyticsConfigTrackingImpl implements AnalyticsConfigTracking, SharedPreferences.OnSharedPreferenceChangeListener, ServerManager.ServerInitializationListener {
    

    /**
     * Server types whose starting state onServersInitialized records.
     * sendEventIfServerConfigChanged reports only types that have an entry in serverConfiguredMap,
     * so a type left out of this set is never reported.
     */
    private static final Set<ServerType> TRACKED_SERVER_TYPES = 
            EnumSet.of(ServerType.CES, ServerType.SM, ServerType.EC500, ServerType.AMM, ServerType.EWS, ServerType.UNIFIED_PORTAL);

    
    private final Logger log = LoggerFactory.getLogger(AnalyticsConfigTrackingImpl.class);
    
    /**
     * Changing any of these keys triggers a CES recheck. The changed value is not read; the
     * server's own isServerAndCredentialsConfigured result decides the new state. The sets below
     * play the same role for SM, AMM, EWS and the unified portal.
     */
    private static final Set<String> CES_CONFIGURED_PREFERENCES = SetUtil.immutableSetOf(
            "prefs_account_enabled",
            "prefs_account_username",
            "prefs_account_pw_enc",
            "prefs_account_server",
            "prefs_account_port");
    private static final Set<String> SIP_CONFIGURED_PREFERENCES = SetUtil.immutableSetOf(
            "prefs_voip_account_enabled",
            "prefs_voip_account_username",
            "prefs_voip_account_pw_enc",
            "prefs_sip_controller_list",
            "prefs_voip_account_server",
            "prefs_voip_account_domain",
            "prefs_voip_account_port",
            "prefs_voip_account_ha1_enc");
    private static final Set<String> AMM_CONFIGURED_PREFERENCES = SetUtil.immutableSetOf(
            "prefs_messaging_account_enabled",
            "prefs_messaging_account_username",
            "prefs_messaging_account_pw_enc",
            "prefs_messaging_account_server",
            "prefs_messaging_account_port");
    private static final Set<String> EWS_CONFIGURED_PREFERENCES = SetUtil.immutableSetOf(
            "prefs_ews_enabled",
            "prefs_ews_username",
            "prefs_ews_password_enc",
            "prefs_ews_domain");
    private static final Set<String> UNIFIED_PORTAL_CONFIGURED_PREFERENCES = SetUtil.immutableSetOf(
            "prefs_unified_portal_enabled",
            "prefs_unified_portal_username",
            "prefs_unified_portal_pw_enc",
            "prefs_conference_portal_uri");
    
    /**
     * Static and shared by all instances. It is filled on the first analyticsSendConfigResult
     * call, and a code with no entry falls back to the unknown-error label.
     */
    private static final Map<RetrieveConfigurationResultCode, String> CONFIG_RESULT_GA_RESULT_MAP =
            new EnumMap<RetrieveConfigurationResultCode, String>(RetrieveConfigurationResultCode.class);
    
    /**
     * Holds the event action name for each server type. It is filled on the first server
     * configuration event.
     */
    private static final Map<ServerType, String> SERVER_TYPE_STRING_MAP = new EnumMap<ServerType, String>(ServerType.class);
    
    @Inject
    protected AnalyticsTrackingProfileManager tracker;

    private final SharedPreferences preferences;
    private final Resources resources;
    private final ServerManager serverManager;
    
    private final String categoryConfig;

    /**
     * Holds the last reported configured state for each server type. A missing entry means
     * onServersInitialized has not recorded that type yet.
     */
    private final Map<Server.ServerType, Boolean> serverConfiguredMap = new EnumMap<Server.ServerType, Boolean>(Server.ServerType.class);
    /**
     * Both flags hold the last reported state, so an event is sent only when the new state differs
     * from it.
     */
    private boolean wasDialingRulesConfigured;
    private boolean wasLockedPreferencesConfigured;
    /**
     * Makes analyticsSendAuraVersionEvent report at most once for each instance.
     */
    private boolean wasAuraVersionSent = false;
    /**
     * Holds the last client mode label that was compared. It stays null until the first check, and
     * again whenever no mode applies.
     */
    private String currentClientMode = null;
    
    @Inject
    protected Capabilities capabilities;


    @Inject
    public AnalyticsConfigTrackingImpl(
            final @DefaultSharedPreferences SharedPreferences preferences,
            final @ApplicationResources Resources resources, 
            final ServerManager serverManager) {
        this.preferences = preferences;
        this.resources = resources;
        this.serverManager = serverManager;
        // A missing "AutoPrefix" key reads as false, so an absent setting counts as not
        // configured.
        wasDialingRulesConfigured = preferences.getBoolean("AutoPrefix", false);
        // Records the state at startup, so the first change callback compares against the real
        // starting state rather than a default.
        wasLockedPreferencesConfigured = isLockedPreferencesCurrentlyConfigured();
        
        categoryConfig = resources.getString(R.string.ga_category_configuration);
        
        // From here on this object receives callbacks. Server changes are only reported after
        // onServersInitialized has filled serverConfiguredMap.
        serverManager.addServerInitializationListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this); 
    }
    
    
    /**
     * get initial server configuration state
     */
    @Override
    public void onServersInitialized() {
        // Records the starting state without sending anything. Only later differences from it
        // produce events.
        for (ServerType serverType : TRACKED_SERVER_TYPES) {
            final Server server = serverManager.getServerByType(serverType);
            serverConfiguredMap.put(serverType, server.isServerAndCredentialsConfigured());
        }
    }

    /**
     * Part of {@link AnalyticsConfigTracking}
     */
    @Override
    public void analyticsSendConfigResult(final RetrieveConfigurationResultCode resultCode, final boolean authProvided) {
        populateConfigResultMapIfNeeded();

        String result = CONFIG_RESULT_GA_RESULT_MAP.get(resultCode);
        // An unmapped code is logged but still reported, using the unknown-error label.
        if (result == null) {
            log.error("{} not handled for analytics.", resultCode);
            result = resources.getString(R.string.ga_serv_disc_failure_unknown_error);
        }
        
        // When authProvided is true, the auth-required label is appended with no separator. For
        // example, AUTH_FAILED with auth gives the auth-failure label directly followed by the
        // auth-required label.
        String resultWithAuthString = result + (authProvided ? resources.getString(R.string.ga_serv_disc_auth_req) : "");
        
        tracker.sendEvent(categoryConfig, resources.getString(R.string.ga_action_serv_disc_attempt), resultWithAuthString, 0);
        
        // Every result other than OK is also sent as an error-category event, tagged with the
        // ERROR_TYPE custom dimension.
        if (resultCode != RetrieveConfigurationResultCode.OK) {
            tracker.sendEventWithCustomDimension(resources.getString(R.string.ga_category_error),
                    resources.getString(R.string.ga_action_error_msg_occurrence),
                    resultWithAuthString, 0, 
                    Pair.create(AnalyticsTrackingProfileManager.CustomDimension.ERROR_TYPE, 
                                resources.getString(R.string.ga_serv_disc_error_type)));
        }
    }


    /**
     * Part of {@link AnalyticsConfigTracking}
     */
    @Override
    public void analyticsSendAndSetStartTimeForCESLastLoginEvent(long loginStartMillis) {
        // A stored value of 0, which is also the default when the key is missing, means no earlier
        // login was recorded.
        final long lastLoginMillis = preferences.getLong("ga_ces_last_login", 0);
        // The new start time is stored before the check, so the first login is still recorded for
        // the next call. apply writes asynchronously. The "ga_ces_last_login" key matches no
        // branch in onSharedPreferenceChanged.
        preferences.edit().putLong("ga_ces_last_login", loginStartMillis).apply();
        
        if (lastLoginMillis == 0) {
            return; //first login after app installation
        }
        
        // The timing is the gap between the two starts. For example, 1,000,000 then 1,600,000
        // gives 600,000, in the milliseconds the parameter names.
        tracker.sendTiming(resources.getString(R.string.ga_category_feature),
                loginStartMillis - lastLoginMillis,
                resources.getString(R.string.ga_name_time_since_last_login),
                resources.getString(R.string.ga_ces));
    }

    @Override
    public void analyticsSendAuraVersionEvent(String auraVersion) {
        // The flag is set only after the send, so the first version passed is the only one
        // reported.
        if (!wasAuraVersionSent) {
            tracker.sendEvent(categoryConfig, resources.getString(R.string.ga_action_aura_information), auraVersion, 0);
            wasAuraVersionSent = true;
        }
    }

    /**
     * Sends the configured state of the given server type.
     */
    private void analyticsSendServerConfigurationEvent(final ServerType serverType, final boolean configuredNewValue) {
        populateServerTypeMapIfNeeded();
        
        final String serverTypeString = SERVER_TYPE_STRING_MAP.get(serverType);
        
        // These events carry value 1, while the other events in this class send 0.
        tracker.sendEvent(categoryConfig, 
                          serverTypeString, 
                          configuredOnOrOff(configuredNewValue),
                          1);        
    }
    
    /**
     * The first matching branch wins. EC500 is rechecked only through "prefs_ec500", and keys
     * outside every branch are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
         if ("AutoPrefix".equals(key)) {
             sendEventIfDialingRulesConfigChanged();
         } else if ("prefs_ec500".equals(key)) {
             sendEventIfServerConfigChanged(Server.ServerType.EC500);
         } else if (CES_CONFIGURED_PREFERENCES.contains(key)) {
             sendEventIfServerConfigChanged(Server.ServerType.CES);
         } else if (SIP_CONFIGURED_PREFERENCES.contains(key)) {
             sendEventIfServerConfigChanged(Server.ServerType.SM);
         } else if (AMM_CONFIGURED_PREFERENCES.contains(key)) {
             sendEventIfServerConfigChanged(Server.ServerType.AMM);
         } else if (EWS_CONFIGURED_PREFERENCES.contains(key)) {
             sendEventIfServerConfigChanged(Server.ServerType.EWS);
         } else if (UNIFIED_PORTAL_CONFIGURED_PREFERENCES.contains(key)) {
             sendEventIfServerConfigChanged(ServerType.UNIFIED_PORTAL);
         } else if ("LockedPreferences".equals(key)) {
             sendEventIfLockedPreferencesChanged();
         }
    }


    private void sendEventIfServerConfigChanged(final ServerType serverType) {
        // The client mode is checked on every server-related key, even when the server's own state
        // turns out unchanged.
        sendEventIfClientModeChanged(); 
        
        final Server server = serverManager.getServerByType(serverType);
        
        // A server that getServerByType returns as null counts as not configured.
        final boolean serverConfigured =  (server != null && server.isServerAndCredentialsConfigured());
        final Boolean wasConfigured = serverConfiguredMap.get(serverType);
        
        // Null means the type has no recorded starting state, either because onServersInitialized
        // has not run or because the type is not in TRACKED_SERVER_TYPES.
        if (wasConfigured == null) {
            log.warn("Analytics for configuration server type {} is not implemented.", serverType.name());
            return;
        } else if (serverConfigured == wasConfigured) {
            return; //Server config state has not changed -> no need to send a config event.
        }
        
        // The new state is stored before sending, so the next callback compares against it.
        serverConfiguredMap.put(serverType, serverConfigured);
        analyticsSendServerConfigurationEvent(serverType, serverConfigured);
    }
    
 
    /**
     * send configuration state change of dialing rules
     */
    private void sendEventIfDialingRulesConfigChanged() {
        final boolean isConfigured = preferences.getBoolean("AutoPrefix", false);
        
        if (isConfigured == wasDialingRulesConfigured) {
            return;
        }
        
        wasDialingRulesConfigured = isConfigured;

        tracker.sendEvent(categoryConfig,
                resources.getString(R.string.ga_action_dialing_rules_configured),
                configuredOnOrOff(isConfigured),
                0);
    }
 
    private void sendEventIfClientModeChanged() {
        String newClientMode = getGAClientMode();
        // When no mode applies, nothing is sent, but the stored mode still becomes null. So guest,
        // then no mode, then guest again sends the guest label twice.
        if (newClientMode != null && !newClientMode.equals(currentClientMode)) {
            tracker.sendEvent(categoryConfig, resources.getString(R.string.ga_client_mode), newClientMode, 0);            
        }
        currentClientMode = newClientMode;
    }
    
    private String getGAClientMode() {
        // The checks run in order, so guest wins over named user, which wins over TE, when several
        // are true.
        if (capabilities.isGuestMode()) {
            return resources.getString(R.string.ga_client_mode_guest);
        }
        if (capabilities.isNamedUserMode()) {
            return resources.getString(R.string.ga_client_mode_named_user);
        }
        if (capabilities.isTEMode()) {
            return resources.getString(R.string.ga_client_mode_TE);
        }
        return null;
    }

 
    /**
     * to check whether anything was locked 
     */
    private boolean isLockedPreferencesCurrentlyConfigured() {
        final Set<String> currentLockedPreferences = preferences.getStringSet("LockedPreferences", null);
        // A missing set (null default) and an empty set both count as nothing locked.
        return currentLockedPreferences != null && !currentLockedPreferences.isEmpty();
    }
    
    /**
     * to check whether anything locked changed
     */
    private void sendEventIfLockedPreferencesChanged() {
        final boolean newValue = isLockedPreferencesCurrentlyConfigured();
        if (newValue == wasLockedPreferencesConfigured) {
            return;
        }
        
        wasLockedPreferencesConfigured = newValue;

        tracker.sendEvent(categoryConfig,
                resources.getString(R.string.ga_action_locked_preferences_configured),
                configuredOnOrOff(newValue),
                0);
    }    
    
    
    /** 
     * Part of {@link AnalyticsConfigTracking}
     */
    @Override
    public void analyticsSendEventServerIdentityValidationSuccess() {
        tracker.sendEvent(categoryConfig, 
                resources.getString(R.string.ga_action_server_identity_validation),
                resources.getString(R.string.ga_label_server_identity_validation_success), 
                0);
    }

    /** 
     * Part of {@link AnalyticsConfigTracking}
     */
    @Override
    public void analyticsSendEventServerIdentityValidationFailureSipCA() {
        tracker.sendEvent(categoryConfig, 
                resources.getString(R.string.ga_action_server_identity_validation),
                resources.getString(R.string.ga_label_server_identity_validation_failure_sip_ca), 
                0);
    }
    
    /** 
     * Part of {@link AnalyticsConfigTracking}
     */
    @Override
    public void analyticsSendEventServerIdentityValidationFailureTLSSRVRID(boolean isFatalErrorCode) {
        // The flag chooses between the fatal and the non-fatal label under the same action.
        tracker.sendEvent(categoryConfig, 
                resources.getString(R.string.ga_action_server_identity_validation),
                resources.getString(isFatalErrorCode ? 
                        R.string.ga_label_server_identity_validation_failure_TLSSRVRID_fatal 
                      : R.string.ga_label_server_identity_validation_failure_TLSSRVRID_nonfatal), 
                0);
    }

    @Override
    public void analyticsSendEventClientMode() {
        // Sends an event only when the mode differs from the last one compared, through the same
        // check the server path uses.
        sendEventIfClientModeChanged();
    }    
    
    /**
     * @param configured boolean
     * @return the configured or not configured label depending on parameter
     */
    private String configuredOnOrOff(final boolean configured) {
        return resources.getString(configured ?  R.string.ga_is_configured : R.string.ga_is_not_configured);
    }
       
     
    /**
     * lazily build up map
     */
    private void populateConfigResultMapIfNeeded() {
        // The check against empty makes this fill the map once. It puts in nine codes, and every
        // later instance reuses these strings.
        if(CONFIG_RESULT_GA_RESULT_MAP.isEmpty()) {
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.AUTH_FAILED, resources.getString(R.string.ga_serv_disc_failure_auth));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.CANCELLED, resources.getString(R.string.ga_serv_disc_failure_cancelled));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.CERT_INVALID, resources.getString(R.string.ga_serv_disc_failure_cert));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.URL_UNREACHABLE, resources.getString(R.string.ga_serv_disc_failure_config_unreachable));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.URL_INVALID, resources.getString(R.string.ga_serv_disc_failure_url_invalid));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.NO_NETWORK, resources.getString(R.string.ga_serv_disc_failure_no_network));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.OK, resources.getString(R.string.ga_serv_disc_success));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.PARSE_FAILED, resources.getString(R.string.ga_serv_disc_failure_parse));
            CONFIG_RESULT_GA_RESULT_MAP.put(RetrieveConfigurationResultCode.UNKNOWN_ERROR, resources.getString(R.string.ga_serv_disc_failure_unknown_error));            
        }    
    }
    
    /**
     * lazily build up the map
     */
    private void populateServerTypeMapIfNeeded() {
        // Fills entries for the same six types as TRACKED_SERVER_TYPES, so every type that can
        // reach analyticsSendServerConfigurationEvent gets a name.
        if (SERVER_TYPE_STRING_MAP.isEmpty()) {
            SERVER_TYPE_STRING_MAP.put(ServerType.CES, resources.getString(R.string.ga_action_ces_configured));
            SERVER_TYPE_STRING_MAP.put(ServerType.SM, resources.getString(R.string.ga_action_sip_configured));
            SERVER_TYPE_STRING_MAP.put(ServerType.EC500, resources.getString(R.string.ga_action_ec500_configured));
            SERVER_TYPE_STRING_MAP.put(ServerType.AMM, resources.getString(R.string.ga_action_amm_configured));
            SERVER_TYPE_STRING_MAP.put(ServerType.EWS, resources.getString(R.string.ga_action_ews_configured));
            SERVER_TYPE_STRING_MAP.put(ServerType.UNIFIED_PORTAL, resources.getString(R.string.ga_action_unified_portal_configured));
        }
    }    
    

}
