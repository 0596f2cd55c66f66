/*
 * Holds the string keys and integer codes that components use to talk through intents: action
 * names to send and register for, extra keys to put into and read from a bundle, request codes for
 * startActivityForResult and one custom result code. Every field is a compile-time constant, so
 * javac copies its value into each class that refers to it, and changing a value means recompiling
 * every user of it. Sender and receiver must agree on the exact string, since action and extra-key
 * matching compares whole strings and is case-sensitive. The private constructor keeps the class
 * from being instantiated.
 */
package com.jaltatia.android.flare.constants;

/**
 * Intent actions, extras and request codes shared across the application.
 */
public final class IntentConstants {

    /**
     * The value drops the _FOR_JUNIT suffix of the name, so code that writes or reads this extra
     * must go through the constant rather than retyping the name as a string.
     */
    public static final String IGNORE_VIDEO_GUI_INITIALIZATION_FOR_JUNIT = "IGNORE_VIDEO_GUI_INITIALIZATION";

    /* Intent Action Constants */
    public static final String SHOW_ERROR_DIALOG_ACTION = "SHOW_ERROR_DIALOG_ACTION";
    /**
     * Unlike the settings actions below, this action and SHOW_ERROR_DIALOG_ACTION have no
     * package-style prefix, so they are matched as the bare words shown.
     */
    public static final String GET_IDENTITY_CERTIFICATE_PASSWORD_ACTION = "GET_IDENTITY_CERTIFICATE_PASSWORD_ACTION";
    public static final String ACCOUNTS_SETTINGS = "com.jaltatia.android.flare.ACCOUNTS_SETTINGS";
    /**
     * The value ends in USER_PREFS_GENERAL, not GENERAL_SETTINGS, so a filter or lookup has to use
     * the value rather than the constant name.
     */
    public static final String GENERAL_SETTINGS = "com.jaltatia.android.flare.USER_PREFS_GENERAL";
    public static final String AUTO_CONFIG_WIZARD_ACTION = "com.jaltatia.android.flare.AUTO_CONFIG_WIZARD";
    public static final String TELEPHONY_SETTINGS = "com.jaltatia.android.flare.TELEPHONY_SETTINGS";
    public static final String CONFERENCE_SETTINGS = "com.jaltatia.android.flare.CONFERENCE_SETTINGS";

    public static final String DISABLE_ON_ROOTED_DEVICE = "com.jaltatia.android.flare.DISABLE_ON_ROOTED_DEVICE";

    /* Call and Dialpad Intent Action Constants */
    public static final String DEVICE_UNLOCKED = "com.jaltatia.android.flare.DEVICE_UNLOCKED";
    /**
     * END_CALL is a bare word and is a different action from VOIP_END_CALL_ACTION further down,
     * which carries the com.android.jaltatia.flare prefix; an intent built with one is not matched
     * by a filter for the other.
     */
    public static final String END_CALL_ACTION = "END_CALL";
    public static final String OFFHOOK_ON_CALL_ACTION = "com.jaltatia.android.flare.OFFHOOK_ON_CALL";
    /**
     * Likewise this ANSWER_CALL and INCOMING_CALL_ANSWER_CALL_ACTION below end in the same word
     * but are separate actions because their prefixes differ.
     */
    public static final String ANSWER_CALL_ACTION = "com.jaltatia.android.flare.ANSWER_CALL";
    public static final String DIALPAD_HARD_KEY_PRESSED = "com.jaltatia.android.flare.DIALPAD_HARD_KEY_PRESSED";
    /**
     * The last segment here is mixed case (Tutorial) unlike its upper-case neighbours; action
     * matching is case-sensitive, so TUTORIAL would not match.
     */
    public static final String IN_APP_TUTORIAL = "com.jaltatia.android.flare.Tutorial";
    public static final String ONHOOK_CLOSE_DIALPAD_ACTION = "com.jaltatia.android.flare.ONHOOK_CLOSE_DIALPAD";
    public static final String OPEN_DIALPAD_ACTION = "com.jaltatia.android.flare.OPEN_DIALPAD";
    /**
     * The value orders its words as FORCE_ACTIVE_VOIP_CALL_END while the constant reads
     * VOIP_ACTIVE_CALL_FORCE_END, so search by value when tracing who sends it.
     */
    public static final String VOIP_ACTIVE_CALL_FORCE_END = "com.jaltatia.android.flare.FORCE_ACTIVE_VOIP_CALL_END";
    public static final String SHOW_TOAST_ACTION = "SHOW_TOAST_ACTION";

