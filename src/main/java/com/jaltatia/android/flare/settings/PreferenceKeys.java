/*
 * Holds string keys, named as preference keys, as compile-time String constants, and gathers
 * subsets of them into Set fields built through SetUtil when the class initializes. Each set entry
 * reads a constant declared here, so changing a constant's value changes it in every set that
 * lists it. The compiler inlines constant Strings into the classes that use them, so reading one
 * does not initialize this class, and a new value reaches other classes only once they are
 * recompiled. Reading any Set field runs every static initializer in textual order, including the
 * SetUtil calls and ApplicationPreferencesKt.userModifiedPreferenceKey.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.util.ApplicationPreferencesKt;
import com.jaltatia.android.flare.util.SetUtil;

import java.util.Set;

/**
 * Holds only static members. Being final with a private constructor, it cannot be subclassed or
 * instantiated, and each field is read straight from the class.
 */
public final class PreferenceKeys {
    // Groups
    public static final String KEY_USER_GROUP = "prefs_user_group";
    /**
     * In this block, the user, services, advanced, support, legal and accounts group keys are
     * members of ROOT_PREFERENCES. KEY_GENERAL_GROUP and KEY_CONTACTS_GROUP are in
     * USER_PREFERENCES_SCREENS, KEY_PREF_VOICEMAIL_GROUP is in SERVICES_SETTINGS,
     * KEY_ACOUSTIC_FEATURES_GROUP is in both ADVANCED_SETTINGS and ADVANCED_SETTINGS_SUBSCREENS,
     * and KEY_PREF_AUTO_CONFIG_GROUP is in no set. The key is the string value, not the field
     * name: KEY_PREF_VOICEMAIL_GROUP holds prefs_vm_category.
     */
    public static final String KEY_PREF_SERVICES_GROUP = "prefs_services_group";
    public static final String KEY_PREF_ADVANCED = "prefs_advanced_group";
    public static final String KEY_PREF_SUPPORT_GROUP = "prefs_support";
    public static final String KEY_LEGAL_GROUP = "prefs_legal";
    public static final String KEY_PREF_AUTO_CONFIG_GROUP = "pref_auto_config_group";
    public static final String KEY_CONTACTS_GROUP = "prefs_user_group_contacts";
    public static final String KEY_ACCOUNTS_GROUP = "prefs_accounts_group";
    public static final String KEY_PREF_VOICEMAIL_GROUP = "prefs_vm_category";
    public static final String KEY_GENERAL_GROUP = "prefs_user_group_general";
    public static final String KEY_ACOUSTIC_FEATURES_GROUP = "prefs_acoustic_features";

    // Sub-Groups
    public static final String KEY_AUDIO_VIDEO_GROUP = "prefs_user_group_audio_video";
    /**
     * The audio-video, notifications and messaging sub-group keys are listed in
     * USER_PREFERENCES_SCREENS. KEY_SOUNDS_GROUP is in no set declared here, so a membership test
     * on that set returns false for it.
     */
    public static final String KEY_SOUNDS_GROUP = "prefs_user_group_sounds";
    public static final String KEY_USER_NOTIFICATIONS_GROUP = "prefs_user_group_notifications";
    public static final String KEY_USER_PREFERENCE_MESSAGING_GROUP = "prefs_user_group_messaging";

    // Headers
    public static final String KEY_APP_INFO_NOTIFICATIONS = "prefs_app_info_notifications";
    /**
     * KEY_HEADERS_GROUP holds app_settings, one of several values here with no prefs_ or pref_
     * prefix, so the values follow no single pattern that could be used to recognise a key.
     */
    public static final String KEY_HEADERS_GROUP = "app_settings";

    public static final String KEY_LOGGING_GROUP = "prefs_logging";
    /**
     * KEY_LOCKED_PREFERENCES and KEY_OBSCURE_PREFERENCES are both in PREFERENCES_NO_LOGOUT, and
     * KEY_LOGGING_GROUP is in SUPPORT_SETTINGS. Value styles are mixed: LockedPreferences is
     * CamelCase, EXTRA_PREFS_KEY repeats its field name, and the rest are snake_case. String
     * equality is case-sensitive, so each value must be reproduced exactly.
     */
    public static final String KEY_LOCKED_PREFERENCES = "LockedPreferences";
    public static final String KEY_OBSCURE_PREFERENCES = "prefs_obscured_preferences";
    public static final String EXTRA_PREFS_KEY = "EXTRA_PREFS_KEY";

    /**
     * Every key from here through KEY_PREF_HOME_LAYOUT, except KEY_PREFS_DIALING_RULES and
     * KEY_PREF_HOME_LAYOUT, is in SERVICES_SETTINGS. KEY_PREFS_DIALING_RULES is in
     * ADVANCED_SETTINGS_SUBSCREENS instead. KEY_PREFS_SHOW_SERVICES is also in
     * PREFERENCES_NO_LOGOUT, and KEY_PREF_HOME_LAYOUT is in that set alone.
     */
    public static final String KEY_PREFS_CES_LOGIN = "prefs_ces_login";
    public static final String KEY_PREFS_SHOW_SERVICES = "prefs_show_services";

    public static final String KEY_PREFS_CALLBACK_SERVICE = "prefs_callback_service";
    public static final String KEY_PREFS_PRESENCE_FOLLOWERS = "prefs_presence_followers_service";
    public static final String KEY_PREFS_DIALING_RULES = "pref_dialing_rules";
    public static final String KEY_PREFS_TELEPHONY_SETTINGS = "prefs_telephony_settings";
    public static final String KEY_PREF_SIGN_IN_SERVICE_GROUP = "prefs_sign_in_service";
    public static final String KEY_PREF_HOME_LAYOUT = "prefs_home_layout";

    // General
    public static final String KEY_AUTO_START = "ApplicationAutoStart";
    /**
     * KEY_AUTO_START, just above, is in both PREFERENCES_NO_LOGOUT and GENERAL_SETTINGS.
     * KEY_PREF_ABOUT_GROUP is in SUPPORT_SETTINGS, while the version, build and similar about keys
     * are gathered separately in ABOUT_SETTINGS.
     */
    public static final String KEY_PREF_ABOUT_GROUP = "prefs_about";

    /**
     * Not listed in any set in this class, PREFERENCES_NO_LOGOUT included.
     */
    public static final String KEY_PERSISTED_VERSION_NAME = "prefs_persisted_version_name";

    // Contacts
    public static final String KEY_SORT_ORDER = "prefs_contact_sort_order";
    /**
     * KEY_SORT_ORDER and KEY_DISPLAY_ORDER each appear in three sets: PREFERENCES_NO_LOGOUT,
     * USER_PREFERENCES_SETTINGS and CONTACTS_SETTINGS. KEY_CONTACT_COLOR_SCHEME is in only the
     * last two. The matching, header-expanded and expanded-groups keys are in no set.
     */
    public static final String KEY_DISPLAY_ORDER = "prefs_contact_display_order";
    public static final String KEY_CONTACT_MATCHING_SEARCH_LOCATION = "prefs_contact_matching_search_location";
    public static final String KEY_CONTACT_MATCHING_MIN_DIGITS = "prefs_contact_matching_min_digits";
    public static final String KEY_CONTACT_COLOR_SCHEME = "prefs_contact_color_scheme";
    public static final String KEY_CONTACTS_HEADER_EXPANDED = "prefs_contacts_header_expanded";
    public static final String KEY_GROUPS_HEADER_EXPANDED = "prefs_groups_header_expanded";
    public static final String KEY_EXPANDED_GROUPS = "prefs_expanded_groups";
    /**
     * These two values have no prefs_ prefix. The dialog key's value begins with suppress_ instead
     * of echoing its field name, so search for it by value as well as by field.
     */
    public static final String KEY_ALLOW_CREATE_LOCAL_CONTACTS = "allow_create_local_contacts";
    public static final String KEY_MAKE_AS_AECONTACT_CONFIRMATION_DIALOG = "suppress_contact_to_jaltatia_equinox_dialog";
    /**
     * This field name ends in PREFS_KEY instead of starting with KEY_.
     * HISTORICAL_AMM_SEARCHES_PREFS_KEY follows the same naming but holds a distinct value, so the
     * two search histories never share a key.
     */
    public static final String HISTORICAL_SEARCHES_PREFS_KEY = "prefs_historical_searches";

    // Notifications
    public static final String KEY_HEADS_UP_NOTIFICATIONS_ENABLED = "prefs_notification_heads_up_notifications";
    /**
     * KEY_HEADS_UP_NOTIFICATIONS_ENABLED, just above, is the sole member of
     * NOTIFICATIONS_SETTINGS. The other notification keys in this block, this one included, are in
     * no set.
     */
    public static final String KEY_PREF_ENABLE_CALL_NOTIFICATIONS = "prefs_call_notifications_enabled";
    public static final String KEY_MIC_MUTE_NOTIFICATION_TIMER = "prefs_mic_mute_notification_timer";
    public static final String KEY_CUSTOM_PRESENCE_MESSAGE_NOTIFICATION_DISMISS_TIME = "prefs_custom_presence_message_notification_dismiss_time";
    public static final String KEY_PUSH_NOTIFICATIONS_ENABLED = "prefs_push_notifications_enabled";
    public static final String KEY_ENABLE_BLA_NO_RING_CALL_NOTIFICATIONS = "prefs_enable_bla_no_ring_call_notifications";
    /**
     * The field name says do-not-show, while the value reads suppress_mic_muted_dialog. Renaming
     * the field leaves the key string unchanged.
     */
    public static final String KEY_DO_NOT_SHOW_MIC_MUTED_DIALOG = "suppress_mic_muted_dialog";

    /**
     * Declared apart from the VM category keys below and listed in no set.
     */
    public static final String KEY_PSTN_VM_NUM = "prefs_pstn_vm_number";

    // VM Category
    public static final String KEY_VOICEMAIL_PIN_NUMBER_UNVERIFIED = "prefs_pin_number_unverified";
    /**
     * KEY_VOICEMAIL_PIN_NUMBER_UNVERIFIED, above, is in both VOICEMAIL_SETTINGS and
     * PREFERENCES_NO_LOGOUT. The plain KEY_VOICEMAIL_PIN_NUMBER further down is in neither, and
     * the provisioned and mailbox keys are in no set.
     */
    public static final String KEY_VM_PROVISIONED = "prefs_vm_provisioned";
    public static final String KEY_VOICEMAIL_MAILBOX_RESOURCE_NUMBER = "prefs_mailbox_resource_number";
    public static final String KEY_VOICEMAIL_MAILBOX_NUMBER = "prefs_mailbox_number";
    public static final String KEY_VM = "prefs_vm";

    /**
     * The field name and the value differ: KEY_CORPORATE_VOICEMAIL holds prefs_speech_access. It
     * is a member of VOICEMAIL_SETTINGS together with the unverified PIN,
     * KEY_EC500_VOICEMAIL_NUMBER and KEY_VM_NOTICE.
     */
    public static final String KEY_CORPORATE_VOICEMAIL = "prefs_speech_access";
    public static final String KEY_VOICEMAIL_PIN_NUMBER = "prefs_pin_number";

    /**
     * KEY_NO_VM_BOX and KEY_VM_PIN_VALID hold bare snake_case values with no prefs_ prefix.
     * KEY_VM_NOTICE, between them, is in VOICEMAIL_SETTINGS.
     */
    public static final String KEY_NO_VM_BOX = "no_vm_box_configured";
    public static final String KEY_VM_NOTICE = "prefs_vm_notice";

    public static final String KEY_VM_PIN_VALID = "vm_pin_valid";

    // Telephony
    public static final String PREFS_LAST_DIALED = "prefs_last_dialed";
    /**
     * PREFS_LAST_DIALED and CALL_DOMAIN_SELECTED_FILTERS drop the KEY_ prefix from their field
     * names. None of the telephony keys in this block appears in any set.
     */
    public static final String CALL_DOMAIN_SELECTED_FILTERS = "call_domain_selected_filters";
    public static final String KEY_CALL_DECLINE_POLICY = "prefs_call_decline_policy";
    /**
     * These two values are CamelCase words, ConferenceOnAnswer and TransferOnHangUp, not prefs_
     * names. Keys compare character for character, so the capitals are part of the key.
     */
    public static final String KEY_CONFERENCE_ADD = "ConferenceOnAnswer";
    public static final String KEY_TRANSFER = "TransferOnHangUp";
    public static final String KEY_ENABLE_DISCONNECT_TONE = "prefs_enable_disconnect_tone";
    public static final String KEY_ENABLE_MDA_JOIN = "pref_enable_mda_join";
    public static final String KEY_ENABLE_CCELITE_OFF_HOOK_INVITE_SUPPORT = "prefs_enable_ccelite_off_hook_invite_support";
    public static final String KEY_LOCALLY_ENFORCE_PRIVACY_HEADER = "prefs_locally_enforce_privacy_header";
    public static final String KEY_FORWARD_ERROR_CORRECTION = "prefs_forward_error_correction";

