/*
 * Holds default values and allowed bounds for client configuration settings as public static
 * constants in a class that cannot be instantiated. Most values are boolean, int or String
 * literals. A few are computed when the class initializes, by calling into enums and a utility
 * class. Many integer bounds appear twice: once as separate MINIMUM/MAXIMUM/DEFAULT constants and
 * once bundled into an IntegerRange built from (minimum, maximum, default). A static block at the
 * end builds an unmodifiable map from preference key strings to default values, reusing the
 * constants declared above it.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.android.flare.contacts.ContactColorSchemeType;
import com.jaltatia.android.flare.contacts.resolver.SearchLocation;
import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.android.flare.notifications.PushNotificationEnableType;
import com.jaltatia.android.flare.recents.base.PPMCallJournalingPreference;
import com.jaltatia.android.flare.settings.VoipCallOptions;
import com.jaltatia.android.flare.util.AddressModeUtil;
import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.common.SignalingServer;
import com.jaltatia.clientservices.uccl.autoconfig.settings.IntegerRange;
import com.jaltatia.clientservices.user.MediaAddressMode;
import com.jaltatia.clientservices.user.SignalingAddressMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static members are reachable, so callers read each value as ConfigurationDefaults.NAME.
 */
public final class ConfigurationDefaults {
    /**
     * The private constructor stops instances from being created, even by subclasses, since no
     * other constructor exists.
     */
    private ConfigurationDefaults() {}

    /**
     * Paired with the bounds further down: MINIMUM_RTP_PORT_RANGE is 32, and the port limits are
     * MINIMUM_RTP_PORT 1024 and MAXIMUM_RTP_PORT 65535. This default is well above that minimum.
     */
    public static final int DEFAULT_RTP_PORT_RANGE = 60000;

    /**
     * Each boolean initialized from a literal is a compile-time constant that javac copies into
     * every class using it. After changing one, the classes that read it must be recompiled, or
     * they keep the old value.
     */
    public static final boolean DEFAULT_AMM_ENABLED                             = false;
    public static final boolean DEFAULT_ACS_ENABLED                             = false;
    public static final boolean DEFAULT_ACS_SSL                                 = true;
    public static final boolean DEFAULT_AGENT_AVAILABILITY_AUTO                 = false;
    public static final boolean DEFAULT_ANALYTICS_ENABLED                       = false;
    public static final boolean DEFAULT_AEMO_ACCOUNT_DISCOVERY_ENABLED          = true;
    public static final boolean DEFAULT_BLOCK_CAMERA_BEFORE_MEETING              = true;
    public static final boolean DEFAULT_CES_ENABLED                             = false;
    public static final boolean DEFAULT_CUSTOM_TOM_PANEL_SSO                    = false;
    public static final boolean DEFAULT_DND_SAC_LINK                            = false;
    public static final boolean DEFAULT_ENABLE_AUTO_ANSWER_MOBILE               = false;
    public static final boolean DEFAULT_ENABLE_AUTO_ANSWER_MOBILE_ON_CHROMEBOOK = true;
    public static final boolean DEFAULT_ENABLE_BLA_NO_RING_CALL_NOTIFICATIONS   = true;
    public static final boolean DEFAULT_ENABLE_CUSTOM_TOM_PANEL                 = false;
    public static final boolean DEFAULT_ENABLE_CALL_NOTIFICATIONS               = true;
    public static final boolean DEFAULT_ENABLE_CALLBACK_SERVICE                 = false;
    public static final boolean DEFAULT_ENABLE_CCELITE_OFF_HOOK_INVITE_SUPPORT  = false;
    public static final boolean DEFAULT_ENABLE_GOTO_MEETING_PORTAL              = true;
    public static final boolean DEFAULT_ENABLE_IN_APP_RATING                    = true;
    public static final boolean DEFAULT_ENABLE_IPO_CALL_LOG                     = false;
    public static final boolean DEFAULT_ENABLE_LNCC_CUSTOM_CALL_LOG             = false;
    public static final boolean DEFAULT_ENABLE_PUBLISH_MAC_ADDRESS              = false;
    public static final boolean DEFAULT_ENABLE_TUTORIAL                         = true;
    public static final boolean DEFAULT_ESM_PUSH_NOTIFICATION_ENABLED           = false;
    public static final boolean DEFAULT_EWS_ENABLED                             = false;
    public static final boolean DEFAULT_FIPS_ENABLED                            = false;
    public static final boolean DEFAULT_SIP_ENABLED                             = false;
    public static final boolean DEFAULT_ENABLE_LOCAL_AUTO_ANSWER                = false;
    public static final boolean DEFAULT_IPOFFICE_ENABLED                        = false;
    public static final boolean DEFAULT_IPO_DESKTOP_MODE_ENABLED                = true;
    public static final boolean DEFAULT_IPO_CONFERENCE_CONTROLS_ENABLED         = false;
    public static final boolean DEFAULT_IPO_MESSAGING_ENABLED                   = false;
    public static final boolean DEFAULT_IPO_PRESENCE_ENABLED                    = false;
    public static final boolean DEFAULT_IPO_CONTACTS_ENABLED                    = false;
    public static final boolean DEFAULT_IPO_CALL_HANDOVER_ENABLED               = false;
    public static final boolean DEFAULT_IPO_CALL_RECORDING_ENABLED              = false;
    public static final boolean DEFAULT_MEDIA_HTTP_TUNNEL_ENFORCED              = false;
    public static final boolean DEFAULT_MESSAGING_VVM_ENABLED                   = false;
    public static final boolean DEFAULT_MUTE_MIC_BEFORE_MEETING                  = true;
    public static final boolean DEFAULT_PEXIP_ENABLED                           = false;
    public static final boolean DEFAULT_PPM_ENABLED                             = true;
    public static final boolean DEFAULT_SUPPORT_EMAIL_ENCRYPTION_VALUE          = false;
    public static final boolean DEFAULT_WCS_ENABLED                             = true;
    public static final boolean DEFAULT_UCCP_ENABLED                            = true;
    public static final boolean DEFAULT_VIDEO_CALL_ENABLED                      = true;
    public static final boolean DEFAULT_ZANG_ENABLED                            = true;
    public static final boolean DEFAULT_VOIP_USE_SSL                            = true;
    public static final boolean DEFAULT_XCALLBACK_LOGOUT                        = false;
    public static final boolean DEFAULT_USER_MESSAGING_READ_RECEIPTS_ENABLED    = true;
    public static final boolean DEFAULT_VIDEO_CALL_ENABLED_CELLULAR             = true;
    public static final boolean DEFAULT_TRANSFER_ACTIVE_CALL_ENABLED             = true;
    public static final boolean DEFAULT_DISCONNECT_TONE_ENABLED                 = true;
    public static final boolean DEFAULT_AUDIO_DEVICE_CALL_CONTROL_ENABLED          = true;
    public static final boolean DEFAULT_ANDROID_TELECOM_CALL_CONTROL_ENABLED          = false;
    public static final boolean DEFAULT_UNIFIED_LOGIN_ENABLED                   = true;
    public static final boolean DEFAULT_UNIFIED_PORTAL_ENABLED                  = false;
    public static final boolean DEFAULT_ENABLE_MINIMIZE_AFTER_CALL_END          = false;
    public static final boolean DEFAULT_TRUST_STORE = true;
    public static final boolean DEFAULT_ESM_HIDE_ON_DISCONNECT = false;
    public static final boolean DEFAULT_HTTP_UA_ENABLED                           = true;
    public static final boolean DEFAULT_LOG_VERBOSITY = true;
    public static final boolean  DEFAULT_EMOJI_ANIMATION_ENABLED = true;
    public static final boolean DEFAULT_SHOW_MEETING_TOM = true;

