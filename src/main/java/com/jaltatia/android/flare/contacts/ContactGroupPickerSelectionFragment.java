/*
 * Shows the contacts gathered in ContactGroupPickerCache, each with one chosen endpoint, and lets
 * the user swap or remove endpoints before moving on. The origination reason from the arguments
 * picks an EndpointsInfoProvider: email endpoints for ADD_PARTICIPANT and phone endpoints
 * otherwise. That provider builds the per-contact fields in selectedFields, which feed the adapter
 * and drive the header, footer and action button through update(). Tapping a row opens a
 * ListDialog of that contact's endpoints plus a remove entry, and the choice comes back as a
 * ListDialogEvent on the EventBus. Across recreation the chosen endpoints are saved as per-contact
 * indexes, and they are rebuilt from defaults when they no longer line up.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.NumberRemovedEvent;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactGroupPickerSelectionFragment extends DaggerFragment implements CapabilitiesChangedListener {

    private final Logger log = LoggerFactory.getLogger(ContactGroupPickerSelectionFragment.class);

    public static final String TAG = "ContactGroupPickerSelectionFragment";
    public static final String ENDPOINT_PICKER_DIALOG_TAG = "ENDPOINT_PICKER_DIALOG_TAG";

    /**
     * Bundle key for the list of endpoint indexes, one per entry of selectedFields and in the same
     * order, written by saveContactsSelectedEndpoints.
     */
    private static final String KEY_SIS_CONTACTS_ENDPOINTS_INDEXES = "KEY_SIS_CONTACTS_ENDPOINTS_INDEXES";

    private static final String STATE_ACTIVATED_POSITION = "contact_activated_position";

    @Inject protected ContactGroupPickerCache contactGroupPickerCache;
    @Inject protected ContactFormatter contactFormatter;
    @Inject protected MultimediaMessagingManager messagingManager;
    @Inject protected Capabilities capabilities;
    @Inject protected ContactsImageStore contactsImageStore;

    @BindView(R.id.contact_group_selection_list_view)
    protected ListView contactListView;

    /**
     * Text view Header for Call Group task flow
     */
    @BindView(R.id.tv_contact_group_selection_header)
    protected TextView header;

    /**
     * Text view for Action button of "Call" for Call Group task flow
     */
    @BindView(R.id.tv_contact_group_selection_header_action)
    protected TextView callActionButton;

    /**
     * Text view for Total count of contacts pickup that are going to join Call Group task flow
     */
    @BindView(R.id.tv_contact_group_selection_footer)
    protected TextView footer;

    @BindString(R.string.contacts_remove_contact)
    protected String removeContact;

    @BindString(R.string.contact_picker_selected_label)
    protected String selectedLabel;

    private Unbinder unbinder;

    /**
     * Contacts with editable endpoints to feed adapter
     */
    private final List<AbstractContactWithSelectedField<?>> selectedFields = new ArrayList<>();

    private ContactGroupPickerSelectionAdapter contactGroupPickerSelectionAdapter;

    /**
     * ListView.INVALID_POSITION means no row is checked.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * Stays GROUP_CALL when the arguments carry no reason.
     */
    private ContactGroupPickerOriginationReason contactGroupPickerOriginationReason = ContactGroupPickerOriginationReason.GROUP_CALL;

    private SharedPreferences preferences;

    private ContactGroupPickerSelectionFragmentCallback callback;

    /**
     * The reason is stored as a Serializable under the key that
     * readContactGroupPickerOriginationReason reads; a fragment built without these arguments
     * falls back to GROUP_CALL.
     */
    public static ContactGroupPickerSelectionFragment newInstance(ContactGroupPickerOriginationReason contactGroupPickerOriginationReason) {
        ContactGroupPickerSelectionFragment contactGroupPickerSelectionFragment = new ContactGroupPickerSelectionFragment();

        Bundle args = new Bundle(1);
        args.putSerializable("KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON", contactGroupPickerOriginationReason);
        contactGroupPickerSelectionFragment.setArguments(args);
        return contactGroupPickerSelectionFragment;
    }

    /**
     * Set once in onCreate; every later step that builds, lists or indexes endpoints goes through
     * it, so it must exist before the selected fields are read.
     */
    private EndpointsInfoProvider<? extends Endpoint> endpointsInfoProvider;

    public ContactGroupPickerSelectionFragment() {
        //for platform use only
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be loaded before setUpEndpointsProvider, which passes them to the phone
        // provider.
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());
        // The reason has to be known before the provider is picked and before contacts are read,
        // because both branch on it.
        readContactGroupPickerOriginationReason();
        setUpEndpointsProvider();
        // A fresh start takes each contact's default field from the provider; a recreation
        // restores the endpoint indexes the user had chosen.
        if (savedInstanceState == null) {
            readSelectedEndpointsFromCache();
        } else {
            readSelectedEndpointsFromSavedState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            //restore saved current activated position
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }

        View view = inflater.inflate(
            R.layout.contact_group_selection_list,
            container,
            false
        );

        // Binding must happen before onViewCreated touches the header, footer and list; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header and footer are shown but set disabled.
        header.setVisibility(View.VISIBLE);
        header.setEnabled(false);

        footer.setVisibility(View.VISIBLE);
        footer.setEnabled(false);

        callActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // callback is cleared in onDetach, so a click arriving after detach is logged and
                // dropped.
                if (null == callback) {
                    log.error("cannot make group call, callback is null!");
                    return;
                }
                // Blank selections are skipped, so this list can be shorter than the number of
                // rows.
                callback.onMakeCallSelected(getSelectedEndPoints());
            }
        });

        setupContactList();
        setScrollEnabled();
        // The button text comes from the provider, so it differs between the email and phone
        // flows.
        callActionButton.setText(endpointsInfoProvider.getButtonNextStringResID());
        // Registered here and removed in onDestroyView, since update() touches the bound views.
        capabilities.addCapabilityChangedListener(this);
        // Fills the header, footer, button and adapter once now; later changes rerun update().
        update();
    }

    private void setUpEndpointsProvider() {
        // ADD_PARTICIPANT uses email endpoints through the messaging manager; every other reason
        // uses phone endpoints with the preferences.
        endpointsInfoProvider = isOriginatedForAddParticipant() ? new EmailEndpointsInfoProvider(messagingManager) : new PhoneEndpointsInfoProvider(preferences);
    }

    private void readContactGroupPickerOriginationReason() {
        Bundle bundle = getArguments();
        // Missing arguments, a missing key and a null value all leave the GROUP_CALL default.
        if (null != bundle && bundle.containsKey("KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON")) {
            Serializable serializableContactGroupPickerOriginationReason = bundle.getSerializable("KEY_EXTRA_GROUP_PICKER_ORIGINATION_REASON");
            if (null != serializableContactGroupPickerOriginationReason) {
                contactGroupPickerOriginationReason = (ContactGroupPickerOriginationReason) serializableContactGroupPickerOriginationReason;
            }
        }
    }

    /**
     * Populates selected contacts with any phone number found - will not pick anything if there is no phone number
     * Populates selected contacts with any amm address if preference available - will not pick anything if there is no amm address
     * Edit fields are populated from ContactGroupPickerCache which works as small session storage
     */
    private void readSelectedEndpointsFromCache() {
        Set<Contact> contacts = getContacts();
        for (Contact contact : contacts) {
            // Contacts with no usable endpoint for the current reason are logged and left out, so
            // the list can have fewer rows than the cache has contacts.
            if (!isContactValidForDisplaying(contact)) {
                log.error("contact {} has no valid endpoints!", ContactUtil.summarizeContact(contact));
                continue;
            }
            AbstractContactWithSelectedField<? extends Endpoint> field = endpointsInfoProvider.createField(contact);
            // The provider may decline a contact by returning null; it is then skipped without a
            // log line.
            if (null != field) {
                selectedFields.add(field);
            }
        }
    }

    /**
     * ADD_PARTICIPANT needs an address that the messaging manager accepts; every other reason
     * needs a phone number.
     */
    private boolean isContactValidForDisplaying(Contact contact) {
        switch (contactGroupPickerOriginationReason) {
            case ADD_PARTICIPANT:
                return ContactUtil.hasAMMAddresses(contact, messagingManager);
            default:
                return ContactUtil.hasPhoneNumbers(contact);
        }
    }

    private void readSelectedEndpointsFromSavedState(Bundle savedInstanceState) {
        ArrayList<Integer> indexesList = savedInstanceState.getIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES);
        // Applies the same filter as readSelectedEndpointsFromCache so that saved indexes line up
        // with contacts by position.
        List<Contact> contacts = new ArrayList<>();
        for (Contact contact : getContacts()) {
            if (isContactValidForDisplaying(contact)) {
                contacts.add(contact);
            }
        }
        // For example, 3 valid contacts but only 2 saved indexes (a contact skipped when the list
        // was built, or a changed cache) fails this check, and the defaults are rebuilt instead.
        if (contacts.size() != indexesList.size()) {
            log.error("indexes of selected endpoints were saved improperly!");
            readSelectedEndpointsFromCache();
            return;
        }
        int index = 0;
        for (Contact contact : contacts) {
            // The i-th saved index belongs to the i-th valid contact; a saved -1 is passed to the
            // provider unchanged.
            int endpointIndex = indexesList.get(index++);
            AbstractContactWithSelectedField<? extends Endpoint> field = endpointsInfoProvider.createField(contact, endpointIndex);
            if (null == field) {
                log.error("can't find endpoint at index {} for contact {}", endpointIndex, ContactUtil.summarizeContact(contact));
                // The partly restored list is discarded before the defaults are rebuilt, so a
                // restore either succeeds for every contact or is dropped completely.
                selectedFields.clear();
                readSelectedEndpointsFromCache();
                return;
            }
            selectedFields.add(field);
        }
    }

    private Set<Contact> getContacts() {
        // For ADD_PARTICIPANT the cache is asked for unique contacts under
        // CONTACTS_ADDRESSES_COMPARATOR; other reasons take the cache's contacts as they are.
        return isOriginatedForAddParticipant() ? contactGroupPickerCache.getUniqueContactsCollection(ContactUtil.CONTACTS_ADDRESSES_COMPARATOR) : contactGroupPickerCache.getContacts();
    }

    /**
     * @return list of selected endpoint strings - empty ones are skipped.
     */
    private ArrayList<String> getSelectedEndPoints() {
        ArrayList<String> endPoints = new ArrayList<>(selectedFields.size());
        for (AbstractContactWithSelectedField<?> contactWithFields : selectedFields) {
            String endpointSelected = contactWithFields.getSelectedFieldString();
            // TextUtils.isEmpty drops both null and empty strings.
            if (!TextUtils.isEmpty(endpointSelected)) {
                endPoints.add(endpointSelected);
            }
        }
        return endPoints;
    }

    /**
     * Set list view & register adapter.
     */
    private void setupContactList() {
        if (null != contactListView) {
            // The adapter is created once and kept across view recreation, then attached to each
            // new ListView.
            if (null == contactGroupPickerSelectionAdapter) {
                contactGroupPickerSelectionAdapter = new ContactGroupPickerSelectionAdapter(getResources(), contactFormatter, contactsImageStore);
            }
            contactListView.setAdapter(contactGroupPickerSelectionAdapter);

            contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                    // Clicks are ignored while the adapter holds no items.
                    if (!contactGroupPickerSelectionAdapter.getItems().isEmpty()) {
                        handleContactSelected((AbstractContactWithSelectedField<?>) contactListView.getItemAtPosition(position));
                    }
                }
            });
        }
        updateAdapterItems();
    }

    private void handleContactSelected(AbstractContactWithSelectedField<?> contact) {
        // The choice is not returned here; it comes back later through onListDialogEvent.
        ListDialog endPointsDlg = ListDialog.newInstance(
            ListDialogIdentifiers.ENDPOINT_PICKER_DIALOG_ID,
            getDisplayName(contact),
            buildEndpointsList(endpointsInfoProvider, contact),
            ""
        );

        ViewUtil.showDialogFragment(getFragmentManager(), ENDPOINT_PICKER_DIALOG_TAG, endPointsDlg);
    }

    /**
     * Get the contact display name.
     * @param contactWithField the contact in group
     * @return display name
     */
    private String getDisplayName(AbstractContactWithSelectedField<?> contactWithField) {
        Contact contact = contactWithField.getContact();
        return contactFormatter.getDisplayNameForContactsList(contact);
    }

    /*
     * Building list of contact's endpoints to show in ListDialog
     */
    private <T extends Endpoint> ArrayList<ListOptionsItem> buildEndpointsList(EndpointsInfoProvider<T> endpointsInfoProvider, AbstractContactWithSelectedField<?> contactWithField) {
        Contact contact = contactWithField.getContact();
        Collection<T> endpointsListToDisplay = endpointsInfoProvider.getEndpointsListToDisplay(contact);

        ArrayList<ListOptionsItem> displayList = new ArrayList<>(endpointsListToDisplay.size());
        for (T endpoint : endpointsListToDisplay) {
            // Each option's value is a whole new field for that endpoint, so onListDialogEvent can
            // copy its endpoint into the stored field.
            AbstractContactWithSelectedField<T> selectedContactWithField = endpointsInfoProvider.createField(contact, endpoint);
            String endpointDisplayName = selectedContactWithField.getEndpointDisplayName(getResources());
            log.debug("ContactGroupPickerSelectionFragment: endpoint display name : {} ", endpointDisplayName);
            displayList.add(new ListOptionsItem(endpointDisplayName, selectedContactWithField));
        }
        // The remove entry carries the Contact instead of a field; onListDialogEvent tells it
        // apart by matching its name to removeContact.
        displayList.add(new ListOptionsItem(removeContact, contact));
        return displayList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus throws if the same subscriber registers twice, hence the check. Events are
        // received only between resume and pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveContactsSelectedEndpoints(outState);
    }

    private void saveContactsSelectedEndpoints(Bundle outState) {
        ArrayList<Integer> indexesList = new ArrayList<>(selectedFields.size());
        for (AbstractContactWithSelectedField<?> contactWithFields : selectedFields) {
            Contact contact = contactWithFields.getContact();
            List<? extends Endpoint> endpointsList = endpointsInfoProvider.getEndpointsList(contact);
            // An empty endpoint list stores -1; otherwise indexOf gives the selected endpoint's
            // position, which is also -1 when it is absent. For example, endpoints [home, work,
            // mobile] with work selected save 1.
            indexesList.add(endpointsList.isEmpty() ? -1 : endpointsList.indexOf(contactWithFields.getEndpoint()));
        }
        //Contacts with non existent endpoints will have -1 index
        outState.putIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES, indexesList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        capabilities.removeCapabilityChangedListener(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        capabilities.removeCapabilityChangedListener(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings({"unused", "ReferenceEquality"})
    public void onListDialogEvent(ListDialogEvent event) {
        int id = event.getId();
        ListOptionsItem selectedItem = event.getListOptionsItem();
        // Only events for ENDPOINT_PICKER_DIALOG_ID are handled; events from other dialogs on the
        // same bus are ignored.
        if (id == ListDialogIdentifiers.ENDPOINT_PICKER_DIALOG_ID) {
            if (selectedItem.getName().equals(removeContact)) {
                handleRemoveContact((Contact) selectedItem.getValue());
            } else {
                handleEndpointSelected((AbstractContactWithSelectedField<?>) selectedItem.getValue());
            }
        }

    }

    private void handleRemoveContact(Contact contact) {
        // Fields are matched to the contact by comparing this matching address with getContactID.
        String deletedContactUniqueId = contact.getUniqueAddressForMatching();
        log.debug("ContactGroupPickerSelectionFragment: handleRemoveContact: {}", deletedContactUniqueId);

        for (AbstractContactWithSelectedField<?> field : selectedFields) {
            if (deletedContactUniqueId.equals(field.getContactID())) {
                Endpoint endPointSelected = field.getEndpoint();
                // A matching field with no endpoint is skipped, so such a contact is not removed
                // here.
                if (null == endPointSelected) {
                    continue;
                }

                // Removing inside the for-each is safe only because the method returns straight
                // after; continuing the loop would throw ConcurrentModificationException.
                selectedFields.remove(field);

                // In call flows the field is removed locally and a NumberRemovedEvent carries the
                // phone number out; the PhoneField cast holds because only ADD_PARTICIPANT uses
                // email fields. Other flows also remove the contact from the shared cache.
                if (isOriginatedForCall()) {
                    PhoneField phoneField = (PhoneField) endPointSelected;
                    EventBus.getDefault().post(new NumberRemovedEvent(phoneField.getContactPhoneField().getPhoneNumber(), contact, NumberRemovedEvent.NumberPurpose.GROUP_CALL));
                } else {
                    contactGroupPickerCache.removeContact(field.getContact());
                }

                // Only the first matching field is removed.
                update();
                return;
            }
        }

    }

    /**
     * @return true only when the selected list should contain only contacts with phone numbers
     */
    private boolean isOriginatedForCall() {
        return contactGroupPickerOriginationReason == ContactGroupPickerOriginationReason.GROUP_CALL || contactGroupPickerOriginationReason == ContactGroupPickerOriginationReason.START_CALL_FROM_AMM;
    }

    private void handleEndpointSelected(AbstractContactWithSelectedField<?> selectedEndpoint) {
        //get the contact with endpoint list that is stored.
        String uniqueId = selectedEndpoint.getContactID();
        for (AbstractContactWithSelectedField<?> field : selectedFields) {
            if (!uniqueId.equals(field.getContactID())) {
                continue;
            }
            //the endpoint selected will replace the one displayed in adapter on specific contact
            ((AbstractContactWithSelectedField) field).setEndpoint(selectedEndpoint.getEndpoint());
            log.debug("ContactGroupPickerSelectionFragment: update the endpoint with name: {}", getDisplayName(field));
            update();
            return;
        }
    }

    private void setActivatedPosition(int position) {
        // INVALID_POSITION unchecks the previously activated row; any other value checks the given
        // row. The new position is stored either way.
        if (position == ListView.INVALID_POSITION) {
            contactListView.setItemChecked(mActivatedPosition, false);
        } else {
            contactListView.setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    private void setScrollEnabled() {
        contactListView.setFastScrollEnabled(true);
        contactListView.setScrollingCacheEnabled(true);
    }

    /**
     * if conditions for action of next step are met then will be visible.
     */
    private void updateCallButton() {
        callActionButton.setVisibility(ViewUtil.visibleOrGone(canShowNextAction()));
    }

    /**
     * if conditions for action of header are met then the text will change on state depends on the flow.
     */
    private void updateHeader() {
        // ADD_PARTICIPANT always shows the messaging title; call flows switch from the picker
        // prompt to the confirmation message once any endpoint is selected.
        int headerContactPicker = R.string.group_call_contact_picker_message;
        if (isOriginatedForAddParticipant()) {
            headerContactPicker = R.string.messaging_contact_selector_title;
        } else if (hasEndpointSelected()) {
            headerContactPicker = R.string.confirm_contacts_for_your_call;
        }

        header.setText(headerContactPicker);
    }

    private boolean isOriginatedForAddParticipant() {
        return contactGroupPickerOriginationReason == ContactGroupPickerOriginationReason.ADD_PARTICIPANT;
    }

    /**
     * update the state of label at the bottom of contacts list.
     */
    private void updateFooter() {
        // selectedLabel is a format pattern taking the count; with 4 rows, 3 of them with
        // endpoints, it is formatted with 3.
        footer.setText(String.format(selectedLabel, countEndpointSelected()));
    }

    private boolean hasEndpointSelected() {
        for (AbstractContactWithSelectedField<?> field : selectedFields) {
            if (field.hasEndpoint()) {
                return true;
            }
        }
        return false;
    }

    private int countEndpointSelected() {
        int counterEndpoints = 0;
        for (AbstractContactWithSelectedField<?> field : selectedFields) {
            if (field.hasEndpoint()) {
                counterEndpoints++;
            }

        }
        return counterEndpoints;
    }

    /**
     * Every step reads selectedFields and writes to bound views, so this must run on the main
     * thread while the view exists.
     */
    private void update() {
        updateAdapterItems();
        updateHeader();
        updateFooter();
        updateCallButton();
    }

    private void updateAdapterItems() {
        this.contactGroupPickerSelectionAdapter.updateItems(selectedFields);
    }

    /**
     * @return true if the minimal count of selected endpoints is reached and the configuration allows the action
     */
    private boolean canShowNextAction() {
        // For example, with a minimal count of 2 and one endpoint selected, the button stays
        // hidden even if the configuration check passes.
        return isMinimalEndpointsReached() && endpointsInfoProvider.checkConfiguration(capabilities);
    }

    private boolean isMinimalEndpointsReached() {
        return countEndpointSelected() >= getMinimalEndpointsForPicker();
    }

    private int getMinimalEndpointsForPicker() {
        return contactGroupPickerOriginationReason.getMinimalEndpointsCount();
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilities, boolean wereResetDueToServerChange) {
        // Only SM server changes trigger a refresh; the update is posted to the UI thread because
        // it touches views.
        if (serverType == Server.ServerType.SM) {
            ThreadUtil.runOnUiThread(this, this::update);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the callback interface, otherwise this cast throws
        // ClassCastException on attach.
        callback = (ContactGroupPickerSelectionFragmentCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its former host.
        callback = null;
    }
}