    // Messaging
    public static final String KEY_MESSAGING_USER_READ_RECEIPTS_ENABLED = "prefs_messaging_user_read_receipts_enabled";
    /**
     * The read-receipt setting is split into separate user and admin keys with different values,
     * so the two never overwrite each other.
     */
    public static final String KEY_MESSAGING_ADMIN_READ_RECEIPTS_ENABLED = "prefs_messaging_admin_read_receipts_enabled";
    /**
     * KEY_PREFS_AMM_LOGIN holds prefs_messaging_login and is in SERVICES_SETTINGS. As with most
     * AMM fields, the value says messaging where the field name says AMM.
     */
    public static final String KEY_PREFS_AMM_LOGIN = "prefs_messaging_login";

    public static final String KEY_MESSAGING_VVM_PORT = "prefs_messaging_vvm_port";
    public static final String KEY_MESSAGING_VVM_SRVR = "prefs_messaging_srvr";
    /**
     * KEY_MESSAGING_AUTH_TYPE holds prefs_messaging_auth_type, while KEY_AMM_AUTH_TYPE further
     * down holds prefs_messaging_authentication_type. They are two separate keys, and only the AMM
     * one is in SIGN_IN_SERVICE_SETTINGS.
     */
    public static final String KEY_MESSAGING_AUTH_TYPE = "prefs_messaging_auth_type";
    public static final String KEY_MESSAGING_VVM_ENABLED = "prefs_messaging_vvm_enabled";
    /**
     * KEY_AMM_REFRESH is in both PREFERENCES_AMM_SERVICE and PREFERENCES_NO_LOGOUT. The other
     * three members of PREFERENCES_AMM_SERVICE are not in PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_AMM_REFRESH = "prefs_messaging_refresh";
    public static final String KEY_ATTACHMENT_FILETYPE_BLACKLIST = "prefs_attachment_filetype_blacklist";
    public static final String KEY_MESSAGING_LAST_NOTIFICATION_MESSAGE_ID = "prefs_messaging_last_notification_message_id";
    public static final String KEY_MESSAGING_UNREAD_MESSAGES_COUNT = "prefs_messaging_unread_messages_count";
    /**
     * KEY_MESSAGING_ADDRESS_VALIDATION sits in PREFERENCES_NO_LOGOUT, USER_PREFERENCES_SETTINGS
     * and CONTACTS_SETTINGS, the same three sets as the contact sort and display order keys.
     */
    public static final String KEY_MESSAGING_ADDRESS_VALIDATION = "prefs_messaging_address_validation";
    public static final String KEY_AMM_AUTH_TYPE = "prefs_messaging_authentication_type";
    public static final String KEY_AMM_CREDENTIAL_VALID = "prefs_messaging_credential_valid";
    public static final String KEY_AMM_ENABLED = "prefs_messaging_account_enabled";
    /**
     * KEY_AMM_PASSWORD_ENC is in PRIVATE_PREFERENCES and, not being the preserved token key, is
     * carried into CREDENTIALS_TO_CLEAR_ON_VANTAGE. KEY_AMM_ENABLED, KEY_AMM_SERVER and
     * KEY_AMM_PORT make up the rest of PREFERENCES_AMM_SERVICE.
     */
    public static final String KEY_AMM_PASSWORD_ENC = "prefs_messaging_account_pw_enc";
    public static final String KEY_AMM_PORT = "prefs_messaging_account_port";
    public static final String KEY_AMM_PUSH_NOTIFICATION = "prefs_messaging_push_notification";
    public static final String KEY_AMM_SERVER = "prefs_messaging_account_server";
    public static final String KEY_AMM_USERNAME = "prefs_messaging_account_username";
    /**
     * Distinct from HISTORICAL_SEARCHES_PREFS_KEY, so the two search lists are kept under separate
     * keys.
     */
    public static final String HISTORICAL_AMM_SEARCHES_PREFS_KEY = "prefs_amm_historical_searches";

    // XCB
    public static final String KEY_XCALLBACK_LOGOUT = "prefs_xcallback_logout";

    /**
     * KEY_PREFS_VOIP_LOGIN is in SERVICES_SETTINGS. KEY_VOIP_ENABLED is a member of both
     * PREFERENCES_VOIP_SERVICE and PREFERENCES_VOIP_SERVICE_WITH_CONTROLLER. The autoconfigured
     * flag is in no set.
     */
    public static final String KEY_PREFS_VOIP_LOGIN = "prefs_voip_login";
    public static final String KEY_VOIP_CREDENTIALS_AUTOCONFIGURED = "prefs_voip_credentials_autoconfigured";
    public static final String KEY_VOIP_ENABLED = "prefs_voip_account_enabled";

    // OneX Portal
    public static final String KEY_ONEX_PORTAL_PRIMARY_SERVER = "prefs_onex_portal_primary_server";
    /**
     * Of the portal keys in this block, only KEY_ONEX_PORTAL_USERNAME is referenced by a set, as
     * the single entry of NO_TEMPORARY_PREFERENCE_KEYS_NEEDED. Its value must be reproduced
     * exactly as written.
     */
    public static final String KEY_ONEX_PORTAL_SECONDARY_SERVER = "prefs_onex_portal_secondary_server";
    public static final String KEY_ONEX_PORTAL_USERNAME = "prefs_onex_portal_pusername";
    public static final String KEY_CUSTOMER_SERVICE_TOGGLED = "prefs_customer_service_toggled";

    /**
     * The cipher, TLS and SIP keys in this block are absent from every Set field below.
     * KEY_TLS_SERVER_IDENTITY holds the CamelCase value ServerIdentity.
     */
    public static final String KEY_CIPHER_SUITE_BLACKLIST = "prefs_cipher_suite_blacklist";
    public static final String KEY_TLS_SERVER_IDENTITY = "ServerIdentity";
    public static final String KEY_TLS_SERVER = "prefs_tls_server";
    public static final String KEY_TLS_PORT = "prefs_tls_port";
    public static final String KEY_TLS_VERSION = "prefs_tls_version_support";
    public static final String KEY_ENFORCE_SIPS_URI = "enforce_sips_uri";
    public static final String KEY_EXACT_SIP_DOMAIN_COMPARISON = "exact_sip_domain_comparison";

    /**
     * KEY_EULA and KEY_THIRD_PARTY_LICENSING are two of the three LEGAL_SETTINGS members, and
     * KEY_PREF_ONLINE_HELP and KEY_PREF_RATE_APP are in SUPPORT_SETTINGS. KEY_EULA (prefs_eula)
     * and KEY_EULA_ACCEPTED (end_user_license_accepted) are different keys.
     */
    public static final String KEY_EULA = "prefs_eula";
    public static final String KEY_EULA_ACCEPTED = "end_user_license_accepted";
    public static final String KEY_THIRD_PARTY_LICENSING = "prefs_third_party";
    public static final String KEY_PREF_ONLINE_HELP = "prefs_online_help";
    /**
     * CellularDataVoipActive is a CamelCase value, unlike its neighbours.
     */
    public static final String KEY_CELLULAR_DATA_VOIP_ACTIVE = "CellularDataVoipActive";
    public static final String KEY_PREF_RATE_APP = "prefs_rate_app";
    public static final String KEY_PREF_ENABLE_IN_APP_RATING = "prefs_app_rating_enabled";

    /**
     * KEY_PREF_TUTORIAL is in SUPPORT_SETTINGS. The tutorial and post-tutorial shown flags, and
     * KEY_AGENT_TUTORIAL_SHOWN much further down, are three separate keys that belong to no set.
     */
    public static final String KEY_PREF_TUTORIAL = "prefs_tutorial";
    public static final String KEY_TUTORIAL_SHOWN = "tutorial_shown";
    public static final String KEY_POST_TUTORIAL_SHOWN = "post_tutorial_shown";
    public static final String PREFS_ANALYTICS_LAST_EXCEPTION = "prefs_analytics_last_ex";
    public static final String KEY_GA_CES_LAST_LOGIN = "ga_ces_last_login";
    public static final String KEY_GA_VOIP_LAST_LOGIN = "ga_voip_last_login";
    /**
     * KEY_EXCLUSION, KEY_TRUST_CERTS and KEY_TRUST_STORE hold single CamelCase words. None of the
     * trust keys here is in a set.
     */
    public static final String KEY_USING_PRIVATE_TRUSTSTORE = "prefs_using_private_truststore";
    public static final String KEY_EXCLUSION = "Exclusion";
    public static final String KEY_TRUST_CERTS = "TrustCerts";
    public static final String KEY_TRUST_STORE = "TrustStore";
    public static final String KEY_ENABLE_IPO_CALL_LOG = "prefs_enable_call_log";
    /**
     * These three Android algorithm selection keys make up the whole of
     * ACOUSTIC_FEATURES_SETTINGS. KEY_ECHO_CANCEL_MODE and KEY_FNE_SETUP_DELAY, just after them,
     * are in ADVANCED_SETTINGS instead.
     */
    public static final String KEY_ANDROID_NS_ALG = "pref_android_ns_alg_selection";
    public static final String KEY_ANDROID_AGC_ALG = "pref_android_agc_alg_selection";
    public static final String KEY_ANDROID_AEC_ALG = "pref_android_aec_alg_selection";
    public static final String KEY_ECHO_CANCEL_MODE = "EchoCancellation";
    public static final String KEY_FNE_SETUP_DELAY = "FneSetupDelay";
    public static final String KEY_CUSTOM_TOM_PANEL_URI = "prefs_custom_tom_panel_uri";
    public static final String KEY_CUSTOM_TOM_PANEL_USERNAME = "prefs_custom_tom_panel_username";
    /**
     * KEY_CUSTOM_TOM_PANEL_PASSWORD is in PRIVATE_PREFERENCES even though its value has no _enc
     * suffix. Membership comes only from explicit listing, never from a name or suffix.
     */
    public static final String KEY_CUSTOM_TOM_PANEL_PASSWORD = "prefs_custom_tom_panel_password";
    public static final String KEY_ENABLE_CUSTOM_TOM_PANEL = "prefs_enable_custom_tom_panel";
    public static final String KEY_CUSTOM_TOM_PANEL_SSO = "prefs_custom_tom_panel_sso";
    public static final String KEY_SHOW_EQUINOX_MEETING_PANEL_IN_TOM = "prefs_show_equinox_meeting_panel_in_tom";

    public static final String KEY_CORP_MAX_SEARCH_RESULTS = "prefs_corp_max_search_results";

    // Conferencing
    public static final String KEY_PREFS_CONFERENCE_SETTINGS = "prefs_conference_settings";
    /**
     * KEY_PREFS_CONFERENCE_SETTINGS, just above, is in SERVICES_SETTINGS.
     * KEY_CONFERENCE_FACTORY_URI is only in PREFERENCES_VOIP_SERVICE, not in its controller
     * variant. The portal URI, the moderator and participant codes and URLs, and the UCCP flag are
     * in CONFERENCE_SETTINGS. The FQDN dial list and the join-meeting keys are in no set.
     */
    public static final String KEY_CONFERENCE_FACTORY_URI = "prefs_conference_factory_uri";
    public static final String KEY_CONFERENCE_FQDN_SIP_DIAL_LIST = "prefs_conference_fqdn_sip_dial_list";
    public static final String KEY_CONFERENCE_MODERATOR_CODE = "prefs_conference_moderator_code";
    public static final String KEY_CONFERENCE_MODERATOR_URL = "prefs_conference_moderator_url";
    public static final String KEY_CONFERENCE_PARTICIPANT_CODE = "prefs_conference_participant_code";
    public static final String KEY_CONFERENCE_PARTICIPANT_URL = "prefs_conference_participant_url";
    public static final String KEY_CONFERENCE_PORTAL_URI = "prefs_conference_portal_uri";
    /**
     * The field name includes CONFERENCE, but the value is prefs_uccp_enabled without it.
     */
    public static final String KEY_CONFERENCE_UCCP_ENABLED = "prefs_uccp_enabled";
    public static final String KEY_JOIN_MEETING_ADDRESS = "prefs_join_meeting_address";
    public static final String KEY_JOIN_MEETING_ID = "prefs_join_meeting_id";
    public static final String KEY_JOIN_MEETING_NAME = "prefs_join_meeting_name";
    public static final String KEY_PREF_ENABLE_GOTO_MEETING_PORTAL = "prefs_goto_meeting_portal_enabled";
    /**
     * These two discovery keys use an equinox_meeting_ value prefix where the field names say
     * AEMO, and they are in no set. KEY_AEMO_ENABLED and KEY_AEMO_URI further down are the AEMO
     * keys that sets reference.
     */
    public static final String KEY_AEMO_ACCOUNT_DISCOVERY_ENABLED = "equinox_meeting_account_discovery_enabled";
    public static final String KEY_AEMO_ACCOUNT_DISCOVERY_URL = "equinox_meeting_account_discovery_url";