    public static final String DEFAULT_PSTN_VM_NUM              = "VM.user@domain";
    /**
     * The first field's value comes from an enum method call, so it is not a compile-time constant
     * and is computed when this class initializes. The same line also declares the attachment file
     * type blacklist default.
     */
    public static final int DEFAULT_USE_VOIP_FOR_CALLS = VoipCallOptions.ALWAYS.getValue();    public static final String DEFAULT_ATTACHMENT_FILETYPE_BLACKLIST            = "";
    /**
     * Also set at class initialization from the enum's getValue(), so it follows whatever number
     * that enum assigns to UNSPECIFIED.
     */
    public static final int DEFAULT_ENABLE_PPM_CALL_JOURNALING = PPMCallJournalingPreference.UNSPECIFIED.getValue();
    public static final int DEFAULT_APPLICATION_AUTO_START                       = 0;
    public static final int DEFAULT_CALL_DECLINE_POLICY                          = 0;
    /**
     * The default of 10 lies inside the bounds on the next two lines, 0 through 16. No
     * IntegerRange is built for this setting here.
     */
    public static final int DEFAULT_CONTACT_MATCHING_MIN_DIGITS                  = 10;
    public static final int MIN_CONTACT_MATCHING_MIN_DIGITS                      = 0;
    public static final int MAX_CONTACT_MATCHING_MIN_DIGITS                      = 16;

