/*
 * Builds a fixed registry of auto-configuration setting objects once, during class initialisation,
 * and answers lookups against it by text key, preference key, JSON key or group. The static block
 * creates a main array of settings and a ten-entry alias array, and passes every entry through
 * storeSettingInMaps into three key indexes and the shared group map. For each alias it also
 * records its main setting's text key and its own preference key. It then wraps the indexes as
 * read-only and builds the private-setting set from the finished preference index. The public find
 * and get methods only read these structures, and alias text and JSON keys are redirected through
 * the preference key an alias shares with its main setting. The fields declared above the static
 * block rely on their own initialisers, because the block writes into SETTINGS_GROUPS and the
 * alias maps while it runs.
 */
package com.jaltatia.clientservices.uccl.autoconfig.settings;

import com.jaltatia.android.flare.contacts.ContactColorSchemeType;
import com.jaltatia.android.flare.contacts.resolver.SearchLocation;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.home.HomeScreenLayout;
import com.jaltatia.android.flare.notifications.PushNotificationEnableType;
import com.jaltatia.android.flare.recents.base.PPMCallJournalingPreference;
import com.jaltatia.android.flare.settings.VoipCallOptions;
import com.jaltatia.android.flare.util.AddressModeUtil;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfigurationStates;
import com.jaltatia.clientservices.uccl.config.model.RevocationCheckPolicyType;
import com.jaltatia.clientservices.user.MediaAddressMode;
import com.jaltatia.clientservices.user.SignalingAddressMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Contains collection of {@link AbstractSetting PPM, DA and ACS auto-configuration settings} which
 * are used for application features and auto-configuration.
 * <p>
 * Note that this class also defines settings which are defined in separate groups
 * (such as SSO and Dialing Rules), as well as aliased ones.
 */
public final class Settings {

    /**
     * Map containing all the settings indexed by their text configuration key
     */
    public static final Map<String, AbstractSetting> SETTINGS_BY_TEXT_NAME;

    /**
     * Set of all settings that have been recognized by Settings module, but are not supported.
     */
    public static final Set<String> KNOWN_UNSUPPORTED_SETTING_NAMES;

    /**
     * Set of all settings which should not be displayed during "dump settings to the log" operation.
     */
    public static final Set<AbstractSetting> PRIVATE_SETTINGS;

    /**
     * Map containing all the settings indexed by their preferences key
     */
    private static final Map<String, AbstractSetting> SETTINGS_BY_PREFERENCE_NAME;

    /**
     * Index from JSON key to setting, built alongside the text and preference indexes. JSON keys
     * repeat across groups, for example "enabled", "address", "port", "username" and "password". A
     * later put under the same key replaces the earlier one, so this map holds only the last
     * setting stored for each such key. The group sets from getSettingsGroup keep all of them,
     * because groups hold setting objects rather than keys.
     */
    private static final Map<String, AbstractSetting> SETTINGS_BY_JSON_KEY;

    /**
     * Group-to-settings index that storeSettingInMaps fills while the static block runs. It is
     * created in its declaration, which Java runs before the static block because it comes earlier
     * in the source. Moved below the block, it would still be null when storeSettingInMaps first
     * reads it. The EnumMap and its HashSets stay writable inside the class, and getSettingsGroup
     * hands out only read-only views of them.
     */
    private static final Map<SettingsGroup, Set<AbstractSetting>> SETTINGS_GROUPS = new EnumMap<>(SettingsGroup.class);

    /**
     * Maps an alias text key to the text key of the main setting that shares its preference key.
     * For the InternalExtLength pair this is PHNDPLENGTH to DIALPLANEXTENSIONLENGTHLIST, the
     * alternative keys named in the findSettingByTextConfigKey javadoc. Keys of settings without
     * an alias are absent, and getPreferredTextKey treats an absent key as already preferred.
     */
    private static final Map<String, String> ALIAS_TEXT_KEY_MAP;

    // The following maps define several alternative "text-keys" used
    // to refer to some of the settings.
    private static final Map<String, String> PREF_KEYS_BY_TEXT_ALIAS = new HashMap<>();
    /**
     * Together with PREF_KEYS_BY_TEXT_ALIAS, maps each alias's JSON or text key to its preference
     * key, so the find methods can send an alias lookup through the preference index. Both maps
     * are created empty here, and only the alias loop in the static block fills them. Unlike the
     * other indexes they are not wrapped as unmodifiable, but no code in this class writes to them
     * after that loop.
     */
    private static final Map<String, String> PREF_KEYS_BY_JSON_ALIAS = new HashMap<>();

    /**
     * Default port given to the ESM messaging port setting; the TLS and VVM port settings pass
     * their default of 443 as a literal instead.
     */
    private static final int DEFAULT_MESSAGING_PORT = 8443;

    /**
     * Registers one setting in all three key indexes and, when the setting has a group, in
     * SETTINGS_GROUPS. It is called only from the static block, once per main setting and then
     * once per alias. The three maps are passed in as parameters because the final unmodifiable
     * fields are not yet assigned at that point. SETTINGS_GROUPS is written directly because its
     * declaration has already created it.
     */
    private static void storeSettingInMaps(AbstractSetting configSetting, Map<String,AbstractSetting> settingsByText,
                                           Map<String,AbstractSetting> settingsByPreference, Map<String, AbstractSetting> settingsByJson) {
        // HashMap.put replaces any earlier entry under the same key, so the order of registration
        // decides which setting a shared key resolves to. The two ActiveAppearanceSelect entries
        // in the main array repeat the same first and last constructor arguments, so the second
        // replaces the first under whichever keys those arguments become. Each alias stored later
        // likewise replaces its main setting under every key they share.
        settingsByText.put(configSetting.getTextConfigKey(), configSetting);
        // For an alias this put overwrites the main setting stored under the same preference key.
        // That is why the alias loop reads the main setting from this map before it calls here.
        settingsByPreference.put(configSetting.getPreferencesKey(), configSetting);
        // Aliases that bring a new JSON key, such as the phndplength and phnldlength entries,
        // become directly reachable by that key here, as well as through PREF_KEYS_BY_JSON_ALIAS.
        settingsByJson.put(configSetting.getJsonKey(), configSetting);
        SettingsGroup group = configSetting.getSettingsGroup();
        // Settings whose getSettingsGroup() returns null, including those that may be built
        // without a SettingsGroup argument, stay reachable by key. They are left out of every
        // group set, so getSettingsGroup never returns them.
        if(group == null) return;

        // The first setting seen for a group creates that group's set, and later settings are
        // added to it. A HashSet does not add a second element equal to one it already holds. It
        // also gives the group no defined iteration order, so the order of the main array is not
        // kept in groups.
        if(SETTINGS_GROUPS.containsKey(group)) {
            SETTINGS_GROUPS.get(group).add(configSetting);
        }
        else {
            // A new group set starts with the current setting in it, so no group ever maps to an
            // empty set. getSettingsGroup therefore returns Collections.emptySet() only for groups
            // that no setting named.
            Set<AbstractSetting> groupSet = new HashSet<>();
            groupSet.add(configSetting);
            SETTINGS_GROUPS.put(group, groupSet);
        }
    }

