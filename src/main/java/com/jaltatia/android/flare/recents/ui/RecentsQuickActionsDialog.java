package com.jaltatia.android.flare.recents.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.AbstractAmmActionDialog;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemChangeListener;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Quick actions popup for one recents item, also used for the Recents Binder item; listens for
 * item changes to keep the read and unread options current.
 */
public class RecentsQuickActionsDialog extends AbstractAmmActionDialog implements RecentsItemChangeListener {

    public static final String RECENTS_QUICK_ACTIONS_DIALOG_TAG = "RECENTS_QUICK_ACTIONS_DIALOG_TAG";

    public static final String KEY_DIALOG_RECENTS_ITEM_ID = "KEY_DIALOG_RECENTS_ITEM_ID";
    private static final String KEY_RECENT_BINDER_ITEM = "KEY_RECENT_BINDER_ITEM";
    private final Logger log = LoggerFactory.getLogger(RecentsQuickActionsDialog.class);

    private RecentsItem recentsItem;
    private boolean isRecentBinderItem;
    private VoicemailHandler vmHandler;

    @BindString(R.string.ga_recents_list)
    protected String analyticsCallMakeMethod;

    @BindView(R.id.remove_recent_item)
    ImageButton removeRecentsItemButton;

    @BindView(R.id.unread_voicemail)
    protected TextView unreadVoicemail;

    @BindView(R.id.read_voicemail)
    protected TextView readVoicemail;

    @BindView(R.id.delete_voicemail)
    protected TextView deleteVoicemail;

    @Inject
    protected RecentsManager recentsManager;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected CallLogFormatter callLogFormatter;

    @Inject
    protected ContactMatcher contactMatcher;

    @Inject
    protected CesEngine engine;

    @Inject
    protected ContactsImageStore contactsImageStore;

    @ApplicationResources
    @Inject
    protected Resources resources;

    /**
     * Helper for constructing a new instance with proper args.
     *
     * @param listYPos Coordinate used to position the popup window on the screen.
     * @param yPos Y coordinate on the screen in order to position the popup properly.
     * @param recentsItemId Id of the recents call item to be visualized as Recents item in the Voice Mail Quick Action Dialog
     * @param isRecentsBinderItem true if item is Recents Binder item, otherwise false.
     */
    public static RecentsQuickActionsDialog newInstance(final int listYPos, final int yPos, final String recentsItemId, boolean isRecentsBinderItem) {
        // Capacity matches the four arguments stored below.
        Bundle bundle = new Bundle(4);

        // These two keys are written as literals here and must match the keys the base dialog
        // reads in readArguments.
        bundle.putInt("KEY_DIALOG_LIST_Y_POSITION", listYPos);
        bundle.putInt("KEY_DIALOG_Y_POSITION", yPos);
        bundle.putString(KEY_DIALOG_RECENTS_ITEM_ID, recentsItemId);
        bundle.putBoolean(KEY_RECENT_BINDER_ITEM, isRecentsBinderItem);
        final RecentsQuickActionsDialog recentsQuickActionsDialog = new RecentsQuickActionsDialog();
        recentsQuickActionsDialog.setArguments(bundle);

        return recentsQuickActionsDialog;
    }

    @Override
    protected int getViewId() {
        return R.layout.layout_history_quick_actions;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // The item may be gone from the manager by the time the dialog is restored, so recentsItem
        // can be null and every later use checks for it.
        recentsItem = recentsManager.getRecentsItemByID(bundle.getString(KEY_DIALOG_RECENTS_ITEM_ID));
        isRecentBinderItem = bundle.getBoolean(KEY_RECENT_BINDER_ITEM);

        if (recentsItem != null) {
            // Paired with the removal in onDetach; without it the item keeps a reference to a
            // detached dialog.
            recentsItem.addRecentsItemChangeListener(this);
        }
    }

    @Override
    protected void initViews(final View parentView) {
        // The base views must be bound first; the call buttons used below come from it.
        super.initViews(parentView);
        initRecentItemView(parentView);
        initRemoveItemOption();
        setCallback();
        // Runs after setCallback so that, for voicemail, hiding the call buttons wins over the
        // visibility setCallback may leave.
        enableReadUnreadButton();
        initReadVoicemailOption();
        initUnReadVoicemailOption();
        initDeleteVoicemailOption();
        // Runs last so the binder item hides the remove and voicemail options even after the steps
        // above made them visible.
        initRecentBinderOption();
    }