    /**
     * Log file size defaults to 5 within 2..20. LOG_FILE_SIZE_RANGE below bundles these same three
     * constants.
     */
    public static final int DEFAULT_LOG_FILE_SIZE = 5;
    public static final int MINIMUM_LOG_FILE_SIZE = 2;
    public static final int MAXIMUM_LOG_FILE_SIZE = 20;
    /**
     * Default 1 lies within MINIMUM_SETTINGS_REFRESH_INTERVAL 0 and MAXIMUM 30, which are declared
     * further down and combined in SETTINGS_REFRESH_INTERVAL_RANGE.
     */
    public static final int DEFAULT_SETTINGS_REFRESH_INTERVAL                    = 1;
    public static final int DEFAULT_AMM_REFRESH                                  = 0;
    public static final String DEFAULT_AMM_SERVER                                = "";
    /**
     * This port, together with the AMM server and enabled defaults, is also stored in the
     * change-check map under the prefs_messaging_account keys.
     */
    public static final int DEFAULT_AMM_PORT                                     = 8443;
    public static final boolean DEFAULT_AMM_PREVALIDATION                        = false;
    public static final String DEFAULT_ACS_SERVER                                = "";
    /**
     * Stored in the change-check map as prefs_acs_port, alongside the ACS enabled and server
     * defaults.
     */
    public static final int DEFAULT_ACS_PORT                                     = 443;
    public static final String DEFAULT_CES_SERVER                                = "";
    /**
     * Stored in the change-check map as prefs_account_port, so the prefs_account keys hold the CES
     * defaults.
     */
    public static final int DEFAULT_CES_PORT                                     = 7777;
    public static final String DEFAULT_DATA_PRIVACY_URL                         = "https://www.vendor.example/en/documents/privacy-policy.pdf";
    public static final String DEFAULT_VOIP_DOMAIN                               = "";
    public static final String DEFAULT_VOIP_SERVER                               = "";
    public static final int DEFAULT_ALTERNATE_EMERGENCY_CALL_DISCLAIMER           = 0;
    public static final String DEFAULT_CONFERENCE_FACTORY_URI = "";

    public static final String DEFAULT_EWS_SERVER_ADDRESS                        = "";
    public static final String DEFAULT_EWS_DOMAIN                                = "";
    /**
     * A default of 300 equals MAXIMUM_EWS_READ_TIMEOUT, so the default sits at the top of the
     * 10..300 range that RANGE_EWS_READ_TIMEOUT bundles.
     */
    public static final int DEFAULT_EWS_READ_TIMEOUT                             = 300;
    public static final int MINIMUM_EWS_READ_TIMEOUT                             = 10;
    public static final int MAXIMUM_EWS_READ_TIMEOUT                             = 300;
    /**
     * The default of 0 is below MINIMUM_SIMULTANEOUS_REGISTRATIONS of 1, so it lies outside the
     * bounds declared on the next two lines.
     */
    public static final int DEFAULT_SIMULTANEOUS_REGISTRATIONS                   =   0;
    public static final int MINIMUM_SIMULTANEOUS_REGISTRATIONS                   =   1;
    public static final int MAXIMUM_SIMULTANEOUS_REGISTRATIONS                   =   Integer.MAX_VALUE;
    /**
     * Built from literals in (minimum, maximum, default) order, 5, 99 and 15. These equal the
     * three FAILED_SESSION_REMOVAL_TIMER constants declared further down, so a change to one set
     * must be repeated in the other.
     */
    public static final IntegerRange FAILED_SESSION_REMOVAL_TIMER_RANGE          = new IntegerRange(5, 99, 15);

    public static final String DEFAULT_AEMO_ACCOUNT_DISCOVERY_URL                = "https://meetings.vendor.example/acs/resources/";

    public static final String DEFAULT_PRESENCE_SERVER_ADDRESS                   = "";
    public static final String DEFAULT_PEXIP_URL                                 = "";

    public static final String DEFAULT_TLS_SERVER                                = "";
    public static final boolean DEFAULT_TLS_SERVER_IDENTITY                      = false;
    /**
     * Default 30 lies within MINIMUM_CRLF_PING_INTERVAL 0 and MAXIMUM 840, which are declared near
     * the end of the class.
     */
    public static final int DEFAULT_CRLF_PING_INTERVAL                            = 30;
    public static final String DEFAULT_NAME_SORT_ORDER                           = "First Name";
    public static final String DEFAULT_NAME_DISPLAY_ORDER                        = "First Name First";

    public static final int DEFAULT_NUMBER_OF_LOG_FILES                          = 5;

    public static final int DEFAULT_TLS_PORT = 443;
    /**
     * These bounds and the IntegerRange on the next line repeat the same literals. The range's
     * default of 120 matches DEFAULT_DTMF_PAYLOAD_TYPE, declared further down.
     */
    public static final int MINIMUM_DTMF_PAYLOAD_TYPE                            = 96;
    public static final int MAXIMUM_DTMF_PAYLOAD_TYPE                            = 127;
    public static final IntegerRange DTMF_PAYLOAD_TYPE_RANGE                     = new IntegerRange(96, 127, 120);