    static {
        // Create list of all known settings (except aliased settings)
        final AbstractSetting[] settings = new AbstractSetting[] {
                // Initialize Signaling settings first
                new AuthenticationTypeSetting(ConfigurationAttribute.SIP_SSO, SettingsGroup.SIGNALING, "prefs_voip_auth_type", ConfigurationDefaults.DEFAULT_VOIP_AUTH_TYPE, CredentialsType.VOIP),
                new BooleanSetting("prefs_voip_account_enabled", SettingsGroup.SIGNALING, "enabled", "SIPENABLED"),
                new SignalingServerListSetting("prefs_sip_controller_list", SettingsGroup.SIGNALING, "server-list", "SIP_CONTROLLER_LIST"),
                new HostAddressSetting("prefs_voip_account_server", SettingsGroup.SIGNALING ,"address", "SIPPROXYSRVR"),
                new PortNumberSetting("prefs_voip_account_port", SettingsGroup.SIGNALING, "port", "SIPPORT"),
                new DomainNameSetting("prefs_voip_account_domain", SettingsGroup.SIGNALING, "domain", "SIPDOMAIN"),
                new IntegerSubsetSetting(ConfigurationAttribute.SIGNALING_ADDRESS_MODE, SettingsGroup.SIGNALING, "prefs_signaling_address_mode", ConfigurationDefaults.DEFAULT_SIGNALING_ADDRESS_MODE, SetUtil.setOf(AddressModeUtil.valueOfSignalingAddressMode(SignalingAddressMode.IPv4), AddressModeUtil.valueOfSignalingAddressMode(SignalingAddressMode.IPv6))),
                new BooleanSetting("prefs_voip_use_ssl", SettingsGroup.SIGNALING, "use-ssl", "SIPSECURE"),
                new StringSetting("prefs_voip_account_ha1_enc", SettingsGroup.SIGNALING, "ha1", "SIPHA1"),
                new BooleanSetting("CellularDataVoipActive", SettingsGroup.SIGNALING ,"voip-enabled-over-cellular-data", "VOIPENABLEDOVERCELLULARDATA"),
                new IntegerSubsetSetting("prefs_admin_use_voip_for_calls", SettingsGroup.SIGNALING, "voip-calling-enabled", "VOIPCALLINGENABLED", ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS, SetUtil.setOf(VoipCallOptions.NEVER.getValue(), VoipCallOptions.ALWAYS.getValue(), VoipCallOptions.WIFI_ONLY.getValue(), VoipCallOptions.PREFER_CELLULAR.getValue())),
                new BooleanSetting("prefs_enable_video_calls", SettingsGroup.SIGNALING, "video-calling-enabled", "ENABLE_VIDEO"),
                new VideoMaxBandwidthSetting("prefs_video_max_bandwidth_any_network", SettingsGroup.SIGNALING, "video-max-bandwidth-any-network", "VIDEO_MAX_BANDWIDTH_ANY_NETWORK", 1280),
                new VideoMaxBandwidthSetting("prefs_video_max_bandwidth_cellular_data", SettingsGroup.SIGNALING, "video-max-bandwidth-cellular-data", "VIDEO_MAX_BANDWIDTH_CELLULAR_DATA", 512),
                new BooleanSetting("pref_admin_mode", SettingsGroup.SIGNALING, "admin-mode", "ADMINMODE"),
                new BooleanSetting("pref_enable_mda_join", SettingsGroup.SIGNALING, "enable-mda-join", "ENABLE_MDA_JOIN"),
                new PortNumberSetting("prefs_rtp_port_low", SettingsGroup.SIGNALING, "rtp-port-low", "RTP_PORT_LOW"),
                new PortNumberSetting("prefs_rtp_port_range", SettingsGroup.SIGNALING, "rtp-port-range", "RTP_PORT_RANGE"),
                new IntegerRangeSetting("prefs_dscp_aud", SettingsGroup.SIGNALING, "audio-dscp", "DSCPAUD", ConfigurationDefaults.DSCPAUD_INTERVAL_RANGE),
                new IntegerRangeSetting("prefs_dscp_vid", SettingsGroup.SIGNALING, "video-dscp", "DSCPVID", ConfigurationDefaults.DSCPVID_INTERVAL_RANGE),
                new IntegerRangeSetting("prefs_dscp_sig", SettingsGroup.SIGNALING, "signaling-dscp", "DSCPSIG", ConfigurationDefaults.DSCPSIG_INTERVAL_RANGE),
                new IntegerRangeSetting(ConfigurationAttribute.L2Q_AUD, SettingsGroup.SIGNALING, "prefs_l2q_aud", ConfigurationDefaults.L2QAUD_INTERVAL_RANGE),
                new IntegerRangeSetting(ConfigurationAttribute.L2Q_VID, SettingsGroup.SIGNALING, "prefs_l2q_vid", ConfigurationDefaults.L2QVID_INTERVAL_RANGE),
                new IntegerRangeSetting(ConfigurationAttribute.L2Q_SIG, SettingsGroup.SIGNALING, "prefs_l2q_sig", ConfigurationDefaults.L2QSIG_INTERVAL_RANGE),
                new IntegerRangeSetting(ConfigurationAttribute.VIDEO_MAX_RESOLUTION, SettingsGroup.SIGNALING, "prefs_video_max_resolution", ConfigurationDefaults.VIDEO_MAX_RESOLUTION_INTERVAL_RANGE),
                new IntegerRangeSetting(ConfigurationAttribute.VIDEO_CAPTURE_RESOLUTION, SettingsGroup.SIGNALING, "prefs_video_capture_resolution", ConfigurationDefaults.VIDEO_CAPTURE_RESOLUTION_INTERVAL_RANGE),
                new IntegerSubsetSetting("prefs_opus_profile", SettingsGroup.SIGNALING, "opus-profile", "ENABLE_OPUS", -1, SetUtil.setOf(0, 1, 2, 3, 4)),
                new IntegerRangeSetting("prefs_opus_payload_type", SettingsGroup.SIGNALING, "opus-payload-type", "OPUS_PAYLOAD_TYPE", ConfigurationDefaults.OPUS_PAYLOAD_TYPE_RANGE),
                new IntegerSubsetSetting("prefs_enable_ppm_call_journaling", SettingsGroup.SIGNALING, "enable-ppm-call-journaling", "ENABLE_PPM_CALL_JOURNALING", ConfigurationDefaults.DEFAULT_ENABLE_PPM_CALL_JOURNALING,
                        SetUtil.setOf(PPMCallJournalingPreference.DISABLED.getValue(), PPMCallJournalingPreference.ENABLED.getValue(),
                                PPMCallJournalingPreference.UNSPECIFIED.getValue())),

                new BooleanSetting(ConfigurationAttribute.ENABLE_PPM_PERSISTENT_DATA, SettingsGroup.SIGNALING, "prefs_enable_ppm_persistent_data", false),
                new IntegerRangeSetting(ConfigurationAttribute.PPM_CONFIG_REQUEST_TIMEOUT, SettingsGroup.SIGNALING, "prefs_ppm_config_request_timeout", ConfigurationDefaults.PPM_CONFIG_REQUEST_TIMEOUT_RANGE),
                new BooleanSetting("prefs_show_team_button_caller_id", SettingsGroup.SIGNALING, "show_team_button_caller_id", "SHOW_TEAM_BUTTON_CALLER_ID"),
                new BooleanSetting("prefs_show_team_button_visual_alert", SettingsGroup.SIGNALING, "show_team_button_visual_alert", "SHOW_TEAM_BUTTON_VISUAL_ALERT"),
                new BooleanSetting(ConfigurationAttribute.EXACT_SIP_DOMAIN_COMPARISON, SettingsGroup.SIGNALING, "exact_sip_domain_comparison", true),
                new IntegerRangeSetting("prefs_failed_session_removal_timer", SettingsGroup.SIGNALING, "failed-session-removal-timer", "FAILED_SESSION_REMOVAL_TIMER", ConfigurationDefaults.FAILED_SESSION_REMOVAL_TIMER_RANGE),
                new IntegerRangeSetting("prefs_call_decline_policy", SettingsGroup.SIGNALING, "call-decline-policy", "CALL_DECLINE_POLICY", ConfigurationDefaults.CALL_DECLINE_POLICY_INTERVAL_RANGE),
                new IntegerEnumSetting<>(ConfigurationAttribute.TELEPHONY_PUSH_NOTIFICATION_ENABLED, SettingsGroup.SIGNALING, "prefs_push_notifications_enabled", PushNotificationEnableType.class, ConfigurationDefaults.DEFAULT_PUSH_NOTIFICATIONS_ENABLED),
                new IntegerSetting(ConfigurationAttribute.CRLF_PING_INTERVAL, SettingsGroup.SIGNALING, "prefs_crlf_ping_interval", 30),
                new BooleanSetting(ConfigurationAttribute.ENABLE_CCELITE_OFF_HOOK_INVITE_SUPPORT, SettingsGroup.SIGNALING, "prefs_enable_ccelite_off_hook_invite_support", false),

                // Next are Agent settings
                new IntegerSetting(ConfigurationAttribute.AGENT_ENABLED, SettingsGroup.AGENT, "prefs_agent_enabled", 3),
                new StringSetting(ConfigurationAttribute.AGENT_LOGIN_ID, SettingsGroup.AGENT, "prefs_agent_login_id"),
                new StringSetting(ConfigurationAttribute.AGENT_PASSWORD, SettingsGroup.AGENT, "prefs_agent_password_enc"),
                new StringSetSetting(ConfigurationAttribute.AGENT_LOGOUT_REASON_CODES, SettingsGroup.AGENT, "prefs_agent_logout_reason_code"),
                new StringSetSetting(ConfigurationAttribute.AGENT_WORK_CODE, SettingsGroup.AGENT, "prefs_agent_work_code"),
                new StringSetSetting(ConfigurationAttribute.AGENT_AUX_REASON_CODES, SettingsGroup.AGENT, "prefs_agent_aux_reason_codes"),
                new BooleanSetting(ConfigurationAttribute.AGENT_AVAILABILITY_AUTO, SettingsGroup.AGENT, "prefs_agent_availability_auto", false),
                new StringSetSetting(ConfigurationAttribute.AGENT_SKILLS, SettingsGroup.AGENT, "prefs_agent_skills"),
                new BooleanSetting(ConfigurationAttribute.ENABLE_AUTO_ANSWER_MOBILE, SettingsGroup.AGENT, "prefs_enable_auto_answer_mobile", false),

                new BooleanSetting(ConfigurationAttribute.ENABLE_LOCAL_AUTO_ANSWER, SettingsGroup.ADMIN, "prefs_enable_local_auto_answer", false),

                // Cellular Direct Settings
                new BooleanSetting("CellularDirect", SettingsGroup.CELLULAR_DIRECT, "enabled", "CELLULAR_DIRECT_ENABLED"),
                new StringSetSetting("CellularDirectNumberList", SettingsGroup.CELLULAR_DIRECT, "numbers", "CELLULAR_DIRECT_NUMBER_LIST"),

                // CES settings
                new BooleanSetting("prefs_account_enabled", SettingsGroup.CES, "enabled", "CESENABLED"),
                new HostAddressSetting("prefs_account_server", SettingsGroup.CES, "address", "CESSRVR"),
                new PortNumberSetting("prefs_account_port", SettingsGroup.CES, "port", "CESPORT"),
                new BooleanSetting("prefs_use_ssl", SettingsGroup.CES, "use-ssl", "CESSECURE"),
                new AuthenticationTypeSetting(ConfigurationAttribute.CES_SSO, SettingsGroup.CES, "prefs_ces_auth_type", ConfigurationDefaults.DEFAULT_CES_AUTH_TYPE, CredentialsType.CES),

                // Messaging Settings (ESM only)
                new BooleanSetting(ConfigurationAttribute.ESM_ENABLED, SettingsGroup.MESSAGING, "prefs_messaging_account_enabled", false),
                new AuthenticationTypeSetting(ConfigurationAttribute.ESM_SSO, SettingsGroup.MESSAGING, "prefs_messaging_authentication_type", ConfigurationDefaults.DEFAULT_AMM_AUTH_TYPE, CredentialsType.AMM),
                new HostAddressSetting("prefs_messaging_account_server", SettingsGroup.MESSAGING, "address", "ESMSRVR"),
                new PortNumberSetting("prefs_messaging_account_port", SettingsGroup.MESSAGING, "port", "ESMPORT", DEFAULT_MESSAGING_PORT),
                new MessagingRefreshIntervalSetting("prefs_messaging_refresh", SettingsGroup.MESSAGING, "refresh", "ESMREFRESH"),
                new SendReadReceiptsSetting(ConfigurationAttribute.ESM_SEND_READ_RECEIPTS, SettingsGroup.MESSAGING, "prefs_messaging_admin_read_receipts_enabled", false),
                new BooleanSetting(ConfigurationAttribute.ESM_PUSH_NOTIFICATION_ENABLED, SettingsGroup.MESSAGING, "prefs_messaging_push_notification", false),

                // Messaging Settings (VVM)
                new BooleanSetting(ConfigurationAttribute.MESSAGING_VVM_ENABLED, SettingsGroup.JALTATIA_MESSAGING, "prefs_messaging_vvm_enabled", false),
                new HostAddressSetting("prefs_messaging_srvr", SettingsGroup.JALTATIA_MESSAGING, "address", ConfigurationAttribute.MESSAGING_VVM_SRVR.name()),
                new PortNumberSetting("prefs_messaging_vvm_port", SettingsGroup.JALTATIA_MESSAGING, "port", ConfigurationAttribute.MESSAGING_VVM_PORT.name(), 443),
                new AuthenticationTypeSetting(ConfigurationAttribute.MESSAGING_SSO, SettingsGroup.JALTATIA_MESSAGING, "prefs_messaging_auth_type", ConfigurationDefaults.DEFAULT_MESSAGING_AUTH_TYPE, CredentialsType.ZANG),

                // Dialing Rules settings
                new BooleanSetting("AutoPrefix", SettingsGroup.DIALING_RULES, "enabled", "ENHDIALSTAT"),
                new StringSetting("ARSCode", SettingsGroup.DIALING_RULES, "outside-line", "PHNOL"),
                new StringSetting("HomeCountryCode", SettingsGroup.DIALING_RULES, "country", "PHNCC"),
                new StringSetting("AreaCityCode", SettingsGroup.DIALING_RULES, "area", "DIALPLANAREACODE"),
                new StringSetting("PBXMainPrefix", SettingsGroup.DIALING_RULES, "pbx-main-prefix", "DIALPLANPBXPREFIX"),
                new BooleanSetting("AutoApplyArsToShortNumbers", SettingsGroup.DIALING_RULES, "auto-apply-ars-to-short-numbers", "AUTOAPPLY_ARS_TO_SHORTNUMBERS"),
                new StringSetting("NatDirectDial", SettingsGroup.DIALING_RULES, "long-distance", "PHNLD"),
                new StringSetting("IntlDirectDial", SettingsGroup.DIALING_RULES, "international-call", "PHNIC"),
                new DialStringLengthSetting("InternalExtLength", SettingsGroup.DIALING_RULES, "internal-extension-length", "DIALPLANEXTENSIONLENGTHLIST"),
                new DialStringLengthSetting("NatNumberLength", SettingsGroup.DIALING_RULES, "national-number-length", "DIALPLANNATIONALPHONENUMLENGTHLIST"),
                new BooleanSetting("RemoveAreaCode", SettingsGroup.DIALING_RULES, "remove-area-code", "DIALPLANLOCALCALLPREFIX"),
                new BooleanSetting("ApplyDialingRulesToPlusNumbers", SettingsGroup.DIALING_RULES, "apply-dialingrules-to-plus-numbers", "APPLY_DIALINGRULES_TO_PLUS_NUMBERS"),

                new BooleanSetting("StationSecurity", SettingsGroup.EC500_STATION_SECURITY, "enabled", "STATION_SECURITY_ENABLED"),

                // Telephony settings
                new DialStringSetting("IdleAppearanceSelect", SettingsGroup.TELEPHONY_SETTINGS, "idle-appearance-select", "FNUIDLEAPPEARANCESELECT"),
                new BooleanSetting("prefs_ec500", SettingsGroup.TELEPHONY_SETTINGS, "ec500-enable", "EC500ENABLED"),
                new DialStringSetting("OffPBXCallEnable", SettingsGroup.TELEPHONY_SETTINGS, "off-pbx-call-enable", "FNUOFFPBXCALLENABLE"),
                new DialStringSetting("OffPBXCallDisable", SettingsGroup.TELEPHONY_SETTINGS, "off-pbx-call-disable", "FNUOFFPBXCALLDISABLE"),
                new DialStringSetting("CallForwardAll", SettingsGroup.TELEPHONY_SETTINGS, "call-forward-all", "FNUCFWDALL"),
                new DialStringSetting("CallForwardBusy", SettingsGroup.TELEPHONY_SETTINGS, "call-forward-busy", "FNUCFWDBUSY"),
                new DialStringSetting("CallForwardCancel", SettingsGroup.TELEPHONY_SETTINGS, "call-forward-cancel", "FNUCFWDCANCEL"),
                new DialStringSetting("ActiveAppearanceSelect", SettingsGroup.TELEPHONY_SETTINGS, "call-appearance-active", "FNUACTIVEAPPEARANCESELECT"),
                new DialStringSetting("ActiveAppearanceSelect", SettingsGroup.TELEPHONY_SETTINGS, "active-appearance-select", "FNUACTIVEAPPEARANCESELECT"), // alias
                new DialStringSetting("HeldAppearanceSelect", SettingsGroup.TELEPHONY_SETTINGS, "call-appearance-held", "FNUHELDAPPEARANCESELECT"),
                new DialStringSetting("SendAllCalls", SettingsGroup.TELEPHONY_SETTINGS, "send-all-calls", "FNUSAC"),
                new DialStringSetting("SendAllCallsCancel", SettingsGroup.TELEPHONY_SETTINGS, "send-all-calls-cancel", "FNUSACCANCEL"),
                new DialStringSetting("ConferenceOnAnswer", SettingsGroup.TELEPHONY_SETTINGS, "conference-on-answer", "FNUCONFERENCEONANSWER"),
                new DialStringSetting("TransferOnHangUp", SettingsGroup.TELEPHONY_SETTINGS, "transfer-on-hangup", "FNUTRANSFERONHANGUP"),
                new DialStringSetting("DropLastAddedParty", SettingsGroup.TELEPHONY_SETTINGS, "drop-last-added-party", "FNUDROPLASTADDEDPARTY"),
                new DialStringSetting("Exclusion", SettingsGroup.TELEPHONY_SETTINGS, "exclusion", "FNUEXCLUSION"),
                new DialStringSetting("EC500VoiceMailNumber", SettingsGroup.TELEPHONY_SETTINGS, "ec500-voicemail-number", "EC500VOICEMAILNUMBER"),
                new StringSetting("FneSetupDelay", SettingsGroup.TELEPHONY_SETTINGS, "fne-setup-delay", "FNE_SETUP_DELAY"),

                // SSO settings
                new BooleanSetting("prefs_unified_login_enabled", SettingsGroup.SSO, "enabled", "SSOENABLED"),
                new StringSetting("prefs_unified_login_account", SettingsGroup.SSO, "userid", "SSOUSERID"),
                new StringSetting("prefs_unified_login_pw_enc", SettingsGroup.SSO, "password", "SSOPASSWORD"),
                new HttpUrlStringSetting("prefs_unified_login_realm_mapper_address", SettingsGroup.SSO, "realm-mapper-address", "SSOREALMMAPPERADDRESS"),

                // Conference settings
                new StringSetting("prefs_conference_factory_uri", SettingsGroup.CONFERENCE, "address", "CONFERENCE_FACTORY_URI"),
                new DTMFStringSetting("prefs_conference_moderator_code", SettingsGroup.CONFERENCE, "moderator-code", "CONFERENCE_MODERATOR_CODE"),
                new DTMFStringSetting("prefs_conference_participant_code", SettingsGroup.CONFERENCE, "participant-code", "CONFERENCE_PARTICIPANT_CODE"),
                new HttpUrlStringSetting("prefs_conference_moderator_url", SettingsGroup.CONFERENCE, "moderator-url", "CONFERENCE_MODERATOR_URL"),
                new HttpUrlStringSetting("prefs_conference_participant_url", SettingsGroup.CONFERENCE, "participant-url", "CONFERENCE_PARTICIPANT_URL"),
                new DomainNameListSetting("prefs_conference_fqdn_sip_dial_list", SettingsGroup.CONFERENCE, "fqdn-sip-dial-list", "CONFERENCE_FQDN_SIP_DIAL_LIST"),
                new BooleanSetting("prefs_uccp_enabled", SettingsGroup.CONFERENCE, "enabled", "UCCPENABLED"),
                new StringSetting(ConfigurationAttribute.CONFERENCE_PORTAL_URI, SettingsGroup.CONFERENCE, "prefs_conference_portal_uri"),

                // AEMO portal
                new StringSetting(ConfigurationAttribute.AEMO_PORTAL_URI, SettingsGroup.CONFERENCE, "prefs_aemo_uri"),

                // BFCP related prefs
                new IntegerRangeSetting(ConfigurationAttribute.BFCP_UDP_MINIMUM_PORT, SettingsGroup.CONFERENCE, "prefs_bfcp_udp_minimum_port", 1024, 65503, 5204),
                new IntegerRangeSetting(ConfigurationAttribute.BFCP_UDP_MAXIMUM_PORT, SettingsGroup.CONFERENCE, "prefs_bfcp_udp_maximum_port", 1024, 65503, 5224),
                new IntegerRangeSetting(ConfigurationAttribute.BFCP_TRANSPORT, SettingsGroup.CONFERENCE, "prefs_bfcp_transport", 0, 2, 0),

                // Unified portal (MxIE) settings
                new BooleanSetting(ConfigurationAttribute.UNIFIED_PORTAL_ENABLED, SettingsGroup.UNIFIED_PORTAL, "prefs_unified_portal_enabled", false),
                new BooleanSetting(ConfigurationAttribute.HTTP_UA_ENABLED, SettingsGroup.UNIFIED_PORTAL, "prefs_http_ua_enabled", true),
                new AuthenticationTypeSetting(ConfigurationAttribute.UNIFIED_PORTAL_SSO, SettingsGroup.UNIFIED_PORTAL, "prefs_unified_portal_auth_type", ConfigurationDefaults.DEFAULT_UNIFIED_PORTAL_AUTH_TYPE, CredentialsType.UNIFIED_PORTAL),
                new StringSetting(ConfigurationAttribute.UNIFIED_PORTAL_USERNAME, SettingsGroup.UNIFIED_PORTAL, "prefs_unified_portal_username"),
                new StringSetting(ConfigurationAttribute.UNIFIED_PORTAL_PASSWORD, SettingsGroup.UNIFIED_PORTAL, "prefs_unified_portal_pw_enc"),

                new BooleanSetting(ConfigurationAttribute.ENABLE_MEDIA_HTTP_TUNNEL, SettingsGroup.UNIFIED_PORTAL, "prefs_enable_media_http_tunnel", true),
                new BooleanSetting(ConfigurationAttribute.MEDIA_HTTP_TUNNEL_ENFORCED, SettingsGroup.UNIFIED_PORTAL, "media_http_tunnel_enforced", false),

                // IP Office Settings
                new BooleanSetting(ConfigurationAttribute.ENABLE_IPOFFICE, SettingsGroup.IPOFFICE, "prefs_ipoffice_enabled", false),
                new BooleanSetting(ConfigurationAttribute.ENABLE_PPM, SettingsGroup.IPOFFICE, "prefs_ppm_enabled", true),
                new IntegerRangeSetting(ConfigurationAttribute.SIMULTANEOUS_REGISTRATIONS, SettingsGroup.IPOFFICE, "prefs_simultaneous_registrations", 1, Integer.MAX_VALUE, 0),
                new StringSetting(ConfigurationAttribute.PSTN_VM_NUM, SettingsGroup.IPOFFICE, "prefs_pstn_vm_number"),
                new BooleanSetting(ConfigurationAttribute.IPO_CONTACTS_ENABLED, SettingsGroup.IPOFFICE, "prefs_ipoffice_contacts_enabled", false),
                new BooleanSetting(ConfigurationAttribute.IPO_PRESENCE_ENABLED, SettingsGroup.IPOFFICE, "prefs_ipoffice_presence_enabled", false),
                new HostAddressSetting(ConfigurationAttribute.TLS_SERVER, SettingsGroup.IPOFFICE, "prefs_tls_server"),
                new PortNumberSetting("prefs_tls_port", SettingsGroup.IPOFFICE ,"port", "TLSPORT", 443),
                new IntegerSetting("prefs_mtcti_sso", SettingsGroup.IPOFFICE, "mtctisso", "MTCTISSO"),
                new BooleanSetting(ConfigurationAttribute.ENABLE_IPO_CALL_LOG, SettingsGroup.IPOFFICE, "prefs_enable_call_log", false),
                new BooleanSetting(ConfigurationAttribute.IPO_MESSAGING_ENABLED, SettingsGroup.IPOFFICE, "prefs_enable_ipo_portal_messaging", false),
                new BooleanSetting(ConfigurationAttribute.IPO_CONFERENCE_CONTROLS_ENABLED, SettingsGroup.IPOFFICE, "prefs_ipo_conference_controls_Enabled", false),
                new StringSetting(ConfigurationAttribute.IPO_ADHOC_CONFERENCE_NAME, SettingsGroup.IPOFFICE, "prefs_ipo_adhoc_conference_name"),
                new BooleanSetting(ConfigurationAttribute.IPO_CALL_RECORDING_ENABLED, SettingsGroup.IPOFFICE, "prefs_ipo_call_recording_enabled", false),
                new BooleanSetting(ConfigurationAttribute.IPO_DESKTOP_MODE_ENABLED, SettingsGroup.IPOFFICE, "prefs_ipo_desktop_mode_enabled", true),
                new BooleanSetting(ConfigurationAttribute.IPO_CALL_HANDOVER_ENABLED, SettingsGroup.IPOFFICE, "prefs_ipo_call_handover_enabled", false),

                // Presence settings
                new IntegerSubsetSetting("prefs_presence_auto_away_time", SettingsGroup.PRESENCE, "auto_away_time", "AUTO_AWAY_TIME", 10, SetUtil.setOf(0, 10, 15, 30, 60, 90, 120)),
                new HostAddressSetting("prefs_presence_server", SettingsGroup.PRESENCE, "address", "PRESENCE_SERVER"),
                new IntegerEnumSetting<>(ConfigurationAttribute.ENABLE_PRESENCE, SettingsGroup.PRESENCE, "prefs_enable_presence", PresenceConfigurationStates.class, PresenceConfigurationStates.UC_PRESENCE),

                // ACS settings
                new BooleanSetting("prefs_acs_enabled", SettingsGroup.ACS, "enabled", "ACSENABLED"),
                new HostAddressSetting("prefs_acs_server", SettingsGroup.ACS, "address", "ACSSRVR"),
                new PortNumberSetting("prefs_acs_port", SettingsGroup.ACS, "port", "ACSPORT"),
                new BooleanSetting("prefs_acs_use_ssl", SettingsGroup.ACS, "use-ssl", "ACSSECURE"),
                new AuthenticationTypeSetting(ConfigurationAttribute.ACS_SSO, SettingsGroup.ACS, "prefs_acs_authentication_type", ConfigurationDefaults.DEFAULT_ACS_AUTH_TYPE, CredentialsType.ACS),
                new StringSetting("prefs_acs_username", SettingsGroup.ACS, "username", "ACSUSERNAME"),
                new StringSetting("prefs_acs_pw_enc", SettingsGroup.ACS, "password", "ACSPASSWORD"),

                // WCS settings
                new BooleanSetting("prefs_wcs_enabled", SettingsGroup.WCS, "enabled", "ENABLE_WCS"),

                // EWS settings
                new BooleanSetting("prefs_ews_enabled", SettingsGroup.EWS, "enabled", "EWSENABLED"),
                new AuthenticationTypeSetting(ConfigurationAttribute.EWS_SSO, SettingsGroup.EWS, "prefs_ews_auth_type", ConfigurationDefaults.DEFAULT_EWS_AUTH_TYPE, CredentialsType.EWS),
                new DomainNameSetting("prefs_ews_domain", SettingsGroup.EWS, "domain", "EWSDOMAIN"),
                new HostAddressSetting("prefs_ews_server_address", SettingsGroup.EWS, "address", "EWSSERVERADDRESS"),
                new StringSetting("prefs_ews_username", SettingsGroup.EWS, "username", "EWSUSERNAME"),
                new StringSetting("prefs_ews_password_enc", SettingsGroup.EWS, "password", "EWSPASSWORD"),
                new IntegerRangeSetting(ConfigurationAttribute.EWS_READ_TIMEOUT, SettingsGroup.EWS, "prefs_ews_read_timeout", ConfigurationDefaults.RANGE_EWS_READ_TIMEOUT),

                // Advanced Settings
                new StringSetSetting("TrustCerts", "trust-certs", "TRUSTCERTS"),
                new BooleanSetting(ConfigurationAttribute.TRUST_STORE, SettingsGroup.ADVANCED_SETTINGS, "TrustStore", true),
                new BooleanSetting("ServerIdentity", SettingsGroup.ADVANCED_SETTINGS, "server-identity", "TLSSRVRID"),

                new BooleanSetting("prefs_disable_password_storage", SettingsGroup.ADVANCED_SETTINGS, "disable-password-storage", "DISABLE_PASSWORD_STORAGE", false),
                new StringSetting(ConfigurationAttribute.PKCS12_URL, SettingsGroup.IDENTITY_CERT, "prefs_pkcs12_url"),
                new StringSetting(ConfigurationAttribute.PKCS12_PASSWORD, SettingsGroup.IDENTITY_CERT, "prefs_pkcs12_password_enc"),

                new BooleanSetting(ConfigurationAttribute.ENFORCE_SIPS_URI, SettingsGroup.ADVANCED_SETTINGS, "enforce_sips_uri", true),
                new BooleanSetting(ConfigurationAttribute.ENABLE_PUBLISH_MAC_ADDRESS, SettingsGroup.ADVANCED_SETTINGS, "prefs_enable_publish_mac_address", false),

                new StringSetSetting(ConfigurationAttribute.CIPHER_SUITE_BLACKLIST, "prefs_cipher_suite_blacklist"),

                // SCEP settings
                new IntegerRangeSetting(ConfigurationAttribute.MY_CERT_RENEW, SettingsGroup.ADVANCED_SETTINGS , "scep_cert_renew", 1, 99, 90),
                new IntegerSetting(ConfigurationAttribute.MIN_RSA_KEYLENGTH, SettingsGroup.ADVANCED_SETTINGS, "prefs_minimum_rsa_keylength", -1),
                new IntegerSetting(ConfigurationAttribute.TLS_VERSION, SettingsGroup.ADMIN, "prefs_tls_version_support", 0),

                new BooleanSetting(ConfigurationAttribute.DISABLE_SSO_PASSWORD_STORAGE, SettingsGroup.ADVANCED_SETTINGS, "prefs_disable_sso_password_storage", false),
                new BooleanSetting(ConfigurationAttribute.DISABLE_SIP_PASSWORD_STORAGE, SettingsGroup.ADVANCED_SETTINGS, "prefs_disable_sip_password_storage", false),

                new IntegerEnumSetting<>(ConfigurationAttribute.REVOCATION_CHECK_ENABLED, SettingsGroup.ADVANCED_SETTINGS, "revocation_check_enabled", RevocationCheckPolicyType.class, ConfigurationDefaults.DEFAULT_REVOCATION_POLICY),

                new HttpUrlStringSetting(ConfigurationAttribute.MY_CERT_URL, SettingsGroup.SCEP, "scep_cert_url"),
                new StringSetting(ConfigurationAttribute.MY_CERT_CN, SettingsGroup.SCEP, "scep_cert_cn"),
                new StringSetting(ConfigurationAttribute.MY_CERT_DN, SettingsGroup.SCEP, "scep_cert_dn"),
                new StringSetting(ConfigurationAttribute.MY_CERT_CA_ID, SettingsGroup.SCEP, "scep_cert_ca_id"),
                new IntegerSetting(ConfigurationAttribute.MY_CERT_KEY_LEN, SettingsGroup.SCEP, "scep_cert_key_len", 2048),
                new BooleanSetting(ConfigurationAttribute.MY_CERT_WAIT, SettingsGroup.SCEP, "scep_cert_wait", false),
                new StringSetting(ConfigurationAttribute.SCEP_PASSWORD, SettingsGroup.SCEP, "scep_password_enc"),
                new BooleanSetting(ConfigurationAttribute.SCEP_USE_SSO, SettingsGroup.SCEP, "scep_use_sso", false),

                new BooleanSetting(ConfigurationAttribute.ENABLE_JALTATIA_CLOUD_ACCOUNTS, SettingsGroup.ZANG, "enable_jaltatia_cloud_accounts", true),
                new HostAddressSetting(ConfigurationAttribute.JALTATIA_CLOUD_ACCOUNTS_URI, SettingsGroup.ZANG, "jaltatia_cloud_accounts_uri"),
                new HostAddressSetting(ConfigurationAttribute.JALTATIA_CLOUD_SPACES_API_URI, SettingsGroup.ZANG, "jaltatia_cloud_spaces_api_uri"),
                new HostAddressSetting(ConfigurationAttribute.JALTATIA_CLOUD_SPACES_URI, SettingsGroup.ZANG, "jaltatia_cloud_spaces_uri"),

                //AEMO settings
                new BooleanSetting(ConfigurationAttribute.ENABLE_EQUINOX_MEETING_ACCOUNT_DISCOVERY, SettingsGroup.AEMO, "equinox_meeting_account_discovery_enabled", true),
                new HttpUrlStringSetting(ConfigurationAttribute.EQUINOX_MEETING_ACCOUNT_DISCOVERY_URL, SettingsGroup.AEMO, "equinox_meeting_account_discovery_url"),

                //Extensible Panel settings
                new BooleanSetting(ConfigurationAttribute.ENABLE_CUSTOM_TOM_PANEL, SettingsGroup.EXTENSIBLE_PANEL, "prefs_enable_custom_tom_panel", false),
                new StringSetting(ConfigurationAttribute.CUSTOM_TOM_PANEL_URI, SettingsGroup.EXTENSIBLE_PANEL, "prefs_custom_tom_panel_uri"),
                new StringSetting(ConfigurationAttribute.CUSTOM_TOM_PANEL_USERNAME, SettingsGroup.EXTENSIBLE_PANEL, "prefs_custom_tom_panel_username"),
                new StringSetting(ConfigurationAttribute.CUSTOM_TOM_PANEL_PASSWORD, SettingsGroup.EXTENSIBLE_PANEL, "prefs_custom_tom_panel_password"),
                new BooleanSetting(ConfigurationAttribute.CUSTOM_TOM_PANEL_SSO, SettingsGroup.EXTENSIBLE_PANEL, "prefs_custom_tom_panel_sso", false),

                new BooleanSetting(ConfigurationAttribute.PREF_MUTE_MIC_WHEN_JOINING_MEETING, "prefs_meeting_start_mute_mic", true),
                new BooleanSetting(ConfigurationAttribute.PREF_BLOCK_CAMERA_WHEN_JOINING_MEETING, "prefs_meeting_start_video_blocked", true),

                new AuthenticationTypeSetting(ConfigurationAttribute.AUTOCONFIG_USE_SSO, SettingsGroup.ADMIN, "autoconfig_auth_type", ConfigurationDefaults.DEFAULT_AUTOCONFIG_AUTH_TYPE, CredentialsType.AUTO_CONFIG),
                new IntegerRangeSetting("prefs_settings_check_interval", SettingsGroup.ADMIN, "settings-check-interval", "SETTINGS_CHECK_INTERVAL", ConfigurationDefaults.SETTINGS_REFRESH_INTERVAL_RANGE),
                new BooleanSetting("prefs_settings_check_interval_is_in_minutes", SettingsGroup.ADMIN, "settings-check-interval-is-in-minutes", "SETTINGS_CHECK_INTERVAL_IS_IN_MINUTES"),
                new StringSetting("prefs_settings_file_url", SettingsGroup.ADMIN, "settings-file-url", "SETTINGS_FILE_URL"),
                new BooleanSetting("prefs_settings_check_policy", SettingsGroup.ADMIN, "settings-check-policy", "SETTINGS_CHECK_POLICY"),
                new IntegerRangeSetting("prefs_force_logout_after", SettingsGroup.ADMIN, "force-logout-after", "FORCE_LOGOUT_AFTER", ConfigurationDefaults.FORCE_LOGOUT_INTERVAL_RANGE),
                new IntegerListSetting("media_encryption", SettingsGroup.MEDIA, "media-encryption", "MEDIAENCRYPTION"),
                new BooleanSetting("encrypt_srtcp", SettingsGroup.MEDIA, "encrypt-srtcp", "ENCRYPT_SRTCP"),
                new IntegerRangeSetting("dtmf_payload_type", SettingsGroup.MEDIA, "dtmf-payload-type", "DTMF_PAYLOAD_TYPE", ConfigurationDefaults.DTMF_PAYLOAD_TYPE_RANGE),

                new IntegerRangeSetting(ConfigurationAttribute.FORWARD_ERROR_CORRECTION, SettingsGroup.MEDIA, "prefs_forward_error_correction", 0, 3, 3),
                new IntegerSubsetSetting(ConfigurationAttribute.MEDIA_ADDRESS_MODE, SettingsGroup.MEDIA, "prefs_media_address_mode", ConfigurationDefaults.DEFAULT_MEDIA_ADDRESS_MODE, SetUtil.setOf(
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV4),
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV6),
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV4THEN6),
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV6THEN4))),

                new IntegerSubsetSetting(ConfigurationAttribute.HTTP_MEDIA_ADDRESS_MODE, SettingsGroup.MEDIA, "prefs_http_media_address_mode", ConfigurationDefaults.DEFAULT_HTTP_MEDIA_ADDRESS_MODE, SetUtil.setOf(
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV4),
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV6),
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV4THEN6),
                        AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV6THEN4))),

                new IntegerRangeSetting(ConfigurationAttribute.CONTACT_MATCHING_MIN_DIGITS, "prefs_contact_matching_min_digits", 0, 16, 10),
                new EmailAddressSetting("prefs_support_email", SettingsGroup.SUPPORT, "email", "SUPPORTEMAIL"),
                new BooleanSetting("google_analytics_enabled", SettingsGroup.GOOGLE_ANALYTICS, "enabled", "ANALYTICSENABLED", true),

                new StringSetSetting("LockedPreferences", "locked-preferences", "LOCKED_PREFERENCES"),
                new StringSetSetting("prefs_obscured_preferences", "obscure-preferences", "OBSCURE_PREFERENCES"),

                new BooleanSetting("allow_create_local_contacts", SettingsGroup.ADVANCED_SETTINGS, "allow_create_local_contacts", "ALLOW_CREATE_LOCAL_CONTACTS"),

                new BooleanSetting("prefs_presence_dnd_sac_link", SettingsGroup.FEATURES, "dnd-sac-link", "DND_SAC_LINK"),

                new IntegerRangeSetting(ConfigurationAttribute.PREF_APPLICATION_AUTO_START, "ApplicationAutoStart", 0, 2, 0),

                new BooleanSetting(ConfigurationAttribute.PREF_ADDRESS_VALIDATION, "prefs_messaging_address_validation", false),

                new IntegerSubsetSetting("prefs_home_layout", SettingsGroup.USER_PREFERENCES, "top-of-mind-enabled", "HOMESCREENLAYOUT", HomeScreenLayout.getDefault().getValue(),
                        SetUtil.setOf(HomeScreenLayout.NULL.getValue(), HomeScreenLayout.TOP_OF_MIND.getValue(), HomeScreenLayout.LITE.getValue())),
                new BooleanSetting(ConfigurationAttribute.SHOW_EQUINOX_MEETING_PANEL_IN_TOM, SettingsGroup.USER_PREFERENCES, "prefs_show_equinox_meeting_panel_in_tom",
                        true),

                new PhoneNumberPrioritySetting("prefs_phone_number_priority", SettingsGroup.USER_PREFERENCES, "phone-number-priority", "PHONE_NUMBER_PRIORITY"),

                new BooleanSetting("prefs_esm_hide_on_disconnect", SettingsGroup.USER_PREFERENCES, "esm-hide-on-disconnect", "ESMHIDEONDISCONNECT"),

                new IntegerSubsetSetting("prefs_contact_matching_search_location", SettingsGroup.USER_PREFERENCES, "contact-matching-search-location", "CONTACT_MATCHING_SEARCH_LOCATION", ConfigurationDefaults.DEFAULT_CONTACT_MATCHING_SEARCH_LOCATION, SearchLocation.getValidValues()),

                new IntegerSubsetSetting("http_proxy_enable", SettingsGroup.ADMIN, "enable-http-proxy", "HTTP_PROXY_CSDK_ENABLE", ConfigurationDefaults.DEFAULT_HTTP_PROXY_CSDK_ENABLE,
                        SetUtil.setOf(ClientConfiguration.ProxyMode.NO_PROXY.ordinal(), ClientConfiguration.ProxyMode.USE_OPERATING_SYSTEM_SETTINGS.ordinal(),
                                ClientConfiguration.ProxyMode.USE_OPERATING_SYSTEM_SETTINGS_WITH_STUN.ordinal())),
                new StringSetting(ConfigurationAttribute.JALTATIA_AUTHORIZATION_REALM, "aas_realm"),
                new BooleanSetting(ConfigurationAttribute.AUDIO_DEVICE_CALL_CONTROL_ENABLED, "prefs_audio_device_call_control", true),
                new BooleanSetting(ConfigurationAttribute.ANDROID_TELECOM_CALL_CONTROL_ENABLED, SettingsGroup.ADVANCED_SETTINGS, "prefs_android_telecom_call_control", false),

                new BooleanSetting(ConfigurationAttribute.ENABLE_IN_APP_RATING, SettingsGroup.SUPPORT, "prefs_app_rating_enabled", true),

                new BooleanSetting(ConfigurationAttribute.ONLINE_HELP_ENABLED, SettingsGroup.SUPPORT, "prefs_online_help", true),

                new BooleanSetting(ConfigurationAttribute.ENABLE_GOTO_MEETING_PORTAL, SettingsGroup.ADVANCED_SETTINGS, "prefs_goto_meeting_portal_enabled", true),
                new BooleanSetting(ConfigurationAttribute.ENABLE_CALL_NOTIFICATIONS, SettingsGroup.ADVANCED_SETTINGS, "prefs_call_notifications_enabled", true),

                new AttachmentsExtensionsBlackListSetting(ConfigurationAttribute.ATTACHMENT_FILETYPE_BLACKLIST, SettingsGroup.MESSAGING, "prefs_attachment_filetype_blacklist"),
                new BooleanSetting(ConfigurationAttribute.SCREEN_ALWAYS_AWAKE_ON_FOREGROUND, SettingsGroup.ADMIN, "prefs_screen_always_awake_on_foreground", false),
                new BooleanSetting(ConfigurationAttribute.ENABLE_TUTORIAL, SettingsGroup.ADMIN, "prefs_enable_tutorial", true),

                new BooleanSetting(ConfigurationAttribute.XCALLBACK_LOGOUT_ENABLED, SettingsGroup.ADMIN, "prefs_xcallback_logout", false),

                new IntegerEnumSetting<>(ConfigurationAttribute.CONTACT_COLOR_SCHEME, SettingsGroup.ADMIN, "prefs_contact_color_scheme", ContactColorSchemeType.class, ConfigurationDefaults.DEFAULT_CONTACT_COLOR_SCHEME),
                new BooleanSetting(ConfigurationAttribute.ENABLE_BLA_NO_RING_CALL_NOTIFICATIONS, SettingsGroup.ADVANCED_SETTINGS, "prefs_enable_bla_no_ring_call_notifications", true),
                new BooleanSetting(ConfigurationAttribute.SECURE_OVERLAY, SettingsGroup.ADMIN, "prefs_secure_overlay", false),

                new IntegerSetting(ConfigurationAttribute.ALTERNATE_EMERGENCY_CALL_DISCLAIMER, SettingsGroup.ADMIN, "prefs_alternate_emergency_call_disclaimer", 0),

                new BooleanSetting(ConfigurationAttribute.ENABLE_TRANSFER_ACTIVE_CALL, "prefs_enable_transfer_active_call", true),
                new BooleanSetting(ConfigurationAttribute.ENABLE_MESSAGE_COALESCING, "prefs_enable_message_coalescing", true),
                new BooleanSetting(ConfigurationAttribute.ENABLE_DISCONNECT_TONE, "prefs_enable_disconnect_tone", true),
                new BooleanSetting(ConfigurationAttribute.ENABLE_CALLBACK_SERVICE, SettingsGroup.ADMIN, "prefs_enable_callback_service", false),

                new BooleanSetting(ConfigurationAttribute.ENABLE_MINIMIZE_AFTER_CALL_END, "prefs_enable_minimize_after_call_end", false),
                new IntegerSetting(ConfigurationAttribute.MIC_MUTE_NOTIFICATION_TIMER, "prefs_mic_mute_notification_timer", 0),
                new BooleanSetting(ConfigurationAttribute.ENABLE_AUDIBLE_ALERT_ON_MUTE, "prefs_enable_audible_alert_on_mute", false),
                new BooleanSetting(ConfigurationAttribute.ENABLE_LNCC_CUSTOM_CALL_LOG, "prefs_enable_lncc_custom_call_logs", false),

                new BooleanSetting(ConfigurationAttribute.ENABLE_PEXIP, SettingsGroup.PEXIP, "prefs_enable_pexip", false),
                new StringSetting(ConfigurationAttribute.PEXIP_URL, SettingsGroup.PEXIP, "prefs_pexip_url"),

                new StringSetting(ConfigurationAttribute.NAME_SORT_ORDER, "prefs_contact_sort_order"),
                new StringSetting(ConfigurationAttribute.NAME_DISPLAY_ORDER, "prefs_contact_display_order"),

                new StringSetting("prefs_voip_account_username", SettingsGroup.SIGNALING, "username", "SIPUSERNAME"),
                new StringSetting("prefs_voip_account_pw_enc", SettingsGroup.SIGNALING, "password", "SIPPASSWORD"),

                new StringSetting("prefs_account_username", SettingsGroup.CES, "username", "CESUSERNAME"),
                new StringSetting("prefs_account_pw_enc", SettingsGroup.CES, "password", "CESPASSWORD"),

                new StringSetting("prefs_messaging_account_username", SettingsGroup.MESSAGING, "username", "ESMUSERNAME"),
                new StringSetting("prefs_messaging_account_pw_enc", SettingsGroup.MESSAGING, "password", "ESMPASSWORD"),
                new EchoCancellationModeSetting("EchoCancellation", SettingsGroup.ADVANCED_SETTINGS, "echo-cancellation", "ECHO_CANCELLATION"),
                new VerboseLoggingSetting("prefs_verbose_logging", SettingsGroup.SUPPORT, "log-verbosity", "LOG_VERBOSITY"),

                new IntegerRangeSetting("prefs_number_of_log_files", SettingsGroup.SUPPORT,"number-of-log-files", "NUMBER_OF_LOG_FILES", ConfigurationDefaults.NUMBER_OF_LOG_FILES_RANGE),
                new IntegerRangeSetting("prefs_log_file_size", SettingsGroup.SUPPORT,"log-file-size", "LOG_FILE_SIZE", ConfigurationDefaults.LOG_FILE_SIZE_RANGE),

                new StringSetting(ConfigurationAttribute.PREF_DATA_PRIVACY_URL, "prefs_data_privacy_url"),
                new BooleanSetting(ConfigurationAttribute.SUPPORT_EMAIL_ENCRYPTED, SettingsGroup.SUPPORT_EMAIL, "prefs_support_email_encryption", false),
                new StringSetting(ConfigurationAttribute.SUPPORT_EMAIL_ENCRYPTION_PASSPHRASE, SettingsGroup.SUPPORT_EMAIL, "prefs_support_email_encryption_passphrase"),
                new BooleanSetting(ConfigurationAttribute.RESET_ON_SIGNOUT, "prefs_reset_on_sign_out", false),
                new StringSetting(ConfigurationAttribute.ADMIN_PASSWORD, "admin_password_enc"),
                new BooleanSetting(ConfigurationAttribute.LOCALLY_ENFORCE_PRIVACY_HEADER, "prefs_locally_enforce_privacy_header", false),
        };

        // Alternative text and JSON keys referring to settings defined above (same preferences key).
        int aliasesCount = 10;
        // Each alias repeats the first constructor argument of a setting in the main array, which
        // the loop below uses as the shared preference key, but brings its own text key and in
        // some cases its own JSON key. Every alias preference key must already be used by a main
        // setting, because the loop dereferences the setting it finds under that key.
        final AbstractSetting[] aliasedSettings = new AbstractSetting[] {
                new DialStringSetting("OffPBXCallEnable", SettingsGroup.TELEPHONY_SETTINGS, "off-pbx-call-enable", "FNUSIMRINGENABLE"), // alias
                new DialStringSetting("OffPBXCallDisable", SettingsGroup.TELEPHONY_SETTINGS, "off-pbx-call-disable", "FNUSIMRINGDISABLE"), // alias
                new DialStringSetting("CallForwardAll", SettingsGroup.TELEPHONY_SETTINGS, "call-forward-all", "FNUCFWDENABLE"), // alias
                new DialStringSetting("CallForwardCancel", SettingsGroup.TELEPHONY_SETTINGS, "call-forward-cancel", "FNUCFWDDISABLE"), // alias
                new DialStringSetting("SendAllCalls", SettingsGroup.TELEPHONY_SETTINGS, "send-all-calls", "FNUSACENABLE"), // alias
                new StringSetting("AreaCityCode", SettingsGroup.DIALING_RULES, "area", "SP_AC"), // alias
                new StringSetting("PBXMainPrefix", SettingsGroup.DIALING_RULES, "pbx-main-prefix", "PHNPBXMAINPREFIX"), // alias
                new BooleanSetting("RemoveAreaCode", SettingsGroup.DIALING_RULES, "remove-area-code", "PHNREMOVEAREACODE"), // alias
                new DialStringLengthSetting("InternalExtLength", SettingsGroup.DIALING_RULES, "phndplength", "PHNDPLENGTH"), // alias
                new DialStringLengthSetting("NatNumberLength", SettingsGroup.DIALING_RULES, "phnldlength", "PHNLDLENGTH") }; // alias

        // The capacity is only an initial sizing hint taken from both array lengths. HashMap grows
        // as needed, and duplicate keys leave fewer entries than the hint. These local maps stay
        // writable until the static block wraps them into the final fields.
        Map<String, AbstractSetting> settingsByTextMap = new HashMap<>(settings.length + aliasesCount);
        Map<String, AbstractSetting> settingsByPreferenceMap = new HashMap<>(settings.length + aliasesCount);
        Map<String, AbstractSetting> settingsByJsonMap = new HashMap<>(settings.length + aliasesCount);

        // for all other settings that are not one of aliases, store them in collection
        for(int i = 0; i < settings.length; i++) {
            AbstractSetting currSetting = settings[i];
            // All main settings are stored before any alias. This ensures each lookup in the alias
            // loop finds its main setting, and each alias then replaces its main setting only
            // under the keys they share.
            storeSettingInMaps(currSetting, settingsByTextMap, settingsByPreferenceMap, settingsByJsonMap);
        }

        // Local alias text-key map; it is published as ALIAS_TEXT_KEY_MAP once the loop below has
        // filled it.
        Map<String, String> aliasedSettingsTextKeysMap = new HashMap<>(aliasesCount);
        // for all aliases, remember the text key of the setting they refer to and the alias keys
        for(int i = 0; i < aliasesCount; i++) {
            // The loop bound is aliasesCount, not aliasedSettings.length, so the two must agree;
            // with the ten aliases declared above both are 10. An array shorter than the count
            // would throw ArrayIndexOutOfBoundsException here during class initialisation. Entries
            // past the count would be skipped and never indexed under any key.
            AbstractSetting currSetting = aliasedSettings[i];
            // This read must happen before storeSettingInMaps at the end of the iteration. After
            // that call the preference map holds the alias itself under this key, so prefSetting
            // would be the alias and the alias text key would be mapped to itself.
            AbstractSetting prefSetting = settingsByPreferenceMap.get(currSetting.getPreferencesKey());
            String aliasedTextKey = currSetting.getTextConfigKey();
            // prefSetting is null if no main setting uses this preference key. This dereference
            // then fails class initialisation with an ExceptionInInitializerError wrapping a
            // NullPointerException, and the Settings class becomes unusable.
            String actualTextKey = prefSetting.getTextConfigKey();
            // Example with the javadoc's pair: the alias built for InternalExtLength supplies
            // PHNDPLENGTH, and the main setting found under InternalExtLength supplies
            // DIALPLANEXTENSIONLENGTHLIST. This put records PHNDPLENGTH to
            // DIALPLANEXTENSIONLENGTHLIST for getPreferredTextKey.
            aliasedSettingsTextKeysMap.put(aliasedTextKey, actualTextKey);
            // Records the redirect used by findSettingByTextConfigKey. It points at a preference
            // key rather than a setting object, so a lookup returns whatever the preference index
            // holds for that key once initialisation ends.
            PREF_KEYS_BY_TEXT_ALIAS.put(currSetting.getTextConfigKey(), currSetting.getPreferencesKey());
            // Several aliases repeat their main setting's JSON key; the OffPBXCallEnable alias
            // passes the same "off-pbx-call-enable" as its main setting. Those shared JSON keys
            // are therefore redirected through the preference index by findSettingByJsonKey too,
            // not only new keys such as "phndplength".
            PREF_KEYS_BY_JSON_ALIAS.put(currSetting.getJsonKey(), currSetting.getPreferencesKey());
            // Storing the alias after its main setting makes it the entry under the shared
            // preference key and adds its own text key to the text index. Both the main and alias
            // text keys stay directly resolvable, while the preference key now resolves to the
            // alias object.
            storeSettingInMaps(currSetting, settingsByTextMap, settingsByPreferenceMap, settingsByJsonMap);
        }

        // The final fields receive read-only views over the local maps. No other reference to
        // those maps survives the static block, so the contents behind the views cannot change
        // afterwards.
        SETTINGS_BY_TEXT_NAME = Collections.unmodifiableMap(settingsByTextMap);
        // From this assignment on, findSettingByPreferenceKey returns real results. The
        // private-settings step below depends on that, so it has to stay after this line.
        SETTINGS_BY_PREFERENCE_NAME = Collections.unmodifiableMap(settingsByPreferenceMap);
        SETTINGS_BY_JSON_KEY = Collections.unmodifiableMap(settingsByJsonMap);
        // Once wrapped, the alias translation done by getPreferredTextKey is fixed for the life of
        // the process.
        ALIAS_TEXT_KEY_MAP = Collections.unmodifiableMap(aliasedSettingsTextKeysMap);

        // Save settings which should not be displayed during "dump settings to the log" operation
        final String[] privateSettingsKeys = new String[]{
                "prefs_voip_account_pw_enc",
                "prefs_voip_account_ha1_enc",

                "prefs_agent_password_enc",

                "prefs_account_pw_enc",

                "prefs_messaging_account_pw_enc",

                "prefs_unified_login_pw_enc",

                "prefs_acs_pw_enc",

                "prefs_pkcs12_password_enc",

                "prefs_ews_password_enc",

                "prefs_unified_portal_pw_enc",

                "prefs_custom_tom_panel_password",

                "prefs_support_email_encryption_passphrase",

                "admin_password_enc",

                "scep_password_enc"
        };
        // Builds the private set from the preference index, so each listed key contributes the
        // single setting object stored under it at this point.
        Set<AbstractSetting> privateSettingsTemp = new HashSet<>(privateSettingsKeys.length);
        // Walks the fourteen keys above by index. None of them is the preference key of an alias,
        // so each one resolves to the main setting registered under it.
        for (int i = 0; i < privateSettingsKeys.length; i++) {
            // This calls findSettingByPreferenceKey during class initialisation, so it has to come
            // after SETTINGS_BY_PREFERENCE_NAME is assigned. If placed earlier, it would read a
            // null field and throw. A key that no setting uses adds null, which HashSet accepts. A
            // mistyped key here therefore raises no error, but its setting is missing from the
            // set.
            privateSettingsTemp.add(findSettingByPreferenceKey(privateSettingsKeys[i]));
        }
        // Read-only view over a set that only this class ever referenced, so its membership is
        // fixed once initialisation ends.
        PRIVATE_SETTINGS = Collections.unmodifiableSet(privateSettingsTemp);

        // Raw configuration names that are recognised but have no setting object in the arrays
        // above. They are stored exactly as written, and HashSet membership is exact,
        // case-sensitive string equality, so case and spelling must match the incoming names.
        String[] knownUnsupportedSettingNames = new String[]{
                "APPCAST_CHECK_INTERVAL",
                "APPCAST_ENABLED",
                "APPCAST_URL",

                "DIRENABLED",
                "DIRIMATTRIBUTE",
                "DIRMAXENTRIES",
                "DIRPASSWORD",
                "DIRSCOPE",
                "DIRSECURE",
                "DIRSRVR",
                "DIRSRVRPRT",
                "DIRSSO",
                "DIRTIMEOUT",
                "DIRTOPDN",
                "DIRTYPE",
                "DIRUSEIMDOMAIN",
                "DIRUSERNAME",
                "ENABLE_BROWSER_EXTENSION",
                "ENABLE_OUTLOOK_ADDON",
                "ENFORCE_SIPS_URI",
                "ENABLE_PUBLISH_MAC_ADDRESS",
                "ESMSECURE",
                "OUTLOOK_CALL_CONTACT",
                "PSTN_VM_NUM",
                "WINDOWS_IMPROVIDER",
                "ESMALLOWED",
                "ESMPRIVACY",
                "ZANG_ALLOWED",

                "ACTIVE_CSDK_BASED_PHONE_APP",
                "ADMIN_PASSWD",
                "APPNAME",
                "ENCRYPTVERSIONINUSE",
                "FILE_SERVER_URL",
                "GMTOFFSET",
                "PROCPSWD",
                "PUSH_APPLICATION",
                "SELINUX_MODE",
                "SIP_USER_DISPLAY_NAME",
                "SNTPSRVR",
                "SSH_ALLOWED",
                "SSH_ROOT_ALLOWED",
                "TIMEZONE",
                "UPGRADE_POLLING_PERIOD",
        };
        // HashSet copies the elements of the list that Arrays.asList wraps around the local array.
        // The published set is therefore independent of that array and read-only.
        KNOWN_UNSUPPORTED_SETTING_NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(knownUnsupportedSettingNames)));
    }

    /**
     * Private constructor; the class holds only static state and static lookups and is never
     * instantiated.
     */
    private Settings(){}

    /**
     * Returns the {@link AbstractSetting Settings object} associated with a textual configuration key.
     * There are several settings which can be referenced using alternative
     * configuration keys (e.g., "DIALPLANEXTENSIONLENGTHLIST" and "PHNDPLENGTH")
     * and using getTextConfigKey() method of Setting objects.
     *
     * @param key Textual configuration key
     * @return Corresponding Setting object
     */
    public static AbstractSetting findSettingByTextConfigKey(String key) {
        // Alias text keys are checked first and resolved through their preference key. After
        // initialisation the preference index holds the alias object under that key, so an alias
        // key such as PHNDPLENGTH returns the alias setting. The main key
        // DIALPLANEXTENSIONLENGTHLIST is not in the alias map, so it falls through to the text
        // index and returns the main setting.
        if(PREF_KEYS_BY_TEXT_ALIAS.containsKey(key))
            return findSettingByPreferenceKey(PREF_KEYS_BY_TEXT_ALIAS.get(key));

        // Keys that are not aliases come straight from the text index. An unknown key, including
        // null, yields null rather than an exception, because both underlying maps are HashMaps
        // that accept null lookups, so callers must check the result.
        return SETTINGS_BY_TEXT_NAME.get(key);
    }

    /**
     * Returns an actual textual configuration key associated with a given textual configuration key.
     * If given key refers to the one of aliases then this methods returns the key associated with this setting.
     *
     * @param key Textual configuration key
     * @return Corresponding actual textual configuration key
     */
    public static String getPreferredTextKey(String key) {
        // Unknown keys and keys that are not aliases come back unchanged, so the result is null
        // only when the input was null. Only the alias keys recorded by the static block are
        // translated.
        return ALIAS_TEXT_KEY_MAP.containsKey(key) ? ALIAS_TEXT_KEY_MAP.get(key) : key;
    }

    /**
     * Returns the Setting object associated with a given Preferences.xml key name.
     *
     * @param key Key name used to identify a given setting within Preferences.xml file
     *            (and also used to store a setting value in PreferenceManager)
     * @return Corresponding Setting object
     */
    public static AbstractSetting findSettingByPreferenceKey(String key) {
        // Returns null for a key that no setting uses. For a preference key shared by a main
        // setting and an alias, the result is the alias object, because the alias was stored under
        // that key last.
        return SETTINGS_BY_PREFERENCE_NAME.get(key);
    }

    public static boolean isPreferenceAutoConfigurable(String preferenceKey) {
        // True for every registered preference key, including those shared with aliases. The check
        // is membership only and says nothing about the stored value or the setting's type.
        return SETTINGS_BY_PREFERENCE_NAME.containsKey(preferenceKey);
    }

    /**
     * Mirrors findSettingByTextConfigKey for JSON keys. Alias JSON keys are redirected to the
     * preference index, and any other key is looked up directly, giving null when absent.
     */
    public static AbstractSetting findSettingByJsonKey(String jsonKey) {
        // Some aliases reuse their main setting's JSON key, so lookups of those shared JSON keys
        // also take this branch. They return the object held under the preference key, which is
        // the alias.
        if(PREF_KEYS_BY_JSON_ALIAS.containsKey(jsonKey))
            return findSettingByPreferenceKey(PREF_KEYS_BY_JSON_ALIAS.get(jsonKey));

        // For JSON keys shared across groups, such as "address" or "port", this returns only the
        // setting that the static block stored last under that key.
        return SETTINGS_BY_JSON_KEY.get(jsonKey);
    }

    /**
     * Returns a read-only view of the group's set, or an empty set for a group with no settings. A
     * null group also gets the empty set, because EnumMap reports a null key as absent. The view
     * reflects the live internal set, but that set is written only during class initialisation.
     */
    public static Set<AbstractSetting> getSettingsGroup(SettingsGroup group) {
        if(SETTINGS_GROUPS.containsKey(group))
            return Collections.unmodifiableSet(SETTINGS_GROUPS.get(group));
        else
            return Collections.emptySet();
    }

    /**
     * Tests only the text keys of the two DialStringLengthSetting aliases in the static block, and
     * does not consult ALIAS_TEXT_KEY_MAP. A further dial-string-length alias is not recognised
     * here unless its key is added. Calling equals on the literals makes a null key return false
     * instead of throwing.
     */
    public static boolean isDialStringLengthSettingAlias(String key) {
        return "PHNDPLENGTH".equals(key) || "PHNLDLENGTH".equals(key);
    }

    /**
     * Holds the 18 strings passed as the third constructor argument by the TELEPHONY_SETTINGS
     * entries of the main array, with ec500-enable moved ahead of idle-appearance-select. Group
     * sets are HashSets with no defined order, so this array is the only ordering of those keys
     * this class keeps. Both appearance-select variants are listed, matching the two
     * ActiveAppearanceSelect entries above.
     */
    public static final String[] TELEPHONY_SETTINGS_ORDER = new String[]{
        "ec500-enable",
        "idle-appearance-select",
        "off-pbx-call-enable",
        "off-pbx-call-disable",
        "call-forward-all",
        "call-forward-busy",
        "call-forward-cancel",
        "call-appearance-active",
        "active-appearance-select",
        "call-appearance-held",
        "send-all-calls",
        "send-all-calls-cancel",
        "conference-on-answer",
        "transfer-on-hangup",
        "drop-last-added-party",
        "exclusion",
        "ec500-voicemail-number",
        "fne-setup-delay"
    };
}
