/*
 * Shows the contacts list as a multi-select picker for building a group call or adding messaging
 * participants, with the origination reason and the invalid endpoints read from the arguments that
 * newInstance sets. Picked contacts live in the injected ContactGroupPickerCache. The fragment
 * listens to that cache and to capability changes, and each change calls update to refresh the
 * selected-count footer and to decide whether the next action button shows. Numbers typed on the
 * dialpad and numbers removed arrive as main-thread events and become cache additions or removals.
 * Tapping the next action hands control to the host activity through
 * ContactGroupPickerListFragmentCallback.
 */
package com.jaltatia.android.flare.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.DialpadGroupCallFragment;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.calls.NumberRemovedEvent;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.address.DomainWhitelistChecker;
import com.jaltatia.android.flare.multimediamessaging.address.MessagingAddressingUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.onex.Phone;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Group picker contacts list.
 */
public class ContactGroupPickerListFragment extends ContactPickerListFragment implements CapabilitiesChangedListener, ContactGroupPickerCacheListener {

    public static final String TAG = ContactGroupPickerListFragment.class.getSimpleName();
    public static final String KEY_ORIGINATION_REASON = "KEY_ORIGINATION_REASON";
    /**
     * Stored only when the list passed to newInstance is non-empty, so invalidEndpoints stays null
     * otherwise.
     */
    private static final String KEY_INVALID_ENDPOINTS = "KEY_INVALID_ENDPOINTS";
    private final Logger log = LoggerFactory.getLogger(ContactGroupPickerListFragment.class);
    /**
     * Group calls need at least this many picked contacts before the next action shows; it equals
     * GROUP_CALL's minimal endpoints count in ContactGroupPickerOriginationReason but is not read
     * from it.
     */
    private static final int MINIMAL_CONTACTS_FOR_GROUP_CALL = 2;
    @BindView(R.id.tv_contact_picker_header_action)
    protected TextView nextActionButton;
    @BindView(R.id.tv_contact_list_footer)
    protected TextView footer;

    @Inject protected Capabilities capabilities;
    @Inject protected ContactGroupPickerCache contactGroupPickerCache;
    @Inject protected MultimediaMessagingManager messagingManager;

    @BindString(R.string.group_call_contact_picker_message)
    protected String groupCallContactPickerHeaderMessage;
    @BindString(R.string.messaging_contact_picker_title)
    protected String messagingContactPickerTitle;
    @BindString(R.string.contact_picker_selected_label)
    protected String selectedLabel;

    private ContactsListAdapter contactsListAdapter;
    private ContactGroupPickerListFragmentCallback callback;
    /**
     * Read in onCreate; the switches in canShowNextAction, updateItemAvailability and
     * getContactPickerHeaderMessage throw NullPointerException if it is null, since Java cannot
     * switch on a null enum.
     */
    private ContactGroupPickerOriginationReason originationReason;
    /**
     * Null when no invalid endpoints were passed; it is handed to the AMM validity check and
     * returned by getInvalidEndpointsList.
     */
    private ArrayList<String> invalidEndpoints;