    /* Service Configuration Intent Action Constants */
    public static final String AMM_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.AMM_SERVICE_CONFIGURATION";
    public static final String CES_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.CES_SERVICE_CONFIGURATION";
    /**
     * This value is lower snake case without a prefix, unlike the upper-case service configuration
     * actions around it; compare it exactly as written.
     */
    public static final String CONVERSATION_PROVIDER_TYPE = "conversation_provider_type";
    public static final String CUSTOMER_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.CUSTOMER_SERVICE_CONFIGURATION";
    public static final String EWS_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.EWS_SERVICE_CONFIGURATION";
    public static final String ACS_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.ACS_SERVICE_CONFIGURATION";
    public static final String PHONE_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.PHONE_SERVICE_CONFIGURATION";
    public static final String PRESENCE_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.PRESENCE_SERVICE_CONFIGURATION";
    public static final String UNIFIED_PORTAL_SERVICE_CONFIGURATION = "com.jaltatia.android.flare.UNIFIED_PORTAL_SERVICE_CONFIGURATION";

    /**
     * The value ends in DIALING_RULES without the _SETTINGS of the constant name.
     */
    public static final String DIALING_RULES_SETTINGS = "com.jaltatia.android.flare.DIALING_RULES";

    /**
     * This action uses a com.jaltatia.endpoint prefix rather than the app's own prefix, so it has to
     * be matched character for character.
     */
    public static final String REQUEST_LOGOUT_ACTION = "com.jaltatia.endpoint.action.REQUEST_LOGOUT";

    /**
     * WIPE_AND_EXIT is a bare string, while FORCE_CLEAN_BY_ADMINISTRATOR below carries the
     * com.jaltatia.android.flare prefix; each is matched only by its own exact value.
     */
    public static final String WIPE_AND_EXIT = "WIPE_AND_EXIT";

    public static final String FORCE_CLEAN_BY_ADMINISTRATOR = "com.jaltatia.android.flare.FORCE_CLEAN_BY_ADMINISTRATOR";

    /**
     * Several extra keys are shorter than their constant names: this one stores under
     * OFFHOOK_DEVICE and VOIP_SESSION_ID_INTENT_EXTRA under SESSIONID, so a bundle seen at runtime
     * shows the value, not the name.
     */
    public static final String OFFHOOK_DEVICE_EXTRA = "OFFHOOK_DEVICE";

    public static final String VOIP_SESSION_ID_INTENT_EXTRA = "SESSIONID";

    /**
     * fromSettingsActivity is lower camel case; bundle keys are case-sensitive, so a different
     * casing would read as absent and the getter would return its default.
     */
    public static final String FROM_SETTINGS_ACTIVITY = "fromSettingsActivity";

    /**
     * The title key stores under SHOW_ERROR_TITLE_EXTRA while the message key stores under its own
     * name, so the pair does not share one naming pattern; look both up through the constants.
     */
    public static final String ERROR_DIALOG_TITLE_EXTRA = "SHOW_ERROR_TITLE_EXTRA";
    public static final String ERROR_DIALOG_MESSAGE_EXTRA = "ERROR_DIALOG_MESSAGE_EXTRA";

    /* Intent Request Code Constants */
    public static final int LOGIN_REQUEST = 12;
    /**
     * Request codes in this class take 0 and every value from 10 to 38, each exactly once; a new
     * code should take an unused value such as 39 so onActivityResult can still tell results
     * apart.
     */
    public static final int SETTINGS_REQUEST = 11;
    /**
     * Zero still brings a result back to onActivityResult, since only a negative request code
     * tells the platform not to return one.
     */
    public static final int SERVICE_DISCOVERY_REQUEST = 0;
    public static final int INCOMING_CALL_REQUEST_CODE = 31;
    public static final int ANSWER_VOIP_CALL_REQUEST_CODE = 32;
    public static final int CHECK_FOR_SERVICE_REQUEST = 33;
    public static final int DEVICE_UNLOCK_REQUEST_CODE = 34;
    public static final int EWS_SHUTDOWN_REQUEST_CODE = 35;
    public static final int CREATE_CONTACT_GROUP_REQUEST_CODE = 36;
    public static final int ADD_CONTACT_TO_GROUP_REQUEST_CODE = 37;
    public static final int WIZARD_BEARER_AUTHENTICATION_REQUEST_CODE = 38;
    /**
     * Sign-in uses 23, which sits in the middle of the wizard and picker codes 18 to 26 declared
     * near the end of the class.
     */
    public static final int SIGN_IN_ACTIVITY_REQUEST_CODE = 23;

