/*
 * Builds the SDK's user and client configuration objects from stored configuration attributes,
 * shared preferences, telephony state and runtime permissions. getSdkUserConfiguration creates a
 * UserConfiguration and fills each sub-configuration it holds, one populate method per service.
 * For the anonymous desk-phone user it then switches most of those services back off.
 * getClientConfiguration builds identity, media, security, proxy and network settings for a new
 * ClientConfiguration. Both methods read the shared ConfigurationManager on every call, and
 * populating SIP also writes the corrected call-origination types back into preferences, so
 * building a user configuration has side effects.
 */
package com.jaltatia.clientservices.uccl.config.assembler;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaltatia.android.flare.callOrigination.CallOriginationUtil;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.cellular.EC500Util;
import com.jaltatia.android.flare.notifications.PushNotificationEnableType;
import com.jaltatia.android.flare.recents.base.PPMCallJournalingPreference;
import com.jaltatia.android.flare.settings.VoipCallOptions;
import com.jaltatia.android.flare.util.AddressModeUtil;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.MediaEncryptionType;
import com.jaltatia.clientservices.call.feature.SimRingCallbackConfiguration;
import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.collaboration.WCSConfiguration;
import com.jaltatia.clientservices.common.ConnectionPolicy;
import com.jaltatia.clientservices.common.Layer2PriorityMarking;
import com.jaltatia.clientservices.common.RegistrationGroup;
import com.jaltatia.clientservices.common.SecurityPolicy;
import com.jaltatia.clientservices.common.SecurityPolicyConfiguration;
import com.jaltatia.clientservices.common.ServerInfo;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.common.SignalingServerGroup;
import com.jaltatia.clientservices.common.TLSProtocolVersion;
import com.jaltatia.clientservices.common.TrustStoreMode;
import com.jaltatia.clientservices.credentials.CredentialProvider;
import com.jaltatia.clientservices.dialingrules.DialingRulesConfiguration;
import com.jaltatia.clientservices.media.CongestionControlAlgorithm;
import com.jaltatia.clientservices.media.ForwardErrorCorrection;
import com.jaltatia.clientservices.media.MaxVideoResolution;
import com.jaltatia.clientservices.media.OpusCodecProfileMode;
import com.jaltatia.clientservices.media.VoIPConfigurationAudio;
import com.jaltatia.clientservices.media.VoIPConfigurationVideo;
import com.jaltatia.clientservices.messaging.MessagingConfiguration;
import com.jaltatia.clientservices.presence.PresenceConfiguration;
import com.jaltatia.clientservices.provider.acs.ACSConfiguration;
import com.jaltatia.clientservices.provider.amm.AMMConfiguration;
import com.jaltatia.clientservices.provider.avayamessaging.JaltatiaMessagingConfiguration;
import com.jaltatia.clientservices.provider.conference.ConferenceConfiguration;
import com.jaltatia.clientservices.provider.http.HTTPUserConfiguration;
import com.jaltatia.clientservices.provider.ipo.IPOfficeConfiguration;
import com.jaltatia.clientservices.provider.media.MediaConfiguration;
import com.jaltatia.clientservices.provider.ppm.PPMConfiguration;
import com.jaltatia.clientservices.provider.sip.MobilityMode;
import com.jaltatia.clientservices.provider.sip.SIPAgentConfiguration;
import com.jaltatia.clientservices.provider.sip.SIPClientConfiguration;
import com.jaltatia.clientservices.provider.sip.SIPUserConfiguration;
import com.jaltatia.clientservices.provider.zang.ZangConfiguration;
import com.jaltatia.clientservices.pushnotification.PushNotificationConfiguration;
import com.jaltatia.clientservices.pushnotification.enums.PushNotificationActivationMode;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider.ChallengerType;
import com.jaltatia.clientservices.uccl.AuthorizationProvider;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationDefaults;
import com.jaltatia.clientservices.uccl.config.model.MediaEncryptionValue;
import com.jaltatia.clientservices.uccl.config.model.RevocationCheckPolicyType;
import com.jaltatia.clientservices.uccl.config.model.ServerData;
import com.jaltatia.clientservices.uccl.config.store.ConfigurationManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferencesManager;
import com.jaltatia.clientservices.user.CallDenialPolicy;
import com.jaltatia.clientservices.user.LocalContactConfiguration;
import com.jaltatia.clientservices.user.MediaAddressMode;
import com.jaltatia.clientservices.user.MediaTransportPreference;
import com.jaltatia.clientservices.user.OutboundSubscriptionConfiguration;
import com.jaltatia.clientservices.user.SignalingAddressMode;
import com.jaltatia.clientservices.user.UserConfiguration;
import com.jaltatia.clientservices.user.VideoUserConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.DIRECT_DIAL;
import static com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.NO_INCOMING_CALL_ORIGINATION;
import static com.jaltatia.android.flare.callOrigination.models.CallOrigination.CallOriginationType.VOIP;
import static com.jaltatia.android.flare.permissions.PermissionsUtil.lacksPermissions;
import static com.jaltatia.android.flare.settings.VoipCallOptions.NEVER;

/**
 * Holds no cached configuration: every getter result is rebuilt from the configuration manager and
 * preferences at call time, so calling it again after settings change yields updated objects.
 */
public class SdkConfigurationSupplierImpl implements SdkConfigurationSupplier {

    /**
     * File name used under callLogDir when no SIP user name is configured;
     * populateLocalCallLogPath renames this file to the user's name once a user exists.
     */
    private static final String CALL_LOG_DEFAULT_FILENAME = "default";

    /**
     * SIP user name that, together with the SDK phone app being active on a desk phone, restricts
     * the user configuration to SIP and PPM.
     */
    private static final String ANONYMOUS_SIP_USER = "anonymous";

    /**
     * Marker value for a DSCP attribute meaning the SDK chooses DSCP itself. Any other value turns
     * automatic DSCP off and is passed through as the explicit value. DSCP is a 6-bit field with
     * values 0 to 63, so 64 cannot collide with a real marking.
     */
    private static final int AUTO_APPOINT_DSCP = 64;

    private final Logger log = LoggerFactory.getLogger(SdkConfigurationSupplier.class);

    private final Context context;
    private final ConfigurationManager configurationManager;
    private final UCCLPreferencesManager prefsManager;
    private final TelephonyManager telephonyManager;
    private final ApplicationCredentialProvider applicationCredentialProvider;
    /**
     * Created once in the constructor and shared by the SIP, PPM, IP Office and push notification
     * configurations; every other credential provider is built fresh on each call.
     */
    private final CredentialProvider sipCredentialProvider;
    private final String applicationDataDirectory;
    /**
     * Directory under which call log files are named; paths are formed by appending a slash and a
     * file name, so this value is expected without a trailing slash.
     */
    private final String callLogDir;

    /**
     * Read for call origination, CES, EC500, IPO and SSO state, and written by
     * populateSipConfiguration when it stores the resolved call-origination types.
     */
    private final SharedPreferences preferences;

    public SdkConfigurationSupplierImpl(Context context, ConfigurationManager configurationManager,
                                        UCCLPreferencesManager prefsManager, TelephonyManager telephonyManager,
                                        ApplicationCredentialProvider applicationCredentialProvider, SharedPreferences preferences,
                                        String callLogFilePath, String applicationDataDirectory) {
        this.context = context;
        this.configurationManager = configurationManager;
        this.prefsManager = prefsManager;
        this.telephonyManager = telephonyManager;
        this.applicationCredentialProvider = applicationCredentialProvider;
        this.callLogDir = callLogFilePath;
        this.applicationDataDirectory = applicationDataDirectory;
        this.preferences = preferences;
        // Must come after applicationCredentialProvider is assigned, because
        // createCredentialProvider wraps that field and would otherwise receive null.
        this.sipCredentialProvider = createCredentialProvider(ChallengerType.CHALLENGER_SIP);
    }

