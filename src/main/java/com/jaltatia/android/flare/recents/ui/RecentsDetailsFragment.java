/*
 * Shows the details of one recents entry, whose ID newInstance puts into the arguments and which
 * onCreate looks up again in the RecentsManager. Once the view exists, updateUI rebuilds a set of
 * child fragments (contact info, handles, emails, phones, meeting details, participants, notes and
 * sources) in their containers, sets the add-contact button's visibility and submits the coalesced
 * entries, newest first, to the RecyclerView adapter. Listeners registered in onViewCreated and
 * removed in onDestroyView drive later refreshes, several of them routed to the UI thread through
 * ThreadUtil. The add-contact button resolves the remote number to a contact, then either adds it
 * or opens AddContactActivity.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ContactEmailsFragment;
import com.jaltatia.android.flare.commonViews.ContactHandlesFragment;
import com.jaltatia.android.flare.commonViews.ContactPhonesFragment;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.AddContactActivity;
import com.jaltatia.android.flare.contacts.ContactDetailsIntentUtil;
import com.jaltatia.android.flare.contacts.ContactInfoFragment;
import com.jaltatia.android.flare.contacts.ContactNotesAndSourcesFragment;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.EnterpriseContactOperationsFragment;
import com.jaltatia.android.flare.contacts.common.SharedContact;
import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.login.SpinnerDialogFragment;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.recents.base.CallHistoryUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsItemChangeListener;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.DateTimeChangedListener;
import com.jaltatia.android.flare.util.PhoneNumberUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactServiceListener;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Fragment which shows recents item details information.
 */
@SuppressWarnings("WeakerAccess")
public class RecentsDetailsFragment extends EnterpriseContactOperationsFragment implements TabIconProvider, RecentsItemChangeListener, CapabilitiesChangedListener, DateTimeChangedListener, ContactDataSetChangeListener, PresenceSubscriptionListener {

    public static final String TAG = "RecentsDetailsFragment";

    /**
     * Bundle key under which hadContactOnFirstLaunch survives recreation, so the deleted-contact
     * check in safelyUpdateUI keeps its first baseline across configuration changes.
     */
    private static final String KEY_STATE_HAD_CONTACT = "KEY_STATE_HAD_CONTACT";

    @Inject
    protected RecentsManager recentsManager;
    @Inject
    protected CallLogFormatter callLogFormatter;
    @Inject
    protected ContactService contactService;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected ContactsResolver contactsResolver;
    @Inject
    protected ContactMatcher contactMatcher;
    @Inject
    protected BridgeLineManager bridgeLineManager;
    @Inject
    protected DateTimeChangeReceiver dateTimeChangeReceiver;

    @BindView(R.id.button_add_contact)
    protected View buttonAddContact;

    @BindView(R.id.recent_details_coalesced_list)
    protected RecyclerView recentDetailsCoalescedRecyclerView;

    /**
     * Built in onCreate through createAdapter, before any view exists, and attached to the
     * RecyclerView in onViewCreated.
     */
    protected RecentDetailsCoalescedListAdapter recentDetailsCoalescedListAdapter;

    @BindColor(R.color.presence_red)
    protected int presenceRed;

    @BindColor(R.color.blue_gray)
    protected int blueGray;

    protected boolean recentsItemDeleted = false;

    /**
     * Resolved from the "RecentsItemId" argument; it stays null when the argument is missing or
     * the manager has no item for that ID, in which case onViewCreated skips all setup and
     * onResume removes the fragment.
     */
    protected RecentsItem recentsItem;

    private Unbinder unbinder;

    /**
     * Default shared preferences, loaded in onCreate before createAdapter passes them to the
     * adapter; isCESOnly and the missed-call reason text also read them.
     */
    protected SharedPreferences preferences;