    /* Incoming Call Intent Action Constants */
    public static final String INCOMING_CALL_IGNORE_ALL_CALLS_ACTION = "com.android.jaltatia.flare.IGNORE_ALL_CALLS_ACTION";
    /**
     * These incoming-call and call-control actions use the com.android.jaltatia.flare prefix, unlike
     * the com.jaltatia.android.flare actions above. Senders and receivers compare the whole string,
     * so copy the value rather than the prefix.
     */
    public static final String INCOMING_CALL_ANSWER_CALL_ACTION = "com.android.jaltatia.flare.ANSWER_CALL";
    public static final String INCOMING_CALL_ANSWER_VIDEO_CALL_ACTION = "com.android.jaltatia.flare.ANSWER_VIDEO_CALL";
    public static final String INCOMING_CALL_TYPE_EXTRA = "INCOMING_CALL_TYPE_EXTRA";
    public static final String REMOTE_VOIP_CALL_APPEARANCE_INTENT_EXTRA = "REMOTE_VOIP_CALL_APPEARANCE";
    public static final String VOIP_MUTE_CALL_ACTION = "com.android.jaltatia.flare.MUTE_CALL";
    public static final String VOIP_END_CALL_ACTION = "com.android.jaltatia.flare.END_CALL";
    public static final String VOIP_JOIN_MDA_CALL_ACTION = "com.android.jaltatia.flare.JOIN_MDA_CALL";
    public static final String INCOMING_CALL_IGNORE_CALL_ACTION = "com.android.jaltatia.flare.IGNORE_CALL";
    public static final String HANDLE_ON_ANSWER_VOIP_CALL = "handleOnAnswerVoipCall";

    public static final String VIDEO_MEDIA_DIRECTION_INTENT_EXTRA = "MEDIA_DIRECTION";
    /**
     * The value FAR_END_VIDEO_ESCALATION does not repeat the constant name, so match by value.
     */
    public static final String VIDEO_FAR_END_VIDEO_REQUESTED = "FAR_END_VIDEO_ESCALATION";

    public static final String IS_BRIDGE_LINE_CALL_EXTRA = "IS_BRIDGE_LINE_CALL";
    public static final String CM_ADHOC_MERGE_EXTRA = "CM_ADHOC_MERGE_EXTRA";

    /**
     * This action carries the com.jaltatia.android.flare prefix and ends in
     * JOIN_REMOTE_CALL_ERROR_DIALOG, while LOGGED_OUT_FROM_GUEST_NAMED_MODE on the next line is a
     * bare word.
     */
    public static final String JOIN_CALL_ERROR_DIALOG_DISPLAY = "com.jaltatia.android.flare.JOIN_REMOTE_CALL_ERROR_DIALOG";
    public static final String LOGGED_OUT_FROM_GUEST_NAMED_MODE = "LOGGED_OUT_FROM_GUEST_NAMED_MODE";


    /* History Item Intent Action Constants */
    public static final String MARK_HISTORY_ITEM_READ_ACTION = "com.android.jaltatia.flare.MARK_HISTORY_ITEM_READ";
    /**
     * These history actions share the com.android.jaltatia.flare prefix, so a filter that registers
     * one of them must use the exact string as written.
     */
    public static final String MARK_ALL_HISTORY_ITEMS_READ_ACTION = "com.android.jaltatia.flare.MARK_ALL_HISTORY_ITEMS_READ";
    public static final String MARK_CONVERSATION_READ_ACTION = "com.android.jaltatia.flare.MARK_CONVERSATION_READ";

    public static final String HISTORY_ITEM_CALL_BACK_ACTION = "com.android.jaltatia.flare.HISTORY_ITEM_CALL_BACK";
    /**
     * Though grouped with the history actions, this value is lower-case and hyphenated, the same
     * style as dialog ids further down such as confirmation-dialog-id.
     */
    public static final String FNU_INVOCATION_FAILED = "fnu-error-dialog-id";