    /**
     * Three host names for spaces, API and accounts; the block after it declares a parallel set of
     * three with the same roles.
     */
    public static final String ZANG_SPACES_SERVER = "spaces.collab.example";
    public static final String ZANG_SPACES_API_SERVER = "spacesapis.collab.example";
    public static final String ZANG_SPACES_ACCOUNTS_SERVER = "accounts.collab.example";

    public static final String ZANG_SPACES_CLOUD_SERVER = "spaces.vendorcloud.example";
    public static final String ZANG_SPACES_CLOUD_API_SERVER = "spacesapis.vendorcloud.example";
    public static final String ZANG_SPACES_CLOUD_ACCOUNTS_SERVER = "accounts.vendorcloud.example";


    /**
     * Plain int values with no bounds or IntegerRange declared for them here.
     */
    public static final int DEFAULT_PING_INTERVAL = 30;
    public static final int DEFAULT_PING_TIMEOUT = 15;

    public static final int INITIAL_RECONNECT_INTERVAL = 2;
    /**
     * Unlike the numeric defaults nearby, this is a String, so callers get text; Integer.parseInt
     * on it yields 3.
     */
    public static final String DEF_DELAY_VALUE = "3";

    /**
     * 5061 and 5060 are the standard ports for SIP over TLS and plain SIP. The change-check map
     * stores the 5061 value as the VoIP account port, next to DEFAULT_VOIP_USE_SSL, which is true.
     */
    public static final int DEFAULT_SIPS_PORT = 5061;
    public static final int DEFAULT_SIP_PORT  = 5060;
    public static final int DEFAULT_RTP_PORT_LOW = 5000;

    /**
     * The default of 90 falls inside the bounds declared just below, 1 through 99.
     */
    public static final int DEFAULT_IDENTITY_CERT_RENEW = 90;

    public static final int IDENTITY_CERT_RENEW_MINIMUM = 1;
    public static final int IDENTITY_CERT_RENEW_MAXIMUM = 99;

    public static final boolean DEFAULT_SCEP_CERT_WAIT = false;
    /**
     * The default of 2048 equals SCEP_KEY_LEN_MAXIMUM, so only smaller lengths, down to 1024, are
     * left for a configured value.
     */
    public static final int DEFAULT_SCEP_KEY_LEN = 2048;
    public static final int SCEP_KEY_LEN_MINIMUM = 1024;
    public static final int SCEP_KEY_LEN_MAXIMUM = 2048;
    public static final boolean DEFAULT_SCEP_USE_SSO = false;
    public static final String DEFAULT_SCEP_CERT_CA_ID = "CAIdentifier";

    public static final boolean DEFAULT_IS_ULC_URI_RECEIVED = false;
    /**
     * These two bounds are private and are used only to build CALL_DECLINE_POLICY_INTERVAL_RANGE,
     * giving 0..2 with default 0.
     */
    private static final int MINIMUM_CALL_DECLINE_VALUE = 0;
    private static final int MAXIMUM_CALL_DECLINE_VALUE = 2;
    public static final int DEFAULT_MIC_MUTE_NOTIFICATION_TIMER                  = 0;
    /**
     * DEFAULT_CALL_DECLINE_POLICY is declared earlier, so its value 0 is already available here.
     * Being a compile-time constant, it would be inlined regardless of position.
     */
    public static final IntegerRange CALL_DECLINE_POLICY_INTERVAL_RANGE          = new IntegerRange(MINIMUM_CALL_DECLINE_VALUE, MAXIMUM_CALL_DECLINE_VALUE, DEFAULT_CALL_DECLINE_POLICY);
    public static final boolean DEFAULT_ENABLE_MEDIA_HTTP_TUNNEL                 = true;

    /**
     * Written as literals (1, 10, 10), which match the three PPM_CONFIG_REQUEST_TIMEOUT constants
     * just below. The default equals the maximum.
     */
    public static final IntegerRange PPM_CONFIG_REQUEST_TIMEOUT_RANGE            = new IntegerRange(1, 10, 10);

    public static final int DEFAULT_PPM_CONFIG_REQUEST_TIMEOUT = 10;
    public static final int MINIMUM_PPM_CONFIG_REQUEST_TIMEOUT = 1;
    public static final int MAXIMUM_PPM_CONFIG_REQUEST_TIMEOUT = 10;

    public static final boolean DEFAULT_ENFORCE_SIPS_URI                 = true;
    public static final boolean DEFAULT_SECURE_OVERLAY                   = false;

    public static final boolean DEFAULT_SHOW_TEAM_BUTTON_VISUAL_ALERT    = true;
    public static final boolean DEFAULT_SHOW_TEAM_BUTTON_CALLER_ID       = true;

    public static final String DEFAULT_IPO_ADHOC_CONFERENCE_NAME         = "Conf fa";
    /**
     * Equals the default inside DTMF_PAYLOAD_TYPE_RANGE, which is written as a separate literal.
     */
    public static final int DEFAULT_DTMF_PAYLOAD_TYPE          = 120;