    /**
     * Returns a VoicemailDetailsFragment when the item's call log type is VOICEMAIL, and this
     * class otherwise. Only the item's ID goes into the arguments, so onCreate fetches the item
     * again. A null item yields a fragment with no arguments, which later removes itself in
     * onResume.
     */
    public static RecentsDetailsFragment newInstance(RecentsItem recentsItem) {
        RecentsDetailsFragment detailsFragment;
        if (isVoicemailItem(recentsItem)) {
            detailsFragment = new VoicemailDetailsFragment();
        } else {
            detailsFragment = new RecentsDetailsFragment();
        }
        if (recentsItem != null) {
            Bundle arguments = new Bundle(1);
            arguments.putString("RecentsItemId", recentsItem.getID());
            detailsFragment.setArguments(arguments);
        }
        return detailsFragment;
    }

    /**
     * Whether the item had a contact when first shown: taken from the item on a fresh create and
     * from saved state on recreation, so safelyUpdateUI can tell that a contact was deleted while
     * the screen was open.
     */
    private boolean hadContactOnFirstLaunch;

    @Override
    public void onAttach(Context context) {
        // Injection runs before the superclass attach, so every injected field is set by the time
        // onCreate uses recentsManager and contactsManager.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("RecentsItemId")) {
            recentsItem = recentsManager.getRecentsItemByID(arguments.getString("RecentsItemId"));
        }
        if (recentsItem != null) {
            // On recreation the saved flag wins over the live item, so a contact removed before a
            // rotation does not reset the baseline to false.
            hadContactOnFirstLaunch = savedInstanceState == null ? recentsItem.hasContact() : savedInstanceState.getBoolean(KEY_STATE_HAD_CONTACT);

            // When the item carries a contact ID, the contact that ContactDetailsIntentUtil
            // extracts from contactsManager replaces the item's contact; if extraction returns
            // null, the existing contact is kept.
            if (recentsItem.getContactID() != null) {
                Contact extractedContact = ContactDetailsIntentUtil.extractContactFromData(contactsManager, recentsItem.getContactID());
                if (extractedContact != null) {
                    recentsItem.setContact(extractedContact);
                }
            }
        }
        // The adapter is created even when no item was found, so onViewCreated can always attach
        // it to the list.
        recentDetailsCoalescedListAdapter = createAdapter();
    }

    /**
     * Overridable factory that subclasses can use to supply their own adapter; it is called once
     * per onCreate, after preferences are loaded.
     */
    @NonNull
    protected RecentDetailsCoalescedListAdapter createAdapter() {
        return new RecentDetailsCoalescedListAdapter(callLogFormatter, contactMatcher, bridgeLineManager, preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.debug("{} onCreateView", this);
        View inflatedView = inflater.inflate(R.layout.recents_details, container, false);
        // The Unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, inflatedView);
        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager and adapter are set even without an item, which leaves an empty but
        // valid list.
        recentDetailsCoalescedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recentDetailsCoalescedRecyclerView.setAdapter(recentDetailsCoalescedListAdapter);

        // Click handling, the first render, listener registration and marking as read happen only
        // when an item exists; the item is marked as read each time the view is created.
        if (recentsItem != null) {
            setOnClickListeners();
            updateUI();
            registerListeners();
            recentsManager.markRecentsItemAsRead(recentsItem);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STATE_HAD_CONTACT, hadContactOnFirstLaunch);
    }

    /**
     * Any presence update refreshes the whole UI whenever the item has a contact; the updated
     * contact is not compared with the item's contact, and updateUI runs directly on the calling
     * thread.
     */
    @Override
    public void onPresenceUpdated(Contact contact, Presence newPresence) {
        if (recentsItem != null && recentsItem.hasContact()) {
            updateUI();
        }
    }

    @Override
    protected void onAddOperationStateChanged(boolean isInProgress) {
        // no-op
    }

    @Override
    protected void onRemoveOperationStateChanged(boolean isInProgress) {
        // no-op
    }

    /**
     * Builds the editable contact from the item's contact, which getSourceContactForAddOperation
     * returns as null when no item is loaded.
     */
    @Override
    protected EditableContact createEditableContact() {
        return createEditableContact(getSourceContactForAddOperation());
    }

    @Override
    protected Contact getSourceContactForAddOperation() {
        return recentsItem != null ? recentsItem.getContact() : null;
    }

    /**
     * Dismisses the spinner dialog only while attached to an activity, then posts the contact,
     * which may be null, onto the item on the main looper 100 ms later.
     */
    @Override
    protected void onEnterpriseContactAdded(@Nullable final Contact contact) {
        AppCompatActivity parentActivity = (AppCompatActivity) getActivity();
        if (parentActivity != null) {
            ViewUtil.dismissOpenDialogByTag(parentActivity.getSupportFragmentManager(), SpinnerDialogFragment.TAG);
        }
        if (recentsItem != null) {
            // Set the added contact on the main thread after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                            recentsItem.setContact(contact),
                    100
            );
        }
    }

    private void setOnClickListeners() {
        // addContactClicked decides at click time between resolving the number and opening the
        // add-contact screen directly.
        buttonAddContact.setOnClickListener(view -> addContactClicked());
    }

    @Override
    public void onResume() {
        super.onResume();
        // commitAllowingStateLoss lets the removal go through without an exception even when state
        // has already been saved.
        if (recentsItem == null) {
            // Nothing to show without an item
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed before the views are unbound, so no later callback refreshes views
        // that have been released.
        unregisterListeners();
        unbinder.unbind();
    }

    /**
     * The argument is ignored; the refresh always reads this fragment's own recentsItem and runs
     * on the UI thread.
     */
    @Override
    public void recentsItemChanged(RecentsItem recentsItem) {
        updateUiOnProperThread();
    }

    private void updateUiOnProperThread() {
        // Hands safelyUpdateUI to ThreadUtil together with this fragment, so callbacks from other
        // threads refresh on the UI thread.
        ThreadUtil.runOnUiThread(this, this::safelyUpdateUI);
    }

    /**
     * Guards refreshes that arrive after the view is gone or with no item. Example: if
     * hadContactOnFirstLaunch is true but hasContact() is now false, it returns early and the
     * child fragments already shown stay unchanged.
     */
    private void safelyUpdateUI() {
        if (recentsItem == null || getView() == null) {
            return;
        }

        // The item may still be shown after its contact was deleted
        if (!recentsItem.hasContact() && hadContactOnFirstLaunch) {
            log.info("contact has been deleted, continuing to display data as it is");
            return;
        }

        updateUI();
    }

    /**
     * Each section replaces or removes its child fragment by tag, so repeated calls swap earlier
     * instances instead of stacking them. The coalesced list is copied into an ArrayList for
     * sorting, and it is submitted only when non-empty. For example, entries at 09:00, 11:00 and
     * 10:00 go to the adapter as 11:00, 10:00, 09:00. An empty collection leaves the adapter's
     * earlier list in place.
     */
    protected void updateUI() {
        displayContactDetails();
        displayHandles();
        displayEmails();
        displayPhoneNumbers();
        displayMeetingDetails();
        displayParticipants();
        displayContactNotesAndSources();
        toggleButtonAddContact();

        Collection<RecentsItem> coalescedRecentsItems = recentsManager.getCoalescedRecentsItems(recentsItem);
        if (!coalescedRecentsItems.isEmpty()) {

            List<RecentsItem> recentsItemsList = new ArrayList<>();
            recentsItemsList.addAll(coalescedRecentsItems);
            Collections.sort(recentsItemsList, CallHistoryUtil.NEWEST_FIRST_COMPARATOR);
            recentDetailsCoalescedListAdapter.submitList(recentsItemsList);
        }
    }

    /**
     * For a network-search contact this neither replaces nor removes, so a notes fragment added
     * earlier stays. Otherwise it passes the contact's unique matching address and false to the
     * new fragment.
     */
    private void displayContactNotesAndSources() {
        if (recentsItem != null && recentsItem.getContact() != null) {
            Contact contact = recentsItem.getContact();
            if (!contactsManager.isNetworkSearchContact(contact)) {
                replaceChildFragment(R.id.contact_sources_fragment_container, ContactNotesAndSourcesFragment.newInstance(contact.getUniqueAddressForMatching(), false), ContactNotesAndSourcesFragment.TAG);
            }
        } else {
            removeChildFragment(ContactNotesAndSourcesFragment.TAG);
        }
    }

    /**
     * Shown for Equinox meeting logs and virtual room conferences, removed otherwise. recentsItem
     * is read without a null check, so this relies on updateUI being reached only with an item.
     */
    private void displayMeetingDetails() {
        if (recentsItem.isEquinoxMeetingCallLog() || recentsItem.isVirtualRoomConference()) {
            replaceChildFragment(R.id.meeting_details_fragment_container, RecentsMeetingDetailsFragment.newInstance(recentsItem), RecentsMeetingDetailsFragment.TAG);
        } else {
            removeChildFragment(RecentsMeetingDetailsFragment.TAG);
        }
    }

    private void displayParticipants() {
        if (recentsItem.hasConferenceParticipants()) {
            replaceChildFragment(R.id.meeting_participants_fragment_container, RecentsMeetingParticipantsFragment.newInstance(recentsItem), RecentsMeetingParticipantsFragment.TAG);
        } else {
            removeChildFragment(RecentsMeetingParticipantsFragment.TAG);
        }
    }

    /**
     * Every item except an Equinox meeting log gets a phones section, which receives the item and
     * the R.string.ga_recents_details text.
     */
    private void displayPhoneNumbers() {
        if (recentsItem != null && !recentsItem.isEquinoxMeetingCallLog()) {
            replaceChildFragment(R.id.contact_phones_fragment_container, ContactPhonesFragment.newInstance(recentsItem, this.getString(R.string.ga_recents_details)), ContactPhonesFragment.TAG);
        } else {
            removeChildFragment(ContactPhonesFragment.TAG);
        }
    }

    /**
     * Does nothing when no child fragment carries the tag, so hiding a section that was never
     * shown is harmless.
     */
    private void removeChildFragment(String fragmentTag) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragment = childFragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * replace discards whatever the container held; commitAllowingStateLoss keeps calls made after
     * onSaveInstanceState from throwing, but such a change may not be restored.
     */
    private void replaceChildFragment(int containerId, Fragment fragment, String tag) {
        getChildFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Builds the label, appending the vector directory number name in brackets when it is
     * non-empty: label "Front Desk" with name "Sales" becomes "Front Desk [Sales]". The conference
     * flag is true for conferences and Equinox meeting logs, and the missed-call reason text comes
     * from RecentsUtil.
     */
    private void displayContactDetails() {
        String displayLabel = recentsItem.getRenderedDisplayLabel(contactFormatter);
        String itemDisplayName = recentsItem.getItemDisplayName(contactFormatter);
        log.debug("displayContactDetails displayLabel:{} itemDisplayName:{}", displayLabel, itemDisplayName);

        if (recentsItem.getCallLogItem() != null) {
            log.debug("displayContactDetails vdnName:{}", recentsItem.getCallLogItem().getVectorDirectoryNumberName());
            String vdnName = recentsItem.getCallLogItem().getVectorDirectoryNumberName();
            if (!TextUtils.isEmpty(vdnName)) {
                displayLabel += " [" + vdnName + "]";
            }
        }

        String extension = recentsItem.getSendNNExtension();

        String mcrText = RecentsUtil.getMissedCallReasonString(recentsItem, getContext(), preferences);

        ContactInfoFragment contactInfoFragment = ContactInfoFragment.newInstance(recentsItem.getContact(), displayLabel, itemDisplayName, extension, recentsItem.isConference() || recentsItem.isEquinoxMeetingCallLog(),
                false, canDisplayFavoriteButton(), mcrText);

        replaceChildFragment(R.id.contact_info_fragment_container, contactInfoFragment, ContactInfoFragment.TAG);
    }

    /**
     * No contact gives false, and a contact from an enterprise source gives true. Any other
     * contact needs both a source that allows the CES favorite operation and CES-only mode.
     */
    private boolean canDisplayFavoriteButton() {
        if (!recentsItem.hasContact()) {
            return false;
        }

        Contact contact = recentsItem.getContact();
        if (ContactUtil.isFromEnterpriseSource(contact)) {
            return true;
        }

        return ContactUtil.getAppContactsSource(contact).canPerformCESFavoriteOperationOn() && isCESOnly();
    }

    /**
     * capabilitiesChanged also calls this alone, because the ENABLE_MESSAGING_TAB capability gates
     * this section.
     */
    private void displayHandles() {
        if (recentsItem != null && recentsItem.hasContact() && isMessagingEnabled()) {
            replaceChildFragment(R.id.contact_handles_fragment_container, ContactHandlesFragment.newInstance(recentsItem.getContact()), ContactHandlesFragment.TAG);
        } else {
            removeChildFragment(ContactHandlesFragment.TAG);
        }
    }

    private boolean isMessagingEnabled() {
        return capabilities.can(Capabilities.Capability.ENABLE_MESSAGING_TAB);
    }

    /**
     * Two exits remove the section: when there is no item or contact, and when the contact has no
     * email addresses.
     */
    private void displayEmails() {
        if (recentsItem == null || !recentsItem.hasContact()) {
            removeChildFragment(ContactEmailsFragment.TAG);
            return;
        }

        Contact contact = recentsItem.getContact();
        if (!ContactUtil.hasEmailAddresses(contact)) {
            removeChildFragment(ContactEmailsFragment.TAG);
            return;
        }

        replaceChildFragment(R.id.contact_emails_fragment_container, ContactEmailsFragment.newInstance(contact), ContactEmailsFragment.TAG);
    }

    private boolean isMissed() {
        return recentsItem != null && recentsItem.isMissed();
    }

    /**
     * Also run by contactServiceListener whenever the contact service's capabilities or provider
     * list change.
     */
    private void toggleButtonAddContact() {
        boolean shouldButtonAddContactBeVisible = shouldAddContactButtonBeVisible();
        log.debug("toggleAddToContactsButton, visible: {}", shouldButtonAddContactBeVisible);
        buttonAddContact.setVisibility(ViewUtil.visibleOrGone(shouldButtonAddContactBeVisible));
    }

    /**
     * Checks run in order: no item, an Equinox meeting log, or a remote number that is empty or
     * not a dial string all hide the button. With a contact, contactsManager decides whether it
     * can be added as an Equinox contact; without one, the contact service's add capability
     * decides. Example: a remote number of "" returns false before any capability is consulted.
     */
    private boolean shouldAddContactButtonBeVisible() {
        if (recentsItem == null) {
            return false;
        }

        String remoteNumber = recentsItem.getRemoteNumber();
        if (recentsItem.isEquinoxMeetingCallLog() || TextUtils.isEmpty(remoteNumber) ||
                !PhoneNumberUtil.isDialString(remoteNumber)) {
            return false;
        }

        if (recentsItem.hasContact()) {
            Contact contact = recentsItem.getContact();
            return contactsManager.canBeAddedAsEquinoxContact(contact);
        }

        return contactService.getAddContactCapability().isAllowed();
    }

    /**
     * Without a remote number it skips resolution and opens the add-contact screen. Otherwise the
     * number is resolved asynchronously: a match goes to the inherited addContact, and a failure
     * falls back to AddContactActivity.
     */
    private void addContactClicked() {
        if (recentsItem == null || recentsItem.getRemoteNumber() == null) {
            startAddContactActivity();
            return;
        }

        contactsResolver.resolveContactForPhoneNumber(recentsItem.getRemoteNumber(), new ContactsResolverCompletionHandler() {
            @Override
            public void onContactResolvingSucceeded(Contact resolvedContact, String searchedPhoneNumber) {
                addContact(resolvedContact);
            }

            @Override
            public void onContactResolvingFailed(String searchedPhoneNumber) {
                startAddContactActivity();
            }
        });
    }

    private void startAddContactActivity() {
        // The remote number is wrapped in a SharedContact and sent to AddContactActivity under the
        // extra key KEY_EXTRA_SHARED_CONTACT.
        SharedContact sharedContact = new SharedContact(recentsItem.getRemoteNumber());
        Intent addContactToAddressBookIntent = new Intent(getActivity(), AddContactActivity.class);
        addContactToAddressBookIntent.putExtra("KEY_EXTRA_SHARED_CONTACT", sharedContact);
        startActivity(addContactToAddressBookIntent);
    }

    /**
     * Needs a non-null recentsItem; each registration here has a matching removal in
     * unregisterListeners.
     */
    protected void registerListeners() {
        recentsItem.addRecentsItemChangeListener(this);
        capabilities.addCapabilityChangedListener(this);
        contactService.addListener(contactServiceListener);
        dateTimeChangeReceiver.registerDateTimeChangedListener(this);
        contactDataSetChangeNotifier.addContactDataSetChangeListener(this);
    }

    protected void unregisterListeners() {
        log.debug("Unregistering listeners");
        // The null check lets this run from onDestroyView even when no item was ever loaded.
        if (recentsItem != null) {
            recentsItem.removeRecentsItemChangeListener(this);
        }
        contactDataSetChangeNotifier.removeContactDataSetChangeListener(this);
        capabilities.removeCapabilityChangedListener(this);
        contactService.removeListener(contactServiceListener);
        dateTimeChangeReceiver.unregisterDateTimeChangedListener(this);
    }

    /**
     * Held in a field so unregisterListeners can remove the same instance that registerListeners
     * added; both overridden callbacks only re-check the add-contact button.
     */
    private final ContactServiceListener contactServiceListener = new BaseContactServiceListener() {
        @Override
        public void onContactServiceCapabilitiesChanged() {
            toggleButtonAddContact();
        }

        @Override
        public void onContactServiceAvailableProviderListChanged() {
            toggleButtonAddContact();
        }
    };

    /**
     * True only when the CES_ENABLED capability is present and both VoIP and ACS are disabled in
     * preferences.
     */
    private boolean isCESOnly() {
        return capabilities.can(Capabilities.Capability.CES_ENABLED) &&
                !PreferencesUtil.isVoIPEnabled(preferences) &&
                !PreferencesUtil.isACSEnabled(preferences);
    }

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.RECENTS_TAB;
    }

    /**
     * Reacts only to AMM server changes, and then refreshes only the handles section, on the UI
     * thread.
     */
    @Override // CapabilitiesChangedListener
    public void capabilitiesChanged(Server.ServerType type, Set<Capabilities.Capability> changedCapabilities, boolean isManagedCapabilityChange) {
        if (type == Server.ServerType.AMM) {
            ThreadUtil.runOnUiThread(this, this::displayHandles);
        }
    }

    /**
     * Redraws the contact info only when the changed collection contains the item's contact, as
     * judged by contains, and the change is an add or an update; removals and other change types
     * are ignored.
     */
    @Override
    public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource source, Collection<? extends Contact> contacts) {
        Contact addedContact = getSourceContactForAddOperation();
        if (addedContact != null && contacts.contains(addedContact)) {
            if (changeType == DataCollectionChangeType.ITEMS_ADDED || changeType == DataCollectionChangeType.ITEMS_UPDATED) {
                displayContactDetails();
            }
        }
    }

    @Override
    public void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource source, Collection<? extends ContactGroup> contacts) {
        // no-op
    }

    @Override
    public void onDateTimeChanged(String newValue) {
        // A date or time change takes the same guarded UI-thread refresh as an item change.
        updateUiOnProperThread();
    }

    /**
     * A null item is not treated as voicemail, so newInstance falls back to this class.
     */
    private static boolean isVoicemailItem(@Nullable RecentsItem recentsItem) {
        return recentsItem != null && recentsItem.getCallLogType() == CallLogType.VOICEMAIL;
    }

    protected enum DeleteVoicemailActionOptions {
        DELETE_VOICEMAIL,
        CANCEL
    }
}