    /* Bluetooth Intent Action Constants */
    public static final String BLUETOOTH_MUTE_TOGGLE_EVENT = "BLUETOOTH_MUTE_TOGGLE";


    /**
     * authorization_endpoint_URI mixes lower case with an upper-case URI ending and realm is all
     * lower case; both must be written exactly.
     */
    public static final String AUTHORIZATION_URI_EXTRA = "authorization_endpoint_URI";
    public static final String REALM_EXTRA = "realm";

    /* Active Call Intent Action Constants */
    public static final String SWITCH_TO_ACTIVE_CALL_ACTION = "SWITCH_TO_ACTIVE_CALL";
    /**
     * These store under ACTIVE_CALL and ACTIVE_CALL_ACTION, without the _EXTRA suffix of their
     * names.
     */
    public static final String ACTIVE_CALL_EXTRA = "ACTIVE_CALL";
    public static final String ACTIVE_CALL_ACTION_EXTRA = "ACTIVE_CALL_ACTION";
    public static final String CALL_ID_EXTRA = "CALL_ID";
    public static final String CALL_FAILED_CELLULAR_ACTIVE = "CALL_FAILED_CELLULAR_ACTIVE";
    public static final String CALL_FAILED_SERVER_ERROR = "CALL_FAILED_SERVER_ERROR";
    /**
     * CALL_ENDED_ACTION keeps the _ACTION suffix in its value, while SWITCH_TO_ACTIVE_CALL_ACTION
     * above drops it (SWITCH_TO_ACTIVE_CALL).
     */
    public static final String CALL_ENDED_ACTION = "CALL_ENDED_ACTION";
    public static final String CALL_ENDED_DROP_PARTICIPANT = "CALL_ENDED_DROP_PARTICIPANT";
    public static final String CONFIGURE_MANUALLY = "CONFIGURE_MANUALLY";

    /* Group Call Action Constants */
    public static final String GROUP_CALL_ENDPOINTS = "GROUP_CALL_ENDPOINTS";
    public static final String GROUP_CALL_FAILED_SERVER_ERROR = "GROUP_CALL_FAILED_SERVER_ERROR";
    public static final String GROUP_CALL_IS_VIDEO = "GROUP_CALL_IS_VIDEO";
    /**
     * CONTACT_GROUP_ID_EXTRA keeps _EXTRA in its value, while CONTACT_GROUP_NAME and
     * CONTACT_GROUP_CONTACTS have no _EXTRA in name or value.
     */
    public static final String CONTACT_GROUP_ID_EXTRA = "CONTACT_GROUP_ID_EXTRA";
    public static final String CONTACT_GROUP_NAME = "CONTACT_GROUP_NAME";
    public static final String CONTACT_GROUP_CONTACTS = "CONTACT_GROUP_CONTACTS";

    /**
     * Code 17 sits between the messaging attachment codes 13 to 16 and the wizard prompt code 18.
     */
    public static final int NOTIFICATION_TONE_REQUEST_CODE = 17;

    /* Messaging attachment request codes */
    public static final int MESSAGING_ATTACHMENT_IMAGE_CAPTURE_REQUEST = 13;
    public static final int MESSAGING_ATTACHMENT_VIDEO_CAPTURE_REQUEST = 14;
    public static final int MESSAGING_ATTACHMENT_AUDIO_CAPTURE_REQUEST = 15;
    public static final int MESSAGING_ATTACHMENT_MISC_REQUEST = 16;

    /**
     * The PKCS12 file picker, OAuth2 and off-hook dialpad codes continue the run at 27 to 30, just
     * below INCOMING_CALL_REQUEST_CODE at 31.
     */
    public static final int PICK_PKCS12_FILE_REQUEST_CODE = 27;
    public static final int OAUTH2_REQUEST_CODE = 28;
    public static final int OFF_HOOK_DIALPAD_DEVICE_UNLOCKED_REQUEST_CODE = 29;
    public static final int OFF_HOOK_DIALPAD_ACTIVE_CALL_REQUEST_CODE = 30;