    /**
     * The media, signaling and HTTP media address modes are three independent keys, and none of
     * them is in a set.
     */
    public static final String KEY_MEDIA_ADDRESS_MODE = "prefs_media_address_mode";
    public static final String KEY_SIGNALING_ADDRESS_MODE = "prefs_signaling_address_mode";
    public static final String KEY_HTTP_MEDIA_ADDRESS_MODE = "prefs_http_media_address_mode";
    /**
     * KEY_PREFS_CUSTOMER_SERVICE is in SERVICES_SETTINGS. KEY_PREF_ABOUT_MEDIA_ENGINE is not among
     * the six keys of ABOUT_SETTINGS.
     */
    public static final String KEY_PREFS_CUSTOMER_SERVICE = "prefs_customer_service";
    public static final String KEY_PREF_ABOUT_MEDIA_ENGINE = "prefs_about_media_engine";
    public static final String KEY_MTCTI_SSO = "prefs_mtcti_sso";
    public static final String KEY_BRIDGE_LINE_CALL_AS = "prefs_bridge_line_call_as";
    public static final String KEY_BRIDGE_LINE_RESET_TO_ME = "prefs_bridge_line_reset_to_me";

    // Media
    public static final String KEY_MEDIA_ENCRYPTION = "media_encryption";
    /**
     * No media key from KEY_MEDIA_ENCRYPTION through the BFCP ports is in a set. The DSCP and L2Q
     * keys come in audio, signaling and video triples, and the BFCP UDP range is held as separate
     * minimum and maximum keys.
     */
    public static final String KEY_ENCRYPT_SRTCP = "encrypt_srtcp";
    public static final String KEY_ENABLE_MEDIA_HTTP_TUNNEL = "prefs_enable_media_http_tunnel";
    public static final String KEY_MEDIA_HTTP_TUNNEL_ENFORCED = "media_http_tunnel_enforced";
    public static final String KEY_DSCPAUD = "prefs_dscp_aud";
    public static final String KEY_DSCPSIG = "prefs_dscp_sig";
    public static final String KEY_DSCPVID = "prefs_dscp_vid";
    public static final String KEY_L2QAUD = "prefs_l2q_aud";
    public static final String KEY_L2QSIG = "prefs_l2q_sig";
    public static final String KEY_L2QVID = "prefs_l2q_vid";
    public static final String KEY_BFCP_TRANSPORT = "prefs_bfcp_transport";
    public static final String KEY_BFCP_UDP_MINIMUM_PORT = "prefs_bfcp_udp_minimum_port";
    public static final String KEY_BFCP_UDP_MAXIMUM_PORT = "prefs_bfcp_udp_maximum_port";

    // HTTP proxy
    public static final String KEY_HTTP_PROXY_CSDK_ENABLE = "http_proxy_enable";
    /**
     * KEY_HTTP_PROXY_PASSWORD_ENC ends in _enc but is not a member of PRIVATE_PREFERENCES, because
     * that set holds only the keys listed in it. The enable key's value, http_proxy_enable, has no
     * prefs_ prefix.
     */
    public static final String KEY_HTTP_PROXY_USERNAME = "prefs_http_proxy_account";
    public static final String KEY_HTTP_PROXY_PASSWORD_ENC = "prefs_http_proxy_pw_enc";

    /**
     * Uses the pref_ prefix, not prefs_, and is in no set.
     */
    public static final String KEY_PREF_REFRESH_AUTO_CONFIG = "pref_refresh_autoconfig";

    // Custom ringtones
    public static final String KEY_PREF_EXTERNAL_DIRECT_AGENT_CALL_RINGTONE = "pref_external_direct_agent_call_ringtone";
    /**
     * Each of the eleven ringtone keys in this block, from the external direct-agent key above
     * through KEY_PREF_MESSAGE_RINGTONE, is listed in CUSTOM_RINGTONE_KEYS. A ringtone key added
     * here joins that set only if it is also added to its argument list.
     */
    public static final String KEY_PREF_INTERNAL_DIRECT_AGENT_CALL_RINGTONE = "pref_internal_direct_agent_call_ringtone";
    public static final String KEY_PREF_PRIORITY_DIRECT_AGENT_CALL_RINGTONE = "pref_priority_direct_agent_call_ringtone";
    public static final String KEY_PREF_EXTERNAL_NUMBER_CALL_RINGTONE = "pref_external_number_call_ringtone";
    public static final String KEY_PREF_INTERNAL_VDN_CALL_RINGTONE = "pref_internal_vdn_call_ringtone";
    public static final String KEY_PREF_EXTERNAL_VDN_CALL_RINGTONE = "pref_external_vdn_call_ringtone";
    public static final String KEY_PREF_INTERNAL_EXTENSION_CALL_RINGTONE = "pref_internal_extension_call_ringtone";
    public static final String KEY_PREF_BLA_CALL_RINGTONE = "pref_bla_call_ringtone";
    public static final String KEY_PREF_TEAM_BUTTON_CALL_RINGTONE = "pref_team_button_call_ringtone";
    public static final String KEY_PREF_GROUP_PICKUP_CALL_RINGTONE = "pref_group_pickup_call_ringtone";
    public static final String KEY_PREF_MESSAGE_RINGTONE = "pref_message_ringtone";
    /**
     * Has no KEY_ prefix and is excluded from CUSTOM_RINGTONE_KEYS.
     */
    public static final String RESET_ALL_RINGTONES = "pref_reset_all_ringtones";

    /**
     * KEY_SERVICE_DISCOVERY is in SERVICES_SETTINGS. Of the two auto-config URL keys, only
     * KEY_LATEST_AUTO_CONFIG_URL (prefs_latest_discovery_url) is in PREFERENCES_NO_LOGOUT.
     * KEY_LAST_AUTO_CONFIG_URL holds prefs_service_discovery_url and is in no set.
     */
    public static final String KEY_SERVICE_DISCOVERY = "prefs_service_discovery";
    public static final String KEY_DISCOVERY_ON_FIRST_LAUNCH_DONE = "discovery_on_first_launch_done";
    public static final String KEY_LAST_AUTO_CONFIG_URL = "prefs_service_discovery_url";
    public static final String KEY_LATEST_AUTO_CONFIG_URL = "prefs_latest_discovery_url";
    /**
     * The keys from here through KEY_CALL_USING, and the first-launch discovery flag above, are in
     * no set.
     */
    public static final String KEY_SIMULTANEOUS_REGISTRATIONS = "prefs_simultaneous_registrations";
    public static final String KEY_HTTP_UA_ENABLED = "prefs_http_ua_enabled";
    public static final String KEY_CALLING_MODE_IS_ENABLED = "calling_mode_is_enabled";
    public static final String KEY_PREF_USE_EMAIL = "pref_use_email";
    public static final String KEY_PREF_USE_WEB_ADDRESS = "pref_use_web_address";
    public static final String KEY_FAILED_SESSION_REMOVAL_TIMER = "prefs_failed_session_removal_timer";
    public static final String KEY_CRLF_PING_INTERVAL = "prefs_crlf_ping_interval";
    public static final String KEY_PREF_AUDIO_DEVICE_CALL_CONTROL_ENABLED = "prefs_audio_device_call_control";
    public static final String KEY_PREF_ANDROID_TELECOM_CALL_CONTROL_ENABLED = "prefs_android_telecom_call_control";
    public static final String KEY_CALL_USING = "prefs_call_using";

    // Video
    public static final String KEY_ENABLE_VIDEO_CALLS = "prefs_enable_video_calls";
    /**
     * KEY_ENABLE_VIDEO_CALLS, above, and KEY_VIDEO_MAX_BANDWIDTH_CELLULAR_DATA are in both VoIP
     * service sets. The resolution keys, the any-network bandwidth and the cellular video enable
     * key are in neither. Bandwidth is split into one key for any network and one for cellular
     * data.
     */
    public static final String KEY_VIDEO_CAPTURE_RESOLUTION = "prefs_video_capture_resolution";
    public static final String KEY_VIDEO_MAX_RESOLUTION = "prefs_video_max_resolution";
    public static final String KEY_VIDEO_MAX_BANDWIDTH_ANY_NETWORK = "prefs_video_max_bandwidth_any_network";
    public static final String KEY_VIDEO_MAX_BANDWIDTH_CELLULAR_DATA = "prefs_video_max_bandwidth_cellular_data";
    public static final String KEY_ENABLE_VIDEO_CALLS_CELLULAR = "prefs_enable_video_calls_cellular";
    public static final String KEY_ENABLE_AUDIBLE_ALERT_ON_MUTE = "prefs_enable_audible_alert_on_mute";
    // Overlay secure flag
    public static final String KEY_SECURE_OVERLAY = "prefs_secure_overlay";
    // Enable publish mac address
    public static final String KEY_ENABLE_PUBLISH_MAC_ADDRESS = "prefs_enable_publish_mac_address";
    // Pexip
    public static final String KEY_ENABLE_PEXIP = "prefs_enable_pexip";
    public static final String KEY_PEXIP_URL = "prefs_pexip_url";

    // Enable minimize application after a call ends
    public static final String KEY_ENABLE_MINIMIZE_AFTER_CALL_END = "prefs_enable_minimize_after_call_end";

    // Screen
    public static final String KEY_SCREEN_AWAKE_ON_CALL = "prefs_screen_awake_on_call";
    /**
     * The on-call and always-on-foreground screen keys are independent values and belong to no
     * set.
     */
    public static final String KEY_SCREEN_ALWAYS_AWAKE_ON_FOREGROUND = "prefs_screen_always_awake_on_foreground";

    /**
     * Declared apart from the other EWS keys but grouped with them: KEY_EWS_USERNAME is in both
     * EWS_SETTINGS and PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_EWS_USERNAME = "prefs_ews_username";

    public static final String KEY_PREF_MODE_SELECTED = "prefs_mode_selected";

    /**
     * KEY_ADMIN_USE_VOIP_FOR_CALLS is in both VoIP service sets, while KEY_USE_VOIP_FOR_CALLS is
     * in neither. The user and admin choices are therefore separate keys with different set
     * memberships.
     */
    public static final String KEY_USE_VOIP_FOR_CALLS = "prefs_use_voip_for_calls";
    public static final String KEY_ADMIN_USE_VOIP_FOR_CALLS = "prefs_admin_use_voip_for_calls";

    // Emergency numbers accepted
    public static final String KEY_EMERGENCY_NUMBERS_ACCEPTED = "emergency_numbers_accepted";
    /**
     * KEY_EMERGENCY_NUMBERS, a CamelCase value, is in SUPPORT_SETTINGS.
     * KEY_EMERGENCY_NUMBERS_ACCEPTED, above, is in no set.
     */
    public static final String KEY_EMERGENCY_NUMBERS = "EmergencyNumbers";
    public static final String KEY_ALTERNATE_EMERGENCY_CALL_DISCLAIMER = "prefs_alternate_emergency_call_disclaimer";
    public static final String KEY_ZANG_EMAIL_ADDRESS_TO_CHECK = "zang_email_address_to_check";
    public static final String KEY_CUSTOM_URI_CONFIG_CONFIRMATION_REQUIRED = "prefs_custom_uri_config_confirmation_required";
    public static final String KEY_CUSTOM_URI_CONFIG_RESET_REQUIRED = "prefs_custom_uri_config_reset_required";
    public static final String KEY_CUSTOM_URI_CONFIG_URL = "prefs_custom_uri_config_url";
    public static final String KEY_ZANG_USER_CANCELLED_AUTH_FLOW = "zang_user_cancelled_auth";
    /**
     * Three separate disable flags cover general, SSO and SIP password storage, and
     * KEY_REMEMBER_PASSWORD is a fourth independent key. None is in a set. KEY_DEVICE_ROOTED holds
     * the camelCase value deviceRooted.
     */
    public static final String KEY_DISABLE_PASSWORD_STORAGE = "prefs_disable_password_storage";
    public static final String KEY_DISABLE_SSO_PASSWORD_STORAGE = "prefs_disable_sso_password_storage";
    public static final String KEY_DISABLE_SIP_PASSWORD_STORAGE = "prefs_disable_sip_password_storage";
    public static final String KEY_REMEMBER_PASSWORD = "prefs_remember_password";
    public static final String KEY_DEVICE_ROOTED = "deviceRooted";