    public static final boolean DEFAULT_ENCRYPT_SRTCP = false;

    public static final int DEFAULT_MESSAGING_VVM_PORT = 443;
    public static final int DEFAULT_BFCP_TRANSPORT = 0;
    /**
     * The default UDP span, 5204 through 5224, lies within the allowed bounds of 1024 through
     * 65503 declared next.
     */
    public static final int DEFAULT_BFCP_UDP_MINIMUM_PORT = 5204;
    public static final int DEFAULT_BFCP_UDP_MAXIMUM_PORT = 5224;
    public static final int MINIMUM_BFCP_UDP_PORT = 1024;
    public static final int MAXIMUM_BFCP_UDP_PORT = 65503;

    public static final int MINIMUM_OPUS_PAYLOAD_TYPE                       = 96;
    public static final int MAXIMUM_OPUS_PAYLOAD_TYPE                       = 127;
    /**
     * The default of 116 lies inside 96..127. The range below refers to these constants instead of
     * repeating literals.
     */
    public static final int DEFAULT_OPUS_PAYLOAD_TYPE                       = 116;
    public static final int DEFAULT_OPUS_PROFILE_MODE                       = -1;
    public static final IntegerRange OPUS_PAYLOAD_TYPE_RANGE                = new IntegerRange(MINIMUM_OPUS_PAYLOAD_TYPE,
            MAXIMUM_OPUS_PAYLOAD_TYPE, DEFAULT_OPUS_PAYLOAD_TYPE);

    /**
     * All three DSCP defaults equal MAXIMUM_DSCP of 64. The three ranges below share the bounds
     * 0..64 and differ only in which default they take.
     */
    public static final int DEFAULT_DSCPAUD = 64;
    public static final int DEFAULT_DSCPVID = 64;
    public static final int DEFAULT_DSCPSIG = 64;
    public static final int MAXIMUM_DSCP = 64;
    public static final int MINIMUM_DSCP = 0;
    public static final IntegerRange DSCPAUD_INTERVAL_RANGE                       = new IntegerRange(MINIMUM_DSCP, MAXIMUM_DSCP, DEFAULT_DSCPAUD);
    public static final IntegerRange DSCPVID_INTERVAL_RANGE                       = new IntegerRange(MINIMUM_DSCP, MAXIMUM_DSCP, DEFAULT_DSCPVID);
    public static final IntegerRange DSCPSIG_INTERVAL_RANGE                       = new IntegerRange(MINIMUM_DSCP, MAXIMUM_DSCP, DEFAULT_DSCPSIG);

    /**
     * Defaults 6, 5 and 6 for audio, video and signaling each lie within 0..8. Each range below
     * pairs the shared bounds with its own default.
     */
    public static final int DEFAULT_L2QAUD = 6;
    public static final int DEFAULT_L2QVID = 5;
    public static final int DEFAULT_L2QSIG = 6;
    public static final int MAXIMUM_L2Q = 8;
    public static final int MINIMUM_L2Q = 0;
    public static final IntegerRange L2QAUD_INTERVAL_RANGE                       = new IntegerRange(MINIMUM_L2Q, MAXIMUM_L2Q, DEFAULT_L2QAUD);
    public static final IntegerRange L2QVID_INTERVAL_RANGE                       = new IntegerRange(MINIMUM_L2Q, MAXIMUM_L2Q, DEFAULT_L2QVID);
    public static final IntegerRange L2QSIG_INTERVAL_RANGE                       = new IntegerRange(MINIMUM_L2Q, MAXIMUM_L2Q, DEFAULT_L2QSIG);

    public static final boolean DEFAULT_EXACT_SIP_DOMAIN_COMPARISON       = true;

    public static final int DEFAULT_MIN_RSA_KEYLENGTH = -1;
    /**
     * Marked deprecated, so the compiler warns at every use of it.
     */
    @Deprecated
    public static final int DEFAULT_SIP_SSO             = 0;

    /**
     * The default of 3 equals MAXIMUM_FORWARD_ERROR_CORRECTION. Unlike most bounded settings here,
     * no IntegerRange is built for it.
     */
    public static final int DEFAULT_FORWARD_ERROR_CORRECTION = 3;
    public static final int MINIMUM_FORWARD_ERROR_CORRECTION = 0;
    public static final int MAXIMUM_FORWARD_ERROR_CORRECTION = 3;

