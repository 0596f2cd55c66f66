/*
 * Adds an action button and group-management actions on top of the contacts list. A click on the
 * button checks five permissions: add contact, create group, group voice call, group video call
 * and multi-participant chat. When adding a contact is the only one allowed, the add-contact
 * screen opens directly; otherwise a dialog offers the allowed actions, and its choices come back
 * through the listener methods below. Listeners registered in onViewCreated and removed in
 * onDestroyView re-check the button's visibility when capabilities, registration, call
 * origination, contact-service state or the conference preference change. Group chat runs as a
 * chain: member selection returns addresses to onActivityResult, the address validator checks
 * them, and on success a conversation is created, the own address is added, and the message list
 * is shown.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.aads.registration.AcsRegistrationStateChangeListener;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.callOrigination.models.CallOriginationChangeListener;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.groups.GroupAddContactsListActivity;
import com.jaltatia.android.flare.contacts.groups.GroupConferenceMembersSelectionActivity;
import com.jaltatia.android.flare.contacts.groups.GroupMessageMembersSelectionActivity;
import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.dialogs.ContactsNewActionsDialogFragment;
import com.jaltatia.android.flare.dialogs.GroupMoreActionsDialogFragment;
import com.jaltatia.android.flare.dialogs.GroupNameDialogFragment;
import com.jaltatia.android.flare.dialogs.RemoveGroupConfirmDialogFragment;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidationCallback;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidator;
import com.jaltatia.android.flare.multimediamessaging.address.AddressValidatorImpl;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.MessagingUtility;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationStateChangeListener;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.contact.ContactCompletionHandler;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactGroupOperationCompletionHandler;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Every dialog shown here names this fragment as its target, so each dialog's clicks come back
 * through the listener interfaces implemented below.
 */