    // Message Coalescing
    public static final String KEY_ENABLE_MESSAGE_COALESCING = "prefs_enable_message_coalescing";

    // Transfer Active Call
    public static final String KEY_ENABLE_TRANSFER_ACTIVE_CALL = "prefs_enable_transfer_active_call";

    /**
     * The values in this block are bare CamelCase words. KEY_OFF_PBX_ENABLE, KEY_OFF_PBX_DISABLE,
     * KEY_CALL_FORWARD_ALL, KEY_CALL_FORWARD_DISABLE and both send-all-calls keys are members of
     * TELEPHONY_SETTINGS. The cellular-direct keys, the busy and via-FNU forward keys and the
     * session id are not.
     */
    public static final String KEY_CELLULAR_DIRECT = "CellularDirect";
    public static final String KEY_CELLULAR_DIRECT_NUMBER_LIST = "CellularDirectNumberList";
    public static final String KEY_CALL_FORWARD_ALL = "CallForwardAll";
    public static final String KEY_CALL_FORWARDS_BUSY = "CallForwardBusy";
    public static final String KEY_CALL_FORWARD_NUMBER_VIA_FNU = "CallForwardNumberViaFnu";
    public static final String KEY_CALL_FORWARD_NUMBER_BUSY_VIA_FNU = "CallForwardBusyNumberViaFnu";
    /**
     * KEY_CALL_FORWARD_DISABLE holds CallForwardCancel and KEY_SEND_ALL_CALLS_DISABLE holds
     * SendAllCallsCancel. The EC500 feature keys further down use CallForwardAllDisable and
     * SendAllCallsDisable, so these are four different keys.
     */
    public static final String KEY_CALL_FORWARD_DISABLE = "CallForwardCancel";
    public static final String KEY_SEND_ALL_CALLS_ENABLE = "SendAllCalls";
    public static final String KEY_SEND_ALL_CALLS_DISABLE = "SendAllCallsCancel";
    /**
     * Uses an engine_ value prefix and is in no set.
     */
    public static final String KEY_LAST_SESSION_ID = "engine_last_session_id";
    public static final String KEY_OFF_PBX_ENABLE = "OffPBXCallEnable";
    public static final String KEY_OFF_PBX_DISABLE = "OffPBXCallDisable";
    /**
     * These three hold the plain words custom, default and off, with no prefix, and no set in this
     * class includes them.
     */
    public static final String CUSTOM_KEYWORD = "custom";
    public static final String DEFAULT_KEYWORD = "default";
    public static final String OFF_KEYWORD = "off";
    // preference for enabling auto answer on mobile
    public static final String KEY_ENABLE_AUTO_ANSWER_MOBILE = "prefs_enable_auto_answer_mobile";

    /**
     * Lists all eleven per-call-type and message ringtone keys from the Custom ringtones block, in
     * a different order from their declarations; argument order has no effect on membership tests.
     * The contents are fixed when the class initializes, so a new ringtone key must be added here
     * explicitly.
     */
    public static final Set<String> CUSTOM_RINGTONE_KEYS = SetUtil.<String>immutableSetOf(KEY_PREF_INTERNAL_EXTENSION_CALL_RINGTONE,
                                                                                          KEY_PREF_EXTERNAL_NUMBER_CALL_RINGTONE,
                                                                                          KEY_PREF_INTERNAL_VDN_CALL_RINGTONE,
                                                                                          KEY_PREF_EXTERNAL_VDN_CALL_RINGTONE,
                                                                                          KEY_PREF_INTERNAL_DIRECT_AGENT_CALL_RINGTONE,
                                                                                          KEY_PREF_EXTERNAL_DIRECT_AGENT_CALL_RINGTONE,
                                                                                          KEY_PREF_PRIORITY_DIRECT_AGENT_CALL_RINGTONE,
                                                                                          KEY_PREF_BLA_CALL_RINGTONE,
                                                                                          KEY_PREF_TEAM_BUTTON_CALL_RINGTONE,
                                                                                          KEY_PREF_GROUP_PICKUP_CALL_RINGTONE,
                                                                                          KEY_PREF_MESSAGE_RINGTONE);

    /**
     * KEY_ACS_PASSWORD_ENC is in PRIVATE_PREFERENCES and, not being the preserved token map, ends
     * up in CREDENTIALS_TO_CLEAR_ON_VANTAGE. It is declared here, apart from the other ACS keys
     * further down.
     */
    public static final String KEY_ENABLE_LNCC_CUSTOM_CALL_LOG = "prefs_enable_lncc_custom_call_logs";
    public static final String KEY_ACS_PASSWORD_ENC = "prefs_acs_pw_enc";
    public static final String KEY_ENABLE_PRESENCE = "prefs_enable_presence";
    /**
     * The value, prefs_minimum_rsa_keylength, names a minimum, while the field name does not.
     */
    public static final String KEY_RSA_KEY_LENGTH = "prefs_minimum_rsa_keylength";

    // EC500
    public static final String KEY_EC500 = "prefs_ec500";
    /**
     * KEY_EC500, just above, is in TELEPHONY_SETTINGS. The feature key values drop EC500 and are
     * bare CamelCase names. Station security and its code are in both TELEPHONY_SETTINGS and
     * PREFERENCES_NO_LOGOUT, and KEY_EC500_VOICEMAIL_NUMBER is in VOICEMAIL_SETTINGS.
     */
    public static final String KEY_EC500_FEATURE_CALL_FORWARD_ALL_DISABLE = "CallForwardAllDisable";
    public static final String KEY_EC500_FEATURE_CALL_FORWARD_ALL_ENABLE = "CallForwardAllEnable";
    public static final String KEY_EC500_FEATURE_CALL_FORWARD_NUMBER = "CallForwardNumber";
    public static final String KEY_EC500_FEATURE_JOIN_CALL = "JoinActiveCall";
    public static final String KEY_EC500_FEATURE_SEND_ALL_CALLS_DISABLE = "SendAllCallsDisable";
    public static final String KEY_EC500_FEATURE_SEND_ALL_CALLS_ENABLE = "SendAllCallsEnable";
    public static final String KEY_EC500_FEATURE_SIM_RING_DISABLE = "SimRingDisable";
    public static final String KEY_EC500_FEATURE_SIM_RING_ENABLE = "SimRingEnable";
    public static final String KEY_EC500_STATION_SECURITY = "StationSecurity";
    public static final String KEY_EC500_STATION_SECURITY_CODE = "StationSecurityCode";
    public static final String KEY_EC500_VOICEMAIL_NUMBER = "EC500VoiceMailNumber";

    /**
     * EsmLoginAttempts uses the same CamelCase style as the CES and VoIP attempt counters, while
     * the EWS and ACS attempt counters use prefs_ values.
     */
    public static final String KEY_ESM_HIDE_ON_DISCONNECT = "prefs_esm_hide_on_disconnect";
    public static final String KEY_ESM_LOGIN_ATTEMPTS = "EsmLoginAttempts";

    // Presence
    public static final String KEY_PREF_PEOPLE_FOLLOWING_ME = "prefs_display_people_following_me";
    /**
     * KEY_AUTO_AWAY_TIME and KEY_DND_SAC_LINK are the two members of UCCL_PREFERENCES_NO_LOGOUT
     * and also appear in GENERAL_SETTINGS. KEY_EMOJI_ANIMATION_ENABLED is in
     * PREFERENCES_NO_LOGOUT. The follower, server and watcher keys are in no set.
     */
    public static final String KEY_PREF_BLOCKED_FOLLOWERS = "prefs_display_blocked_followers";
    public static final String KEY_PREF_PENDING_FOLLOWERS_LIST = "prefs_display_pending_requests_list";
    public static final String KEY_PRESENCE_SERVER = "prefs_presence_server";
    public static final String KEY_PRESENCE_WATCHER = "prefs_presence_watcher";
    public static final String KEY_AUTO_AWAY_TIME = "prefs_presence_auto_away_time";
    public static final String KEY_EMOJI_ANIMATION_ENABLED = "prefs_enable_emoji_animation";
    public static final String KEY_DND_SAC_LINK = "prefs_presence_dnd_sac_link";

    //IPO
    public static final String KEY_LAST_FORCE_LOGOUT_DATE_TIME = "prefs_last_force_logout_date_time";
    /**
     * The force-logout and settings-refresh times are each held as a last/next pair of keys. In
     * this block only KEY_AUTO_CONFIGURATION_UPDATE_ENABLED is in a set, PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_NEXT_FORCE_LOGOUT_DATE_TIME = "prefs_next_force_logout_date_time";
    public static final String KEY_LAST_SETTINGS_REFRESH_DATE_TIME = "prefs_last_settings_refresh_date_time";
    public static final String KEY_NEXT_SETTINGS_REFRESH_DATE_TIME = "prefs_next_settings_refresh_date_time";
    public static final String KEY_IPOFFICE_ENABLED = "prefs_ipoffice_enabled";
    public static final String KEY_ENABLE_LOCAL_AUTO_ANSWER = "prefs_enable_local_auto_answer";
    public static final String KEY_AUTO_CONFIGURATION_UPDATE_ENABLED = "prefs_auto_config_update_enabled";

    // IP Office messaging and presence
    public static final String KEY_IPO_PRESENCE_ENABLED = "prefs_ipoffice_presence_enabled";
    /**
     * None of these IPO presence, contacts or messaging keys is in a set. The messaging key's
     * value, prefs_enable_ipo_portal_messaging, puts enable first, unlike its neighbours.
     */
    public static final String KEY_IPO_CONTACTS_ENABLED = "prefs_ipoffice_contacts_enabled";
    public static final String KEY_IPO_MESSAGING_ENABLED = "prefs_enable_ipo_portal_messaging";

    public static final String KEY_IPO_CALL_RECORDING_ENABLED = "prefs_ipo_call_recording_enabled";
    /**
     * Not one of the six auth type keys in SIGN_IN_SERVICE_SETTINGS. Its value must be matched
     * exactly as written.
     */
    public static final String KEY_IPO_AUTH_TYPE = "prefs_ipofice_messaging_authentication_type";

    public static final String KEY_IPO_DESKTOP_MODE_ENABLED = "prefs_ipo_desktop_mode_enabled";
    /**
     * KEY_IPO_DESKTOP_MODE_ENABLED, above, is the only IPO key in any set, GENERAL_SETTINGS. The
     * handover key is in none.
     */
    public static final String KEY_IPO_CALL_HANDOVER_ENABLED = "prefs_ipo_call_handover_enabled";

    // IP Office conference controls
    public static final String KEY_IPO_ADHOC_CONFERENCE_NAME = "prefs_ipo_adhoc_conference_name";
    /**
     * The value ends in a capital E, prefs_ipo_conference_controls_Enabled. String equality is
     * case-sensitive, so that capital is part of the key.
     */
    public static final String KEY_IPO_CONFERENCE_CONTROLS_ENABLED = "prefs_ipo_conference_controls_Enabled";

    public static final String KEY_WCS_ENABLED = "prefs_wcs_enabled";

    public static final String KEY_SMS_ADDRESS = "prefs_sms_address";

    /**
     * Declared here, outside the Dialing rules block, yet it is one of the eleven
     * DIALING_RULES_SETTINGS members.
     */
    public static final String KEY_AREA_CITY_CODE = "AreaCityCode";

    /**
     * Appears only in PREFERENCES_VOIP_SERVICE_WITH_CONTROLLER, where it replaces the server, port
     * and SSL keys that PREFERENCES_VOIP_SERVICE holds.
     */
    public static final String KEY_SIP_CONTROLLER_LIST = "prefs_sip_controller_list";

