/*
 * Copies the app's SharedPreferences into the sections of a ConfigurationData and hands the result
 * to ConfigurationProxy. Each section has a populate method that reads its keys, falls back to a
 * default when a key is absent, and sets the matching ConfigurationItem. A few items come from
 * elsewhere: login flags and usernames from the injected registration managers and
 * ServiceConfigChecker, and lists and enums from helper utilities.
 * getConfigurationDataFromPreferences fetches the proxy's current configuration and overwrites its
 * items. saveConfigurationToUCCL then sends it only when persistence is requested or the data
 * reports a change. All state lives in the injected fields, so injection must finish before any
 * method runs.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.android.flare.credentials.AuthenticationTypeKt;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;
import com.jaltatia.android.flare.notifications.PushNotificationEnableType;
import com.jaltatia.android.flare.notifications.PushNotificationEnableTypeKt;
import com.jaltatia.android.flare.recents.base.PPMCallJournalingPreference;
import com.jaltatia.android.flare.util.DialingRulesUtil;
import com.jaltatia.android.flare.util.DomainNameUtil;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.NetworkUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.media.OpusCodecProfileMode;
import com.jaltatia.clientservices.uccl.autoconfig.AutoConfigUtil;
import com.jaltatia.clientservices.uccl.autoconfig.settings.IntegerListSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SignalingServerListSetting;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.config.model.AMMConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AdminConfiguration;
import com.jaltatia.clientservices.uccl.config.model.AgentConfiguration;
import com.jaltatia.clientservices.uccl.config.model.JaltatiaMessagingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConferenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationData;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationItem;
import com.jaltatia.clientservices.uccl.config.model.DialingRulesConfiguration;
import com.jaltatia.clientservices.uccl.config.model.HttpConfiguration;
import com.jaltatia.clientservices.uccl.config.model.IpOfficeConfiguration;
import com.jaltatia.clientservices.uccl.config.model.LocalContactConfiguration;
import com.jaltatia.clientservices.uccl.config.model.MediaConfiguration;
import com.jaltatia.clientservices.uccl.config.model.MediaEncryptionValue;
import com.jaltatia.clientservices.uccl.config.model.PexipMeetingConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfiguration;
import com.jaltatia.clientservices.uccl.config.model.PushNotificationConfiguration;
import com.jaltatia.clientservices.uccl.config.model.RevocationCheckPolicyType;
import com.jaltatia.clientservices.uccl.config.model.RevocationCheckPolicyTypeKt;
import com.jaltatia.clientservices.uccl.config.model.SecurityConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ServerData;
import com.jaltatia.clientservices.uccl.config.model.SimRingCallbackConfiguration;
import com.jaltatia.clientservices.uccl.config.model.SipConfiguration;
import com.jaltatia.clientservices.uccl.config.model.WcsConfiguration;
import com.jaltatia.clientservices.uccl.config.model.ZangConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Data flows one way, from preferences into configuration items; no method here writes to
 * SharedPreferences.
 */
public class PreferencesConfigurationAdapterImpl implements PreferencesConfigurationAdapter {
    /**
     * Used only to log that an unchanged configuration was not sent.
     */
    private final Logger log = LoggerFactory.getLogger(PreferencesConfigurationAdapterImpl.class);

    /**
     * Supplies the ConfigurationData that getConfigurationDataFromPreferences fills, and receives
     * updates from saveConfigurationToUCCL.
     */
    @Inject protected ConfigurationProxy configurationProxy;
    /**
     * Every preference read in this class goes through this single instance; the
     * DefaultSharedPreferences qualifier picks which SharedPreferences the injector provides.
     */
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;

    /**
     * The registration managers and the service checker supply values that have no preference key
     * of their own, and they are queried afresh on each populate pass. Their answers at call time
     * are what land in the configuration.
     */
    @Inject protected VoipRegistrationManager voipRegistrationManager;
    @Inject protected AcsRegistrationManager acsRegistrationManager;
    @Inject protected IPORegistrationManager ipoRegistrationManager;
    @Inject protected Capabilities capabilities;
    @Inject protected ServiceConfigChecker serviceConfigChecker;

    /**
     * The constructor sets nothing; every field arrives by field injection, so all of them are
     * null until the injector has run.
     */
    @Inject
    public PreferencesConfigurationAdapterImpl() {
    }

    /**
     * Fills the caller's object in place instead of fetching one from the proxy. Every item the
     * populate methods touch is overwritten, apart from the two that are only set conditionally
     * (media encryption and the Zang user address).
     */
    @Override
    public void populateInitialConfiguration(ConfigurationData configurationData) {
        populateConfigurationData(configurationData);
    }

    /**
     * The returned object is whatever the proxy reports as current, with each item then set from
     * preferences or from that item's default.
     */
    @Override
    public ConfigurationData getConfigurationDataFromPreferences() {
        ConfigurationData configurationData = configurationProxy.getConfiguration();
        populateConfigurationData(configurationData);
        return configurationData;
    }