    /**
     * Also called from recentsItemChanged, so it must stay safe to run repeatedly on already
     * initialised views.
     */
    private void enableReadUnreadButton()
    {
        vmHandler = engine.getVoicemailHandler();
        if (recentsItem != null)
        {
            if (recentsItem.isVoicemail())
            {
                callVoiceButton.setVisibility(View.GONE);
                callVideoButton.setVisibility(View.GONE);
                removeRecentsItemButton.setVisibility(View.GONE);
                deleteVoicemail.setVisibility(View.VISIBLE);
                // Enable read_voicemail for VisualVoicemail
                if ((vmHandler.isListened(recentsItem.getID()) && !recentsItem.isVisualVoiceMail()) ||
                    (recentsItem.isVoicemailListenedTo() && recentsItem.isVisualVoiceMail()))
                {
                    readVoicemail.setVisibility(View.GONE);
                    unreadVoicemail.setVisibility(View.VISIBLE);
                }
                else
                {
                    readVoicemail.setVisibility(View.VISIBLE);
                    unreadVoicemail.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initReadVoicemailOption()
    {
        readVoicemail.setOnClickListener(v -> toggleVoiceMailReadStatus());
    }

    private void initUnReadVoicemailOption()
    {
        unreadVoicemail.setOnClickListener(v -> toggleVoiceMailReadStatus());
    }

    private void initDeleteVoicemailOption()
    {
        deleteVoicemail.setOnClickListener(v -> onRemoveItemClicked());
    }

    /**
     * One handler serves both the read and unread options; the action is chosen from the item's
     * current listened state.
     */
    private void toggleVoiceMailReadStatus()
    {
        if (recentsItem != null)
        {
            if (recentsItem.isVisualVoiceMail())
            {
                // Visual voicemail toggles on the item itself and returns early, skipping the
                // handler path.
                recentsItem.toggleVisualVoicemailListenedState();
                dismiss();
                return;
            }
            else
            {
                vmHandler = engine.getVoicemailHandler();
                // Passes the inverse of the item's current state, so a listened message is marked
                // unlistened and vice versa.
                vmHandler.markAsListenedOrUnlistened(recentsItem.getID(), !recentsItem.isVoicemailListenedTo());
            }
        }
        dismiss();
    }

    private void initRemoveItemOption() {
        // Made visible unconditionally here; voicemail and binder items hide it again in later
        // init steps.
        removeRecentsItemButton.setVisibility(View.VISIBLE);
        removeRecentsItemButton.setOnClickListener(view -> onRemoveItemClicked());
    }

    /**
     *  Recents Binder item has no item actions, so the remove and voicemail options are hidden.
     */
    private void initRecentBinderOption() {
        if (isRecentBinderItem) {
            removeRecentsItemButton.setVisibility(View.GONE);

            readVoicemail.setVisibility(View.GONE);
            unreadVoicemail.setVisibility(View.GONE);
            deleteVoicemail.setVisibility(View.GONE);
        }
    }

    private void onRemoveItemClicked() {
        if (recentsItem != null) {
            log.info("User deleted RecentsItem {}", recentsItem);
            // Deletes every item coalesced with this one, so all entries behind a single grouped
            // row go together.
            List<RecentsItem> recentsItems = recentsManager.getCoalescedRecentsItems(recentsItem);
            for (RecentsItem item : recentsItems) {
                recentsManager.delete(item);
            }
        } else {
            log.warn("Couldn't delete: RecentsItem is null");
        }
        // Dismisses even when nothing was deleted, so the popup never stays open on a missing
        // item.
        dismiss();
    }


    private void initRecentItemView(View view) {
        View recentsListItemView = view.findViewById(R.id.recents_list_item);

        // With no item the list row stays without data and without a click action.
        if (recentsItem != null) {
            ImageView avatarView = view.findViewById(R.id.ivAvatar);

            RecentsUtil.setUpListItemView(recentsListItemView, recentsItem, getContext(), log,
                    bridgeLineManager, contactMatcher, contactFormatter, callLogFormatter, recentsManager, resources);
            RecentsUtil.setContactImage(avatarView, recentsItem, contactsImageStore);

            recentsListItemView.setOnClickListener(v -> {
                // Opens the details view and then closes the popup, so the popup does not remain
                // above the new fragment.
                fragmentViewControllerLazy.get().switchToRecentsDetailsFragment(recentsItem, getContext(), getFragmentManager());
                dismiss();
            });
        }
    }

    @Override
    protected String getPhoneNumber() {
        // Null when the item is missing; shouldCallButtonBeEnabled then reports false.
        return recentsItem != null ? recentsItem.getRemoteNumber() : null;
    }

    @Override
    protected Contact getContact() {
        return recentsItem != null ? recentsItem.getContact() : null;
    }

    @Override
    protected String getAnalyticsMethodOfMakeCall() {
        return analyticsCallMakeMethod;
    }

    /*
     * The same quick actions dialog serves recent calls and the Recents Binder item;
     * the Recents Binder item dialog is centered, recent calls are aligned to the start.
     */
    @Override
    protected int getLayoutGravity() {
        return isRecentBinderItem ? Gravity.CENTER : Gravity.START;
    }

    private void setCallback() {
        // An item with no remote number cannot be called, so both call buttons are disabled with
        // no listeners attached. A null item falls through to the enabled branch.
        if (recentsItem != null && TextUtils.isEmpty(recentsItem.getRemoteNumber())) {
            callVoiceButton.setEnabled(false);
            callVideoButton.setEnabled(false);
        } else {
            callVoiceButton.setEnabled(true);
            callVoiceButton.setOnClickListener(v -> onVoiceButtonClicked(recentsItem));
            callVideoButton.setEnabled(true);
            callVideoButton.setOnClickListener(v -> onVideoButtonClicked(recentsItem));

            // May turn the video button off again depending on the current call origination type.
            enableVideoCallButton(callOrigination.getCallOriginationType());
        }
    }

    @Override
    protected boolean shouldCallButtonBeEnabled() {
        return !TextUtils.isEmpty(getPhoneNumber());
    }

    @Override
    public void onDetach() {
        // Listener removal happens on detach, matching where it was added when arguments were
        // read.
        super.onDetach();

        if (recentsItem != null) {
            recentsItem.removeRecentsItemChangeListener(this);
        }
    }

    @Override
    public void recentsItemChanged(RecentsItem recentsItem) {
        // The changed item passed in is ignored; the buttons are recomputed from the stored item.
        enableReadUnreadButton();
    }
}