    /**
     * Notification tone and ringtone each use a selection, a URI and a title key. All six are in
     * PREFERENCES_NO_LOGOUT, and the two selection keys are also in USER_PREFERENCES_SETTINGS.
     */
    public static final String KEY_NOTIFICATION_TONE_SELECTION = "prefs_notification_tone_selection";
    public static final String KEY_NOTIFICATION_TONE_URI = "prefs_notification_tone_uri";
    public static final String KEY_NOTIFICATION_TONE_TITLE = "prefs_notification_tone_title";

    public static final String KEY_RINGTONE_SELECTION = "prefs_ringtone_selection";
    /**
     * The value is prefs_ringtone_url, ending in url although the field says URI, so code must use
     * the constant rather than a string built from the field name.
     */
    public static final String KEY_RINGTONE_URI = "prefs_ringtone_url";
    public static final String KEY_RINGTONE_TITLE = "prefs_ringtone_title";

    public static final String KEY_USER_SETTINGS = "prefs_user_settings";

    // accounts preferences
    public static final String KEY_VOIP_USERNAME = "prefs_voip_account_username";
    /**
     * KEY_VOIP_PASSWORD_ENC and KEY_VOIP_HA1_ENC are both in PRIVATE_PREFERENCES. Server, port and
     * SSL are only in PREFERENCES_VOIP_SERVICE, the domain is in both VoIP service sets, and the
     * auth type is in SIGN_IN_SERVICE_SETTINGS. KEY_VOIP_USERNAME, above, is in no set.
     */
    public static final String KEY_VOIP_PASSWORD_ENC = "prefs_voip_account_pw_enc";
    public static final String KEY_VOIP_HA1_ENC = "prefs_voip_account_ha1_enc";
    public static final String KEY_VOIP_SERVER = "prefs_voip_account_server";
    public static final String KEY_VOIP_PORT = "prefs_voip_account_port";
    public static final String KEY_VOIP_DOMAIN = "prefs_voip_account_domain";
    public static final String KEY_VOIP_USE_SSL = "prefs_voip_use_ssl";
    public static final String KEY_VOIP_AUTH_TYPE = "prefs_voip_auth_type";
    /**
     * VoipLoginAttempts is CamelCase, unlike the prefs_ values around it.
     */
    public static final String KEY_VOIP_LOGIN_ATTEMPTS = "VoipLoginAttempts";

    /**
     * The CES values say account, not ces: KEY_CES_ENABLED holds prefs_account_enabled and
     * KEY_CES_USE_SSL holds prefs_use_ssl. CES_SETTINGS lists enabled, server, port, username,
     * password, SSL and auth type, and PREFERENCES_CES_SERVICE holds only enabled, server and
     * port. The credential-valid and attempts keys are in neither, and the password key is also
     * private.
     */
    public static final String KEY_CES_USERNAME = "prefs_account_username";
    public static final String KEY_CES_PASSWORD_ENC = "prefs_account_pw_enc";
    public static final String KEY_CES_SERVER = "prefs_account_server";
    public static final String KEY_CES_PORT = "prefs_account_port";
    public static final String KEY_CES_AUTH_TYPE = "prefs_ces_auth_type";
    public static final String KEY_CES_CREDENTIAL_VALID = "prefs_ces_credential_valid";
    public static final String KEY_CES_ENABLED = "prefs_account_enabled";
    public static final String KEY_CES_USE_SSL = "prefs_use_ssl";
    public static final String KEY_CES_LOGIN_ATTEMPTS = "CesLoginAttempts";

    public static final String KEY_UNIFIED_LOGIN_USERNAME = "prefs_unified_login_account";
    /**
     * In PRIVATE_PREFERENCES and therefore in CREDENTIALS_TO_CLEAR_ON_VANTAGE. The realm mapper,
     * credential-valid, enabled and ULC URI keys around it are in no set.
     */
    public static final String KEY_UNIFIED_LOGIN_PASSWORD_ENC = "prefs_unified_login_pw_enc";
    public static final String KEY_UNIFIED_LOGIN_REALM_MAPPER_ADDRESS = "prefs_unified_login_realm_mapper_address";
    public static final String KEY_UNIFIED_LOGIN_CREDENTIAL_VALID = "prefs_unified_login_credential_valid";
    public static final String KEY_PREF_UNIFIED_LOGIN_ENABLED = "prefs_unified_login_enabled";
    public static final String KEY_IS_ULC_URI_RECEIVED = "prefs_is_ulc_uri_received";
    /**
     * Both values are bare, with no prefs_ prefix, and they sit in different sets: the realm in
     * PREFERENCES_NO_LOGOUT, and the map in PRIVATE_PREFERENCES, where it is the one key kept out
     * of CREDENTIALS_TO_CLEAR_ON_VANTAGE.
     */
    public static final String KEY_AAS_REALM = "aas_realm";
    public static final String KEY_TOKEN_REALM_MAP = "token_realm_map";

    /**
     * Each unified portal key here except the credential-valid flag is in UNIFIED_PORTAL_SETTINGS.
     * The auth type is also in SIGN_IN_SERVICE_SETTINGS, the password is in PRIVATE_PREFERENCES,
     * and the enabled flag is in CONFERENCE_SETTINGS.
     */
    public static final String KEY_UNIFIED_PORTAL_AUTH_TYPE = "prefs_unified_portal_auth_type";
    public static final String KEY_UNIFIED_PORTAL_CREDENTIAL_VALID = "prefs_unified_portal_credential_valid";
    public static final String KEY_UNIFIED_PORTAL_ENABLED = "prefs_unified_portal_enabled";
    public static final String KEY_UNIFIED_PORTAL_PASSWORD_ENC = "prefs_unified_portal_pw_enc";
    public static final String KEY_UNIFIED_PORTAL_USERNAME = "prefs_unified_portal_username";

    /**
     * Each EWS key in this block except KEY_EWS_EVER_SIGNED_IN_OAUTH is in PREFERENCES_NO_LOGOUT.
     * EWS_SETTINGS holds these plus KEY_EWS_USERNAME, minus the credential-valid flag.
     * KEY_EWS_PASSWORD_ENC is also in PRIVATE_PREFERENCES, and the auth type is in
     * SIGN_IN_SERVICE_SETTINGS.
     */
    public static final String KEY_EWS_AUTH_TYPE = "prefs_ews_auth_type";
    public static final String KEY_EWS_DOMAIN = "prefs_ews_domain";
    public static final String KEY_EWS_ENABLED = "prefs_ews_enabled";
    public static final String KEY_EWS_PASSWORD_ENC = "prefs_ews_password_enc";
    public static final String KEY_EWS_SERVER_ADDRESS = "prefs_ews_server_address";
    public static final String KEY_EWS_CREDENTIAL_VALID = "prefs_ews_credential_valid";
    public static final String KEY_EWS_LOGIN_ATTEMPTS = "prefs_ews_login_attempts";
    public static final String KEY_EWS_SETTINGS = "prefs_ews_service";
    public static final String KEY_EWS_READ_TIMEOUT = "prefs_ews_read_timeout";
    public static final String KEY_EWS_EVER_SIGNED_IN_OAUTH = "ews_ever_signed_in_oauth2";

    /**
     * The RTP ports are kept as a low key and a range key, not as a low and a high bound.
     */
    public static final String KEY_RTP_PORT_LOW = "prefs_rtp_port_low";
    public static final String KEY_RTP_PORT_RANGE = "prefs_rtp_port_range";

    public static final String KEY_ZANG_USERNAME = "zang_username";
    public static final String KEY_ZANG_ACCOUNT_EXISTS = "zang_account_exists";
    public static final String KEY_ZANG_SETTINGS = "prefs_zang_service";

    /**
     * Both AEMO keys are members of CONFERENCE_SETTINGS and of UNIFIED_PORTAL_SETTINGS.
     */
    public static final String KEY_AEMO_ENABLED = "prefs_aemo_enabled";
    public static final String KEY_AEMO_URI = "prefs_aemo_uri";

    /**
     * HomeCountryCode is a CamelCase value, and the key is one of the DIALING_RULES_SETTINGS
     * members.
     */
    public static final String KEY_COUNTRY_CODE = "HomeCountryCode";

    // Settings file url/lnk keys
    public static final String KEY_SETTINGS_FILE_URL = "prefs_settings_file_url";
    /**
     * KEY_SETTINGS_FILE_URL, above, and this ETag key are both in PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_CONFIGURATION_FILE_ETAG = "prefs_configuration_file_etag";
    // Auto config user name and password
    public static final String KEY_AUTOCONFIG_USERNAME = "autoconfig_username";
    /**
     * In PRIVATE_PREFERENCES. The autoconfig username and auth type keys beside it are in no set.
     */
    public static final String KEY_AUTOCONFIG_PASSWORD_ENC = "autoconfig_password_enc";
    public static final String KEY_AUTOCONFIG_AUTH_TYPE = "autoconfig_auth_type";
    // Settings check interval key
    public static final String KEY_CHECK_INTERVAL = "prefs_settings_check_interval";
    // Settings check interval units in minutes
    public static final String KEY_CHECK_INTERVAL_IS_IN_MINUTES = "prefs_settings_check_interval_is_in_minutes";
    // Settings check policy
    public static final String KEY_SETTINGS_CHECK_POLICY = "prefs_settings_check_policy";

    /**
     * The value cloud_services_discovered is worded differently from the field name. Neither this
     * key nor the revocation key is in a set.
     */
    public static final String KEY_CLOUD_AUTO_DISCOVERY_STATE = "cloud_services_discovered";
    public static final String KEY_REVOCATION_CHECK_ENABLED = "revocation_check_enabled";

    // Certificates
    public static final String KEY_IDENTITY_CERTIFICATE = "prefs_identity_certificate";
    /**
     * The value is scep_cert_renew, but unlike the scep_ keys from KEY_SCEP_USE_SSO onward, this
     * key is not in PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_IDENTITY_CERT_RENEW = "scep_cert_renew";
    public static final String KEY_PREF_SHOW_IDENTITY_CERTIFICATE = "pref_client_identity_cert";
    /**
     * KEY_PKCS12_PASSWORD_ENC and KEY_LAST_PKCS12URL_DATA are in PRIVATE_PREFERENCES. The URL key
     * itself is not, and the missing-password flag is in no set. The last-URL-data value mixes
     * case, last_PKCS12URL_data.
     */
    public static final String KEY_PKCS12_URL = "prefs_pkcs12_url";
    public static final String KEY_PKCS12_PASSWORD_ENC = "prefs_pkcs12_password_enc";
    public static final String KEY_LAST_PKCS12URL_DATA = "last_PKCS12URL_data";
    public static final String KEY_MISSING_PKCS12_PASSWORD = "missing_PKCS12_password";
    /**
     * All eleven keys from KEY_SCEP_USE_SSO through KEY_SCEP_CERTIFICATE_INSTALLED are in
     * PREFERENCES_NO_LOGOUT. KEY_SCEP_PASSWORD_ENC is also in PRIVATE_PREFERENCES, so it belongs
     * to the no-logout set and to the private set at once.
     */
    public static final String KEY_SCEP_USE_SSO = "scep_use_sso";
    public static final String KEY_SCEP_CERT_URL = "scep_cert_url";
    public static final String KEY_SCEP_CERT_CN = "scep_cert_cn";
    public static final String KEY_SCEP_CERT_DN = "scep_cert_dn";
    public static final String KEY_SCEP_CERT_CA_ID = "scep_cert_ca_id";
    public static final String KEY_SCEP_CERT_KEY_LEN = "scep_cert_key_len";
    public static final String KEY_SCEP_CERT_WAIT = "scep_cert_wait";
    public static final String KEY_SCEP_PASSWORD_ENC = "scep_password_enc";
    public static final String KEY_MISSING_SCEP_CREDENTIALS = "missing_scep_credentials";
    public static final String KEY_SCEP_PREVIOUS_CONFIG = "previous_scep_config";
    public static final String KEY_SCEP_CERTIFICATE_INSTALLED = "scep_certificate_installed";

    /**
     * The cloud account and spaces URIs, the OAuth2 endpoints and the discovery email all hold
     * bare values with no prefs_ prefix, and none is in a set.
     */
    public static final String KEY_JALTATIA_CLOUD_ACCOUNTS_URI = "jaltatia_cloud_accounts_uri";
    public static final String KEY_JALTATIA_CLOUD_SPACES_URI = "jaltatia_cloud_spaces_uri";
    public static final String KEY_JALTATIA_CLOUD_SPACES_API_URI = "jaltatia_cloud_spaces_api_uri";
    public static final String KEY_OAUTH2_ENDPOINTS = "oauth2_endpoints";
    public static final String KEY_ENABLE_JALTATIA_CLOUD_ACCOUNTS = "enable_jaltatia_cloud_accounts";
    public static final String KEY_CLOUD_SERVICE_DISCOVERY_EMAIL = "cloud_service_discovery_email";