    /**
     * Always rebuilds from preferences first, so a call made right after a preference edit sends
     * the edited value; persist is passed through unchanged.
     */
    @Override
    public void saveConfigurationToUCCL(boolean persist) {
        ConfigurationData configuration = getConfigurationDataFromPreferences();
        saveConfigurationToUCCL(configuration, persist);
    }

    /**
     * Sends when persist is true, or when the data reports it was updated. Example: persist=false
     * with isUpdated()=false only logs and skips; persist=true sends even if nothing changed.
     */
    @Override
    public void saveConfigurationToUCCL(ConfigurationData configuration, boolean persist) {
        // Read before any sending, so the decision reflects the state the populate pass left
        // behind.
        boolean configDataUpdated = configuration.isUpdated();

        if(persist || configDataUpdated) {
            configurationProxy.updateConfiguration(configuration, persist);
        } else {
            log.debug("Configuration data unchanged, so not sending to UCCL.");
        }
    }

    /**
     * Each section is filled by its own method from preferences and the injected collaborators,
     * and no populate method reads back an item another one set.
     */
    private void populateConfigurationData(ConfigurationData configurationData) {
        populateSipConfiguration(configurationData.getSipConfiguration());
        populateAgentConfiguration(configurationData.getAgentConfiguration());
        populateConferenceConfiguration(configurationData.getConferenceConfiguration());
        populateHttpConfiguration(configurationData.getHttpConfiguration());
        populateAcsConfiguration(configurationData.getAcsConfiguration());
        populateWcsConfiguration(configurationData.getWcsConfiguration());
        populateSecurityConfiguration(configurationData.getSecurityConfiguration());
        populateDialingRulesConfiguration(configurationData.getDialingRulesConfiguration());
        populatePresenceConfiguration(configurationData.getPresenceConfiguration());
        populateMediaConfiguration(configurationData.getMediaConfiguration());
        populateAdminConfiguration(configurationData.getAdminConfiguration());
        populateAmmConfiguration(configurationData.getAMMConfiguration());
        populateIpOfficeConfiguration(configurationData.getIpOfficeConfiguration());
        populateZangConfiguration(configurationData.getZangConfiguration());
        populatePexipMeetingConfiguration(configurationData.getPexipMeetingConfiguration());
        populateLocalContactConfiguration(configurationData.getLocalContactConfiguration());
        populatePushNotificationConfiguration(configurationData.getPushNotificationConfiguration());
        populateJaltatiaMessagingConfiguration(configurationData.getJaltatiaMessagingConfiguration());
        populateSimRingCallbackConfiguration(configurationData.getSimRingCallbackConfiguration());
    }

    /**
     * Most SIP items come straight from a key with a default; login state, username, journaling
     * and the controller list are computed.
     */
    private void populateSipConfiguration(SipConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.sipEnabled, "prefs_voip_account_enabled", false);
        // Login intent comes from the VoIP registration manager, not a preference, so it tracks
        // that manager's current state.
        configuration.sipLogin.set(voipRegistrationManager.shouldLogin());
        setAuthenticationTypeConfigItemFromPreferences(configuration.sipAuthType, "prefs_voip_auth_type", ConfigurationDefaults.DEFAULT_VOIP_AUTH_TYPE);
        setStringConfigItemFromPreferences(configuration.sipDomain, "prefs_voip_account_domain");
        setIntegerConfigItemFromPreferences(configuration.signalingAddressMode, "prefs_signaling_address_mode", ConfigurationDefaults.DEFAULT_SIGNALING_ADDRESS_MODE);
        // The username is resolved per service through ServiceConfigChecker, so no username key is
        // read in this class.
        configuration.sipUsername.set(serviceConfigChecker.getServiceUsername(ServiceType.PHONE_SERVICE));
        setIntegerConfigItemFromPreferences(configuration.voipCallingPreference, "prefs_use_voip_for_calls", ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS);
        setIntegerConfigItemFromPreferences(configuration.signalingDSCP, "prefs_dscp_sig", ConfigurationDefaults.DEFAULT_DSCPSIG);

        // The journaling decision is reduced to the enum and stored as the enum's getValue(), not
        // as a boolean.
        PPMCallJournalingPreference ppmCallJournalingPref = shouldPPMCallJournalingBeEnabled() ? PPMCallJournalingPreference.ENABLED : PPMCallJournalingPreference.DISABLED;
        configuration.callLogJournaling.set(ppmCallJournalingPref.getValue());

