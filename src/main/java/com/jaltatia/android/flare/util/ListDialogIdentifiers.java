package com.jaltatia.android.flare.util;

/**
 * Identifiers for ListDialog instances (DialogFragments that present an {@link android.widget.ArrayAdapter}
 * containing action options for an item) handled by this application. The dialog identifier is
 * used for separation of different dialogs in
 * {@link com.jaltatia.android.flare.multimediamessages.MultimediaMessageListItemFragment#onListDialogItemSelected(int, ActionOption)}
 * and {@link com.jaltatia.android.flare.contacts.ContactsActivity#onListDialogItemSelected(int, ActionOption)}.
 *
 * <p/>
 * These identifiers should be unique for each individual dialog.
 *
 * @see ActionOption
 * @see com.jaltatia.android.flare.util.ObjectObserverUtil
 */
public final class ListDialogIdentifiers {

    // private constructor to prevent instantiation
    private ListDialogIdentifiers() {
        /* do nothing */
    }

    /*************************************************************************************************************
     * TODO: do NOT overlap ANY ids, JUST incrementing works
     */

    /**
     * Unique Identifier for ProfilePhotoFragment.
     */
    public static final int ATTACHMENT_DIALOG_ID = 0;

    /**
     * Unique Identifier for remove attachment dialog.
     */
    public static final int REMOVE_ATTACHMENT_DIALOG_ID = 1;

    /**
     * Unique Identifier for MessageOptionsDialog.
     */
    public static final int MESSAGE_OPTIONS_DIALOG_ID = 2;

    /**
     * Unique Identifier for Phone number selection dialog.
     */
    public static final int PHONE_NUMBER_SELECTION_DIALOG_ID = 3;

    /**
     * Unique Identifier for Conversation List Picker dialog.
     */
    public static final int CONVERSATION_PICKER_DIALOG_ID = 4;

    /**
     * Unique Identifier for Transfer Conversation List dialog.
     */
    public static final int MID_CALL_TRANSFER_VOIP_SESSION_PICKER_DIALOG_ID = 5;

    /**
     * Unique Identifier for Conference Conversation List dialog.
     */
    public static final int MID_CALL_MERGE_VOIP_SESSION_PICKER_DIALOG_ID = 6;

    /**
     * Unique Identifier for Conference Participant Picker dialog.
     */
    public static final int MID_CALL_ADD_PARTICIPANT_PICKER_DIALOG_ID = 15;

    /**
     * Unique Identifier for CONFERENCE_INVITE_PARTICIPANT_OPTIONS_DIALOG.
     */
    public static final int CONFERENCE_INVITE_PARTICIPANT_OPTIONS_DIALOG_ID = 7;

    /**
     * Unique Identifier for CONFERENCE_PENDING_PARTICIPANT_OPTIONS_DIALOG.
     */
    public static final int CONFERENCE_PENDING_PARTICIPANT_OPTIONS_DIALOG_ID = 8;

    /**
     * Unique Identifier for CONFERENCE_PARTICIPANT_DIALOG.
     */
    public static final int CONFERENCE_PARTICIPANT_DIALOG_ID = 9;

    /**
     * Unique Identifier for CONFERENCE_ROOM_LIST_DIALOG_ID.
     */
    public static final int CONFERENCE_ROOM_LIST_DIALOG_ID = 10;

    /**
     * Unique Identifier for DefaultContactsActivity.CONTACTS_NEW_ACTION_OPTIONS_DIALOG.
     */
    public static final int CONTACTS_NEW_ACTION_OPTIONS_DIALOG_ID = 11;

    /**
     * Unique Identifier for ContactListItemFragment.ENDPOINT_PICKER_DIALOG.
     */
    public static final int ENDPOINT_PICKER_DIALOG_ID = 12;

    /**
     * Unique Identifier for ContactListItemFragment.REMOVE_CONTACT_DIALOG.
     */
    public static final int REMOVE_CONTACT_DIALOG_ID = 13;

    /**
     * Unique Identifier for DefaultConversationListFragment.CONVERSATION_OPTIONS_DIALOG.
     */
    public static final int CONVERSATION_OPTIONS_DIALOG_ID = 14;

    /**
     * Unique Identifier for DefaultContactsActivity.LOGOUT_TO_APPLY_CHANGES_DIALOG.
     */
    public static final int LOGOUT_TO_APPLY_CHANGES_DIALOG_ID = 16;