    // Dialing rules
    public static final String KEY_AUTO_PREFIX = "AutoPrefix";
    /**
     * The dialing rule values are CamelCase words that differ from the field names; for example,
     * KEY_OUTSIDE_LINE holds ARSCode and KEY_LONG_DISTANCE holds NatDirectDial.
     * DIALING_RULES_SETTINGS lists the auto prefix, outside line, international, long distance and
     * PBX prefix keys and both length keys, but not KEY_DID_PREFIX.
     */
    public static final String KEY_OUTSIDE_LINE = "ARSCode";
    public static final String KEY_INTERNATIONAL = "IntlDirectDial";
    public static final String KEY_LONG_DISTANCE = "NatDirectDial";
    public static final String KEY_PBX_PREFIX = "PBXMainPrefix";
    public static final String KEY_DID_PREFIX = "DefaultDIDPrefix";

    public static final String KEY_INTERNAL_EXTENSION_LENGTH = "InternalExtLength";
    public static final String KEY_NATIONAL_NUMBER_LENGTH = "NatNumberLength";

    /**
     * KEY_ACTIVE_APPEARANCE and KEY_IDLE_APPEARANCE are in TELEPHONY_SETTINGS. KEY_HELD_APPEARANCE
     * is in no set.
     */
    public static final String KEY_HELD_APPEARANCE = "HeldAppearanceSelect";
    public static final String KEY_ACTIVE_APPEARANCE = "ActiveAppearanceSelect";
    public static final String KEY_IDLE_APPEARANCE = "IdleAppearanceSelect";

    // Admin panel passcode
    public static final String KEY_ADMIN_MODE = "pref_admin_mode";
    /**
     * Listed in PREFERENCES_NO_LOGOUT but not in PRIVATE_PREFERENCES, so it is not among the keys
     * derived for CREDENTIALS_TO_CLEAR_ON_VANTAGE. KEY_ADMIN_MODE, above, is in no set.
     */
    public static final String KEY_ADMIN_PASSWORD_ENC = "admin_password_enc";

    // Preferences to change PBX dialing rules
    public static final String KEY_REMOVE_AREA_CITY_CODE = "RemoveAreaCode";
    /**
     * KEY_REMOVE_AREA_CITY_CODE, above, and KEY_APPLY_DIALINGRULES_TO_PLUS_NUMBERS are in
     * DIALING_RULES_SETTINGS. This auto-apply key is not.
     */
    public static final String KEY_AUTO_APPLY_ARS_TO_SHORT_NUMBERS = "AutoApplyArsToShortNumbers";
    public static final String KEY_APPLY_DIALINGRULES_TO_PLUS_NUMBERS = "ApplyDialingRulesToPlusNumbers";

    /**
     * The settings-refresh confirmation flag and the force-logout timer reset flag are separate
     * keys in no set.
     */
    public static final String KEY_SETTINGS_REFRESH_CONFIRMATION_REQUIRED = "prefs_settings_refresh_confirmation_required";
    public static final String KEY_FORCE_LOGOUT_TIMER_RESET_REQUIRED = "prefs_force_logout_timer_reset_required";

    /**
     * PREFERENCES_ACS_SERVICE holds the ACS enabled, server and port keys. KEY_ACS_SETTINGS is in
     * SERVICES_SETTINGS and KEY_ACS_AUTH_TYPE is in SIGN_IN_SERVICE_SETTINGS. The ACS password key
     * is declared earlier, near the presence enable key. KEY_RESET_ON_SIGN_OUT is in no set.
     */
    public static final String KEY_RESET_ON_SIGN_OUT = "prefs_reset_on_sign_out";
    public static final String KEY_ACS_USE_SSL = "prefs_acs_use_ssl";
    public static final String KEY_ACS_PORT = "prefs_acs_port";
    public static final String KEY_ACS_SERVER = "prefs_acs_server";
    public static final String KEY_ACS_LOGIN_ATTEMPTS = "prefs_acs_login_attempts";
    public static final String KEY_ACS_CREDENTIAL_VALID = "prefs_acs_credential_valid";
    public static final String KEY_ACS_AUTH_TYPE = "prefs_acs_authentication_type";
    public static final String KEY_ACS_USERNAME = "prefs_acs_username";
    public static final String KEY_ACS_SETTINGS = "prefs_acs_settings";
    public static final String KEY_ACS_ENABLED = "prefs_acs_enabled";
    public static final String KEY_AGENT_TUTORIAL_SHOWN = "agent_tutorial_shown";
    /**
     * In PRIVATE_PREFERENCES. KEY_AGENT_AUTH_TYPE is not one of the six keys in
     * SIGN_IN_SERVICE_SETTINGS, and the other agent keys, including availability and the reason
     * and work codes, are in no set.
     */
    public static final String KEY_AGENT_PASSWORD_ENC = "prefs_agent_password_enc";
    public static final String KEY_AGENT_AUTH_TYPE = "prefs_agent_auth_type";
    public static final String KEY_AGENT_CREDENTIAL_VALID = "prefs_agent_credential_valid";
    public static final String KEY_AGENT_LOGIN_ID = "prefs_agent_login_id";
    public static final String KEY_AGENT_AUX_REASON_CODES = "prefs_agent_aux_reason_codes";
    public static final String KEY_AGENT_LOGOUT_REASON_CODE = "prefs_agent_logout_reason_code";
    public static final String KEY_AGENT_WORK_CODE = "prefs_agent_work_code";
    public static final String KEY_AGENT_SKILLS = "prefs_agent_skills";
    public static final String KEY_AGENT_ENABLED = "prefs_agent_enabled";
    public static final String KEY_AGENT_AVAILABILITY_AUTO = "prefs_agent_availability_auto";
    public static final String KEY_FORCE_LOGOUT_AFTER = "prefs_force_logout_after";

    // Audio features
    public static final String KEY_OPUS_PROFILE = "prefs_opus_profile";
    /**
     * Holds dtmf_payload_type without prefs_, unlike the two Opus keys around it. None of the
     * three is in a set.
     */
    public static final String KEY_DTMF_PAYLOAD_TYPE = "dtmf_payload_type";
    public static final String KEY_OPUS_PAYLOAD_TYPE = "prefs_opus_payload_type";

    /**
     * A member of ADVANCED_SETTINGS.
     */
    public static final String KEY_TRUSTED_CREDENTIALS = "prefs_trusted_credentials";

    // Meeting
    public static final String KEY_PREF_MEETING_MIC_MUTE = "prefs_meeting_start_mute_mic";
    /**
     * Both meeting start keys, mic mute above and video blocked here, appear in
     * PREFERENCES_NO_LOGOUT twice: once as the key itself and once as the key returned by
     * ApplicationPreferencesKt.userModifiedPreferenceKey for it.
     */
    public static final String KEY_PREF_START_VIDEO_BLOCKED = "prefs_meeting_start_video_blocked";
    /**
     * Declared under Meeting but belongs to no set.
     */
    public static final String KEY_RESET_APPLICATION = "prefs_reset_application";

    /**
     * ABOUT_SETTINGS lists the version, build, date, client SDK, device id and FIPS status keys.
     * The deskphone services key here and the media engine key declared earlier are not in it.
     */
    public static final String KEY_PREF_ABOUT_VERSION = "prefs_about_version";
    public static final String KEY_PREF_ABOUT_BUILD = "prefs_about_build";
    public static final String KEY_PREF_ABOUT_DATE = "prefs_about_date";
    public static final String KEY_PREF_ABOUT_CLIENT_SDK = "prefs_about_client_sdk";
    public static final String KEY_PREF_ABOUT_FIPS_STATUS = "prefs_about_fips_status";
    public static final String KEY_PREF_ABOUT_DEVICEID = "prefs_about_device_id";
    public static final String KEY_PREF_ABOUT_DESKPHONE_SERVICES = "prefs_about_deskphone_services";

    /**
     * KEY_VERBOSE_LOGGING and KEY_QUALITY_IMPROVEMENT are in SUPPORT_SETTINGS, and their vantage_
     * reset counterparts are separate keys in no set. KEY_SEND_LOGS and KEY_SUPPORT_EMAIL make up
     * LOGGING_SETTINGS, and KEY_SUPPORT_EMAIL is also in PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_VERBOSE_LOGGING = "prefs_verbose_logging";
    public static final String KEY_VANTAGE_VERBOSE_LOGGING_RESET = "vantage_verbose_logging_reset";
    public static final String KEY_SEND_LOGS = "prefs_send_logs";
    public static final String KEY_QUALITY_IMPROVEMENT = "prefs_quality_improvement";
    public static final String KEY_VANTAGE_QUALITY_IMPROVEMENT_RESET = "vantage_quality_improvement_reset";
    /**
     * The log size and log count keys, the support email encryption flag and the passphrase key
     * are all outside every set.
     */
    public static final String KEY_LOG_FILE_SIZE = "prefs_log_file_size";
    public static final String KEY_NUMBER_OF_LOG_FILES = "prefs_number_of_log_files";
    public static final String KEY_SUPPORT_EMAIL = "prefs_support_email";
    public static final String KEY_SUPPORT_EMAIL_ENCRYPTION = "prefs_support_email_encryption";
    public static final String KEY_SUPPORT_EMAIL_ENCRYPTION_PASSPHRASE = "prefs_support_email_encryption_passphrase";

    /**
     * The value ends in a capital N, prefs_call_me_back_Numbers. KEY_ENABLE_CALLBACK_SERVICE is in
     * TELEPHONY_SETTINGS and PREFERENCES_NO_LOGOUT, and KEY_CM_CALLBACK_NUMBER is in
     * PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_CALL_ME_BACK_NUMBERS = "prefs_call_me_back_Numbers";
    public static final String KEY_ENABLE_CALLBACK_SERVICE = "prefs_enable_callback_service";
    public static final String KEY_CM_CALLBACK_NUMBER = "prefs_cm_callback_number";

    public static final String KEY_ENABLE_TUTORIAL = "prefs_enable_tutorial";

    /**
     * fips_enabled is a bare value, a separate key from KEY_PREF_ABOUT_FIPS_STATUS in
     * ABOUT_SETTINGS.
     */
    public static final String KEY_FIPS_ENABLED = "fips_enabled";

    // Drop last added call party
    public static final String KEY_DROP_LAST_ADDED = "DropLastAddedParty";

    // Voicemail speaker
    public static final String KEY_VM_SPEAKER = "prefs_vm_speaker_state";

    /**
     * The call banner and conference panel keys use a PREFS_ field prefix, and the two
     * origination-mode keys hold bare values. None of these is in a set.
     */
    public static final String PREFS_CALL_BANNER_LOCATION = "prefs_call_banner_location";
    public static final String PREFS_CONFERENCE_PANEL_OPEN = "prefs_conference_panel_open";
    public static final String KEY_CALL_ORIG = "call_orig_mode";
    public static final String KEY_INCOMING_CALL_ORIG = "incoming_call_orig_mode";

    public static final String KEY_PHONE_NUMBER_PRIORITY = "prefs_phone_number_priority";

    public static final String KEY_PPM_ENABLED = "prefs_ppm_enabled";
    public static final String KEY_PPM_CONFIG_REQUEST_TIMEOUT = "prefs_ppm_config_request_timeout";
    public static final String KEY_ENABLE_PPM_CALL_JOURNALING = "prefs_enable_ppm_call_journaling";
    public static final String KEY_ENABLE_PPM_PERSISTENT_DATA = "prefs_enable_ppm_persistent_data";

    // Contacts Filter
    public static final String PREFS_CONTACTS_FILTER = "prefs_contacts_filter";
    /**
     * The one ROOT_PREFERENCES member that is not a group key.
     */
    public static final String PREFS_CHECK_CLOUD_DISCOVERY = "prefs_check_cloud_discovery";

    // Recents Filter
    public static final String PREFS_RECENTS_FILTER = "recents_filter";

    public static final String KEY_GOOGLE_ANALYTICS_ENABLED = "google_analytics_enabled";

    //Recents
    public static final String KEY_RECENTS_LATEST_CALL_LOG_TIME = "recents_latest_call_log_time";
    /**
     * The two recents keys are independent, and the first one holds a bare value without prefs_.
     */
    public static final String KEY_RECENTS_LAST_NOTIFICATION_RECENT_ITEM_DATETIME = "prefs_recents_last_notification_recent_item_datetime";