    /* Error Message Intent Constants */
    public static final String ERROR_MESSAGE_ID_EXTRA = "error-message-ID";
    /**
     * Hyphens are allowed in bundle keys because any String can be a key, so these hyphenated keys
     * work like the upper-case ones.
     */
    public static final String ERROR_MESSAGE_ARGS_EXTRA = "error-message-args";

    /* Confirm Dialog Intent Constants */
    public static final String CONFIRMATION_DIALOG_ID_EXTRA = "confirmation-dialog-id";
    public static final String CONFIRMATION_DIALOG_CUSTOM_BUTTON_TEXT_EXTRA = "confirmation-dialog-custom-button-text";
    public static final String CONFIRMATION_DIALOG_LOGOUT_REQUIRED_EXTRA = "confirmation-dialog-logout-required";

    /* Meeting Event Intent Constants */
    public static final String MEETINGS_CALENDAR_EVENT_ID = "MEETINGS_CALENDAR_EVENT_ID";
    public static final String CONFERENCE_CHAT_FOR_PARTICIPANT_ID = "CONFERENCE_CHAT_FOR_PARTICIPANT_ID";

    /* Contact Intent Constants */
    public static final String CONTACT_ID = "contact_id";

    /* Conversation Intent Constants */
    public static final String FORCE_FRAGMENT_REFRESH_EXTRA = "FORCE_FRAGMENT_REFRESH";
    /**
     * OWNER_EXTENSION has no _EXTRA suffix, and the next two conversation keys store under
     * new_conversation_ values that differ from their constant names.
     */
    public static final String OWNER_EXTENSION = "OWNER_EXTENSION";
    public static final String CONVERSATION_CONTACT_ID_EXTRA = "new_conversation_contact_id";
    public static final String CONVERSATION_EMAIL_EXTRA = "new_conversation_email_address";
    public static final String CONVERSATION_PROVIDER_ID = "CONVERSATION_PROVIDER_ID";
    /**
     * conversationId is lower camel case, while attachment and origination below are single
     * lower-case words; none of the three repeats its constant name.
     */
    public static final String CONVERSATION_ID_EXTRA = "conversationId";
    public static final String CONVERSATION_ATTACHMENT_EXTRA = "attachment";
    public static final String CONVERSATION_ORIGINATION_EXTRA = "origination";
    public static final String TOAST_MESSAGE_EXTRA = "TOAST_MESSAGE_EXTRA";
    public static final String TOAST_DURATION_EXTRA = "TOAST_DURATION_EXTRA";

    /* Dial Extension Constants */
    public static final String TRANSFER_CALL_TO_EXTENSION = "TRANSFER_CALL_TO_EXTENSION";
    public static final String THIRD_PARTY_EXTENSION = "THIRD_PARTY_EXTENSION";

    /* Response Intent Codes */
    public static final int RESULT_FAILED = 2;

    /* Operation Type Constant for ACS Services  */
    public static final String AGENT_OPERATION_TYPE = "AGENT_OPERATION_TYPE";

    /* Autoconfiguration and sign in extras */
    public static final String KEY_AEMO_CONFIG_SUCCESSFUL = "KEY_AEMO_CONFIG_SUCCESSFUL";
    /**
     * From here through KEY_EXTRA_SELECTED_AMM_ADDRESSES each value equals its constant name, so a
     * key seen in a bundle maps straight back to its constant.
     */
    public static final String KEY_AUTOCONFIG_UPDATE = "KEY_AUTOCONFIG_UPDATE";

    public static final String KEY_EXTRA_SKIP_CONFIGURATION = "KEY_EXTRA_SKIP_CONFIGURATION";
    public static final String KEY_EXTRA_CONFIGURATION_PERFORMED = "KEY_EXTRA_CONFIGURATION_PERFORMED";
    public static final String KEY_EXTRA_PROVIDED_CREDENTIALS = "KEY_EXTRA_PROVIDED_CREDENTIALS";
    public static final String KEY_EXTRA_FROM_PENDING_NOTIFICATION = "KEY_EXTRA_FROM_PENDING_NOTIFICATION";
    public static final String KEY_EXTRA_USER_LOGGED_OUT_MANUALLY = "KEY_EXTRA_USER_LOGGED_OUT_MANUALLY";