    @Override
    public UserConfiguration getSdkUserConfiguration() {
        UserConfiguration sdkUserConfiguration = new UserConfiguration();

        populateAcsConfiguration(sdkUserConfiguration.getACSConfiguration());
        populateConferenceConfiguration(sdkUserConfiguration.getConferenceConfiguration());
        populateHttpUserConfiguration(sdkUserConfiguration.getHTTPUserConfiguration());
        populateDialingRulesConfiguration(sdkUserConfiguration.getDialingRulesConfiguration());
        populateWCSConfiguration(sdkUserConfiguration.getWCSConfiguration());
        populateLocalContactConfiguration(sdkUserConfiguration.getLocalContactConfiguration());
        populatePpmConfiguration(sdkUserConfiguration.getPPMConfiguration());
        populatePresenceConfiguration(sdkUserConfiguration.getPresenceConfiguration());
        populateSipConfiguration(sdkUserConfiguration.getSIPUserConfiguration());
        populateVideoUserConfiguration(sdkUserConfiguration.getVideoUserConfiguration());
        populateAMMUserConfiguration(sdkUserConfiguration.getAMMConfiguration());
        populateZangConfiguration(sdkUserConfiguration.getZangConfiguration());
        populateLocalCallLogPath(sdkUserConfiguration);
        populateIPOProviderConfiguration(sdkUserConfiguration.getIPOfficeConfiguration());
        populateMessagingConfiguration(sdkUserConfiguration.getMessagingConfiguration());
        populateJaltatiaMessagingConfiguration(sdkUserConfiguration.getJaltatiaMessagingConfiguration());
        populatePushNotificationConfiguration(sdkUserConfiguration.getPushNotificationConfiguration());
        populateSimRingCallbackConfiguration(sdkUserConfiguration.getSimRingCallbackConfiguration());

        if (isVantageAnonymousUser()) {
            return disableAllServicesExceptPPMAndSIP(sdkUserConfiguration);
        }

        return sdkUserConfiguration;
    }

    /**
     * Overrides flags already set by the populate methods. SIP settings are left as they are, and
     * PPM keeps its enabled state but loses contacts. The same instance it was given is returned.
     */
    private UserConfiguration disableAllServicesExceptPPMAndSIP(UserConfiguration userConfiguration) {
        log.info("Disable all services but SIP & PPM for vantage anonymous user.");

        userConfiguration.getACSConfiguration().setEnabled(false);
        userConfiguration.getConferenceConfiguration().setUCCPEnabled(false);
        userConfiguration.getConferenceConfiguration().setEnhancedConferencingEnabled(false);
        userConfiguration.getConferenceConfiguration().setUCCPAdditionalFeaturesEnabled(false);
        userConfiguration.getHTTPUserConfiguration().setEnabled(false);
        userConfiguration.getDialingRulesConfiguration().setEnabled(false);
        userConfiguration.getWCSConfiguration().setEnabled(false);
        userConfiguration.getLocalContactConfiguration().setEnabled(false);
        userConfiguration.getPresenceConfiguration().setEnabled(false);
        userConfiguration.getAMMConfiguration().setEnabled(false);
        userConfiguration.getPPMConfiguration().setContactsEnabled(false);
        userConfiguration.getZangConfiguration().setEnabled(false);

        return userConfiguration;
    }

    /**
     * True only when the SDK phone app is active on a desk phone and the stored SIP username
     * equals anonymous exactly, case included. The constant is on the left, so a null username
     * yields false.
     */
    private boolean isVantageAnonymousUser() {
        return DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() && ANONYMOUS_SIP_USER.equals(configurationManager.getSipConfiguration().sipUsername.get());
    }

    private void populateVideoUserConfiguration(VideoUserConfiguration videoUserConfiguration) {
        // Enablement is expressed as a transport preference rather than a boolean; see
        // getVideoEnabledPreferences for how the two video flags map onto it.
        videoUserConfiguration.setEnabledPreference(getVideoEnabledPreferences());
    }