    public static final String KEY_LAST_ZANG_NOTIFICATION_CONVERSATION_ID = "prefs_last_zang_notification_conversation_id";
    public static final String KEY_CALLS_MY_PHONES = "prefs_calls_my_phones";

    public static final String KEY_SHOW_TEAM_BUTTON_CALLER_ID = "prefs_show_team_button_caller_id";
    public static final String KEY_SHOW_TEAM_BUTTON_VISUAL_ALERT = "prefs_show_team_button_visual_alert";

    /**
     * In both LEGAL_SETTINGS and PREFERENCES_NO_LOGOUT.
     */
    public static final String KEY_DATA_PRIVACY_URL = "prefs_data_privacy_url";

    /**
     * These two values repeat their own field names in capitals, and together they form
     * TEMPORARY_PREFERENCE_KEYS.
     */
    public static final String KEY_TEMPORARY_PREFERENCES_SET_UP = "KEY_TEMPORARY_PREFERENCES_SET_UP";
    public static final String KEY_TEMPORARY_PREFERENCES_CHANGED = "KEY_TEMPORARY_PREFERENCES_CHANGED";
    public static final Set<String> TEMPORARY_PREFERENCE_KEYS = SetUtil.<String>immutableSetOf(KEY_TEMPORARY_PREFERENCES_CHANGED,
                                                                                               KEY_TEMPORARY_PREFERENCES_SET_UP);

    public static final Set<String> NO_TEMPORARY_PREFERENCE_KEYS_NEEDED = SetUtil.<String>immutableSetOf(KEY_ONEX_PORTAL_USERNAME);

    /**
     * Fifteen keys: twelve whose values end in _enc, plus last_PKCS12URL_data, token_realm_map and
     * prefs_custom_tom_panel_password. Membership comes only from this list; other _enc keys in
     * the class, such as the HTTP proxy and admin passwords, are not in it. KEY_SCEP_PASSWORD_ENC
     * and KEY_EWS_PASSWORD_ENC are members here and also of PREFERENCES_NO_LOGOUT.
     */
    public static final Set<String> PRIVATE_PREFERENCES = SetUtil.<String>immutableSetOf(KEY_CES_PASSWORD_ENC,
                                                                                         KEY_VOIP_PASSWORD_ENC,
                                                                                         KEY_AGENT_PASSWORD_ENC,
                                                                                         KEY_VOIP_HA1_ENC,
                                                                                         KEY_AMM_PASSWORD_ENC,
                                                                                         KEY_UNIFIED_LOGIN_PASSWORD_ENC,
                                                                                         KEY_ACS_PASSWORD_ENC,
                                                                                         KEY_AUTOCONFIG_PASSWORD_ENC,
                                                                                         KEY_EWS_PASSWORD_ENC,
                                                                                         KEY_UNIFIED_PORTAL_PASSWORD_ENC,
                                                                                         KEY_PKCS12_PASSWORD_ENC,
                                                                                         KEY_LAST_PKCS12URL_DATA,
                                                                                         KEY_SCEP_PASSWORD_ENC,
                                                                                         KEY_TOKEN_REALM_MAP,
                                                                                         KEY_CUSTOM_TOM_PANEL_PASSWORD);

    /**
     * Private preferences that are kept when credentials are cleared on Vantage.
     */
    private static final Set<String> CREDENTIALS_TO_PRESERVE_ON_VANTAGE = SetUtil.<String>immutableSetOf(KEY_TOKEN_REALM_MAP);

    /**
     * Must stay declared after PRIVATE_PREFERENCES and CREDENTIALS_TO_PRESERVE_ON_VANTAGE. Static
     * fields initialize in textual order, and a forward reference to those non-constant fields
     * would not compile. For example, the 15 private keys minus the one preserved key,
     * KEY_TOKEN_REALM_MAP, leave 14. A key added to PRIVATE_PREFERENCES lands here unless it is
     * also added to the preserve set.
     */
    public static final Set<String> CREDENTIALS_TO_CLEAR_ON_VANTAGE = SetUtil.setDifference(PRIVATE_PREFERENCES, CREDENTIALS_TO_PRESERVE_ON_VANTAGE);

    /**
     * Two entries are not constants: they are computed at class initialization by
     * ApplicationPreferencesKt.userModifiedPreferenceKey from the meeting mic-mute and
     * video-blocked keys, so this set's contents depend on that function. The set spans many areas
     * at once, including the eleven SCEP keys, the ringtone and notification tone triples, the EWS
     * keys, and the settings-file and check-interval keys.
     */
    public static final Set<String> PREFERENCES_NO_LOGOUT = SetUtil.<String>immutableSetOf(KEY_AUTO_START,
                                                                                            KEY_MESSAGING_ADDRESS_VALIDATION,
                                                                                            KEY_EMOJI_ANIMATION_ENABLED,
                                                                                            KEY_SORT_ORDER,
                                                                                            KEY_DISPLAY_ORDER,
                                                                                            KEY_PREFS_SHOW_SERVICES,
                                                                                            KEY_SUPPORT_EMAIL,
                                                                                            KEY_SETTINGS_FILE_URL,
                                                                                            KEY_AMM_REFRESH,
                                                                                            KEY_PREF_HOME_LAYOUT,
                                                                                            KEY_EC500_STATION_SECURITY,
                                                                                            KEY_EC500_STATION_SECURITY_CODE,
                                                                                            KEY_RINGTONE_SELECTION,
                                                                                            KEY_RINGTONE_URI,
                                                                                            KEY_RINGTONE_TITLE,
                                                                                            KEY_NOTIFICATION_TONE_SELECTION,
                                                                                            KEY_NOTIFICATION_TONE_URI,
                                                                                            KEY_NOTIFICATION_TONE_TITLE,
                                                                                            KEY_VOICEMAIL_PIN_NUMBER_UNVERIFIED,
                                                                                            KEY_PREF_MEETING_MIC_MUTE,
                                                                                            ApplicationPreferencesKt.userModifiedPreferenceKey(KEY_PREF_MEETING_MIC_MUTE),
                                                                                            KEY_PREF_START_VIDEO_BLOCKED,
                                                                                            ApplicationPreferencesKt.userModifiedPreferenceKey(KEY_PREF_START_VIDEO_BLOCKED),
                                                                                            KEY_ENABLE_CALLBACK_SERVICE,
                                                                                            KEY_OBSCURE_PREFERENCES,
                                                                                            KEY_LOCKED_PREFERENCES,
                                                                                            KEY_SCEP_CERT_URL,
                                                                                            KEY_SCEP_CERT_CN,
                                                                                            KEY_SCEP_CERT_DN,
                                                                                            KEY_SCEP_CERT_CA_ID,
                                                                                            KEY_SCEP_CERT_KEY_LEN,
                                                                                            KEY_SCEP_CERT_WAIT,
                                                                                            KEY_SCEP_PASSWORD_ENC,
                                                                                            KEY_ADMIN_PASSWORD_ENC,
                                                                                            KEY_SCEP_USE_SSO,
                                                                                            KEY_MISSING_SCEP_CREDENTIALS,
                                                                                            KEY_SCEP_PREVIOUS_CONFIG,
                                                                                            KEY_SCEP_CERTIFICATE_INSTALLED,
                                                                                            KEY_CHECK_INTERVAL,
                                                                                            KEY_CHECK_INTERVAL_IS_IN_MINUTES,
                                                                                            KEY_SETTINGS_FILE_URL,
                                                                                            KEY_AUTO_CONFIGURATION_UPDATE_ENABLED,
                                                                                            KEY_CONFIGURATION_FILE_ETAG,
                                                                                            KEY_AAS_REALM,
                                                                                            KEY_DATA_PRIVACY_URL,
                                                                                            KEY_CM_CALLBACK_NUMBER,
                                                                                            KEY_EWS_SETTINGS,
                                                                                            KEY_EWS_ENABLED,
                                                                                            KEY_EWS_AUTH_TYPE,
                                                                                            KEY_EWS_DOMAIN,
                                                                                            KEY_EWS_SERVER_ADDRESS,
                                                                                            KEY_EWS_USERNAME,
                                                                                            KEY_EWS_PASSWORD_ENC,
                                                                                            KEY_EWS_CREDENTIAL_VALID,
                                                                                            KEY_EWS_LOGIN_ATTEMPTS,
                                                                                            KEY_EWS_READ_TIMEOUT,
                                                                                            KEY_LATEST_AUTO_CONFIG_URL);

    /**
     * Its two keys, auto-away time and the DND link, are also in GENERAL_SETTINGS but not in
     * PREFERENCES_NO_LOGOUT.
     */
    public static final Set<String> UCCL_PREFERENCES_NO_LOGOUT = SetUtil.<String>immutableSetOf(KEY_AUTO_AWAY_TIME,
                                                                                                KEY_DND_SAC_LINK);

    /**
     * Nine keys. Five are shared with PREFERENCES_VOIP_SERVICE_WITH_CONTROLLER: enabled, domain,
     * admin use-VoIP, video enable and cellular video bandwidth. Only this set has server, port,
     * SSL and the conference factory URI.
     */
    public static final Set<String> PREFERENCES_VOIP_SERVICE = SetUtil.<String>immutableSetOf(KEY_VOIP_ENABLED,
                                                                                               KEY_VOIP_SERVER,
                                                                                               KEY_VOIP_PORT,
                                                                                               KEY_VOIP_DOMAIN,
                                                                                               KEY_VOIP_USE_SSL,
                                                                                               KEY_ADMIN_USE_VOIP_FOR_CALLS,
                                                                                               KEY_ENABLE_VIDEO_CALLS,
                                                                                               KEY_VIDEO_MAX_BANDWIDTH_CELLULAR_DATA,
                                                                                               KEY_CONFERENCE_FACTORY_URI);

    /**
     * Six keys: the five shared with PREFERENCES_VOIP_SERVICE, plus KEY_SIP_CONTROLLER_LIST in
     * place of the server, port and SSL entries.
     */
    public static final Set<String> PREFERENCES_VOIP_SERVICE_WITH_CONTROLLER = SetUtil.<String>immutableSetOf(KEY_VOIP_ENABLED,
                                                                                                               KEY_SIP_CONTROLLER_LIST,
                                                                                                               KEY_VOIP_DOMAIN,
                                                                                                               KEY_ADMIN_USE_VOIP_FOR_CALLS,
                                                                                                               KEY_ENABLE_VIDEO_CALLS,
                                                                                                               KEY_VIDEO_MAX_BANDWIDTH_CELLULAR_DATA);

    /**
     * A three-key subset of CES_SETTINGS: enabled, server and port, without username, password,
     * SSL or auth type.
     */
    public static final Set<String> PREFERENCES_CES_SERVICE = SetUtil.<String>immutableSetOf(KEY_CES_ENABLED, KEY_CES_SERVER, KEY_CES_PORT);

    /**
     * Unlike the CES and ACS service sets, this one adds a fourth key, KEY_AMM_REFRESH, to
     * enabled, server and port.
     */
    public static final Set<String> PREFERENCES_AMM_SERVICE = SetUtil.<String>immutableSetOf(KEY_AMM_ENABLED,
                                                                                              KEY_AMM_SERVER,
                                                                                              KEY_AMM_PORT,
                                                                                              KEY_AMM_REFRESH);

    /**
     * Matches the shape of PREFERENCES_CES_SERVICE, using the ACS enabled, server and port keys.
     */
    public static final Set<String> PREFERENCES_ACS_SERVICE = SetUtil.<String>immutableSetOf(KEY_ACS_ENABLED, KEY_ACS_SERVER, KEY_ACS_PORT);

    /**
     * Contains both members of UCCL_PREFERENCES_NO_LOGOUT plus auto start and IPO desktop mode.
     */
    public static final Set<String> GENERAL_SETTINGS = SetUtil.<String>immutableSetOf(KEY_AUTO_AWAY_TIME,
                                                                                       KEY_DND_SAC_LINK,
                                                                                       KEY_AUTO_START,
                                                                                       KEY_IPO_DESKTOP_MODE_ENABLED);

    /**
     * Six keys. It includes every member of CONTACTS_SETTINGS and adds the ringtone and
     * notification tone selection keys.
     */
    public static final Set<String> USER_PREFERENCES_SETTINGS = SetUtil.<String>immutableSetOf(KEY_RINGTONE_SELECTION,
                                                                                                 KEY_NOTIFICATION_TONE_SELECTION,
                                                                                                 KEY_SORT_ORDER,
                                                                                                 KEY_DISPLAY_ORDER,
                                                                                                 KEY_MESSAGING_ADDRESS_VALIDATION,
                                                                                                 KEY_CONTACT_COLOR_SCHEME);