    public static final String KEY_EXTRA_EXIT_SETTINGS = "KEY_EXTRA_EXIT_SETTINGS";
    public static final String KEY_EXTRA_SIGN_IN_WITH_PREFERENCES = "KEY_EXTRA_SIGN_IN_WITH_PREFERENCES";
    public static final String KEY_EXTRA_FROM_SIGN_OUT_SCREEN = "KEY_EXTRA_FROM_SIGN_OUT_SCREEN";

    public static final String KEY_LAUNCH_MAIN_ACTIVITY = "KEY_LAUNCH_MAIN_ACTIVITY";
    public static final String KEY_RETURN_TO_SIGN_IN_SCREEN = "KEY_RETURN_TO_SIGN_IN_SCREEN";
    public static final String KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH = "KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH";

    public static final String KEY_EXTRA_CREDENTIALS_TO_PROMPT_FOR = "KEY_EXTRA_CREDENTIALS_TO_PROMPT_FOR";

    public static final String KEY_EXTRA_AUTHENTICATION_ERROR_STATE = "KEY_EXTRA_AUTHENTICATION_ERROR_STATE";

    public static final String KEY_EXTRA_FROM_LOCAL_USER_SCREEN = "KEY_EXTRA_FROM_LOCAL_USER_SCREEN";

    public static final String KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON = "KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON";

    public static final String KEY_EXTRA_CONFERENCE_CONNECTION_ERROR = "KEY_EXTRA_CONFERENCE_CONNECTION_ERROR";

    public static final String KEY_EXTRA_SELECTED_AMM_ADDRESSES = "KEY_EXTRA_SELECTED_AMM_ADDRESSES";

    /**
     * This key differs from SWITCH_TO_UNIFIED_SEARCH below (switch_to_unified_search) by the key_
     * prefix and _string ending; they are two separate keys.
     */
    public static final String KEY_SWITCH_TO_UNIFIED_SEARCH_STRING = "key_switch_to_unified_search_string";

    /**
     * switchToFragmentWithAttachment is lower camel case, unlike the SWITCH_TO_CONFERENCE keys
     * below whose values are upper case.
     */
    public static final String SWITCH_TO_FRAGMENT_WITH_ATTACHMENT = "switchToFragmentWithAttachment";

    public static final String SWITCH_TO_CONFERENCE_ROSTER = "SWITCH_TO_CONFERENCE_ROSTER";
    public static final String SWITCH_TO_CONFERENCE_CHAT = "SWITCH_TO_CONFERENCE_CHAT";
    public static final String SWITCH_TO_CONFERENCE_MODERATOR_CONTROLS = "SWITCH_TO_CONFERENCE_MODERATOR_CONTROLS";
    public static final String SWITCH_TO_CALL_TRANSFER = "SWITCH_TO_CALL_TRANSFER";

    public static final String SWITCH_TO_UNIFIED_SEARCH = "switch_to_unified_search";

    /**
     * At 10 this is the lowest non-zero request code.
     */
    public static final int ACCOUNTS_REQUEST = 10;
    public static final String GET_SCEP_CREDENTIALS_ACTION = "GET_SCEP_CREDENTIALS_ACTION";

    public static final String QUERY_CREDENTIALS_MODE = "QUERY_CREDENTIALS_MODE";
    /**
     * The value PARTICIPANT_ADDRESS_TO_ADD does not repeat the constant name, so search by value
     * when tracing it.
     */
    public static final String ADD_PARTICIPANT_ADDRESS_TO_CONVERSATION = "PARTICIPANT_ADDRESS_TO_ADD";

    /**
     * CallLogType and RecentsItemId use upper camel case and the EC500 key stores
     * stationSecurityCodeLaunchScreen; none repeats its constant name.
     */
    public static final String CALL_LOG_TYPE = "CallLogType";
    public static final String RECENTS_ITEM_ID = "RecentsItemId";
    public static final String EC500_STATION_SECURITY_CODE_SCREEN = "stationSecurityCodeLaunchScreen";

    public static final String TAB_SWITCH = "TAB_SWITCH";
    public static final String ORIENTATION_EXTRA = "Orientation";