public class ContactListNewActionFragment extends ContactsListFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, CapabilitiesChangedListener, CallOriginationChangeListener,
        AcsRegistrationStateChangeListener, VoipRegistrationStateChangeListener,
        ContactsNewActionsDialogFragment.OnContactsNewActionsDialogClickListener,
        GroupMoreActionsDialogFragment.OnGroupMoreActionsDialogClickListener,
        RemoveGroupConfirmDialogFragment.OnRemoveGroupConfirmDialogListener,
        GroupNameDialogFragment.OnRenameGroupDialogListener {

    private final Logger log = LoggerFactory.getLogger(ContactListNewActionFragment.class);

    /**
     * These injected fields must be populated before onViewCreated runs, because that method
     * registers listeners on several of them straight away.
     */
    @Inject protected CallOrigination callOrigination;
    @Inject protected Capabilities capabilities;
    @Inject protected CallService callService;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject protected VoipRegistrationManager voipRegistrationManager;
    @Inject protected AcsRegistrationManager acsRegistrationManager;
    @Inject protected MultimediaMessagingManager messagingManager;

    @Inject protected MessagingService messageService;
    @Inject protected ContactService contactService;
    @Inject protected AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking;

    @Inject protected ContactsManager contactsManager;
    @Inject protected ContactGroupPickerCache contactGroupPickerCache;
    @Inject protected ContactFormatter contactFormatter;

    /**
     * Assigned in onActivityCreated rather than at construction, because it needs this fragment
     * and injected collaborators; onActivityResult uses it.
     */
    private AddressValidator addressValidator;

    /**
     * On success the validated addresses go to handleValidationSuccess. On failure the group
     * picker cache is cleared, as every other abandoned path of the group chat flow does.
     */
    private final AddressValidationCallback addressValidationCallbackHandler = new AddressValidationCallback() {
        @Override
        public void onAddressValidationSuccess(final List<String> addresses) {
            handleValidationSuccess(addresses);
        }

        @Override
        public void onAddressValidationFailed() {
            contactGroupPickerCache.clearCache();
        }
    };

    /**
     * Changes to the provider list or to the contact service's capabilities can change the result
     * of canAddContact, so both events re-run the visibility check.
     */
    private final ContactServiceListener contactServiceListener = new BaseContactServiceListener() {

        @Override
        public void onContactServiceAvailableProviderListChanged() {
            toggleActionButtonVisibility();
        }

        @Override
        public void onContactServiceCapabilitiesChanged() {
            toggleActionButtonVisibility();
        }
    };

    /**
     * The view whose visibility follows canShowActionButton and whose click starts
     * actionButtonClicked.
     */
    @BindView(R.id.contactsActionButton) protected View actionButton;

    /**
     * Sets no "contact_source" argument, unlike the overload below.
     */
    public static ContactListNewActionFragment newInstance() {
        return new ContactListNewActionFragment();
    }

    /**
     * Stores the source's numeric code under "contact_source". Bundle(1) only sets the initial
     * capacity for this single entry.
     */
    public static ContactListNewActionFragment newInstance(ContactsSource defaultContactsSource) {
        Bundle extras = new Bundle(1);
        extras.putInt("contact_source", defaultContactsSource.getCode());
        ContactListNewActionFragment fragment = new ContactListNewActionFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The click re-checks every permission at click time rather than trusting the visibility
        // computed earlier.
        actionButton.setOnClickListener((View v) -> actionButtonClicked());
        // Sets the initial visibility before any listener below has had a chance to fire.
        toggleActionButtonVisibility();

        // Each registration here is paired with a removal in onDestroyView; keep the pairs
        // together so callbacks stop once the view is destroyed.
        contactService.addListener(contactServiceListener);
        capabilities.addCapabilityChangedListener(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        acsRegistrationManager.addStateChangeListener(this);
        voipRegistrationManager.addStateChangeListener(this);
    }


    /**
     * Trace: canAddContact true and the other four false opens AddContactActivity directly. Any
     * other combination shows the dialog, including the case where all five are false, which shows
     * it with every entry disabled.
     */
    private void actionButtonClicked() {
        boolean canAddContact = canAddContact();
        boolean canCreateContactGroup = canCreateContactGroup();
        boolean canGroupCall = CallUtil.canGroupCall(callOrigination, capabilities, preferences);
        boolean canGroupVideoCall = CallUtil.canGroupVideoCall(callOrigination, callService, cameraAvailabilityManager, capabilities, preferences);

        boolean canStartMultiParticipantChat = MessagingUtility.canStartMultiParticipantChat(capabilities, messagingManager);
        if (canAddContact && !canCreateContactGroup && !canGroupCall && !canGroupVideoCall && !canStartMultiParticipantChat) {
            showAddContactActivity();
        } else {
            showContactsAddActionsDialog(canAddContact, canCreateContactGroup, canGroupCall, canGroupVideoCall, canStartMultiParticipantChat);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new validator is built each time this runs. It is wired to
        // addressValidationCallbackHandler, so its outcome either reaches handleValidationSuccess
        // or clears the picker cache.
        addressValidator = new AddressValidatorImpl(this, addressValidationCallbackHandler,
                messagingManager, preferences, capabilities, analyticsMessagingTracking);
    }

    @Override
    public void onDestroyView() {
        // Undoes the five registrations made in onViewCreated, one for one.
        super.onDestroyView();
        contactService.removeListener(contactServiceListener);
        capabilities.removeCapabilityChangedListener(this);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        acsRegistrationManager.removeStateChangeListener(this);
        voipRegistrationManager.removeStateChangeListener(this);
    }

    @Override
    public void onCallOriginationChanged(CallOrigination.CallOriginationType callOriginationType) {
        toggleActionButtonVisibility();
    }

    /**
     * Callbacks from the new-actions dialog. Each maps to one launcher; voice and video group
     * calls share handleNewGroupCall through its flag.
     */
    @Override
    public void onNewContactClicked() {
        showAddContactActivity();
    }

    @Override
    public void onNewContactGroupClicked() {
        showContactGroupActivity();
    }

    @Override
    public void onNewGroupVoiceCallClicked() {
        handleNewGroupCall(false);
    }

    @Override
    public void onNewGroupVideoCallClicked() {
        handleNewGroupCall(true);
    }

    @Override
    public void onNewGroupChatClicked() {
        handleNewGroupChat();
    }

    private void handleNewGroupChat() {
        // Does nothing while the fragment is detached from its activity. The two null arguments
        // are passed through as given.
        if (getActivity() != null) {
            ContactGroupPickerListActivity.launchActivityForAddParticipant(this, null, null);
        }
    }

    private void showAddContactActivity() {
        // Re-checks the permission because registration may have changed since the button or
        // dialog was offered. On refusal it logs and refreshes the button instead of starting the
        // activity.
        if (canAddContact()) {
            startActivity(new Intent(getActivity(), AddContactActivity.class));
        } else {
            log.error("showAddContactFragment, can't add a contact");
            toggleActionButtonVisibility();
        }
    }


    private void showContactGroupActivity() {
        // Skipped while detached; the launcher receives this fragment.
        if (getActivity() != null) {
            CreateContactGroupPickerListActivity.launchActivityForCreateContactGroup(this);
        }
    }

    private void handleNewGroupCall(boolean isVideo) {
        log.debug("Contacts: handleNewGroupCall. isVideo:  {}", isVideo);
        FragmentActivity activity = getActivity();
        // Passes the host activity rather than this fragment. The isVideo flag is logged and
        // forwarded unchanged.
        if (activity != null) {
            ContactGroupPickerListActivity.launchActivityForGroupCall(activity, isVideo);
        }
    }

    private void showContactsAddActionsDialog(boolean canAddContact,
                                              boolean canCreateContactGroup,
                                              boolean canGroupCall,
                                              boolean canGroupVideoCall,
                                              boolean canStartMultiParticipantChat) {

        // Each flag decides whether the dialog offers the matching entry.
        ContactsNewActionsDialogFragment contactsNewActionsDialogFragment =
                ContactsNewActionsDialogFragment.newInstance(canAddContact, canCreateContactGroup,
                                                             canGroupCall, canGroupVideoCall,
                                                             canStartMultiParticipantChat);
        // Request code 0 goes with the target. The dialog's choices reach this fragment as calls
        // to the onNew...Clicked methods, not as an activity result.
        contactsNewActionsDialogFragment.setTargetFragment(this, 0);
        contactsNewActionsDialogFragment.show(getFragmentManager(),
                                              "CONTACTS_NEW_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG");
    }


    /**
     * Tells if action button can be displayed
     *
     * @return true if action button can be displayed
     */
    private boolean canShowActionButton() {
        // While favorites are displayed the button is hidden, and that check short-circuits the
        // rest. Otherwise any one of group call, add contact or group video call is enough to show
        // it.
        return !isDisplayingFavorites() &&
                (CallUtil.canGroupCall(callOrigination, capabilities, preferences)
                || canAddContact()
                || CallUtil.canGroupVideoCall(callOrigination, callService, cameraAvailabilityManager, capabilities, preferences));
    }

    /**
     * @return true if contact is allowed to be added. Otherwise  - false.
     */
    private boolean canAddContact() {
        // Both parts are needed. For example, if the capability is allowed but VoIP is not
        // registered and ACS is not connected, the result is false.
        return contactService.getAddContactCapability().isAllowed()
                && (voipRegistrationManager.isRegistered() || acsRegistrationManager.isConnected());
    }

    /**
     * @return true if contact group is allowed to be created. Otherwise  - false.
     */
    private boolean canCreateContactGroup() {
        // Answered for the contactSource currently shown, so switching sources can change the
        // result.
        return contactsManager.canCreateContactGroup(contactSource);
    }

    /**
     * Method to toggle action button base on capabilities
     */
    private void toggleActionButtonVisibility() {
        // post defers the update to the view's UI-thread queue, so callbacks arriving from other
        // threads never touch the view directly. The permission check runs when the runnable
        // executes, not when it is posted.
        actionButton.post(() -> {
            if (actionButton != null) {
                actionButton.setVisibility(ViewUtil.visibleOrGone(canShowActionButton()));
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this preference key triggers a refresh; changes to any other key are ignored.
        if ("prefs_conference_factory_uri".equals(key)) {
            toggleActionButtonVisibility();
        }
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean changedTo) {
        // Only changes that include VOIP_CALL refresh the button. serverType and changedTo are
        // ignored, so gaining and losing the capability are treated alike.
        if (changedCapabilities.contains(Capabilities.Capability.VOIP_CALL)) {
            toggleActionButtonVisibility();
        }
    }

    @Override
    public void onAcsRegistrationStateChanged() {
        toggleActionButtonVisibility();
    }

    @Override
    public void onVoipRegistrationStateChanged() {
        toggleActionButtonVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super receives every result before the request-code filter below.
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the group chat member selection started with request code 26 is handled here; the
        // group conference request 24 is started from the host activity, which handles its result.
        if (requestCode != 26) {
            return;
        }

        // A cancelled result, or one without data, clears the picker cache instead of validating.
        if (resultCode == Activity.RESULT_OK && intent != null) {

            final ArrayList<String> addresses = intent.getStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES");
            // The HashSet drops duplicate addresses. For example, [a, b, a] becomes two entries
            // with no guaranteed order, which are then copied into a new list for the validator.
            final Set<String> finalAddresses = new HashSet<>(addresses);

            // The second argument is passed as false. A false return clears the cache here; a true
            // return leaves cleanup to the validation callback's outcome.
            boolean validatedAddresses = addressValidator.validateAddresses(new ArrayList<String>(finalAddresses), false);
            if (!validatedAddresses) {
                contactGroupPickerCache.clearCache();
            }
        } else {
            contactGroupPickerCache.clearCache();
        }
    }

    private void handleValidationSuccess(final List<String> addresses) {
        // Results that arrive while the fragment is not resumed are dropped with a warning.
        if (!isResumed()) {
            log.warn("Address validation callback found non-resumed fragment. Ignoring");
            return;
        }

        // Processing is moved to the UI thread through ThreadUtil, because it uses getActivity()
        // and ends by switching fragments.
        ThreadUtil.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                MessagingUtility.processNewParticipantsList(contactGroupPickerCache, addresses, getActivity(), contactFormatter,
                        new MessagingUtility.NewParticipantsListProcessedListener() {

                            @Override
                            public void onListProcessed(Collection<String> participantsToAddList) {
                                // The processed participant collection is handed straight to
                                // createNewConversation.
                                createNewConversation(participantsToAddList);
                            }
                        });
            }
        });
    }

    private void createNewConversation(Collection<String> participantsToAddList) {
        // The conversation is created before the participants are added to it.
        final Conversation conversation = messagingManager.createConversation();

        // Adds the user's own address to the caller's collection in place, so it also ends up in
        // the participant list sent below.
        participantsToAddList.add(messageService.getSelfAddress());
        if (conversation != null) {
            // A copy of the collection is sent as the participant list.
            messagingManager.addParticipantsToConversation(conversation, new ArrayList<>(participantsToAddList),
                new AddParticipantAddressesCompletionHandler() {
                    @Override
                    public void onSuccess(List<MessagingParticipant> participants) {
                        log.debug("Participants Added");
                        // The cache is cleared only after the participants are in. The fragment
                        // switch also needs isAdded, because this callback can arrive after the
                        // fragment is detached.
                        contactGroupPickerCache.clearCache();
                        if (isAdded()) {
                            fragmentViewControllerLazy.get().switchToMessageListFragment(conversation, getContext(), getFragmentManager());
                        }
                    }

                    @Override
                    public void onError(MessagingException error) {
                        // On error only a warning is logged; the cache and the screen are left
                        // unchanged.
                        log.warn("Adding participants to the conversation failed with error: {}", error.getMessage());
                    }
                });
        } else {
            // With a null conversation no participants are added, and only this warning is logged.
            log.warn("Cannot start conversation - conversation is null");
        }
    }

    @Override
    public void onGroupStartConferenceSelected(ContactGroup contactGroup, boolean isVideo) {
        // The intent carries the group's name and the video flag for the conference member
        // selection.
        Intent intent = new Intent(getContext(), GroupConferenceMembersSelectionActivity.class);
        intent.putExtra("CONTACT_GROUP_NAME", contactGroup.getName());
        intent.putExtra("KEY_EXTRA_IS_VIDEO", isVideo);
        // Started from the host activity: the main screen places the group call from the result
        // of request code 24 (a fragment's own requests no longer reach the activity's result).
        getActivity().startActivityForResult(intent, IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE);
    }

    @Override
    public void onGroupStartChatSelected(ContactGroup contactGroup) {
        // Started from this fragment with request code 26, so its result reaches onActivityResult
        // above and enters the validation chain.
        Intent intent = new Intent(getContext(), GroupMessageMembersSelectionActivity.class);
        intent.putExtra("CONTACT_GROUP_NAME", contactGroup.getName());
        startActivityForResult(intent, 26);
    }

    @Override
    public void onGroupMoreActionsSelected(ContactGroup contactGroup) {
        // Each entry is enabled on its own: rename follows the group's capability, add-contact
        // uses canAddContactsToGroup, and remove follows the manager's rule for the current
        // contactSource.
        boolean renameGroupEnabled = contactGroup.getRenameGroupCapability().isAllowed();
        boolean addContactToGroupEnabled = canAddContactsToGroup(contactsManager, contactGroup);
        boolean removeGroupEnabled = contactsManager.canDeleteContactGroup(contactSource);

        GroupMoreActionsDialogFragment groupMoreActionsDialogFragment =
                GroupMoreActionsDialogFragment.newInstance(contactGroup.getName(), renameGroupEnabled,
                        addContactToGroupEnabled, removeGroupEnabled);
        groupMoreActionsDialogFragment.setTargetFragment(this, 0);
        groupMoreActionsDialogFragment.show(getFragmentManager(), "GROUP_MORE_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG");
    }

    private static boolean canAddContactsToGroup(ContactsManager contactsManager, ContactGroup selectedContactGroup) {
        // For example, if the capability is allowed but ALL_CONTACTS is empty, the result is false
        // and the add entry is disabled.
        return selectedContactGroup.getAddContactCapability().isAllowed() && contactsManager.size(ContactsSource.ALL_CONTACTS) > 0;
    }

    @Override
    public void onEditGroupNameClicked(String groupName) {
        // Like the other more-actions handlers, clears the group quick actions before going on.
        clearGroupQuickActions();

        long maxLength = contactsManager.getMaxContactGroupNameLength();

        // The long limit from the manager is cast to int for the dialog.
        DialogFragment groupNameDialogFragment = GroupNameDialogFragment.newInstance(groupName, (int)maxLength);
        groupNameDialogFragment.setTargetFragment(this, 0);
        groupNameDialogFragment.show(getFragmentManager(), "RENAME_GROUP_DIALOG_FRAGMENT");
    }

    @Override
    public void onRenameGroupNewGroupName(String currentGroupName, String newGroupName) {
        clearGroupQuickActions();

        // The group is looked up by its current name in the current source. If none is found, no
        // rename request is sent.
        ContactGroup contactGroup = contactsManager.getContactGroupByName(contactSource, currentGroupName);
        if (contactGroup != null) {
            contactGroup.renameGroup(newGroupName, new ContactGroupOperationCompletionHandler() {
                @Override
                public void onSuccess(@NonNull ContactGroup contactGroup) {
                    // Success only logs.
                    log.debug("renameGroup: onSuccess");
                }

                @Override
                public void onError(@NonNull ContactException e) {
                    log.debug("renameGroup: onError code {} reason {}", e.getProtocolErrorCode(), e.getProtocolErrorReason());
                    // Failure turns the exception into an error dialog through
                    // handleRenameGroupFailed.
                    handleRenameGroupFailed(e);
                }
            });
        }
    }

    private void handleRenameGroupFailed(ContactException e) {
        int textId;
        // Maps the error to a message: GROUP_ALREADY_EXISTS and GROUP_NAME_INVALID reuse the
        // group-creation failure texts, and any other error gets the generic rename failure text.
        switch (e.getError()) {
            case GROUP_ALREADY_EXISTS: {
                textId = R.string.group_create_failed_exists_dialog_text;
                break;
            }
            case GROUP_NAME_INVALID: {
                textId = R.string.group_create_failed_invalid_dialog_text;
                break;
            }
            default: {
                textId = R.string.group_rename_failed_dialog_text;
                break;
            }
        }

        // Shown under the fixed rename-failure identifier with a dismiss button; the final true is
        // passed as given.
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.GROUP_RENAME_FAILED_DIALOG_ID, getActivity(), textId, R.string.dismiss_dialog, true);
    }


    @Override
    public void onAddContactToGroupClicked(String groupName) {
        clearGroupQuickActions();
        FragmentActivity activity = getActivity();
        // The activity is only checked for presence; the launcher receives this fragment itself.
        if (activity != null) {
            GroupAddContactsListActivity.launchActivityForAddToContactGroup(this, groupName);
        }
    }

    @Override
    public void onRemoveGroupClicked(String groupName) {
        clearGroupQuickActions();
        // Confirmation comes back to onRemoveGroupConfirmButtonClicked with the same group name.
        DialogFragment removeGroupConfirmDialogFragment = RemoveGroupConfirmDialogFragment.newInstance(getResources(), groupName);
        removeGroupConfirmDialogFragment.setTargetFragment(this, 0);
        removeGroupConfirmDialogFragment.show(getFragmentManager(), "REMOVE_GROUP_CONFIRM_DIALOG_TAG");
    }

    @Override
    public void onGroupMoreActionsCancelClicked() {
        clearGroupQuickActions();
    }

    @Override
    public void onRemoveGroupConfirmButtonClicked(String groupName) {
        // The group is looked up again by name when the user confirms, and the deletion is called
        // with whatever this lookup returns.
        ContactGroup contactGroup = contactsManager.getContactGroupByName(contactSource, groupName);
        contactsManager.deleteContactGroup(contactGroup, new ContactCompletionHandler() {
            @Override
            public void onSuccess() {
                log.debug("deleteContactGroup: onSuccess");
            }

            @Override
            public void onError(@NonNull ContactException e) {
                log.debug("deleteContactGroup: onError code {} reason {}", e.getProtocolErrorCode(), e.getProtocolErrorReason());
                // A failed delete shows the remove-failure dialog; a successful one only logs.
                handleRemoveGroupFailed();
            }
        });
    }

    private void handleRemoveGroupFailed() {
        ViewUtil.showGenericDialogFragment(GenericDialogIdentifiers.GROUP_REMOVE_FAILED_DIALOG_ID, getActivity(), R.string.group_remove_failed_dialog_text, R.string.dismiss_dialog, true);
    }


}