    public static final Set<String> NOTIFICATIONS_SETTINGS = SetUtil.<String>immutableSetOf(KEY_HEADS_UP_NOTIFICATIONS_ENABLED);

    /**
     * The same four keys that USER_PREFERENCES_SETTINGS holds besides its two tone selections.
     * KEY_MESSAGING_ADDRESS_VALIDATION counts as a contacts setting here.
     */
    public static final Set<String> CONTACTS_SETTINGS = SetUtil.<String>immutableSetOf(KEY_DISPLAY_ORDER,
                                                                                        KEY_SORT_ORDER,
                                                                                        KEY_MESSAGING_ADDRESS_VALIDATION,
                                                                                        KEY_CONTACT_COLOR_SCHEME);

    /**
     * Fifteen keys, mostly service entry and login keys. It also takes KEY_PREF_VOICEMAIL_GROUP
     * from the groups block, and KEY_SERVICE_DISCOVERY.
     */
    public static final Set<String> SERVICES_SETTINGS = SetUtil.<String>immutableSetOf(KEY_SERVICE_DISCOVERY,
                                                                                        KEY_PREFS_PRESENCE_FOLLOWERS,
                                                                                        KEY_PREFS_SHOW_SERVICES,
                                                                                        KEY_PREF_SIGN_IN_SERVICE_GROUP,
                                                                                        KEY_PREFS_VOIP_LOGIN,
                                                                                        KEY_PREFS_CONFERENCE_SETTINGS,
                                                                                        KEY_PREFS_AMM_LOGIN,
                                                                                        KEY_ACS_SETTINGS,
                                                                                        KEY_PREFS_CES_LOGIN,
                                                                                        KEY_EWS_SETTINGS,
                                                                                        KEY_ZANG_SETTINGS,
                                                                                        KEY_PREF_VOICEMAIL_GROUP,
                                                                                        KEY_PREFS_TELEPHONY_SETTINGS,
                                                                                        KEY_PREFS_CUSTOMER_SERVICE,
                                                                                        KEY_PREFS_CALLBACK_SERVICE);

    /**
     * Six auth type keys, for VoIP, AMM, ACS, CES, EWS and the unified portal. The agent, IPO,
     * autoconfig and messaging auth type keys are outside it.
     */
    public static final Set<String> SIGN_IN_SERVICE_SETTINGS = SetUtil.<String>immutableSetOf(KEY_VOIP_AUTH_TYPE,
                                                                                                KEY_AMM_AUTH_TYPE,
                                                                                                KEY_ACS_AUTH_TYPE,
                                                                                                KEY_CES_AUTH_TYPE,
                                                                                                KEY_EWS_AUTH_TYPE,
                                                                                                KEY_UNIFIED_PORTAL_AUTH_TYPE);

    /**
     * Nine keys, four of them shared with UNIFIED_PORTAL_SETTINGS: the unified portal enabled
     * flag, AEMO enabled, the conference portal URI and the AEMO URI.
     */
    public static final Set<String> CONFERENCE_SETTINGS = SetUtil.<String>immutableSetOf(KEY_UNIFIED_PORTAL_ENABLED,
                                                                                          KEY_AEMO_ENABLED,
                                                                                          KEY_CONFERENCE_PORTAL_URI,
                                                                                          KEY_AEMO_URI,
                                                                                          KEY_CONFERENCE_MODERATOR_CODE,
                                                                                          KEY_CONFERENCE_PARTICIPANT_CODE,
                                                                                          KEY_CONFERENCE_MODERATOR_URL,
                                                                                          KEY_CONFERENCE_PARTICIPANT_URL,
                                                                                          KEY_CONFERENCE_UCCP_ENABLED);

    /**
     * Twelve keys drawn from the EC500, appearance, off-PBX, forwarding, send-all-calls and
     * callback blocks. Three of them, the station security pair and the callback enable key, are
     * also in PREFERENCES_NO_LOGOUT.
     */
    public static final Set<String> TELEPHONY_SETTINGS = SetUtil.<String>immutableSetOf(KEY_EC500,
                                                                                          KEY_IDLE_APPEARANCE,
                                                                                          KEY_OFF_PBX_ENABLE,
                                                                                          KEY_OFF_PBX_DISABLE,
                                                                                          KEY_CALL_FORWARD_ALL,
                                                                                          KEY_CALL_FORWARD_DISABLE,
                                                                                          KEY_ACTIVE_APPEARANCE,
                                                                                          KEY_SEND_ALL_CALLS_ENABLE,
                                                                                          KEY_SEND_ALL_CALLS_DISABLE,
                                                                                          KEY_EC500_STATION_SECURITY,
                                                                                          KEY_EC500_STATION_SECURITY_CODE,
                                                                                          KEY_ENABLE_CALLBACK_SERVICE);

    /**
     * Four keys from three places in the file: the unverified PIN and the key holding
     * prefs_speech_access from the VM block, the EC500 voicemail number, and KEY_VM_NOTICE.
     */
    public static final Set<String> VOICEMAIL_SETTINGS = SetUtil.<String>immutableSetOf(KEY_VOICEMAIL_PIN_NUMBER_UNVERIFIED,
                                                                                          KEY_CORPORATE_VOICEMAIL,
                                                                                          KEY_EC500_VOICEMAIL_NUMBER,
                                                                                          KEY_VM_NOTICE);

    /**
     * KEY_ACOUSTIC_FEATURES_GROUP appears here and in ADVANCED_SETTINGS_SUBSCREENS, while the
     * dialing rules screen key appears only in the subscreens set.
     */
    public static final Set<String> ADVANCED_SETTINGS = SetUtil.<String>immutableSetOf(KEY_ECHO_CANCEL_MODE,
                                                                                         KEY_FNE_SETUP_DELAY,
                                                                                         KEY_ACOUSTIC_FEATURES_GROUP,
                                                                                         KEY_TRUSTED_CREDENTIALS);

    public static final Set<String> ADVANCED_SETTINGS_SUBSCREENS = SetUtil.<String>immutableSetOf(KEY_PREFS_DIALING_RULES, KEY_ACOUSTIC_FEATURES_GROUP);

    /**
     * Eleven keys. KEY_COUNTRY_CODE and KEY_AREA_CITY_CODE come from outside the Dialing rules
     * block, and KEY_DID_PREFIX and KEY_AUTO_APPLY_ARS_TO_SHORT_NUMBERS are not listed.
     */
    public static final Set<String> DIALING_RULES_SETTINGS = SetUtil.<String>immutableSetOf(KEY_AUTO_PREFIX,
                                                                                              KEY_OUTSIDE_LINE,
                                                                                              KEY_COUNTRY_CODE,
                                                                                              KEY_AREA_CITY_CODE,
                                                                                              KEY_PBX_PREFIX,
                                                                                              KEY_LONG_DISTANCE,
                                                                                              KEY_INTERNATIONAL,
                                                                                              KEY_INTERNAL_EXTENSION_LENGTH,
                                                                                              KEY_NATIONAL_NUMBER_LENGTH,
                                                                                              KEY_REMOVE_AREA_CITY_CODE,
                                                                                              KEY_APPLY_DIALINGRULES_TO_PLUS_NUMBERS);

    /**
     * Only the three Android algorithm selections. The echo cancellation key is in
     * ADVANCED_SETTINGS instead.
     */
    public static final Set<String> ACOUSTIC_FEATURES_SETTINGS = SetUtil.<String>immutableSetOf(KEY_ANDROID_NS_ALG,
                                                                                                  KEY_ANDROID_AGC_ALG,
                                                                                                  KEY_ANDROID_AEC_ALG);

    /**
     * Eight keys, mixing the about and logging group keys with single entries such as verbose
     * logging, quality improvement, emergency numbers and rate app.
     */
    public static final Set<String> SUPPORT_SETTINGS = SetUtil.<String>immutableSetOf(KEY_PREF_ABOUT_GROUP,
                                                                                       KEY_PREF_TUTORIAL,
                                                                                       KEY_PREF_ONLINE_HELP,
                                                                                       KEY_VERBOSE_LOGGING,
                                                                                       KEY_QUALITY_IMPROVEMENT,
                                                                                       KEY_LOGGING_GROUP,
                                                                                       KEY_EMERGENCY_NUMBERS,
                                                                                       KEY_PREF_RATE_APP);

    public static final Set<String> LOGGING_SETTINGS = SetUtil.<String>immutableSetOf(KEY_SUPPORT_EMAIL, KEY_SEND_LOGS);

    public static final Set<String> LEGAL_SETTINGS = SetUtil.<String>immutableSetOf(KEY_DATA_PRIVACY_URL, KEY_EULA, KEY_THIRD_PARTY_LICENSING);

    public static final Set<String> ABOUT_SETTINGS = SetUtil.<String>immutableSetOf(KEY_PREF_ABOUT_VERSION,
                                                                                      KEY_PREF_ABOUT_BUILD,
                                                                                      KEY_PREF_ABOUT_DATE,
                                                                                      KEY_PREF_ABOUT_CLIENT_SDK,
                                                                                      KEY_PREF_ABOUT_DEVICEID,
                                                                                      KEY_PREF_ABOUT_FIPS_STATUS);

    /**
     * Seven keys; the credential-valid flag and the login attempts key are left out. Its password
     * entry is also one of the PRIVATE_PREFERENCES keys.
     */
    public static final Set<String> CES_SETTINGS = SetUtil.<String>immutableSetOf(KEY_CES_ENABLED,
                                                                                    KEY_CES_SERVER,
                                                                                    KEY_CES_PORT,
                                                                                    KEY_CES_USERNAME,
                                                                                    KEY_CES_PASSWORD_ENC,
                                                                                    KEY_CES_USE_SSL,
                                                                                    KEY_CES_AUTH_TYPE);

    /**
     * Nine keys, all also in PREFERENCES_NO_LOGOUT. The credential-valid flag, which
     * PREFERENCES_NO_LOGOUT has, is left out here.
     */
    public static final Set<String> EWS_SETTINGS = SetUtil.<String>immutableSetOf(KEY_EWS_SETTINGS,
                                                                                    KEY_EWS_ENABLED,
                                                                                    KEY_EWS_AUTH_TYPE,
                                                                                    KEY_EWS_DOMAIN,
                                                                                    KEY_EWS_SERVER_ADDRESS,
                                                                                    KEY_EWS_USERNAME,
                                                                                    KEY_EWS_PASSWORD_ENC,
                                                                                    KEY_EWS_LOGIN_ATTEMPTS,
                                                                                    KEY_EWS_READ_TIMEOUT);

    /**
     * Seven keys: four unified portal keys plus the conference portal URI and both AEMO keys,
     * which CONFERENCE_SETTINGS also holds.
     */
    public static final Set<String> UNIFIED_PORTAL_SETTINGS = SetUtil.<String>immutableSetOf(KEY_UNIFIED_PORTAL_ENABLED,
                                                                                               KEY_UNIFIED_PORTAL_AUTH_TYPE,
                                                                                               KEY_UNIFIED_PORTAL_USERNAME,
                                                                                               KEY_UNIFIED_PORTAL_PASSWORD_ENC,
                                                                                               KEY_CONFERENCE_PORTAL_URI,
                                                                                               KEY_AEMO_ENABLED,
                                                                                               KEY_AEMO_URI);

    // root preferences screens
    public static final Set<String> ROOT_PREFERENCES = SetUtil.<String>immutableSetOf(KEY_USER_GROUP,
                                                                                        KEY_ACCOUNTS_GROUP,
                                                                                        KEY_PREF_SERVICES_GROUP,
                                                                                        KEY_PREF_ADVANCED,
                                                                                        KEY_PREF_SUPPORT_GROUP,
                                                                                        KEY_LEGAL_GROUP,
                                                                                        PREFS_CHECK_CLOUD_DISCOVERY);

    public static final Set<String> USER_PREFERENCES_SCREENS = SetUtil.<String>immutableSetOf(KEY_GENERAL_GROUP,
                                                                                                KEY_CONTACTS_GROUP,
                                                                                                KEY_AUDIO_VIDEO_GROUP,
                                                                                                KEY_USER_NOTIFICATIONS_GROUP,
                                                                                                KEY_USER_PREFERENCE_MESSAGING_GROUP);

    /**
     * Private so that no instance can be created; every member is static.
     */
    private PreferenceKeys() {
    }
}