    /**
     * The wizard and picker codes 18 to 22 and 24 to 26 leave out 23, which
     * SIGN_IN_ACTIVITY_REQUEST_CODE takes near the top.
     */
    public static final int WIZARD_PROMPT_ACTIVITY_REQUEST_CODE = 18;
    public static final int WIZARD_AUTHENTICATION_ACTIVITY_REQUEST_CODE = 20;
    public static final int WIZARD_WEB_ADDRESS_PROMPT_ACTIVITY_REQUEST_CODE = 21;
    public static final int WIZARD_EMAIL_PROMPT_ACTIVITY_REQUEST_CODE = 22;
    public static final int SERVICE_SELECTION_ACTIVITY_REQUEST_CODE = 19;
    public static final int CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE = 24;
    public static final int UNIFIED_CONTACTS_SEARCH_REQUEST_CODE = 25;
    public static final int ADD_PARTICIPANT_AMM_REQUEST_CODE = 26;

    /**
     * A package name is appended directly after id= to build a details URI, for example
     * MARKET_INTENT_URI_PREFIX + packageName; the prefix already ends with the equals sign, so
     * nothing goes between them.
     */
    public static final String MARKET_INTENT_URI_PREFIX = "market://details?id=";
    public static final String EXTRA_PREFERENCE_SCREEN = "EXTRA_PREFERENCE_SCREEN";
    public static final String EXTRA_SERVICE_TYPE_TO_SHOW = "EXTRA_SERVICE_TYPE_TO_SHOW";

    public static final String CUSTOM_URI_CONFIG_ON_FIRST_LAUNCH = "CUSTOM_URI_CONFIG_ON_FIRST_LAUNCH";

    public static final String SHOW_CONTACT_DETAILS_FOR_ID = "SHOW_CONTACT_DETAILS_FOR_ID";

    public static final String FEDERATED_CONTACT_CREATION = "federated_contact_creation";

    public static final String DISMISS_TRANSFER_FAILED_DIALOG = "dismiss-transfer-failed-dialog";

    /**
     * The two callback dialog actions share the com.jaltatia.android.flare prefix and differ only
     * in ERROR versus ALERT, the same split used by the callback-error and callback-alert extra
     * keys below.
     */
    public static final String CALLBACK_ERROR_DIALOG_ACTION = "com.jaltatia.android.flare.CALLBACK_ERROR_DIALOG";
    public static final String CALLBACK_ALERT_DIALOG_ACTION = "com.jaltatia.android.flare.CALLBACK_ALERT_DIALOG";

    public static final String CALLBACK_ERROR_DETAIL_EXTRA = "callback-error-detail-message";
    public static final String CALLBACK_ERROR_RESULT_EXTRA = "callback-error-result-message";

    public static final String CALLBACK_ALERT_TO_NUMBER_EXTRA = "callback-alert-to-number";
    public static final String CALLBACK_ALERT_FROM_NUMBER_EXTRA = "callback-alert-from-number";
    public static final String CALLBACK_ALERT_CALLBACK_TYPE_EXTRA = "callback-alert-callback-type";
    /**
     * This key ends in upper-case ID while the other callback keys are all lower case, so it must
     * be copied exactly.
     */
    public static final String CALLBACK_ALERT_CONTACT_ID_EXTRA = "callback-alert-contact-ID";

    /**
     * This action string shares its stem with EWS_SHUTDOWN_REQUEST_CODE (35), but one is an action
     * name and the other an int request code; they are not interchangeable.
     */
    public static final String EWS_SHUTDOWN_ACTION = "com.jaltatia.android.flare.EWS_SHUTDOWN";

    /**
     * PHONE_NUMBER_TO_DIAL stores under its own name, while the hard-key extras below use the
     * short camel-case keys keyEvent and keyCode.
     */
    public static final String PHONE_NUMBER_TO_DIAL = "PHONE_NUMBER_TO_DIAL";
    public static final String DIALPAD_HARD_KEY_EVENT = "keyEvent";
    public static final String DIALPAD_HARD_KEY_CODE = "keyCode";

    /**
     * The value says features, plural, where the constant name says FEATURE.
     */
    public static final String NO_INCOMING_VOIP_CALL_FEATURE = "no-incoming-voip-call-features";

    /**
     * The values say network-status and status where the names say OPEN_NETWORK and OPEN, so match
     * by value.
     */
    public static final String DISMISS_OPEN_NETWORK_DIALOG = "dismiss-network-status-dialog";
    public static final String DISMISS_OPEN_DIALOG = "dismiss-status-dialog";

    private IntentConstants() {
        // hide default constructor
    }
}