    /**
     * Capture resolution and maximum resolution below have identical bounds, 0..6, and the same
     * default, 0, but each gets its own IntegerRange.
     */
    public static final int DEFAULT_VIDEO_CAPTURE_RESOLUTION = 0;
    public static final int MINIMUM_VIDEO_CAPTURE_RESOLUTION = 0;
    public static final int MAXIMUM_VIDEO_CAPTURE_RESOLUTION = 6;
    public static final IntegerRange VIDEO_CAPTURE_RESOLUTION_INTERVAL_RANGE = new IntegerRange(MINIMUM_VIDEO_CAPTURE_RESOLUTION, MAXIMUM_VIDEO_CAPTURE_RESOLUTION,
        DEFAULT_VIDEO_CAPTURE_RESOLUTION);

    public static final int DEFAULT_VIDEO_MAX_RESOLUTION = 0;
    public static final int MINIMUM_VIDEO_MAX_RESOLUTION = 0;
    public static final int MAXIMUM_VIDEO_MAX_RESOLUTION = 6;
    public static final IntegerRange VIDEO_MAX_RESOLUTION_INTERVAL_RANGE = new IntegerRange(MINIMUM_VIDEO_MAX_RESOLUTION, MAXIMUM_VIDEO_MAX_RESOLUTION,
        DEFAULT_VIDEO_MAX_RESOLUTION);


    public static final boolean DEFAULT_SETTINGS_CHECK_POLICY            = false;

    public static final int DEFAULT_VIDEO_MAX_BANDWIDTH_CELLULAR_DATA = 512;
    public static final int DEFAULT_VIDEO_MAX_BANDWIDTH_ANY_NETWORK = 1280;

    public static final boolean DEFAULT_SCREEN_ALWAYS_AWAKE_ON_FOREGROUND = false;

    public static final boolean DEFAULT_SCREEN_AWAKE_ON_CALL = false;

    /**
     * The default of 0 is the same number as TLS_VERSION_1. The three version constants below
     * number the versions 0, 1 and 2.
     */
    public static final int DEFAULT_TLS_VERSION = 0;
    public static final int TLS_VERSION_1 = 0;
    public static final int TLS_VERSION_1_2 = 1;
    public static final int TLS_VERSION_1_3 = 2;