        setBooleanConfigItemFromPreferences(configuration.persistentData, "prefs_enable_ppm_persistent_data", false);
        setIntegerConfigItemFromPreferences(configuration.ppmConfigRequestTimeout, "prefs_ppm_config_request_timeout", ConfigurationDefaults.DEFAULT_PPM_CONFIG_REQUEST_TIMEOUT);
        setIntegerConfigItemFromPreferences(configuration.crlfPingInterval, "prefs_crlf_ping_interval", ConfigurationDefaults.DEFAULT_CRLF_PING_INTERVAL);
        // Either the multi-server list preference or a single legacy server entry; see
        // getSipServerList.
        configuration.sipControllerList.set(getSipServerList());
        setIntegerConfigItemFromPreferences(configuration.layer2PriorityMarking, "prefs_l2q_sig", ConfigurationDefaults.DEFAULT_L2QSIG);
        // Exact domain comparison defaults to on when the key is absent, unlike most boolean
        // defaults in this class.
        setBooleanConfigItemFromPreferences(configuration.exactSipDomainComparison, "exact_sip_domain_comparison", true);
        setIntegerConfigItemFromPreferences(configuration.failedSessionRemovalTimer, "prefs_failed_session_removal_timer", ConfigurationDefaults.DEFAULT_FAILED_SESSION_REMOVAL_TIMER);
        setIntegerConfigItemFromPreferences(configuration.callDeclinePolicy, "prefs_call_decline_policy", ConfigurationDefaults.DEFAULT_CALL_DECLINE_POLICY);
        setBooleanConfigItemFromPreferences(configuration.enableCCEliteOffHookInviteSupport, "prefs_enable_ccelite_off_hook_invite_support", false);
    }


    /**
     * Agent settings come straight from preferences; the three reason and work code sets become an
     * empty set when absent.
     */
    private void populateAgentConfiguration(AgentConfiguration configuration) {
        setIntegerConfigItemFromPreferences(configuration.agentEnabled, "prefs_agent_enabled", ConfigurationDefaults.DEFAULT_AGENT_ENABLED);
        setStringConfigItemFromPreferences(configuration.agentLoginId, "prefs_agent_login_id");
        setStringSetConfigItemFromPreferences(configuration.agentLogoutReasonCodes, "prefs_agent_logout_reason_code");
        setStringSetConfigItemFromPreferences(configuration.agentWorkCodes, "prefs_agent_work_code");
        setStringSetConfigItemFromPreferences(configuration.agentAuxReasonCodes, "prefs_agent_aux_reason_codes");
        setBooleanConfigItemFromPreferences(configuration.agentAvailabilityAuto, "prefs_agent_availability_auto",false);
    }


    /**
     * Three outcomes. Explicitly enabled gives true. Not enabled, unspecified, and
     * prefs_account_enabled false or absent also gives true. Every other case gives false.
     * Example: nothing stored at all gives true, since the account flag defaults to false.
     */
    private boolean shouldPPMCallJournalingBeEnabled() {
        boolean journalingBeEnabled = PreferencesUtil.isPPMCallJournalingEnabled(preferences);

        // When unspecified, journaling is on only if the account is not enabled
        if(!journalingBeEnabled) {
            if (PreferencesUtil.isPPMCallJournalingUnspecified(preferences)) {
                // This is "prefs_account_enabled", a different key from the
                // "prefs_voip_account_enabled" that drives sipEnabled.
                boolean accountEnabled = preferences.getBoolean("prefs_account_enabled", false);
                if (!accountEnabled) {
                    journalingBeEnabled = true;
                }
            }
        }

        return journalingBeEnabled;
    }

    /**
     * The list preference wins whenever its key exists, even if the legacy single-server keys are
     * also set.
     */
    private List<ServerData> getSipServerList() {
        if(preferences.contains("prefs_sip_controller_list")) {
            // The cast relies on the Settings registry mapping this key to a
            // SignalingServerListSetting.
            SignalingServerListSetting setting =
                    (SignalingServerListSetting) Settings.findSettingByPreferenceKey("prefs_sip_controller_list");

            return setting.getPreferenceServerDataList(preferences);
        } else {
            String server = preferences.getString("prefs_voip_account_server", "");
            // Legacy fallback defaults: port 5060 and SSL on, which maps to TLS. Example: a server
            // set with no port or SSL keys yields one entry (server, 5060, TLS);
            // prefs_voip_use_ssl=false gives TCP instead.
            int port = preferences.getInt("prefs_voip_account_port", 5060);
            boolean useSsl = preferences.getBoolean("prefs_voip_use_ssl", true);
            SignalingServer.TransportType transport = useSsl ? SignalingServer.TransportType.TLS : SignalingServer.TransportType.TCP;

            // An absent or empty server string yields an empty list, so port and SSL values are
            // ignored when there is no server.
            if(TextUtils.isEmpty(server)) {
                return Collections.emptyList();
            } else {
                // Only the address text is rewritten here; the port still comes from its own key.
                if (DomainNameUtil.isBracketQuotedIPv6Address(server)) {
                    server = NetworkUtil.extractIpV6Address(server);
                }

                // The legacy path always produces exactly one server.
                return ListUtil.listOf(new ServerData(server, port, transport));
            }
        }
    }

    /**
     * Conference and BFCP values are read independently, with no check here that the minimum port
     * is at most the maximum.
     */
    private void populateConferenceConfiguration(ConferenceConfiguration configuration) {
        setStringConfigItemFromPreferences(configuration.conferenceFactoryURI, "prefs_conference_factory_uri");
        setBooleanConfigItemFromPreferences(configuration.uccpEnabled, "prefs_uccp_enabled", true);

        setIntegerConfigItemFromPreferences(configuration.bfcpUdpMinimumPort, "prefs_bfcp_udp_minimum_port", ConfigurationDefaults.DEFAULT_BFCP_UDP_MINIMUM_PORT);
        setIntegerConfigItemFromPreferences(configuration.bfcpUdpMaximumPort, "prefs_bfcp_udp_maximum_port", ConfigurationDefaults.DEFAULT_BFCP_UDP_MAXIMUM_PORT);
        setIntegerConfigItemFromPreferences(configuration.bfcpTransport, "prefs_bfcp_transport", ConfigurationDefaults.DEFAULT_BFCP_TRANSPORT);
    }

    /**
     * httpProxyEnabled is an integer item read with getInt, so the stored preference must be an
     * int.
     */
    private void populateHttpConfiguration(HttpConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.httpUaEnabled, "prefs_http_ua_enabled", true);
        setBooleanConfigItemFromPreferences(configuration.enableMediaHttpTunnel, "prefs_enable_media_http_tunnel", true);
        setBooleanConfigItemFromPreferences(configuration.mediaHttpTunnelEnforced, "media_http_tunnel_enforced", false);
        setIntegerConfigItemFromPreferences(configuration.httpProxyEnabled, "http_proxy_enable", ConfigurationDefaults.DEFAULT_HTTP_PROXY_CSDK_ENABLE);
    }

    /**
     * As with SIP, login intent comes from a registration manager and the username from
     * ServiceConfigChecker rather than from keys.
     */
    private void populateAcsConfiguration(AcsConfiguration configuration){
        setBooleanConfigItemFromPreferences(configuration.acsEnabled, "prefs_acs_enabled", false);
        configuration.acsLogin.set(acsRegistrationManager.shouldLogin());
        setStringConfigItemFromPreferences(configuration.acsServer, "prefs_acs_server");
        setIntegerConfigItemFromPreferences(configuration.acsPort, "prefs_acs_port", ConfigurationDefaults.DEFAULT_ACS_PORT);
        setBooleanConfigItemFromPreferences(configuration.acsUseSSL, "prefs_acs_use_ssl", true);
        setAuthenticationTypeConfigItemFromPreferences(configuration.acsAuthType, "prefs_acs_authentication_type", ConfigurationDefaults.DEFAULT_ACS_AUTH_TYPE);
        configuration.acsUsername.set(serviceConfigChecker.getServiceUsername(ServiceType.ACS_SERVICE));
    }

    /**
     * Messaging server, port, auth type and refresh come from keys; read receipts and username are
     * computed.
     */
    private void populateAmmConfiguration(AMMConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.ammEnabled, "prefs_messaging_account_enabled", false);
        setStringConfigItemFromPreferences(configuration.ammServer, "prefs_messaging_account_server");
        setIntegerConfigItemFromPreferences(configuration.ammPort, "prefs_messaging_account_port", ConfigurationDefaults.DEFAULT_AMM_PORT);
        setAuthenticationTypeConfigItemFromPreferences(configuration.ammAuthType, "prefs_messaging_authentication_type", ConfigurationDefaults.DEFAULT_AMM_AUTH_TYPE);
        setIntegerConfigItemFromPreferences(configuration.ammRefresh, "prefs_messaging_refresh", ConfigurationDefaults.DEFAULT_AMM_REFRESH);
        setBooleanConfigItemFromPreferences(configuration.ammPushNotifications, "prefs_messaging_push_notification", false);
        // Read receipts come from a PreferencesUtil helper rather than a single key read here.
        configuration.ammAdminSendReadReceipts.set(PreferencesUtil.isMessagingReadReceiptsEnabled(preferences));
        configuration.ammUsername.set(serviceConfigChecker.getServiceUsername(ServiceType.AMM_SERVICE));
        // Passes "" explicitly, which matches the one-argument overload's default.
        setStringConfigItemFromPreferences(configuration.messagingAttachmentFileTypeBlacklist, "prefs_attachment_filetype_blacklist", "");
    }


    /**
     * The only WCS item, on by default.
     */
    private void populateWcsConfiguration(WcsConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.wcsEnabled, "prefs_wcs_enabled", true);
    }

    /**
     * Keys such as "ServerIdentity" and "TrustStore" follow a different naming style from the
     * prefs_ keys; they must match whatever stores them exactly.
     */
    private void populateSecurityConfiguration(SecurityConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.tlsServerIdentity, "ServerIdentity", false);
        setBooleanConfigItemFromPreferences(configuration.privateTrustStoreInUse, "prefs_using_private_truststore", false);
        setBooleanConfigItemFromPreferences(configuration.trustStore, "TrustStore", true);
        setBooleanConfigItemFromPreferences(configuration.enforceSipsUri, "enforce_sips_uri", true);
        setBooleanConfigItemFromPreferences(configuration.enablePublishMacAddress, "prefs_enable_publish_mac_address", false);
        setIntegerConfigItemFromPreferences(configuration.certRenewThreshold, "scep_cert_renew", ConfigurationDefaults.DEFAULT_IDENTITY_CERT_RENEW);
        setBooleanConfigItemFromPreferences(configuration.fipsEnabled, "fips_enabled", false);
        setStringSetConfigItemFromPreferences(configuration.cipherSuiteBlacklist, "prefs_cipher_suite_blacklist");
        setIntegerConfigItemFromPreferences(configuration.minimumRSAKeyLength, "prefs_minimum_rsa_keylength", ConfigurationDefaults.DEFAULT_MIN_RSA_KEYLENGTH);
        // Mapped to an enum by RevocationCheckPolicyTypeKt from the "revocation_check_enabled"
        // key, falling back to DEFAULT_REVOCATION_POLICY.
        setRevocationCheckPolicyTypeConfigItemFromPreference(configuration.revocationCheckPolicy, "revocation_check_enabled", ConfigurationDefaults.DEFAULT_REVOCATION_POLICY);
    }

    /**
     * String codes default to "" when unset, and boolean rules use the defaults shown.
     */
    private void populateDialingRulesConfiguration(DialingRulesConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.dialplanEnabled, "AutoPrefix", false);
        setStringConfigItemFromPreferences(configuration.dialplanAreacode, "AreaCityCode");
        setBooleanConfigItemFromPreferences(configuration.dialplanRemoveAreaCode, "RemoveAreaCode", false);
        setStringConfigItemFromPreferences(configuration.dialplanCountryCode, "HomeCountryCode");
        setStringConfigItemFromPreferences(configuration.dialplanInternationalCode, "IntlDirectDial");
        setStringConfigItemFromPreferences(configuration.dialplanOutsideLine, "ARSCode");
        setStringConfigItemFromPreferences(configuration.dialplanLongDistance, "NatDirectDial");
        setStringConfigItemFromPreferences(configuration.dialplanPbxMainPrefix, "PBXMainPrefix");
        // Both length lists are derived by DialingRulesUtil from preferences, not read from a
        // single key here.
        configuration.dialplanInternalExtensionLengths.set(DialingRulesUtil.getInternalExtensionLengths(preferences));
        configuration.dialplanNationalNumberLengths.set(DialingRulesUtil.getNationalNumberLengths(preferences));
        setBooleanConfigItemFromPreferences(configuration.dialplanAutoApplyARS, "AutoApplyArsToShortNumbers", true);
        setBooleanConfigItemFromPreferences(configuration.dialplanApplyToPlusNumbers, "ApplyDialingRulesToPlusNumbers", true);
    }

    /**
     * Presence enablement is an integer item, not a boolean.
     */
    private void populatePresenceConfiguration(PresenceConfiguration configuration) {
        setIntegerConfigItemFromPreferences(configuration.autoAwayTimeout, "prefs_presence_auto_away_time",ConfigurationDefaults.DEFAULT_AUTO_AWAY_TIMEOUT);
        setBooleanConfigItemFromPreferences(configuration.dndSacLink, "prefs_presence_dnd_sac_link",false);
        setStringConfigItemFromPreferences(configuration.presenceServerAddress, "prefs_presence_server");
        setIntegerConfigItemFromPreferences(configuration.presenceEnabled, "prefs_enable_presence", ConfigurationDefaults.DEFAULT_ENABLE_PRESENCE_STATE);
    }

    /**
     * Media items mostly map one key to one item; encryption and the Opus mode go through helpers.
     */
    private void populateMediaConfiguration(MediaConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.enableVideo, "prefs_enable_video_calls", true);
        setBooleanConfigItemFromPreferences(configuration.enableVideoOverCellular, "prefs_enable_video_calls_cellular", true);
        setIntegerConfigItemFromPreferences(configuration.videoMaxBandwidthAnyNetwork, "prefs_video_max_bandwidth_any_network", ConfigurationDefaults.DEFAULT_VIDEO_MAX_BANDWIDTH_ANY_NETWORK);
        setIntegerConfigItemFromPreferences(configuration.videoMaxBandwidthCellularData, "prefs_video_max_bandwidth_cellular_data", ConfigurationDefaults.DEFAULT_VIDEO_MAX_BANDWIDTH_CELLULAR_DATA);
        // Same effect as setIntegerConfigItemFromPreferences, written inline.
        configuration.rtpPortLow.set(preferences.getInt("prefs_rtp_port_low", ConfigurationDefaults.DEFAULT_RTP_PORT_LOW));
        configuration.rtpPortRange.set(preferences.getInt("prefs_rtp_port_range", ConfigurationDefaults.DEFAULT_RTP_PORT_RANGE));
        // Unlike the other items, media encryption is left untouched when its key is absent, so it
        // keeps whatever value the ConfigurationData already held.
        setMediaEncryptionListFromPreferences(configuration);
        setBooleanConfigItemFromPreferences(configuration.encryptSrtcp, "encrypt_srtcp", false);
        // The default comes from the DTMF payload type range object rather than a plain constant.
        setIntegerConfigItemFromPreferences(configuration.telephonyPayloadType, "dtmf_payload_type", ConfigurationDefaults.DTMF_PAYLOAD_TYPE_RANGE.getDefault());
        setIntegerConfigItemFromPreferences(configuration.audioDSCP, "prefs_dscp_aud", ConfigurationDefaults.DEFAULT_DSCPAUD);
        setIntegerConfigItemFromPreferences(configuration.videoDSCP, "prefs_dscp_vid", ConfigurationDefaults.DEFAULT_DSCPVID);
        configuration.opusCodecMode.set(getOpusCodecProfileMode());
        setIntegerConfigItemFromPreferences(configuration.opusPayloadType, "prefs_opus_payload_type", ConfigurationDefaults.DEFAULT_OPUS_PAYLOAD_TYPE);
        setIntegerConfigItemFromPreferences(configuration.forwardErrorCorrection, "prefs_forward_error_correction", ConfigurationDefaults.DEFAULT_FORWARD_ERROR_CORRECTION);
        setIntegerConfigItemFromPreferences(configuration.mediaAddressMode, "prefs_media_address_mode", ConfigurationDefaults.DEFAULT_MEDIA_ADDRESS_MODE);
        setIntegerConfigItemFromPreferences(configuration.httpMediaAddressMode, "prefs_http_media_address_mode", ConfigurationDefaults.DEFAULT_HTTP_MEDIA_ADDRESS_MODE);
        setIntegerConfigItemFromPreferences(configuration.layer2AudioPriorityMarking, "prefs_l2q_aud", ConfigurationDefaults.DEFAULT_L2QAUD);
        setIntegerConfigItemFromPreferences(configuration.layer2VideoPriorityMarking, "prefs_l2q_vid", ConfigurationDefaults.DEFAULT_L2QVID);
        setIntegerConfigItemFromPreferences(configuration.videoMaxResolution, "prefs_video_max_resolution", ConfigurationDefaults.DEFAULT_VIDEO_MAX_RESOLUTION);
        setIntegerConfigItemFromPreferences(configuration.videoCaptureResolution, "prefs_video_capture_resolution", ConfigurationDefaults.DEFAULT_VIDEO_CAPTURE_RESOLUTION);
    }

    /**
     * The mode is computed entirely by AutoConfigUtil from the preferences and the -1 argument.
     */
    private OpusCodecProfileMode getOpusCodecProfileMode() {
        return AutoConfigUtil.getOpusMode(preferences, -1);
    }

    /**
     * Analytics comes from a PreferencesUtil helper; the TLS version is a plain integer key.
     */
    private void populateAdminConfiguration(AdminConfiguration configuration) {
        configuration.analyticsEnabled.set(PreferencesUtil.isAnalyticsEnabled(preferences));
        setIntegerConfigItemFromPreferences(configuration.enforceTlsVersion, "prefs_tls_version_support", ConfigurationDefaults.DEFAULT_TLS_VERSION);
    }

    /**
     * IP Office items are key reads with defaults, apart from messaging login, which is asked of
     * the IPO registration manager.
     */
    private void populateIpOfficeConfiguration(IpOfficeConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.ipOfficeEnabled, "prefs_ipoffice_enabled", false);
        setBooleanConfigItemFromPreferences(configuration.ppmEnabled, "prefs_ppm_enabled", true);
        // When the key is absent, the item gets this fixed literal rather than "".
        setStringConfigItemFromPreferences(configuration.pstnVoiceMailNumber, "prefs_pstn_vm_number", "VM.user@domain");
        setIntegerConfigItemFromPreferences(configuration.simultaneousRegistrations, "prefs_simultaneous_registrations", ConfigurationDefaults.DEFAULT_SIMULTANEOUS_REGISTRATIONS);
        setBooleanConfigItemFromPreferences(configuration.ipoContactsEnabled, "prefs_ipoffice_contacts_enabled", false);
        setBooleanConfigItemFromPreferences(configuration.ipoPresenceEnabled, "prefs_ipoffice_presence_enabled", false);
        setStringConfigItemFromPreferences(configuration.tlsServer, "prefs_tls_server");
        setIntegerConfigItemFromPreferences(configuration.tlsPort, "prefs_tls_port", ConfigurationDefaults.DEFAULT_TLS_PORT);
        setIntegerConfigItemFromPreferences(configuration.mtctiSSO, "prefs_mtcti_sso", ConfigurationDefaults.DEFAULT_MTCTI_SSO);
        setBooleanConfigItemFromPreferences(configuration.ipoCallLogEnabled, "prefs_enable_call_log", false);
        setBooleanConfigItemFromPreferences(configuration.ipoMessagingEnabled, "prefs_enable_ipo_portal_messaging", false);
        setBooleanConfigItemFromPreferences(configuration.ipoConferenceControlsEnabled, "prefs_ipo_conference_controls_Enabled", false);
        setStringConfigItemFromPreferences(configuration.ipoAdhocConferenceName, "prefs_ipo_adhoc_conference_name", "Conf fa");
        setBooleanConfigItemFromPreferences(configuration.ipoCallRecordingEnabled, "prefs_ipo_call_recording_enabled", false);
        setBooleanConfigItemFromPreferences(configuration.ipoDesktopModeEnabled, "prefs_ipo_desktop_mode_enabled", true);
        setBooleanConfigItemFromPreferences(configuration.ipoCallHandoverEnabled, "prefs_ipo_call_handover_enabled", false);
        // Login state for IPO messaging is taken from the manager at populate time.
        configuration.ipoMessagingLogin.set(ipoRegistrationManager.getIpoMessagingLogin());
    }

    /**
     * The three server strings fall back to fixed host literals when unset.
     */
    private void populateZangConfiguration(ZangConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.zangEnabled, "enable_jaltatia_cloud_accounts", true);
        setStringConfigItemFromPreferences(configuration.accountsServer, "jaltatia_cloud_accounts_uri", "auth.service.example");
        setStringConfigItemFromPreferences(configuration.spacesApiServer, "jaltatia_cloud_spaces_api_uri", "api.service.example");
        setStringConfigItemFromPreferences(configuration.spacesServer, "jaltatia_cloud_spaces_uri", "web.service.example");
        // The user address is set only after the Zang account flag is true; otherwise the item
        // keeps its previous value.
        boolean isJaltatiaCloudLoginCompleted = preferences.getBoolean("zang_account_exists", false);
        if (isJaltatiaCloudLoginCompleted){
            configuration.zangUserAddress.set(getAddressForZang());
        }
    }

    /**
     * pexipEnabled reads the same "prefs_ppm_enabled" key as IP Office's ppmEnabled but defaults
     * to false there versus true. So with the key absent, the two items differ, and once it is
     * stored they match.
     */
    private void populatePexipMeetingConfiguration(PexipMeetingConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.pexipEnabled, "prefs_ppm_enabled", false);
        setBooleanConfigItemFromPreferences(configuration.equinoxMeetingEnabled, "prefs_show_equinox_meeting_panel_in_tom", true);
        setStringConfigItemFromPreferences(configuration.pexipUrl, "prefs_pexip_url", "");
    }

    /**
     * Callback service is off unless the key is set.
     */
    private void populateSimRingCallbackConfiguration(SimRingCallbackConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.simRingCallbackEnabled, "prefs_enable_callback_service", false);
    }

    /**
     * A single integer item with a ConfigurationDefaults fallback.
     */
    private void populateLocalContactConfiguration(LocalContactConfiguration configuration) {
        setIntegerConfigItemFromPreferences(configuration.contactMatchingMinDigits, "prefs_contact_matching_min_digits", ConfigurationDefaults.DEFAULT_CONTACT_MATCHING_MIN_DIGITS);
    }

    /**
     * The enum value comes from PushNotificationEnableTypeKt, falling back to
     * DEFAULT_PUSH_NOTIFICATIONS_ENABLED.
     */
    private void populatePushNotificationConfiguration(PushNotificationConfiguration configuration) {
        setPushNotificationEnableTypeConfigItemFromPreference(configuration.pushNotificationsEnabled, "prefs_push_notifications_enabled", ConfigurationDefaults.DEFAULT_PUSH_NOTIFICATIONS_ENABLED);
    }
    /**
     * Voicemail messaging settings, including an auth type resolved the same way as the SIP, ACS
     * and messaging ones.
     */
    private void populateJaltatiaMessagingConfiguration(JaltatiaMessagingConfiguration configuration) {
        setBooleanConfigItemFromPreferences(configuration.vvmEnabled, "prefs_messaging_vvm_enabled", false);
        setAuthenticationTypeConfigItemFromPreferences(configuration.messagingAuthType, "prefs_messaging_auth_type", ConfigurationDefaults.DEFAULT_MESSAGING_AUTH_TYPE);
        setStringConfigItemFromPreferences(configuration.messagingVvmServer, "prefs_messaging_srvr");
        setIntegerConfigItemFromPreferences(configuration.messagingVvmPort, "prefs_messaging_vvm_port", ConfigurationDefaults.DEFAULT_MESSAGING_VVM_PORT);
    }

    /**
     * Precedence: "zang_username" first, then the last auto-config email, then "". Example: an
     * empty username with a stored auto-config email returns that email.
     */
    private String getAddressForZang(){
        String zangAccountEmail = preferences.getString("zang_username", "");
        if (!TextUtils.isEmpty(zangAccountEmail)) {
            return zangAccountEmail;
        }
        String lastAutoConfigEmail = preferences.getString(UCCLPreferenceKeys.KEY_LAST_AUTO_CONFIG_EMAIL.getKey(), "");
        if (!TextUtils.isEmpty(lastAutoConfigEmail)) {
            return lastAutoConfigEmail;
        }
        // Returning "" rather than null keeps the item's value non-null when neither source is
        // set.
        return "";
    }

    /**
     * Only runs when the key exists. The integer list read through the registered
     * IntegerListSetting is converted by MediaEncryptionValue before being set.
     */
    private void setMediaEncryptionListFromPreferences(MediaConfiguration mediaConfiguration) {
        if(preferences.contains("media_encryption")) {
            // The cast relies on the registry mapping "media_encryption" to an IntegerListSetting.
            IntegerListSetting setting =
                    (IntegerListSetting) Settings.findSettingByPreferenceKey("media_encryption");
            List<Integer> encryptionList = setting.getValues(preferences);
            mediaConfiguration.mediaEncryption.set(MediaEncryptionValue.convertMediaEncryptionList(encryptionList));
        }
    }

    /**
     * The default applies only when the key is absent; SharedPreferences throws ClassCastException
     * if a non-boolean is stored under the key.
     */
    private void setBooleanConfigItemFromPreferences(ConfigurationItem<Boolean> configItem, String preferenceKey, boolean defaultValue) {
        boolean value = preferences.getBoolean(preferenceKey, defaultValue);
        configItem.set(value);
    }

    /**
     * Same contract as the boolean helper: the default applies only when the key is absent, and a
     * stored non-int makes getInt throw ClassCastException.
     */
    private void setIntegerConfigItemFromPreferences(ConfigurationItem<Integer> configItem, String preferenceKey, int defaultValue) {
        int value = preferences.getInt(preferenceKey, defaultValue);
        configItem.set(value);
    }

    /**
     * Resolution from the key, with the default, is delegated to AuthenticationTypeKt; this helper
     * just stores the result.
     */
    private void setAuthenticationTypeConfigItemFromPreferences(ConfigurationItem<AuthenticationType> configItem, String preferenceKey, AuthenticationType defaultValue) {
        AuthenticationType authenticationType = AuthenticationTypeKt.getAuthenticationTypeFromPreferences(preferences, preferenceKey, defaultValue);
        configItem.set(authenticationType);
    }

    /**
     * The same delegate-then-set pattern as the auth type helper, for the push notification enum.
     */
    private void setPushNotificationEnableTypeConfigItemFromPreference(ConfigurationItem<PushNotificationEnableType> configItem, String preferenceKey, PushNotificationEnableType defaultValue) {
        PushNotificationEnableType pushNotificationEnableType = PushNotificationEnableTypeKt.getPushNotificationEnableTypeFromPreferences(preferences, preferenceKey, defaultValue);
        configItem.set(pushNotificationEnableType);
    }

    /**
     * The same pattern again, for the revocation policy enum.
     */
    private void setRevocationCheckPolicyTypeConfigItemFromPreference(ConfigurationItem<RevocationCheckPolicyType> configItem, String preferenceKey, RevocationCheckPolicyType defaultValue) {
        RevocationCheckPolicyType revocationCheckPolicyType = RevocationCheckPolicyTypeKt.getRevocationPolicyFromPreferences(preferences, preferenceKey, defaultValue);
        configItem.set(revocationCheckPolicyType);
    }

    /**
     * Most string items use this overload, so unset string keys become "".
     */
    private void setStringConfigItemFromPreferences(ConfigurationItem<String> configItem, String preferenceKey) {
        setStringConfigItemFromPreferences(configItem, preferenceKey, "");
    }

    /**
     * Ensures the item never receives null: a null result, possible when a caller passes a null
     * default, is replaced by "".
     */
    private void setStringConfigItemFromPreferences(ConfigurationItem<String> configItem, String preferenceKey, String defaultValue) {
        String value = preferences.getString(preferenceKey, defaultValue);
        if(value == null) {
            value = "";
        }
        configItem.set(value);
    }

    /**
     * An absent key yields an immutable empty set. A stored set is passed as returned by
     * getStringSet, which Android requires callers not to modify.
     */
    private void setStringSetConfigItemFromPreferences(ConfigurationItem<Set<String>> configItem, String preferenceKey) {
        Set<String> value = preferences.getStringSet(preferenceKey, Collections.<String>emptySet());
        configItem.set(value);
    }
}
