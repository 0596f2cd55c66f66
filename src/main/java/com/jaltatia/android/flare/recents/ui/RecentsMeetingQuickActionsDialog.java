/*
 * Shows quick actions for a meeting entry in the recents list: the entry's own row, a remove
 * button, and voice and video buttons that join the meeting. readArguments resolves the entry by
 * ID through RecentsManager before initViews wires the buttons. A join click copies the meeting's
 * ID, passcode and local user name into fields, then asks UnifiedPortalRegistrationManager whether
 * the portal is connectable. The handler then either joins with the returned configuration and
 * dismisses the dialog, or re-enables the buttons and shows a toast. Remove deletes every item
 * RecentsManager coalesces for the entry.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.AbstractAmmActionDialog;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalConnectionHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.provider.unifiedportal.UnifiedPortalConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalError;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalResources;

import javax.inject.Inject;

public class RecentsMeetingQuickActionsDialog extends AbstractAmmActionDialog {

    public static final String RECENTS_MEETING_QUICK_ACTIONS_DIALOG_TAG = "RECENTS_MEETING_QUICK_ACTIONS_DIALOG_TAG";
    public static final String KEY_DIALOG_RECENTS_ITEM_ID = "KEY_DIALOG_RECENTS_ITEM_ID";
    private static final String KEY_RECENT_BINDER_ITEM = "KEY_RECENT_BINDER_ITEM";
    private final Logger log = LoggerFactory.getLogger(RecentsMeetingQuickActionsDialog.class);
    @Inject
    protected RecentsManager recentsManager;
    @Inject
    protected CallLogFormatter callLogFormatter;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected ContactsImageStore contactsImageStore;
    @Inject
    protected ContactMatcher contactMatcher;
    @Inject
    protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject
    protected JoinMeetingHandlerFactory joinMeetingHandlerFactory;
    @Inject
    protected FragmentViewController fragmentViewController;
    @ApplicationResources
    @Inject
    protected Resources resources;
    @BindView(R.id.remove_recent_item)
    ImageButton removeRecentsItemButton;
    /**
     * Resolved once in readArguments; every click handler below uses this instance.
     */
    private RecentsItem recentsItem;
    private boolean isRecentBinderItem;

    /**
     * Set by handleJoinMeeting and read later in joinMeeting, after the asynchronous portal check
     * answers.
     */
    private String joinMeetingId;
    private String joinMeetingPasscode;
    private String joinMeetingName;
    private boolean joinMeetingVideo;

    /**
     * The entry travels as an ID plus a flag, and the two position values go under literal keys
     * that this class never reads.
     */
    public static RecentsMeetingQuickActionsDialog newInstance(int listYPosition, int yPosition, String recentsItemId, boolean isRecentBinder) {
        Bundle args = new Bundle(4);
        args.putInt("KEY_DIALOG_LIST_Y_POSITION", listYPosition);
        args.putInt("KEY_DIALOG_Y_POSITION", yPosition);
        args.putString(KEY_DIALOG_RECENTS_ITEM_ID, recentsItemId);
        args.putBoolean(KEY_RECENT_BINDER_ITEM, isRecentBinder);
        RecentsMeetingQuickActionsDialog dlg = new RecentsMeetingQuickActionsDialog();
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    protected void readArguments(Bundle arg) {
        super.readArguments(arg);
        recentsItem = recentsManager.getRecentsItemByID(arg.getString(KEY_DIALOG_RECENTS_ITEM_ID));
        // True hides the remove button in initRecentBinderOption.
        isRecentBinderItem = arg.getBoolean(KEY_RECENT_BINDER_ITEM);
    }

    /**
     * The meeting entry supplies no analytics label, contact or phone number to the base dialog.
     */
    @Override
    protected String getAnalyticsMethodOfMakeCall() {
        return "";
    }

    @Override
    protected Contact getContact() {
        return null;
    }

    @Override
    protected String getPhoneNumber() {
        return null;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        callVoiceButton.setEnabled(shouldCallButtonBeEnabled());
        // Both buttons pass the resolved entry and differ only in the video flag;
        // handleJoinMeeting ignores a null entry.
        callVoiceButton.setOnClickListener(v -> handleJoinMeeting(recentsItem, false));
        callVideoButton.setEnabled(shouldCallButtonBeEnabled());
        callVideoButton.setOnClickListener(v -> handleJoinMeeting(recentsItem, true));
        // The remove option must be set up before the binder option, because the latter can only
        // hide a button the former has just made visible. In the reverse order, binder entries
        // would keep the button.
        initRecentItemView(view);
        initRemoveItemOption();
        initRecentBinderOption();
    }

    @Override
    protected boolean shouldCallButtonBeEnabled() {
        return true;
    }

    @Override
    protected boolean shouldVideoCallButtonBeEnabled() {
        return true;
    }

    @Override
    protected int getViewId() {
        return R.layout.layout_history_meeting_quick_actions;
    }

    @Override
    protected int getLayoutGravity() {
        return 0;
    }

    private void initRecentItemView(View view) {
        View recentItemView = view.findViewById(R.id.recents_list_item);
        // With no entry the row is left as inflated, without content or click handling.
        if (recentsItem != null) {
            ImageView avatar = (ImageView) view.findViewById(R.id.ivAvatar);
            RecentsUtil.setUpListItemView(recentItemView, recentsItem, getContext(), log, bridgeLineManager, contactMatcher, contactFormatter, callLogFormatter, recentsManager, resources);
            RecentsUtil.setContactImage(avatar, recentsItem, contactsImageStore);
            // Tapping the row opens the entry's details screen and closes this dialog.
            recentItemView.setOnClickListener(v -> {
                fragmentViewController.switchToRecentsDetailsFragment(recentsItem, getContext(), getFragmentManager());
                dismiss();
            });
        }
    }

    private void initRecentBinderOption() {
        if (isRecentBinderItem) {
            removeRecentsItemButton.setVisibility(View.GONE);
        }
    }

    private void initRemoveItemOption() {
        removeRecentsItemButton.setVisibility(View.VISIBLE);
        removeRecentsItemButton.setOnClickListener(v -> onRemoveItemClicked());
    }

    private void onRemoveItemClicked() {
        log.info("User deleted RecentsItem {}", recentsItem);

        // Deletes every item getCoalescedRecentsItems returns for the shown entry, then closes the
        // dialog.
        for (RecentsItem item : recentsManager.getCoalescedRecentsItems(recentsItem)) {
            recentsManager.delete(item);
        }
        dismiss();
    }

    private void handleJoinMeeting(RecentsItem recentsItem, boolean videoCall) {
        if (recentsItem == null) {
            return;
        }
        // Both buttons stay disabled while the portal check runs, so a second tap cannot start
        // another join; onError turns them back on.
        callVoiceButton.setEnabled(false);
        callVideoButton.setEnabled(false);
        String url = recentsItem.getPortalURL();
        joinMeetingId = recentsItem.getConferenceId();
        joinMeetingPasscode = recentsItem.getConferencePasscode();
        joinMeetingName = recentsItem.getLocalUserName();

        this.joinMeetingVideo = videoCall;
        // Check the portal first; the meeting is joined once it answers

        unifiedPortalRegistrationManager.isUnifiedPortalConnectable(url, joinMeetingId, unifiedPortalConnectionHandler);
    }

    /**
     * Created with the dialog and reused for every join attempt; its callbacks read this dialog's
     * join fields and button references.
     */
    private final UnifiedPortalConnectionHandler unifiedPortalConnectionHandler = new UnifiedPortalConnectionHandler() {
        @Override
        public void onSuccess(UnifiedPortalConfiguration unifiedPortalConfiguration, UnifiedPortalResources unifiedPortalResources) {
            // The configuration's minimum portal version is overwritten with a fixed value before
            // it is used to join.
            unifiedPortalConfiguration.setMeetMeMinPortalVersion("3.0");
            log.debug("Portal is reachable, received portal configuration to be used to initiate requestToJoinMeeting");
            joinMeeting(unifiedPortalConfiguration);
        }

        @Override
        public void onError(UnifiedPortalError unifiedPortalError) {
            log.warn("Error connecting to unified portal: {}", unifiedPortalError);
            // Both checks return true, so the buttons become usable again for a retry.
            callVoiceButton.setEnabled(shouldCallButtonBeEnabled());
            callVideoButton.setEnabled(shouldVideoCallButtonBeEnabled());
            Toast.makeText(getContext(), getString(R.string.join_meeting_failed, unifiedPortalError), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Sends the stored meeting details with the server URL from the portal configuration, not the
     * entry's portal URL, and leaves the remaining optional arguments empty or null. The dialog is
     * dismissed right after the request is made.
     */
    private void joinMeeting(UnifiedPortalConfiguration config) {
        this.joinMeetingHandlerFactory.createJoinMeetingHandler(getActivity())
                .joinMeeting(this.joinMeetingId, this.joinMeetingPasscode, this.joinMeetingName, "", "", "", config.getServerURL(), false, this.joinMeetingVideo, config, null, null, null);
        dismiss();
    }
}