    /**
     * These three are computed at class initialization through AddressModeUtil, so they hold
     * whatever int that utility maps IPv4 to, not a literal.
     */
    public static final int DEFAULT_SIGNALING_ADDRESS_MODE = AddressModeUtil.valueOfSignalingAddressMode(SignalingAddressMode.IPv4);
    public static final int DEFAULT_MEDIA_ADDRESS_MODE = AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV4);
    public static final int DEFAULT_HTTP_MEDIA_ADDRESS_MODE = AddressModeUtil.valueOfMediaAddressMode(MediaAddressMode.IPV4);

    public static final String ALTERNATE_NETWORK                 = "mobile";
    /**
     * A count of 3 probes at an interval of 10. No bounds are declared for either value.
     */
    public static final int TCP_KEEPALIVE_INTERVAL = 10;
    public static final int TCP_KEEPALIVE_COUNT = 3;

    public static final AuthenticationType DEFAULT_VOIP_AUTH_TYPE                = AuthenticationType.INDIVIDUAL_CREDENTIALS;
    public static final AuthenticationType DEFAULT_AGENT_AUTH_TYPE               = AuthenticationType.INDIVIDUAL_CREDENTIALS;
    public static final PushNotificationEnableType DEFAULT_PUSH_NOTIFICATIONS_ENABLED     = PushNotificationEnableType.DEACTIVATED;

    public static final int DEFAULT_AGENT_ENABLED                   = 3;

    public static final int DEFAULT_FAILED_SESSION_REMOVAL_TIMER    = 15;
    public static final int MINIMUM_FAILED_SESSION_REMOVAL_TIMER    = 5;
    public static final int MAXIMUM_FAILED_SESSION_REMOVAL_TIMER    = 99;

    public static final boolean DEFAULT_ENABLE_PPM_PERSISTENT_DATA         = false;

    public static final int DEFAULT_FORCE_LOGOUT_INTERVAL = 0;
    public static final int MINIMUM_FORCE_LOGOUT_INTERVAL = 0;
    public static final int MAXIMUM_FORCE_LOGOUT_INTERVAL = 365;

    public static final boolean DEFAULT_LOCALLY_ENFORCE_PRIVACY_HEADER = false;

    /**
     * An enum constant, so it is an object reference, not an inlined compile-time constant.
     */
    public static final SignalingServer.FailbackPolicy DEFAULT_FAILBACK_POLICY = SignalingServer.FailbackPolicy.AUTOMATIC;

    public static final int DEFAULT_MTCTI_SSO                       = 0;

    public static final AuthenticationType DEFAULT_CES_AUTH_TYPE                = AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;
    public static final AuthenticationType DEFAULT_ACS_AUTH_TYPE                = AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;
    public static final AuthenticationType DEFAULT_EWS_AUTH_TYPE                = AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;

    public static final boolean DEFAULT_ONLINE_HELP_ENABLED                         = true;

    /**
     * Allows 0 through 365, with the default at the lower bound of 0.
     */
    public static final IntegerRange FORCE_LOGOUT_INTERVAL_RANGE                    = new IntegerRange(MINIMUM_FORCE_LOGOUT_INTERVAL,
            MAXIMUM_FORCE_LOGOUT_INTERVAL, DEFAULT_FORCE_LOGOUT_INTERVAL);

    /**
     * Combines the EWS read timeout bounds with a default equal to the maximum, 300.
     */
    public static final IntegerRange RANGE_EWS_READ_TIMEOUT = new IntegerRange(MINIMUM_EWS_READ_TIMEOUT, MAXIMUM_EWS_READ_TIMEOUT,
            DEFAULT_EWS_READ_TIMEOUT);

    /**
     * The type is referenced without an import, so it comes from this same package, as do
     * MediaEncryptionValue and PresenceConfigurationStates.
     */
    public static final RevocationCheckPolicyType DEFAULT_REVOCATION_POLICY = RevocationCheckPolicyType.DISABLED;

    public static final AuthenticationType DEFAULT_MESSAGING_AUTH_TYPE               = AuthenticationType.ZANG_OAUTH2;
    public static final AuthenticationType DEFAULT_AMM_AUTH_TYPE               = AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;

    public static final int MAX_DIAL_STRING_LENGTH = 32;

    /**
     * Arrays.asList keeps the listed order, and the unmodifiable wrapper makes add, remove and set
     * throw UnsupportedOperationException, so every caller sees the same four entries, with NONE
     * last.
     */
    public static final List<MediaEncryptionValue> DEFAULT_MEDIA_ENCRYPTION = Collections.unmodifiableList(Arrays.asList(
            MediaEncryptionValue.AESCM256_HMAC80,
            MediaEncryptionValue.AESCM128_HMAC80,
            MediaEncryptionValue.AESCM128_HMAC32,
            MediaEncryptionValue.NONE));

    public static final int MINIMUM_RTP_PORT_RANGE = 32;
    public static final int MINIMUM_RTP_PORT = 1024;
    public static final int MAXIMUM_RTP_PORT = 65535;

    public static final int MINIMUM_NUMBER_OF_LOG_FILES = 2;
    public static final int MAXIMUM_NUMBER_OF_LOG_FILES = 50;
    /**
     * Allows 2 through 50 log files, with DEFAULT_NUMBER_OF_LOG_FILES of 5 as the default.
     */
    public static final IntegerRange NUMBER_OF_LOG_FILES_RANGE = new IntegerRange(MINIMUM_NUMBER_OF_LOG_FILES,
            MAXIMUM_NUMBER_OF_LOG_FILES, DEFAULT_NUMBER_OF_LOG_FILES);

    public static final boolean DEFAULT_ADMIN_MESSAGING_READ_RECEIPTS_ENABLED      = false;
    /**
     * An int default of -1 sits next to the boolean default false for the same setting, so code
     * reading the stored preference sees a separate number from the boolean one.
     */
    public static final int DEFAULT_ADMIN_MESSAGING_READ_RECEIPTS_ENABLED_PREF_VALUE  = -1;

    public static final ContactColorSchemeType DEFAULT_CONTACT_COLOR_SCHEME = ContactColorSchemeType.MUTED;

    /**
     * Combines the log file size constants declared near the top: 2..20 with default 5.
     */
    public static final IntegerRange LOG_FILE_SIZE_RANGE                            = new IntegerRange(MINIMUM_LOG_FILE_SIZE, MAXIMUM_LOG_FILE_SIZE, DEFAULT_LOG_FILE_SIZE);

    // Preference keys mapped to their default values, checked for changes before saving
    public static final Map<String, Object> KEYS_REQUIRING_CHECK_FOR_CHANGES_BEFORE_SAVING;

    public static final int MINIMUM_SETTINGS_REFRESH_INTERVAL = 0;
    public static final int MAXIMUM_SETTINGS_REFRESH_INTERVAL = 30;
    /**
     * Allows 0 through 30, with the default of 1 declared near the top.
     */
    public static final IntegerRange SETTINGS_REFRESH_INTERVAL_RANGE = new IntegerRange(MINIMUM_SETTINGS_REFRESH_INTERVAL,
            MAXIMUM_SETTINGS_REFRESH_INTERVAL, DEFAULT_SETTINGS_REFRESH_INTERVAL);

    public static final int DEFAULT_AUTO_AWAY_TIMEOUT       = 10;

    public static final boolean DEFAULT_ENABLE_AUDIBLE_ALERT_ON_MUTE = false;

    /**
     * Computed once at class initialization by asking SearchLocation for its default and taking
     * its config value.
     */
    public static final int DEFAULT_CONTACT_MATCHING_SEARCH_LOCATION = SearchLocation.getDefaultSearchLocation().getConfigValue();

    public static final int MINIMUM_APPLICATION_AUTO_START_VALUE = 0;
    public static final int MAXIMUM_APPLICATION_AUTO_START_VALUE = 2;
    /**
     * Allows 0 through 2, with default 0, taken from DEFAULT_APPLICATION_AUTO_START declared near
     * the top.
     */
    public static final IntegerRange APPLICATION_AUTO_START_INTERVAL_RANGE = new IntegerRange(MINIMUM_APPLICATION_AUTO_START_VALUE, MAXIMUM_APPLICATION_AUTO_START_VALUE, DEFAULT_APPLICATION_AUTO_START);

    public static final AuthenticationType DEFAULT_UNIFIED_PORTAL_AUTH_TYPE     = AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;

    /**
     * ordinal() is the enum constant's declaration position. Reordering or inserting constants in
     * ProxyMode before this one changes the number stored here, without any compile error.
     */
    public static final int DEFAULT_HTTP_PROXY_CSDK_ENABLE = ClientConfiguration.ProxyMode.USE_OPERATING_SYSTEM_SETTINGS_WITH_STUN.ordinal();

    public static final boolean DEFAULT_MESSAGE_COALESCING_ENABLED = true;

    public static final AuthenticationType DEFAULT_AUTOCONFIG_AUTH_TYPE = AuthenticationType.UNIFIED_LOGIN_CREDENTIALS;

    /**
     * Taken at class initialization from the enum's getState(), not from a literal.
     */
    public static final int DEFAULT_ENABLE_PRESENCE_STATE = PresenceConfigurationStates.UC_PRESENCE.getState();

    public static final int MINIMUM_CRLF_PING_INTERVAL = 0;
    public static final int MAXIMUM_CRLF_PING_INTERVAL = 840;

    static {
        // Values are autoboxed: booleans become Boolean and ints become Integer. A comparison
        // against a stored value must use equals with the same boxed type; for example, Integer
        // 7777 does not equal the String "7777" or a Long 7777.
        Map<String, Object> map = new HashMap<>();
        // The prefs_account keys take the CES defaults, not defaults with an ACCOUNT name.
        map.put("prefs_account_enabled", DEFAULT_CES_ENABLED);
        map.put("prefs_account_server", DEFAULT_CES_SERVER);
        map.put("prefs_account_port", DEFAULT_CES_PORT);
        map.put("prefs_acs_enabled", DEFAULT_ACS_ENABLED);
        map.put("prefs_acs_server", DEFAULT_ACS_SERVER);
        map.put("prefs_acs_port", DEFAULT_ACS_PORT);
        map.put("prefs_ews_enabled", DEFAULT_EWS_ENABLED);
        map.put("prefs_ews_domain", DEFAULT_EWS_DOMAIN);
        map.put("prefs_ews_server_address", DEFAULT_EWS_SERVER_ADDRESS);
        map.put("prefs_messaging_account_enabled", DEFAULT_AMM_ENABLED);
        map.put("prefs_messaging_account_server", DEFAULT_AMM_SERVER);
        map.put("prefs_messaging_account_port", DEFAULT_AMM_PORT);
        // prefs_voip_account_enabled takes DEFAULT_SIP_ENABLED, false, so the VoIP keys pair with
        // SIP-named constants.
        map.put("prefs_voip_account_enabled", DEFAULT_SIP_ENABLED);
        map.put("prefs_enable_auto_answer_mobile", DEFAULT_ENABLE_AUTO_ANSWER_MOBILE);
        map.put("prefs_voip_account_domain", DEFAULT_VOIP_DOMAIN);
        map.put("prefs_voip_account_server", DEFAULT_VOIP_SERVER);
        // Uses the TLS port, 5061, not DEFAULT_SIP_PORT, 5060, matching the SSL default of true
        // stored on the next line.
        map.put("prefs_voip_account_port", DEFAULT_SIPS_PORT);
        map.put("prefs_voip_use_ssl", DEFAULT_VOIP_USE_SSL);
        map.put("prefs_conference_factory_uri", DEFAULT_CONFERENCE_FACTORY_URI);
        // Stores the int 3, boxed as an Integer, not a boolean as most other enabled keys here do.
        map.put("prefs_agent_enabled", DEFAULT_AGENT_ENABLED);
        // The only entry whose default is a literal, true, instead of a named constant.
        map.put("enable_jaltatia_cloud_accounts", true);
        map.put("prefs_enable_callback_service", DEFAULT_ENABLE_CALLBACK_SERVICE);
        // The blank final field must be assigned exactly once, here in the static block. The
        // wrapper makes later put or remove calls throw UnsupportedOperationException, and the
        // local map is not exposed anywhere else.
        KEYS_REQUIRING_CHECK_FOR_CHANGES_BEFORE_SAVING = Collections.unmodifiableMap(map);
    }

}