    /**
     * Get an instance of {@code ContactGroupPickerListFragment} for a given configuration
     *
     * @param originationReason specify for which action we will pick contacts
     * @param invalidEndpoints specify list of already invalid endpoints.
     */
    public static ContactGroupPickerListFragment newInstance(ContactGroupPickerOriginationReason originationReason,
                                                             ArrayList<String> invalidEndpoints) {
        Bundle bundle = new Bundle(2);
        bundle.putSerializable(KEY_ORIGINATION_REASON, originationReason);

        // Null and empty lists are both left out of the bundle, so the fragment reads either of
        // them back as null.
        if (invalidEndpoints != null && !invalidEndpoints.isEmpty()) {
            bundle.putStringArrayList(KEY_INVALID_ENDPOINTS, invalidEndpoints);
        }

        // Starts the picker on all contacts, under the contact_source argument key.
        bundle.putInt("contact_source", ContactsSource.ALL_CONTACTS.getCode());
        ContactGroupPickerListFragment instance = new ContactGroupPickerListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on the adapter's per-row picker buttons before any view exists.
        setAdapterPickerVisibility(true);

        Bundle params = getArguments();
        if (params != null) {
            originationReason = (ContactGroupPickerOriginationReason) params.getSerializable(KEY_ORIGINATION_REASON);
            invalidEndpoints = params.getStringArrayList(KEY_INVALID_ENDPOINTS);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field must be set before updateItemAvailability runs, because that method installs
        // its provider on this adapter.
        contactsListAdapter = getContactsListAdapter();
        updateItemAvailability();
        nextActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callback is null between onDetach and the next onAttach, so a tap in that window
                // only logs.
                if (callback == null) {
                    log.error("cannot go to selected endpoints summary screen, callback is null!");
                    return;
                }
                callback.onNextClicked();
            }
        });

        contactSourceFilter.setVisibility(View.VISIBLE);
        // Cleared here and then filled by update at the end of this method with the formatted
        // selected count.
        footer.setText("");
        footer.setVisibility(View.VISIBLE);
        footer.setEnabled(true);

        // The dialpad is shown and enabled only for group calls, where typed numbers can join the
        // contacts in the cache.
        boolean showDialpadButton = originationReason == ContactGroupPickerOriginationReason.GROUP_CALL;
        dialpadButton.setEnabled(showDialpadButton);
        dialpadButton.setVisibility(ViewUtil.visibleOrGone(showDialpadButton));

        // Runs after super.onViewCreated so this dialpad click listener replaces the parent's one.
        overrideDefaultDialpadClickListener();
        addListeners();
        update();
    }

    private void overrideDefaultDialpadClickListener() {
        // Opens the group call dialpad through this fragment's fragment manager.
        dialpadButton.setOnClickListener(v -> DialpadGroupCallFragment.launchDialpadFragment(getFragmentManager()));
    }

    private void addListeners() {
        contactGroupPickerCache.addListener(this);
        capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers with the cache again because onPause removes this listener, then refreshes
        // everything that may have changed while paused.
        contactGroupPickerCache.addListener(this);
        update();
        updateItemAvailability();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops both listeners; between onPause and onResume only the capabilities listener stays
        // registered.
        removeListeners();
    }

    private void removeListeners() {
        contactGroupPickerCache.removeListener(this);
        capabilities.removeCapabilityChangedListener(this);
    }

    @NonNull
    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.CONTACTS_TAB;
    }

    /**
     * Invalidates and updates the footer in UI.
     */
    private void updateFooter() {
        // selectedLabel is a format string that takes the cache's current count; with three picked
        // contacts its placeholder is filled with 3.
        footer.setText(String.format(selectedLabel, contactGroupPickerCache.count()));
    }

    private void updateNextActionButton() {
        nextActionButton.setVisibility(ViewUtil.visibleOrGone(canShowNextAction()));
    }

    /**
     * Invalidate footer and next action button in UI
     */
    private void update() {
        updateFooter();
        updateNextActionButton();
    }

    /**
     * Decides whether to show the {@link R.id#tv_contact_picker_header_action} in UI
     */
    private boolean canShowNextAction() {
        // GROUP_CALL needs VoIP calling, a conference factory URI in the preferences and at least
        // two contacts, so one picked contact keeps the button hidden while two show it;
        // ADD_PARTICIPANT needs messaging and at least one contact; START_CALL_FROM_AMM falls
        // through to false.
        switch (originationReason) {
            case GROUP_CALL:
                return capabilities.can(Capabilities.Capability.VOIP_CALL)
                        && CallUtil.isConferenceFactoryUriSet(preferences)
                        && contactGroupPickerCache.count() >= MINIMAL_CONTACTS_FOR_GROUP_CALL;
            case ADD_PARTICIPANT:
                return capabilities.can(Capabilities.Capability.MESSAGING)
                        && contactGroupPickerCache.count() > 0;
        }
        return false;
    }

    /**
     * We listen for numbers entered to invite a participant for a group call
     * to allow calling a person that is not in the contact list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberEnteredEvent(NumberEnteredEvent event) {
        // Only dialpad numbers meant as a group call invite are handled; other purposes are
        // ignored.
        if (event.getNumberPurpose() == NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_GROUPCALL) {
            String enteredNumber = event.getEnteredNumber();
            log.debug("ContactGroupPickerListFragment: entered number: {}", enteredNumber);

            List<ContactPhoneField> phoneFields = new ArrayList<>(1);
            // Wraps the typed number as a work-type phone field so that it looks like a stored
            // contact's number.
            ContactPhoneField phone = CsdkContactFieldUtil.createContactPhoneFieldFromPhone(new Phone(enteredNumber, ContactsContract.CommonDataKinds.Phone.TYPE_WORK), getResources());
            phoneFields.add(phone);

            // The typed number also serves as the contact's name, and it is set as the first name
            // below.
            ContactsItem entry = ContactMatcherUtil.createEmptyContact(enteredNumber, enteredNumber);

            entry.setPhoneNumbers(phoneFields);

            entry.setNativeFirstName(CsdkContactFieldUtil.createContactStringField(enteredNumber));

            // A fresh random UUID each time gives every typed entry its own matching address, even
            // when the same number is typed twice.
            String id = UUID.randomUUID().toString();
            entry.setUniqueAddressForMatching(id);
            // Marks the entry as coming from no contact source.
            entry.setSource(ContactsSource.NULL);

            log.debug("AddParty for group call: NumberEnteredEvent, adding contact: {}", entry.toString());
            contactGroupPickerCache.addContact(entry);
        }
    }

    /**
     * We listen for numbers removed from a group call
     * to have ability to remove a {@link Contact} from already added ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberRemovedEvent(NumberRemovedEvent event) {
        // Only removals for group calls touch the cache.
        if (event.getNumberPurpose() == NumberRemovedEvent.NumberPurpose.GROUP_CALL) {
            Contact contact = event.getContact();

            log.debug("ContactGroupPickerListFragment: removing contact: {}", ContactUtil.summarizeContact(contact));
            contactGroupPickerCache.removeContact(contact);
        }
    }

    @Override
    public void capabilitiesChanged(Server.ServerType forServerType, Set<Capabilities.Capability> capabilities, boolean inService) {
        // Only SM and AMM server changes matter to canShowNextAction; update touches views, so it
        // is posted to the UI thread.
        if (forServerType == Server.ServerType.SM || forServerType == Server.ServerType.AMM) {
            ThreadUtil.runOnUiThread(this, this::update);
        }
    }

    private void setAdapterPickerVisibility(boolean visible) {
        ContactsListAdapter contactsListAdapter = getContactsListAdapter();
        contactsListAdapter.setPickerButtonVisibility(visible);
    }

    @Override
    protected UnifiedContactsSearchResults.SearchResultStyle getSearchResultStyle() {
        // Uses the add-participant style only for ADD_PARTICIPANT; every other reason gets the
        // group call style, and a null reason does too because == is used here rather than a
        // switch.
        return originationReason == ContactGroupPickerOriginationReason.ADD_PARTICIPANT
                ? UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_ADD_PARTICIPANT
                : UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_ADD_TO_GROUP_CALL;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ContactGroupPickerListFragmentCallback, or this cast
        // throws ClassCastException.
        this.callback = (ContactGroupPickerListFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    private void updateItemAvailability() {
        // Rows that the provider reports as disabled cannot be picked; each call builds a new
        // provider, so its domain whitelist checker is fetched from the messaging manager at that
        // moment.
        ContactsListAdapter.ContactsListItemAvailabilityProvider itemAvailabilityProvider = new ContactsListAdapter.ContactsListItemAvailabilityProvider() {
            final DomainWhitelistChecker emailDomainFilter = MessagingAddressingUtil.getDomainWhitelistChecker(messagingManager);
            @Override
            public boolean isEnabled(Contact contact) {
                switch (originationReason) {
                    case GROUP_CALL:
                        // Group calls need a phone number to dial.
                        return ContactUtil.hasPhoneNumbers(contact);
                    case ADD_PARTICIPANT:
                        // Messaging participants must pass the AMM validity check against the
                        // domain whitelist and the invalid endpoints, which may be null.
                        return ContactUtil.isContactValidForAMM(contact, emailDomainFilter, invalidEndpoints);
                }
                // START_CALL_FROM_AMM leaves every contact enabled.
                return true;
            }
        };

        contactsListAdapter.setContactsListItemAvailabilityProvider(itemAvailabilityProvider);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops cache callbacks while paused; onResume adds the listener back and refreshes.
        contactGroupPickerCache.removeListener(this);
    }

    @Override
    protected String getContactPickerHeaderMessage() {
        switch (originationReason) {
            case GROUP_CALL:
                return groupCallContactPickerHeaderMessage;
            case ADD_PARTICIPANT:
                return messagingContactPickerTitle;
        }

        // START_CALL_FROM_AMM has no header message.
        return "";
    }

    @Override
    protected void handleContactSelected(AbstractContactsListContactItem contactToSelect, int position) {
    }

    @Override
    public void onContactAddedToCache(Contact contact) {
        // Each cache change can alter the count, so the footer and the next action are refreshed.
        update();
    }

    @Override
    public void onContactRemovedFromCache(Contact contact) {
        update();
    }

    @Override
    protected ArrayList<String> getInvalidEndpointsList() {
        // Null when newInstance got no non-empty list.
        return invalidEndpoints;
    }
}