    /**
     * Credentials, server and polling interval are set only when AMM is configured; otherwise only
     * enabled=false is written. ESM_REFRESH is passed through as minutes without conversion.
     */
    private void populateAMMUserConfiguration(AMMConfiguration ammConfiguration) {
        boolean isEnabled = isAMMEnabled();
        ammConfiguration.setEnabled(isEnabled);

        if (isEnabled) {
            ammConfiguration.setCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_AMM));
            ammConfiguration.setServerInfo(createAMMServerInfo());
            ammConfiguration.setPushNotificationsEnabled(
                    configurationManager.getBooleanConfigValue(ConfigurationAttribute.ESM_PUSH_NOTIFICATION_ENABLED));
            ammConfiguration.setPollIntervalInMinutes(
                    configurationManager.getIntegerConfigValue(ConfigurationAttribute.ESM_REFRESH)
            );
        }
    }

    /**
     * Maps two flags to three preferences. Video off gives NO_MEDIA whatever the cellular flag
     * says. Video on with cellular allowed gives ALL_TRANSPORTS. Video on without cellular gives
     * WIFI_ONLY.
     */
    private MediaTransportPreference getVideoEnabledPreferences() {
        boolean videoEnabled = configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_VIDEO);
        boolean videoEnabledOnCellularNetwork = configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_VIDEO_CELLULAR);
        if (!videoEnabled) {
            return MediaTransportPreference.NO_MEDIA;
        } else if (videoEnabledOnCellularNetwork) {
            return MediaTransportPreference.ALL_TRANSPORTS;
        } else {
            return MediaTransportPreference.WIFI_ONLY;
        }
    }

    /**
     * With no SIP user, the shared default file is used. With a user, the path is
     * callLogDir/username; if that file does not exist yet, the default file is renamed to it, so
     * history recorded before any user was set carries over to the first user. An existing user
     * file is never replaced. A failed or impossible rename is only logged, and the SDK is still
     * pointed at the user path, for example /logs/1234 for callLogDir /logs and user 1234.
     */
    private void populateLocalCallLogPath(UserConfiguration sdkUserConfiguration) {
        String sipUserName = getSipUserName();

        String defaultFilePath = callLogDir + "/" + CALL_LOG_DEFAULT_FILENAME;
        if (TextUtils.isEmpty(sipUserName)) {
            sdkUserConfiguration.setLocalCallLogFilePath(defaultFilePath);
        } else {
            String sipFilePath = callLogDir + "/" + sipUserName;
            File sipFile = new File(sipFilePath);
            if (!sipFile.exists()) {
                File defaultFile = new File(defaultFilePath);
                if (defaultFile.exists()) {
                    if (defaultFile.renameTo(sipFile)) {
                        log.debug("Moved file from {} to {}", defaultFilePath, sipFilePath);
                    } else {
                        log.warn("Unable to move file from {} to {}", defaultFilePath, sipFilePath);
                    }
                } else {
                    log.warn("Unable to move file from {} to {}, Default file does not exist", defaultFilePath, sipFilePath);
                }
            }
            sdkUserConfiguration.setLocalCallLogFilePath(sipFilePath);
        }
    }

    @Override
    public ClientConfiguration getClientConfiguration() {
        ClientConfiguration sdkClientConfiguration = new ClientConfiguration(context, applicationDataDirectory);

        sdkClientConfiguration.setVendorName("Jaltatia");
        sdkClientConfiguration.setProductName(Build.MODEL + ", " + getApplicationName());

        sdkClientConfiguration.setUserAgentName(getUserAgent());
        // The instance id from prefsManager depends on whether MAC publishing is enabled; the same
        // flag also controls MAC info in SIP registration in populateSipConfiguration.
        sdkClientConfiguration.setUserAgentInstanceId(
                prefsManager.getUserAgentInstanceID(
                        configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_PUBLISH_MAC_ADDRESS)
                )
        );

        sdkClientConfiguration.setMediaConfiguration(createMediaConfiguration());
        sdkClientConfiguration.setSecurityPolicyConfiguration(createSecurityPolicyConfiguration());
        sdkClientConfiguration.setAnalyticsEnabled(
                configurationManager.getBooleanConfigValue(ConfigurationAttribute.ANALYTICS_ENABLED)
        );

        sdkClientConfiguration.setProxyMode(getClientProxyMode());
        // A new proxy credential provider is attached whatever proxy mode was chosen above.
        sdkClientConfiguration.setProxyCredentialProvider(
                createCredentialProvider(ChallengerType.CHALLENGER_HTTP_PROXY)
        );

        sdkClientConfiguration.setBindProcessToCellularEnabled(shouldBindProcessToCellular());

        return sdkClientConfiguration;
    }

    /**
     * The stored integer is used directly as an ordinal of ProxyMode, so it must lie between 0 and
     * values().length minus 1; anything else throws ArrayIndexOutOfBoundsException.
     */
    private ClientConfiguration.ProxyMode getClientProxyMode() {
        int proxyModeInt = configurationManager.getIntegerConfigValue(ConfigurationAttribute.HTTP_PROXY_CSDK_ENABLE);
        return ClientConfiguration.ProxyMode.values()[proxyModeInt];
    }

    /**
     * lookup turns the stored integer into a VoipCallOptions value, and only PREFER_CELLULAR asks
     * the SDK to bind the process to the cellular network.
     */
    boolean shouldBindProcessToCellular() {
        VoipCallOptions voipCallOption = VoipCallOptions.lookup(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.VOIP_CALLING_ENABLED)
        );
        return VoipCallOptions.PREFER_CELLULAR == voipCallOption;
    }

    private MediaConfiguration createMediaConfiguration() {
        MediaConfiguration mediaConfiguration = new MediaConfiguration();

        mediaConfiguration.setVoIPConfigurationAudio(createAudioConfiguration());
        mediaConfiguration.setVoIPConfigurationVideo(createVideoConfiguration());

        return mediaConfiguration;
    }

    /**
     * Reads the DTMF payload type, RTP port window, DSCP, Opus settings and layer 2 marking for
     * audio; the port window and DSCP rules match createVideoConfiguration.
     */
    private VoIPConfigurationAudio createAudioConfiguration() {
        VoIPConfigurationAudio audioConfiguration = new VoIPConfigurationAudio();

        audioConfiguration.setTelephonyEventPayloadType(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.DTMF_PAYLOAD_TYPE)
        );
        // Audio and video share one RTP port window: the minimum is RTP_PORT_LOW and the maximum
        // is that plus RTP_PORT_RANGE. For example a low port of 50000 with a range of 1000 gives
        // 50000 to 51000.
        int lowerPortRange = configurationManager.getIntegerConfigValue(ConfigurationAttribute.RTP_PORT_LOW);
        audioConfiguration.setMinPortRange(lowerPortRange);
        audioConfiguration.setMaxPortRange(
                lowerPortRange + configurationManager.getIntegerConfigValue(ConfigurationAttribute.RTP_PORT_RANGE)
        );

        int dscpAudio = configurationManager.getIntegerConfigValue(ConfigurationAttribute.DSCP_AUD);
        log.debug("Audio DSCP: {}", dscpAudio);
        if(dscpAudio != AUTO_APPOINT_DSCP)
        {
            // If the default value is AUTO_APPOINT_DSCP("64"), then CSDK will set its own DSCP values. Otherwise, we override with what's entered in the shared preference setting "dscp_aud".
            audioConfiguration.setAutomaticDscpConfigurationEnabled(false);
            audioConfiguration.setDscpAudio(dscpAudio);
        }

        // The cast expects the configuration manager to store this attribute as an
        // OpusCodecProfileMode; a value of another type throws ClassCastException here.
        OpusCodecProfileMode opusMode = (OpusCodecProfileMode)configurationManager.getConfigValue(ConfigurationAttribute.OPUS_PROFILE);
        audioConfiguration.setOpusMode(opusMode);

        int opusPayloadType = configurationManager.getIntegerConfigValue(ConfigurationAttribute.OPUS_PAYLOAD_TYPE);
        audioConfiguration.setOpusPayloadType(opusPayloadType);

        // The stored marking passes through getL2PMarkingByAttribute first, so NETWORK_CONTROL is
        // downgraded to AUTOMATIC when NET_ADMIN is denied before fromInt converts it.
        audioConfiguration.setLayer2Marking(
                Layer2PriorityMarking.fromInt(
                        getL2PMarkingByAttribute(ConfigurationAttribute.L2Q_AUD)
                )
        );

        return audioConfiguration;
    }

    private VoIPConfigurationVideo createVideoConfiguration() {
        VoIPConfigurationVideo videoConfiguration = new VoIPConfigurationVideo();

        // The congestion control algorithm is fixed here and not read from configuration.
        videoConfiguration.setCongestionControlAlgorithm(CongestionControlAlgorithm.GOOGLE);
        // Two separate bandwidth caps in kbps are passed: one for any network and one for cellular
        // data.
        videoConfiguration.setAnyNetworkBandwidthLimitKbps(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.VIDEO_MAX_BANDWIDTH_ANY_NETWORK)
        );
        videoConfiguration.setCellularNetworkBandwidthLimitKbps(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.VIDEO_MAX_BANDWIDTH_CELLULAR_DATA)
        );

        int lowerPortRange = configurationManager.getIntegerConfigValue(ConfigurationAttribute.RTP_PORT_LOW);
        videoConfiguration.setMinPortRange(lowerPortRange);
        videoConfiguration.setMaxPortRange(lowerPortRange + configurationManager.getIntegerConfigValue(ConfigurationAttribute.RTP_PORT_RANGE));

        int dscpVideo = configurationManager.getIntegerConfigValue(ConfigurationAttribute.DSCP_VID);
        log.debug("Video DSCP: {}", dscpVideo);

        if(dscpVideo != AUTO_APPOINT_DSCP)
        {
            // If the default value is AUTO_APPOINT_DSCP("64"), then CSDK will set its own DSCP values. Otherwise, we override with what's entered in the shared preference setting "dscp_vid".
            videoConfiguration.setAutomaticDscpConfigurationEnabled(false);
            videoConfiguration.setDscpVideo(dscpVideo);
        }

        // The stored integer is an ordinal of ForwardErrorCorrection; values outside the enum's
        // range throw ArrayIndexOutOfBoundsException.
        videoConfiguration.setForwardErrorCorrection(
                ForwardErrorCorrection.values()[configurationManager.getIntegerConfigValue(ConfigurationAttribute.FORWARD_ERROR_CORRECTION)]
        );
        videoConfiguration.setLayer2Marking(
                Layer2PriorityMarking.fromInt(
                        getL2PMarkingByAttribute(ConfigurationAttribute.L2Q_VID)
                )
        );

        // Maximum resolution is set only on devices that are not desk phone models; on desk phones
        // this setter is not called.
        if (!DeskPhonePlatformFacade.isDeskPhoneModel()) {
            MaxVideoResolution maxVideoResolution =
                    MaxVideoResolution.fromInt(configurationManager.getIntegerConfigValue(ConfigurationAttribute.VIDEO_MAX_RESOLUTION));
            log.debug("Setting max video resolution to {}", maxVideoResolution);
            videoConfiguration.setMaxVideoResolution(maxVideoResolution);
        }

        return videoConfiguration;
    }

    private SecurityPolicyConfiguration createSecurityPolicyConfiguration() {
        SecurityPolicyConfiguration securityPolicyConfiguration = new SecurityPolicyConfiguration();

        // Inverted flag: when TLS server identity validation is on, the SDK is told not to
        // continue after an identity failure, and the reverse.
        securityPolicyConfiguration.setContinueOnTlsServerIdentityFailure(!configurationManager.isValidateTlsServerIdentity());
        securityPolicyConfiguration.setPrivateTrustStoreEnabled(
                configurationManager.getBooleanConfigValue(ConfigurationAttribute.PRIVATE_TRUST_STORE_IN_USE)
        );

        // TRUST_STORE true adds the system store alongside the private one; false limits trust to
        // the private store.
        TrustStoreMode trustStoreMode = configurationManager.getBooleanConfigValue(ConfigurationAttribute.TRUST_STORE) ?
                TrustStoreMode.PRIVATE_AND_SYSTEM : TrustStoreMode.PRIVATE_ONLY;
        securityPolicyConfiguration.setTrustStoreMode(trustStoreMode);

        securityPolicyConfiguration.setCertificateRenewalValue(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.MY_CERT_RENEW)
        );
        securityPolicyConfiguration.setFIPSModeEnabled(
                configurationManager.getBooleanConfigValue(ConfigurationAttribute.FIPS_ENABLED)
        );
        TLSProtocolVersion tlsVersion = getSupportedTLSVersion();
        log.debug("tlsProtocolVersion passed to clientSDK is {}",tlsVersion);
        securityPolicyConfiguration.setMinimumPermittedTLSProtocolVersion(tlsVersion);
        // The set of cipher suite names is passed as stored, with no filtering here.
        securityPolicyConfiguration.setBlackListedCipherSuites(
                configurationManager.getStringSetConfigValue(ConfigurationAttribute.CIPHER_SUITE_BLACKLIST)
        );
        securityPolicyConfiguration.setMinimumRSAKeyLength(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.MIN_RSA_KEYLENGTH)
        );

        securityPolicyConfiguration.setRevocationCheckPolicy(getRevocationCheckPolicy());

        return securityPolicyConfiguration;
    }

    /**
     * BEST_EFFORT and REQUIRED map to the SDK policies of the same name and every other value maps
     * to DISABLED. A null stored value throws NullPointerException at the switch, since Java
     * cannot switch on a null enum.
     */
    private SecurityPolicy getRevocationCheckPolicy() {
        RevocationCheckPolicyType revocationCheckPolicy = (RevocationCheckPolicyType)configurationManager.getConfigValue(
            ConfigurationAttribute.REVOCATION_CHECK_ENABLED);

        switch(revocationCheckPolicy) {
            case BEST_EFFORT:
                return SecurityPolicy.BEST_EFFORT;
            case REQUIRED:
                return SecurityPolicy.REQUIRED;
            default:
                return SecurityPolicy.DISABLED;
        }
    }

    /**
     * Maps 0, 1 and 2 to TLS1, TLS1_2 and TLS1_3. Any other stored value matches no case and keeps
     * the initial TLS1. The attribute is read twice, once for the log and once for the switch.
     */
    private TLSProtocolVersion getSupportedTLSVersion() {
        TLSProtocolVersion tlsProtocolVersion= TLSProtocolVersion.TLS1;
        log.debug("tlsProtocolVersion read from configuration is {}", configurationManager.getIntegerConfigValue(ConfigurationAttribute.TLS_VERSION));
        switch (configurationManager.getIntegerConfigValue(ConfigurationAttribute.TLS_VERSION)){
            case 0:
                tlsProtocolVersion = TLSProtocolVersion.TLS1;
                break;
            case 1:
                tlsProtocolVersion = TLSProtocolVersion.TLS1_2;
                break;
            case 2:
                tlsProtocolVersion = TLSProtocolVersion.TLS1_3;
                break;
        }
        return tlsProtocolVersion;
    }

    /**
     * Call origination is resolved and stored in preferences even when SIP is disabled, and the IP
     * Office subscription override at the end applies whatever the SIP state. Everything in
     * between is set only when SIP is enabled.
     */
    private void populateSipConfiguration(SIPUserConfiguration sipUserConfiguration) {
        boolean enabled = isSipEnabled();
        sipUserConfiguration.setEnabled(enabled);

        CallOrigination.CallOriginationType incomingCallOrigType = CallOriginationUtil
                .getIncomingCallOrigTypeFromPrefs(preferences);
        CallOrigination.CallOriginationType outgoingCallOrigType = CallOriginationUtil
                .getOutgoingCallOrigTypeFromPrefs(preferences);

        // determinateCallOrigin may change the stored types; for example EC500 becomes VOIP when
        // SIP is configured but EC500 is not. Writing the results back keeps preferences in step
        // with what the SDK is told.
        CallOrigination.CallOriginationType validIncomingCallOrigination =
                determinateCallOrigin(incomingCallOrigType, false);
        CallOrigination.CallOriginationType validOutgoingCallOrigination =
                determinateCallOrigin(outgoingCallOrigType, true);

        CallOriginationUtil.setIncomingCallOriginationType(preferences, validIncomingCallOrigination);
        CallOriginationUtil.setOutgoingCallOriginationType(preferences, validOutgoingCallOrigination);

        // Incoming VoIP calls are barred whenever the resolved incoming origination is anything
        // other than VOIP, such as EC500 or NO_INCOMING_CALL_ORIGINATION.
        sipUserConfiguration.setIncomingVoipCallsBarred(validIncomingCallOrigination != VOIP);

        // default is "automatic" and we need to handle respective preference
        if (isCesOnlyConfigured() || !isCallingModeEnabled()) {
            // Runs before the enabled check, so the calling mode can be reset even when SIP itself
            // is off.
            CallOriginationUtil.resetCallingMode(preferences);
        }

        if (enabled) {
            // The permission result drives both the EC500 delayed send decision and the mobility
            // mode chosen below.
            boolean phonePermissionGranted = isPhonePermissionGranted(context);
            if (!phonePermissionGranted) {
                log.warn("Phone permission was not granted, so disabling EC500 delayed send in CSDK");
            }

            sipUserConfiguration.setDomain(getSipDomain());
            sipUserConfiguration.setSignalingAddressMode(getSignalingAddressMode());
            sipUserConfiguration.setMediaAddressMode(getMediaAddressMode());
            // Video is always enabled at the SIP level; actual video use is governed by the
            // transport preference from populateVideoUserConfiguration.
            sipUserConfiguration.setVideoEnabled(true);

            //TODO update mobility if changed on EC500 options screen
            if (shouldEnableEC500DelayedSend(phonePermissionGranted)) {
                // Reached only with phone permission, a SIM that is not absent and a
                // non-desk-phone device. Permission without those gives UNSPECIFIED, and no
                // permission gives FIXED.
                sipUserConfiguration.setMobilityMode(MobilityMode.MOBILE);
                sipUserConfiguration.setAlternateNetwork("mobile");
                // The alternate address of record is the device's own line number as reported by
                // the telephony manager.
                sipUserConfiguration.setAlternateAddressOfRecord(getDevicePhoneNumber());
            } else if (phonePermissionGranted) {
                sipUserConfiguration.setMobilityMode(MobilityMode.UNSPECIFIED);
            } else {
                sipUserConfiguration.setMobilityMode(MobilityMode.FIXED);
            }

            // An explicitly configured SIP account takes priority over SSO. Because isSipEnabled
            // is the same two checks, enabled being true guarantees one of these branches runs.
            if (configurationManager.isSipConfigured()) {
                sipUserConfiguration.setUserId(getSipUserName());
                sipUserConfiguration.setCredentialProvider(sipCredentialProvider);
            } else if (isZangSSOSipConfigured()) {
                sipUserConfiguration.setUserId(PreferencesUtil.getZangSSOUserName(preferences));
                sipUserConfiguration.setCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_ZANG));
            }

            // The connection policy carries the registration groups built from the SIP controller
            // list; see createConnectionPolicy and createSignalingServerGroup.
            sipUserConfiguration.setConnectionPolicy(createConnectionPolicy());
            sipUserConfiguration.setVoIPCallingPreference(getVoIPCallingPreference());
            sipUserConfiguration.setSrtcpEnabled(isSrtcpEnabled());

            List<MediaEncryptionType> mediaEncryptionTypesList = getMediaEncryptionTypes();
            sipUserConfiguration.setMediaEncryptionTypeList(mediaEncryptionTypesList);

            populateSipClientConfiguration(sipUserConfiguration.getSIPClientConfiguration());
            populateAgentConfiguration(sipUserConfiguration.getSIPAgentConfiguration());

            sipUserConfiguration.setUseSIPSURIOverTLSEnabled(
                    configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENFORCE_SIPS_URI)
            );

            sipUserConfiguration.setMacAddressInfoInSIPRegistrationEnabled(
                    configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_PUBLISH_MAC_ADDRESS)
            );

            // The stored integer is an ordinal of CallDenialPolicy; values outside its range throw
            // ArrayIndexOutOfBoundsException.
            sipUserConfiguration.setCallDenialPolicy(CallDenialPolicy.values()[(configurationManager.getIntegerConfigValue(ConfigurationAttribute.CALL_DECLINE_POLICY))]);
            // The language is the device's default locale language at the moment of the call, for
            // example en.
            sipUserConfiguration.setLanguage(Locale.getDefault().getLanguage());
            sipUserConfiguration.setMaxSimultaneousRegistrations(getNumSimultaneousRegistration());
            sipUserConfiguration.setAutomaticLineReservationEnabled(
                configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_CCELITE_OFF_HOOK_INVITE_SUPPORT)
            );
        }

        // Applied outside the enabled block, so IP Office users get these subscription settings
        // even when SIP is disabled.
        if (isIpoEnabled()) {
            populateIpOfficeConfiguration(sipUserConfiguration);
        }
    }

    /**
     * True when CES is enabled and SIP is either absent, or present with the user's VoIP option
     * set to NEVER and no EC500 configured.
     */
    private boolean isCesOnlyConfigured() {
        return PreferencesUtil.isCESEnabled(preferences) &&
                (!isSipConfigured()
                        || (isSipConfigured()
                            && VoipCallOptions.getUserSettingFromPreferences(preferences) == NEVER
                            && !EC500Util.isEC500Configured(preferences)));
    }

    /**
     * Checks, in order: IPO forces VOIP for both directions; CES-only forces
     * NO_INCOMING_CALL_ORIGINATION for incoming, while outgoing falls through to the switch.
     * Otherwise the stored type is checked against what is configured now. Unset values get a base
     * choice, VOIP without SIP falls back to EC500 or direct dial, EC500 and DIRECT_DIAL revert to
     * VOIP under the conditions below, and callback types need CES. All other cases keep the
     * stored type.
     */
    private CallOrigination.CallOriginationType determinateCallOrigin(CallOrigination.CallOriginationType currentCallOrigination,
                                                                      boolean outgoing) {

        // IPO based call origination must have priority.
        if (PreferencesUtil.isIPOEnabled(preferences)) {
            return VOIP;
        }

        if (isCesOnlyConfigured() && !outgoing) {
            return NO_INCOMING_CALL_ORIGINATION;
        }

        switch (currentCallOrigination) {
            case NO_INCOMING_CALL_ORIGINATION:
            case NO_CALL_ORIGINATION:
                // The base lookup receives the unset value as its fallback, so if nothing is
                // configured the stored unset value is returned unchanged.
                currentCallOrigination = determinateBaseCallOrigin(currentCallOrigination, outgoing);
                break;
            case VOIP:
                // Example: stored VOIP with no SIP and EC500 configured. Incoming resolves to
                // EC500; outgoing resolves to DIRECT_DIAL with a ready SIM and stays VOIP without
                // one.
                if (!isSipConfigured() && EC500Util.isEC500Configured(preferences)) {
                    return determinateBaseCallOrigin(currentCallOrigination, outgoing);
                }
                break;
            case EC500:
                if (isSipConfigured() && !EC500Util.isEC500Configured(preferences)) {
                    return VOIP;
                }
                break;
            case DIRECT_DIAL:
                // DIRECT_DIAL is kept only when SIP is absent, or when EC500 is configured and the
                // SIM is ready.
                if (isSipConfigured() && (!EC500Util.isEC500Configured(preferences)
                        || !isDeviceCellularCapable())) {
                    return VOIP;
                }
                break;
            case CALLBACK_MOBILE:
            case CALLBACK_OFFICE:
            case CALLBACK_OTHER:
                // Without CES, a callback type is resolved again as if unset, falling back to the
                // callback type itself when nothing else is configured.
                if (!PreferencesUtil.isCESEnabled(preferences)) {
                    currentCallOrigination = determinateBaseCallOrigin(currentCallOrigination, outgoing);
                }
                break;
        }

        return currentCallOrigination;

    }

    /**
     * SIP always yields VOIP. Without SIP, EC500 gives EC500 for incoming calls and DIRECT_DIAL
     * for outgoing calls only when the SIM is ready. In every other case the caller's value is
     * returned unchanged.
     */
    private CallOrigination.CallOriginationType determinateBaseCallOrigin(
            CallOrigination.CallOriginationType fallbackCallOrigType, boolean outgoing) {

        if (isSipConfigured()) {
            return VOIP;
        } else {
            if (EC500Util.isEC500Configured(preferences) && !outgoing) {
                return CallOrigination.CallOriginationType.EC500;
            } else if (EC500Util.isEC500Configured(preferences) && outgoing
                    && isDeviceCellularCapable()) {
                return DIRECT_DIAL;
            }
        }
        return fallbackCallOrigType;
    }

    /**
     * False when EC500 and CES exist without SIP, when SIP exists without EC500 or CES, or when
     * IPO is enabled; every other combination leaves a calling mode for the user to choose.
     */
    private boolean isCallingModeEnabled() {
        return
                ! (!isSipConfigured() && EC500Util.isEC500Configured(preferences) &&
                        PreferencesUtil.isCESEnabled(preferences))
                        &&
                ! (isSipConfigured() && !EC500Util.isEC500Configured(preferences) &&
                        !PreferencesUtil.isCESEnabled(preferences))
                        &&
                ! PreferencesUtil.isIPOEnabled(preferences)
                        &&
                ! (!isSipConfigured() && EC500Util.isEC500Configured(preferences) &&
                        PreferencesUtil.isCESEnabled(preferences));
    }

    /**
     * Only SIM_STATE_READY counts as capable, so absent, locked or unknown SIM states all return
     * false. shouldEnableEC500DelayedSend is looser and rejects only an absent SIM.
     */
    private boolean isDeviceCellularCapable() {
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Combines SSO login with configurationManager.isSipEnabled; all the call-origination
     * decisions above use this check, not this class's isSipEnabled, which uses
     * configurationManager.isSipConfigured.
     */
    private boolean isSipConfigured() {
        return isZangSSOSipConfigured() ||
                configurationManager.isSipEnabled();
    }

    /**
     * The agent is enabled only when AGENT_ENABLED is exactly 1; an agent credential provider is
     * attached either way.
     */
    private void populateAgentConfiguration(SIPAgentConfiguration sipAgentConfiguration) {
        sipAgentConfiguration.setEnabled(configurationManager.getIntegerConfigValue(ConfigurationAttribute.AGENT_ENABLED) == 1);
        sipAgentConfiguration.setCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_AGENT));
    }

    void populateSipClientConfiguration(SIPClientConfiguration sipClientConfiguration) {
        // Same DSCP rule as audio and video: 64 leaves automatic DSCP on, and any other value
        // turns it off and becomes the signaling DSCP.
        final int dscpSignaling = configurationManager.getIntegerConfigValue(ConfigurationAttribute.DSCP_SIG);
        if(dscpSignaling != AUTO_APPOINT_DSCP)
        {
            sipClientConfiguration.setAutomaticDSCPConfigurationEnabled(false);
            sipClientConfiguration.setSignalingDSCP(dscpSignaling);
        }

        sipClientConfiguration.setExactSIPDomainComparison(configurationManager.getBooleanConfigValue(ConfigurationAttribute.EXACT_SIP_DOMAIN_COMPARISON));
        sipClientConfiguration.setLayer2PriorityMarking(Layer2PriorityMarking.fromInt(getL2PMarkingByAttribute(ConfigurationAttribute.L2Q_SIG)));
        // The failed session removal timeout is passed through in whatever unit
        // FAILED_SESSION_REMOVAL_TIMER is stored.
        sipClientConfiguration.setFailedSessionRemovalTimeout(configurationManager.getIntegerConfigValue(ConfigurationAttribute.FAILED_SESSION_REMOVAL_TIMER));
    }

    /**
     * Returns Priority Marking Value from ClientSDK prefs.
     * {@link com.jaltatia.clientservices.common.Layer2PriorityMarking#NETWORK_CONTROL} is returned
     * only if application has {@link Manifest.permission#NET_ADMIN} permission, otherwise
     * {@link com.jaltatia.clientservices.common.Layer2PriorityMarking#AUTOMATIC} is returned.
     */
    private int getL2PMarkingByAttribute(ConfigurationAttribute configurationAttribute) {
        // The stored integer is compared against enum ordinals, so the attribute is expected to
        // hold a Layer2PriorityMarking ordinal.
        int markingValue = configurationManager.getIntegerConfigValue(configurationAttribute);

        // Application has to have android.permission.NET_ADMIN to apply NETWORK_CONTROL
        if (markingValue == Layer2PriorityMarking.NETWORK_CONTROL.ordinal() &&
                context.checkSelfPermission("android.permission.NET_ADMIN") == PERMISSION_DENIED) {
            log.debug("Application is not allowed to set Layer 2 priority to {}",
                    Layer2PriorityMarking.NETWORK_CONTROL);
            log.debug("Layer 2 priority falling back to {}",
                    Layer2PriorityMarking.AUTOMATIC);
            markingValue = Layer2PriorityMarking.AUTOMATIC.ordinal();
        }
        return markingValue;
    }

    /**
     * Builds a new OutboundSubscriptionConfiguration that replaces the existing one. Subscriptions
     * as a whole stay allowed, while dialog info, feature status and CC elite subscriptions are
     * turned off.
     */
    private void populateIpOfficeConfiguration(SIPUserConfiguration sipUserConfiguration) {
        OutboundSubscriptionConfiguration outboundSubscriptionConfiguration =
                new OutboundSubscriptionConfiguration();

        outboundSubscriptionConfiguration.setAllSubscriptionsDisabled(false);
        outboundSubscriptionConfiguration.setDialogInfoEnabled(false);
        outboundSubscriptionConfiguration.setFeatureStatusEnabled(false);
        outboundSubscriptionConfiguration.setCCEliteEnabled(false);

        sipUserConfiguration.setOutboundSubscriptionConfig(outboundSubscriptionConfiguration);
    }

    private void populateWCSConfiguration(WCSConfiguration wcsUserConfiguration) {
        // TODO make it configurable
        wcsUserConfiguration.setEnabled(true);
    }

    /**
     * Shared by the SIP and HTTP user configurations, so both get the same transport preference
     * derived from VOIP_CALLING_ENABLED.
     */
    MediaTransportPreference getVoIPCallingPreference() {
        return VoipCallOptions.getMediaTransportPreferenceForVoipCallOption(VoipCallOptions
                .lookup(configurationManager.getIntegerConfigValue
                        (ConfigurationAttribute.VOIP_CALLING_ENABLED)));
    }

    /**
     * Journaling is on only when the stored integer equals the ENABLED value of
     * PPMCallJournalingPreference; any other value turns it off.
     */
    private boolean isCallLogJournalingEnabled() {
        return configurationManager.getIntegerConfigValue
                (ConfigurationAttribute.ENABLE_PPM_CALL_JOURNALING) ==
                PPMCallJournalingPreference.ENABLED.getValue();
    }

    private boolean isPpmPersistentDataEnabled() {
        return configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_PPM_PERSISTENT_DATA);
    }

    /**
     * Stored in seconds and passed to the SDK in milliseconds, so 30 becomes 30000. The
     * multiplication is done in int, which overflows above about 2147483 seconds.
     */
    private int getPpmConfigRequestTimeout() {
        int timeoutInSeconds = configurationManager.getIntegerConfigValue(ConfigurationAttribute.PPM_CONFIG_REQUEST_TIMEOUT);
        int timeoutInMilliSeconds = timeoutInSeconds * 1000;
        return timeoutInMilliSeconds;
    }

    private void populateConferenceConfiguration(ConferenceConfiguration conferenceConfiguration) {
        conferenceConfiguration.setConferenceFactoryUri(
                configurationManager.getStringConfigValue(ConfigurationAttribute.CONFERENCE_FACTORY_URI)
        );
        conferenceConfiguration.setUCCPEnabled(
                configurationManager.getBooleanConfigValue(ConfigurationAttribute.CONFERENCE_UCCP_ENABLED)
        );
        // UCCP additional features are forced on here and turned off only for the anonymous
        // desk-phone user.
        conferenceConfiguration.setUCCPAdditionalFeaturesEnabled(true);
        conferenceConfiguration.setConferencePortalUri(
                configurationManager.getStringConfigValue(ConfigurationAttribute.CONFERENCE_PORTAL_URI)
        );
    }

    /**
     * Uses its own media address mode attribute but shares the media encryption list and VoIP
     * calling preference with the SIP configuration.
     */
    void populateHttpUserConfiguration(HTTPUserConfiguration httpUserConfiguration) {
        httpUserConfiguration.setEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.HTTP_UA_ENABLED));
        httpUserConfiguration.setMediaTunnelingEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_MEDIA_HTTP_TUNNEL));
        httpUserConfiguration.setMediaTunnelingEnforced(configurationManager.getBooleanConfigValue(ConfigurationAttribute.MEDIA_HTTP_TUNNEL_ENFORCED));
        httpUserConfiguration.setMediaAddressMode(getHttpMediaAddressMode());
        httpUserConfiguration.setMediaEncryptionTypeList(getMediaEncryptionTypes());
        httpUserConfiguration.setVoIPCallingPreference(getVoIPCallingPreference());
    }

    /**
     * Server info and credentials are set only when ACS is configured; otherwise only
     * enabled=false is written.
     */
    private void populateAcsConfiguration(ACSConfiguration acsConfiguration) {
        boolean acsEnabled = isAcsEnabled();
        acsConfiguration.setEnabled(acsEnabled);

        if (acsEnabled) {
            acsConfiguration.setCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_ACS));
            acsConfiguration.setServerInfo(createAcsServerInfo());
        }
    }

    private void populateDialingRulesConfiguration(DialingRulesConfiguration dialingRulesConfiguration) {
        dialingRulesConfiguration.setEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENH_DIAL_STAT));
        dialingRulesConfiguration.setOutsideLineAccessCode(configurationManager.getStringConfigValue(ConfigurationAttribute.PHNOL));
        dialingRulesConfiguration.setCountryCode(configurationManager.getStringConfigValue(ConfigurationAttribute.PHNCC));
        dialingRulesConfiguration.setAreaCode(configurationManager.getStringConfigValue(ConfigurationAttribute.SP_AC));
        dialingRulesConfiguration.setRemoveAreaCodeForLocalCalls(configurationManager.getBooleanConfigValue(ConfigurationAttribute.PHN_REMOVE_AREA_CODE));
        dialingRulesConfiguration.setPBXPrefix(configurationManager.getStringConfigValue(ConfigurationAttribute.PHN_PBX_MAIN_PREFIX));
        dialingRulesConfiguration.setLongDistanceAccessCode(configurationManager.getStringConfigValue(ConfigurationAttribute.PHNLD));
        dialingRulesConfiguration.setInternationalAccessCode(configurationManager.getStringConfigValue(ConfigurationAttribute.PHNIC));

        // Stored integer lists are copied into primitive arrays through intArrayOf; a null element
        // there throws NullPointerException.
        dialingRulesConfiguration.setInternalExtensionLengths(intArrayOf(configurationManager.getIntegerListConfigValue(ConfigurationAttribute.PHN_DP_LENGTH)));
        dialingRulesConfiguration.setNationalNumberLengths(intArrayOf(configurationManager.getIntegerListConfigValue(ConfigurationAttribute.PHN_LD_LENGTH)));
        dialingRulesConfiguration.setApplyARSToShortNumbers(configurationManager.getBooleanConfigValue(ConfigurationAttribute.AUTO_APPLY_ARS_TO_SHORT_NUMBERS));
        // Inverted flag: applying dialing rules to plus numbers turns E.164 passthrough off, and
        // the reverse.
        dialingRulesConfiguration.setE164PassthroughEnabled(!configurationManager.getBooleanConfigValue(ConfigurationAttribute.APPLY_DIALING_RULES_TO_PLUS_NUMBERS));
    }

    /**
     * Format is name/version (build; model) with an optional extra field. Desk phones add the desk
     * phone model name, and Chromebooks in IPO desktop mode add Chromebook, for example App/1.0
     * (42; ModelX; Chromebook).
     */
    private String getUserAgent() {
        if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
            return getApplicationName() +
                    "/" + getApplicationVersion() +
                    " (" + getBuildID() +
                    "; " + Build.MODEL +
                    "; " + DeskPhonePlatformFacade.getDeskphoneModelName() + ")";
        } else if (DeviceInfoKt.isRunningOnChromebook(context) && PreferencesUtil.isIPODesktopModeEnabled(preferences)) {
            return getApplicationName() +
                    "/" + getApplicationVersion() +
                    " (" + getBuildID() +
                    "; " + Build.MODEL + "; Chromebook)";
        } else {
            return getApplicationName() +
                    "/" + getApplicationVersion() +
                    " (" + getBuildID() +
                    "; " + Build.MODEL + ")";
        }
    }

    /**
     * True when an explicit SIP account is configured or SSO SIP login applies; it decides whether
     * SIP and PPM settings are filled in.
     */
    boolean isSipEnabled() {
        return configurationManager.isSipConfigured() ||
                isZangSSOSipConfigured();
    }

    private boolean isIpoEnabled() {
        return configurationManager.isIpoEnabled();
    }

    private int getNumSimultaneousRegistration() {
        return configurationManager.getNumSimultaneousRegistration();
    }

    private String getSipUserName() {
        return configurationManager.getStringConfigValue(ConfigurationAttribute.SIP_USERNAME);
    }

    private String getSipDomain() {
        return configurationManager.getStringConfigValue(ConfigurationAttribute.SIP_DOMAIN);
    }

    private SignalingAddressMode getSignalingAddressMode() {
        return AddressModeUtil.getSignalingAddressModeForInteger(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.SIGNALING_ADDRESS_MODE)
        );
    }

    private MediaAddressMode getMediaAddressMode() {
        return AddressModeUtil.getMediaAddressModeForInteger(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.MEDIA_ADDRESS_MODE)
        );
    }

    private MediaAddressMode getHttpMediaAddressMode() {
        return AddressModeUtil.getMediaAddressModeForInteger(
                configurationManager.getIntegerConfigValue(ConfigurationAttribute.HTTP_MEDIA_ADDRESS_MODE)
        );
    }

    private boolean isAcsEnabled() {
        return configurationManager.isAcsConfigured();
    }

    private boolean isAMMEnabled() {
        return configurationManager.isAMMConfigured();
    }

    /**
     * The cast unboxes the stored value, so a null or non-Boolean ENCRYPT_SRTCP value throws.
     */
    boolean isSrtcpEnabled() {
        return (boolean) configurationManager.getConfigValue(ConfigurationAttribute.ENCRYPT_SRTCP);
    }

    @SuppressWarnings("unchecked")
    private List<MediaEncryptionValue> getMediaEncryptionValues() {
        // The cast is unchecked, so element types are not verified here; a list of another element
        // type only fails when its elements are read.
        return (List<MediaEncryptionValue>) configurationManager.getConfigValue(ConfigurationAttribute.MEDIA_ENCRYPTION);
    }

    /**
     * A null stored list becomes an empty immutable list, so callers never get null from here.
     */
    private List<MediaEncryptionType> getMediaEncryptionTypes() {
        List<MediaEncryptionValue> mediaEncryptionValues = getMediaEncryptionValues();
        if (mediaEncryptionValues == null) {
            return Collections.emptyList();
        } else {
            return MediaEncryptionValue.mediaEncryptionTypeList(mediaEncryptionValues);
        }
    }

    private String getDevicePhoneNumber() {
        return telephonyManager.getLine1Number();
    }

    /**
     * True only with phone permission, a SIM whose state is not ABSENT and a device that is not a
     * desk phone model. A locked or not-ready SIM still counts as present here.
     */
    private boolean shouldEnableEC500DelayedSend(boolean phonePermissionGranted) {
        if (!phonePermissionGranted) {
            // Exempt all users without phone features permissions
            return false;
        }

        int simState = telephonyManager.getSimState();
        boolean simAbsent = simState == TelephonyManager.SIM_STATE_ABSENT || DeskPhonePlatformFacade.isDeskPhoneModel();
        return !simAbsent;
    }

    private String getApplicationName() {
        return configurationManager.getStringConfigValue(ConfigurationAttribute.APPLICATION_NAME);
    }

    private String getApplicationVersion() {
        return configurationManager.getStringConfigValue(ConfigurationAttribute.APPLICATION_VERSION);
    }

    private String getBuildID() {
        return configurationManager.getStringConfigValue(ConfigurationAttribute.BUILD_ID);
    }

    private int getCRLFPingInterval() {
        return configurationManager.getIntegerConfigValue(ConfigurationAttribute.CRLF_PING_INTERVAL);
    }

    /**
     * The initial reconnect interval is fixed at 2. Only the CRLF ping interval comes from
     * configuration; the other three ping settings are read back from the policy's own current
     * values, so they stay as the constructor set them.
     */
    private ConnectionPolicy createConnectionPolicy() {
        ConnectionPolicy connectionPolicy = new ConnectionPolicy(getSignalingServerGroup());

        connectionPolicy.setInitialReconnectInterval(2);
        connectionPolicy.setOutboundPingPolicy(
                getCRLFPingInterval(),
                connectionPolicy.getCRLFPingTimeout(),
                connectionPolicy.getTCPKeepAliveInterval(),
                connectionPolicy.getTCPKeepAliveCount()
        );

        return connectionPolicy;
    }

    /**
     * Registration group size comes from the configured number of simultaneous registrations,
     * which also goes to SIP as the maximum.
     */
    SignalingServerGroup getSignalingServerGroup() {
        return createSignalingServerGroup(
                configurationManager.getSipControllerList(),
                getNumSimultaneousRegistration()
        );
    }

    /**
     * Splits servers, in list order, into registration groups of numRegistrationPerGroup, the last
     * group taking the remainder. Zero means one group with all servers. Example: five servers
     * with size 2 give [0,1], [2,3] and [4]. An empty list yields a group with no registration
     * groups.
     */
    private static SignalingServerGroup createSignalingServerGroup(List<ServerData> serverDataList,
                                                                   int numRegistrationPerGroup) {
        List<SignalingServer> signalingServerList = new ArrayList<>();
        for (ServerData serverData : serverDataList) {
            signalingServerList.add(createSignalingServer(serverData));
        }

        List<RegistrationGroup> registrationGroupList = new ArrayList<>();
        if (numRegistrationPerGroup == 0) {
            numRegistrationPerGroup = signalingServerList.size();
        }

        for (int startIndex = 0; startIndex < signalingServerList.size(); startIndex += numRegistrationPerGroup) {
            // min keeps the final partial group inside the list; for example start 4 of 5 with
            // size 2 gives an end of 4 plus 1, which is 5.
            int endIndex = startIndex + Math.min(numRegistrationPerGroup, signalingServerList.size() - startIndex);
            List<SignalingServer> signalingServers = signalingServerList.subList(startIndex, endIndex);
            RegistrationGroup registrationGroup = new RegistrationGroup(
                    signalingServers.toArray(new SignalingServer[signalingServers.size()])
            );
            registrationGroupList.add(registrationGroup);
        }

        return new SignalingServerGroup(registrationGroupList.toArray(
                new RegistrationGroup[registrationGroupList.size()]));
    }

    /**
     * Every server gets the same default failback policy; only transport, host and port come from
     * stored server data.
     */
    private static SignalingServer createSignalingServer(ServerData serverData) {
        return new SignalingServer(
                serverData.getTransport(),
                serverData.getHostname(),
                serverData.getPort(),
                ConfigurationDefaults.DEFAULT_FAILBACK_POLICY
        );
    }

    private void populatePpmConfiguration(PPMConfiguration ppmConfiguration) {
        //TODO handle user login and logout flows
        //TODO confiugure PPM from GUI preference
        if (isSipEnabled()) {
            boolean ppmEnabled = configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_PPM);
            ppmConfiguration.setEnabled(ppmEnabled);

            if (ppmEnabled) {
                ppmConfiguration.setCredentialProvider(sipCredentialProvider);
                ppmConfiguration.setContactsEnabled(true);
                ppmConfiguration.setCallJournalingEnabled(isCallLogJournalingEnabled());
                ppmConfiguration.setPPMPersistentDataEnabled(isPpmPersistentDataEnabled());
                ppmConfiguration.setPPMConfigRequestTimeoutMilliSeconds(getPpmConfigRequestTimeout());

            }
        }
    }

    private void populateLocalContactConfiguration(LocalContactConfiguration localContactConfiguration) {

        // The minimum number of matching digits is always set, but local contacts are enabled only
        // when READ_CONTACTS is granted.
        boolean contactPermissionGranted = isContactsPermissionGranted(context);
        if(!contactPermissionGranted)
        {
            log.warn("Contacts permission was not granted, so disabling local contacts in CSDK");
        }

        localContactConfiguration.setContactMatchingMinDigits(configurationManager.getIntegerConfigValue(ConfigurationAttribute.CONTACT_MATCHING_MIN_DIGITS));
        localContactConfiguration.setEnabled(contactPermissionGranted);
    }

    private String getAcsServer() {
        return configurationManager.getStringConfigValue(ConfigurationAttribute.ACS_SRVR);
    }

    /**
     * Unlike AMM and messaging, ACS reads its TLS flag from ACS_SECURE.
     */
    private ServerInfo createAcsServerInfo() {
        int acsPort = configurationManager.getIntegerConfigValue(ConfigurationAttribute.ACS_PORT);
        boolean acsTls = configurationManager.getBooleanConfigValue(ConfigurationAttribute.ACS_SECURE);
        return new ServerInfo(getAcsServer(), acsPort, acsTls);
    }

    /**
     * AMM and messaging servers are always created with TLS on.
     */
    private ServerInfo createAMMServerInfo() {
        int ammPort = configurationManager.getIntegerConfigValue(ConfigurationAttribute.ESM_PORT);
        String ammServer = configurationManager.getStringConfigValue(ConfigurationAttribute.ESM_SRVR);
        return new ServerInfo(ammServer, ammPort, true);
    }

    private ServerInfo createMessagingServerInfo() {
        int messagingPort = configurationManager.getIntegerConfigValue(ConfigurationAttribute.MESSAGING_VVM_PORT);
        String messagingServer = configurationManager.getStringConfigValue(ConfigurationAttribute.MESSAGING_VVM_SRVR);
        return new ServerInfo(messagingServer, messagingPort, true);
    }

    private void populatePresenceConfiguration(PresenceConfiguration presenceConfiguration) {
        // Presence here is enabled only when IP Office presence is off, so the two presence
        // sources are never switched on together.
        presenceConfiguration.setEnabled(!configurationManager.getBooleanConfigValue(
                ConfigurationAttribute.IPO_PRESENCE_ENABLED));
        presenceConfiguration.setSendAllCallsOnDoNotDisturb(getSendAllCallsOnDoNotDisturb());
        // AUTO_AWAY_TIME is in minutes and is converted to milliseconds in long arithmetic, so 15
        // becomes 900000 without int overflow.
        presenceConfiguration.setAwayTimeout(getAutoAwayTime() * 60 * 1000);

        String presenceServer = getPresenceServerAddress();
        // An empty or null stored address is passed to the SDK as null rather than an empty
        // string.
        if (TextUtils.isEmpty(presenceServer)) {
            presenceConfiguration.setServerAddress(null);
        } else {
            presenceConfiguration.setServerAddress(presenceServer);
        }
    }

    private boolean getSendAllCallsOnDoNotDisturb() {
        return configurationManager.getBooleanConfigValue(ConfigurationAttribute.DND_SAC_LINK);
    }

    private long getAutoAwayTime() {
        return configurationManager.getIntegerConfigValue(ConfigurationAttribute.AUTO_AWAY_TIME);
    }

    private String getPresenceServerAddress() {
        return configurationManager.getStringConfigValue(ConfigurationAttribute.PRESENCE_SERVER);
    }

    private void populateIPOProviderConfiguration(IPOfficeConfiguration ipOfficeConfiguration) {
        ipOfficeConfiguration.setEnabled(isIpoEnabled());
        ipOfficeConfiguration.setContactsEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.IPO_CONTACTS_ENABLED));
        ipOfficeConfiguration.setPresenceEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.IPO_PRESENCE_ENABLED));
        ipOfficeConfiguration.setCallLogEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_IPO_CALL_LOG));
        ipOfficeConfiguration.setMessagingEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.IPO_MESSAGING_ENABLED));
        ipOfficeConfiguration.setConferenceControlsEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.IPO_CONFERENCE_CONTROLS_ENABLED));
        ipOfficeConfiguration.setCallRecordingEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.IPO_CALL_RECORDING_ENABLED));
        ipOfficeConfiguration.setCallHandoverEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.IPO_CALL_HANDOVER_ENABLED));

        // With no SIP proxy server the host is an empty string; getSipProxyServer is called twice,
        // once for the null check and once for the host name.
        String sipProxyServerName = configurationManager.getSipProxyServer() == null ? "" : configurationManager.getSipProxyServer().getHostname();
        // The IP Office server always uses the TLS_PORT attribute with TLS on.
        ipOfficeConfiguration.setServerInfo(new ServerInfo(
                        sipProxyServerName,
                        configurationManager.getIntegerConfigValue(ConfigurationAttribute.TLS_PORT),
                        true
                )
        );

        // Each messaging URL is set only when non-empty; isEmpty is called directly on the value
        // returned by PreferencesUtil.
        String onexPortalPrimaryServer = PreferencesUtil.getOnexPortalPrimaryServer(preferences);
        if (!onexPortalPrimaryServer.isEmpty()) {
            ipOfficeConfiguration.setPrimaryMessagingServerUrl(onexPortalPrimaryServer);
        }
        String onexPortalSecondaryServer = PreferencesUtil.getOnexPortalSecondaryServer(preferences);
        if (!onexPortalSecondaryServer.isEmpty()) {
            ipOfficeConfiguration.setSecondaryMessagingServerUrl(onexPortalSecondaryServer);
        }
        ipOfficeConfiguration.setMessagingCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_IPO_MESSAGING));

        // SSO credentials are used only when MTCTI_SSO selects ZANG_OAUTH, an SSO user name is
        // stored and no SIP user name is configured; otherwise the shared SIP provider is used.
        if (isZangSSOIPOConfigured()) {
            ipOfficeConfiguration.setCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_ZANG));
        } else {
            ipOfficeConfiguration.setCredentialProvider(sipCredentialProvider);
        }
    }

    private void populateMessagingConfiguration(MessagingConfiguration messagingConfiguration) {
        messagingConfiguration.setMessageReadReportingEnabled(
                PreferencesUtil.isMessagingReadReceiptsEnabled(preferences));
        // Delivery and read-state monitoring is always on, while read reporting follows the user's
        // read-receipts preference.
        messagingConfiguration.setMessageDeliveryReadStateMonitoringEnabled(true);
    }

    /**
     * Server info and credentials are set even when messaging is disabled.
     */
    private void populateJaltatiaMessagingConfiguration(JaltatiaMessagingConfiguration jaltatiaMessagingConfiguration) {
        jaltatiaMessagingConfiguration.setEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.MESSAGING_VVM_ENABLED));
        jaltatiaMessagingConfiguration.setServerInfo(createMessagingServerInfo());
        jaltatiaMessagingConfiguration.setCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_ZANG));
    }

    /**
     * Only ACTIVATED turns on SIP activation; every other value, null included, disables push. The
     * SIP credential provider is attached either way.
     */
    private void populatePushNotificationConfiguration(PushNotificationConfiguration pushNotificationConfiguration) {
        PushNotificationEnableType pushNoficationEnableType =
                (PushNotificationEnableType) configurationManager.getConfigValue(ConfigurationAttribute.TELEPHONY_PUSH_NOTIFICATION_ENABLED);
        if (pushNoficationEnableType == PushNotificationEnableType.ACTIVATED) {
            pushNotificationConfiguration.setPushNotificationActivationMode(PushNotificationActivationMode.SIP);
        } else {
            pushNotificationConfiguration.setPushNotificationActivationMode(PushNotificationActivationMode.DISABLED);
        }
        pushNotificationConfiguration.setCredentialProvider(sipCredentialProvider);
    }

    /**
     * Auth and spaces servers and credentials are set only when isZangEnabled holds.
     */
    void populateZangConfiguration(ZangConfiguration zangConfiguration) {
        boolean zangEnabled = isZangEnabled();
        zangConfiguration.setEnabled(zangEnabled);
        if (zangEnabled) {
            zangConfiguration.setAuthServerInfo(makeHttpsServerInfo(ConfigurationAttribute.JALTATIA_CLOUD_ACCOUNTS_URI));
            zangConfiguration.setSpacesServerInfo(makeHttpsServerInfo(ConfigurationAttribute.JALTATIA_CLOUD_SPACES_API_URI));
            zangConfiguration.setCredentialProvider(createCredentialProvider(ChallengerType.CHALLENGER_ZANG));
        }
    }

    /**
     * All three must hold: cloud accounts enabled, the login flag set and a non-empty user
     * address.
     */
    private boolean isZangEnabled() {
        //TODO handle user login and logout flows
        return configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_JALTATIA_CLOUD_ACCOUNTS)
                && configurationManager.getBooleanConfigValue(ConfigurationAttribute.ZANG_LOGIN)
                && !TextUtils.isEmpty(configurationManager.getStringConfigValue(ConfigurationAttribute.ZANG_USER_ADDRESS));
    }

    void populateSimRingCallbackConfiguration(SimRingCallbackConfiguration simRingCallbackConfiguration) {
        simRingCallbackConfiguration.setEnabled(configurationManager.getBooleanConfigValue(ConfigurationAttribute.ENABLE_CALLBACK_SERVICE));
    }

    /**
     * The stored value is used as the host string as-is, with port 443 and TLS always on.
     */
    private ServerInfo makeHttpsServerInfo(ConfigurationAttribute serverConfig) {
        String accountManagerServerUri = configurationManager.getStringConfigValue(serverConfig);
        return new ServerInfo(accountManagerServerUri, 443, true);
    }

    /**
     * Returns a new provider on each call, bound to one challenger type and backed by the shared
     * application credential provider.
     */
    private CredentialProvider createCredentialProvider(ChallengerType challengerType) {
        return new IntakeCredentialProvider(applicationCredentialProvider, challengerType);
    }

    /**
     * Unboxes each element in list order; a null entry throws NullPointerException, and an empty
     * list gives an empty array.
     */
    private static int[] intArrayOf(List<Integer> valueArrayList) {
        int[] valueArray = new int[valueArrayList.size()];
        int valueArrayIndex = 0;

        for (Integer value : valueArrayList) {
            valueArray[valueArrayIndex++] = value;
        }

        return valueArray;
    }

    /**
     * From API level R (30) READ_PHONE_NUMBERS is required as well as READ_PHONE_STATE; below that
     * READ_PHONE_STATE alone is enough.
     */
    private static boolean isPhonePermissionGranted(Context context) {
        // check whether the required phone permissions are granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return !lacksPermissions(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        }
        return !lacksPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }

    private static boolean isContactsPermissionGranted(Context context) {
        return !lacksPermissions(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * MTCTI_SSO is compared against the ZANG_OAUTH ordinal, and the empty-SIP-user check keeps an
     * explicit SIP account in priority.
     */
    private boolean isZangSSOIPOConfigured() {
        return configurationManager.getIntegerConfigValue(ConfigurationAttribute.MTCTI_SSO)
                == AuthorizationProvider.ZANG_OAUTH.ordinal()
                && !TextUtils.isEmpty(PreferencesUtil.getZangSSOUserName(preferences))
                && TextUtils.isEmpty(getSipUserName());
    }

    /**
     * Requires both the ZANG_LOGIN flag and the preference-backed SSO login. It feeds
     * isSipEnabled, isSipConfigured and the choice of SIP user id.
     */
    private boolean isZangSSOSipConfigured() {
        return configurationManager.getBooleanConfigValue(ConfigurationAttribute.ZANG_LOGIN)
                && PreferencesUtil.isZangSSOLoginConfigured(preferences);
    }
}