    /**
     * Unique Identifier for CONFERENCE_DROP_PARTICIPANT_OPTIONS_DIALOG.
     */
    public static final int CONFERENCE_DROP_PARTICIPANT_OPTIONS_DIALOG_ID = 17;

    /**
     * Unique Identifier for {@link com.jaltatia.android.flare.multimediamessages.MultimediaMessageFragment#MESSAGE_ATTACHMENT_OPTIONS_DIALOG}.
     */
    public static final int MESSAGE_ATTACHMENT_OPTIONS_DIALOG_ID = 18;

    /**
     * Unique Identifier for {@link ConferenceFragment#CONFERENCE_CONFIRM_PROMOTE_TO_MODERATOR_DIALOG}.
     */
    public static final int CONFERENCE_CONFIRM_PROMOTE_TO_MODERATOR_DIALOG_ID = 19;

    /**
     * Unique Identifier for {@link com.jaltatia.android.flare.contacts.UnifiedSearchContactPickerDialogFragment} result.
     */
    public static final int UNIFIED_SEARCH_CONTACT_PICKER_DIALOG_ID = 20;

    /**
     * Unique Identifier for {@link ConversationFragment#CONTACT_PICKER_DIALOG}.
     */
    public static final int CONTACT_PICKER_DIALOG_ID = 21;

    /**
     * Unique Identifier for {@link ConferenceFragment#CONFERENCE_PRIVATE_CHAT_PARTICIPANT_PICKER_DIALOG}
     * result.
     */
    public static final int CONFERENCE_PRIVATE_CHAT_PARTICIPANT_PICKER_DIALOG_ID = 22;

    /**
     * Unique Identifier for {@link com.jaltatia.android.flare.multimediamessages.MultimediaMessageActionUtil#showCopyToClipboardDialog} result.
     */
    public static final int COPY_TO_CLIPBOARD_DIALOG_ID = 23;

    /**
     * Unique Identifier for {@link com.jaltatia.android.flare.multimediamessages.MultimediaMessageFragment#SHARE_VIA_CONVERSATION_PICKER_DIALOG}
     * result;
     */
    public static final int SHARE_VIA_CONVERSATION_PICKER_DIALOG_ID = 24;

    /**
     * Unique Identifier for bridge line call options.
     */
    public static final int BRIDGE_LINE_CALL_OPTIONS = 25;

    /**
     * Unique Identifier for {@link DefaultCallAsDialog}
     */
    public static final int CALL_AS_PROFILE_MENU = 26;

    /**
     * Unique Identifier for {@link DefaultVirtualRoomIdDialog}
     */
    public static final int VIRTUAL_ROOM_ID_DIALOG_ID = 34;

    /**
     * Unique Identifier for {@link DefaultConferenceDialInInfoDialog}
     */
    public static final int CONFERENCE_DIAL_IN_INFO_OPTIONS_DIALOG_ID = 27;

    /**
     * Unique Identifier for POM CallMeBack Numbers dialog
     */
    public static final int POM_CALL_ME_BACK_NUMBERS_DIALOG_ID = 28;

    /**
     * Unique Identifier for {@link ConferenceFragment#EXTEND_MEETING_BY_DIALOG}
     */
    public static final int EXTEND_MEETING_BY_DIALOG_ID = 29;

    /**
     * Unique Identifier for {@link ConferenceFragment#CONFERENCE_CONFIRM_LECTURER_CHANGE_DIALOG}
     */
    public static final int CONFERENCE_CONFIRM_LECTURER_CHANGE_DIALOG_ID = 30;

    /**
     * Unique Identifier for {@link MobileLinkFragment#getDisconnectDialog()}.
     */
    public static final int MOBILE_LINK_DISCONNECT_OPTIONS_DIALOG_ID = 35;

    /**
     * Unique Identifier for {@link MobileLinkFragment#getEndCallDialog()}.
     */
    public static final int MOBILE_LINK_END_CALL_OPTIONS_DIALOG_ID = 31;

    /**
     * Unique Identifier for {@link com.jaltatia.android.flare.dialogs.UrlsInMessageDialogs#createListDialog}.
     */
    public static final int GROUP_MORE_ACTION_OPTIONS_DIALOG_ID = 32;

    /**
     * Unique Identifier for {@link com.jaltatia.android.flare.voicemail.DeleteVoicemailDialogFragment}.
     */
    public static final int DELETE_VOICEMAIL_DIALOG_ID = 33;

    /*************************************************************************************************************
     * TODO: do NOT overlap ANY ids, JUST incrementing works
     */

}
