/*
 * Shows the contacts picked for a new contact group and lets the user remove them one at a time
 * before confirming the group. On creation it builds selectedFields, one entry per displayable
 * contact in ContactGroupPickerCache. On a fresh start each entry gets a default endpoint; after a
 * restore it gets the endpoint at an index saved earlier. The adapter displays selectedFields.
 * Tapping a row opens a ListDialog whose only option is remove, and the choice comes back as an
 * EventBus ListDialogEvent that drops the contact from both the list and the cache. update() then
 * refreshes the list, the footer count and the Done button. Done collects contact ids from the
 * cache and opens CreateContactGroupDialogFragment. Capability changes from the ACS server rerun
 * update().
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.UserInputDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.AbstractContactWithSelectedField;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionAdapter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.Endpoint;
import com.jaltatia.android.flare.contacts.EndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.PhoneEndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that lists all the contacts already selected for a new contact group and gives the ability to remove
 * individual contacts.
 */
public class CreateContactGroupPickerSelectionFragment extends DaggerFragment implements CapabilitiesChangedListener {

    public static final String TAG = CreateContactGroupPickerSelectionFragment.class.getSimpleName();
    /**
     * Fragment manager tag for the remove dialog; the dialog's own result is matched by
     * ENDPOINT_PICKER_DIALOG_ID, not by this tag.
     */
    public static final String ENDPOINT_PICKER_DIALOG_TAG = "ENDPOINT_PICKER_DIALOG_TAG";
    private static final String STATE_ACTIVATED_POSITION = "contact_activated_position";
    /**
     * Bundle key for one endpoint index per selected field, kept in list order, with -1 standing
     * for a contact that has no endpoints.
     */
    private static final String KEY_SIS_CONTACTS_ENDPOINTS_INDEXES = "KEY_SIS_CONTACTS_ENDPOINTS_INDEXES";

    private final Logger log = LoggerFactory.getLogger(CreateContactGroupPickerSelectionFragment.class);

    /**
     * One entry per displayed contact, fed to the adapter. It is filled once in onCreate, after
     * which only handleRemoveContact shrinks it.
     */
    private final List<AbstractContactWithSelectedField<?>> selectedFields = new ArrayList<>();
    private int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * Host activity, cast in onAttach and cleared in onDetach. The Done click is ignored while it
     * is null.
     */
    private CreateContactGroupSelectionFragmentCallback callback;
    private Unbinder unbinder;
    private ContactGroupPickerSelectionAdapter contactGroupPickerSelectionAdapter;
    private SharedPreferences preferences;
    /**
     * Built in onCreate from the preferences. Every field creation, endpoint lookup and index save
     * goes through it.
     */
    private EndpointsInfoProvider<? extends Endpoint> endpointsInfoProvider;

    @Inject protected ContactFormatter contactFormatter;
    @Inject protected ContactGroupPickerCache contactGroupPickerCache;
    @Inject protected Capabilities capabilities;
    @Inject protected ContactsManager contactsManager;
    @Inject protected ContactsImageStore contactsImageStore;

    @BindString(R.string.contacts_remove_contact) protected String removeContact;
    @BindString(R.string.contact_picker_selected_label) protected String selectedLabel;

    @BindView(R.id.contact_group_selection_list_view)
    protected ListView contactListView;

    @BindView(R.id.tv_contact_group_selection_footer)
    protected TextView footer;

    @BindView(R.id.tv_contact_group_selection_header)
    protected TextView header;

    @BindView(R.id.tv_contact_group_selection_header_action)
    protected TextView callActionButton;

    public static CreateContactGroupPickerSelectionFragment newInstance() {
        return new CreateContactGroupPickerSelectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be loaded before setUpEndpointsProvider, which passes them to the
        // provider. The provider in turn must exist before either read method runs.
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());
        setUpEndpointsProvider();

        // A fresh start takes default endpoints from the cache. A restore rebuilds the same
        // selections from the indexes saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            readSelectedEndpointsFromCache();
        } else {
            readSelectedEndpointsFromSavedState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restore the previously serialized activated item position.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }

        View view = inflater.inflate(R.layout.contact_group_selection_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        header.setVisibility(View.VISIBLE);
        // Header and footer are shown as plain labels, so they are disabled to keep them from
        // reacting to touches.
        header.setEnabled(false);

        footer.setVisibility(View.VISIBLE);
        footer.setEnabled(false);

        callActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no host attached, the click only logs and no dialog is opened.
                if (callback == null) {
                    log.error("cannot make group call, callback is null!");
                } else {
                    createNewContactGroup(getSelectedContactIds());
                }
            }
        });

        // setupContactList creates the adapter, and update() below depends on it because
        // updateAdapterItems dereferences it.
        setupContactList();
        setScrollEnabled();
        callActionButton.setText(R.string.done_action);
        // The listener stays registered until onDestroy, past onDestroyView, which is why
        // capabilitiesChanged checks getView().
        capabilities.addCapabilityChangedListener(this);
        update();
    }

    private void setUpEndpointsProvider() {
        endpointsInfoProvider = new PhoneEndpointsInfoProvider(preferences);
    }

    /**
     * Contacts with a phone number get the provider's field built without an index. Email-only
     * contacts get createField(contact, null). Contacts with neither are logged and skipped, and
     * null fields are dropped, so the list can be shorter than the cache.
     */
    private void readSelectedEndpointsFromCache() {
        for (Contact contact : getContacts()) {
            if(isContactValidForDisplaying(contact)) {
                AbstractContactWithSelectedField<?> selectedField;
                if (ContactUtil.hasPhoneNumbers(contact)) {
                    selectedField = endpointsInfoProvider.createField(contact);
                } else {
                    selectedField = endpointsInfoProvider.createField(contact, null);
                }

                if(selectedField != null){
                    selectedFields.add(selectedField);
                }
            } else {
                log.error("contact {} has no valid endpoints!", ContactUtil.summarizeContact(contact));
            }
        }
    }

    private boolean isContactValidForDisplaying(Contact contact) {
        return ContactUtil.hasPhoneNumbers(contact) || ContactUtil.hasEmailAddresses(contact);
    }

    /**
     * Pairs saved indexes with cache contacts by position. This relies on getContacts() returning
     * the same order at save and restore. For example, contacts [A, B] with saved [1, -1] give
     * createField(A, 1) if A has a phone number, and createField(B, null) if B does not.
     */
    private void readSelectedEndpointsFromSavedState(Bundle savedInstanceState) {
        ArrayList<Integer> selectedEndpointsIndexes = savedInstanceState.getIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES);
        Set<Contact> contacts = getContacts();
        // A different count means the cache changed since the save, so positions can't be trusted
        // and the cache defaults are used instead.
        if(contacts.size() != selectedEndpointsIndexes.size()) {
            log.error("indexes of selected endpoints were saved improperly!");
            readSelectedEndpointsFromCache();
            return;
        }
        int i = 0;
        for(Contact contact : contacts) {
            final int lastUsedEp = selectedEndpointsIndexes.get(i++);
            AbstractContactWithSelectedField<?> selectedField;

            if (ContactUtil.hasPhoneNumbers(contact)) {
                selectedField = endpointsInfoProvider.createField(contact, lastUsedEp);
            } else {
                selectedField = endpointsInfoProvider.createField(contact, null);
            }
            // A saved index that no longer matches an endpoint also falls back to the cache
            // defaults.
            if (selectedField == null) {
                log.error("can't find endpoint at index {} for contact {}", lastUsedEp, ContactUtil.summarizeContact(contact));
                readSelectedEndpointsFromCache();
                return;
            }
            selectedFields.add(selectedField);
        }
    }

    /**
     * Deduplicated by CONTACT_ID_COMPARATOR and re-read on each call, so results track removals
     * made through the cache.
     */
    private Set<Contact> getContacts() {
        return contactGroupPickerCache.getUniqueContactsCollection(ContactUtil.CONTACT_ID_COMPARATOR);
    }

    /**
     * Ids come from the cache, not from selectedFields. A network-only contact is replaced by the
     * unique address of its matching local contact when one exists; otherwise it keeps its own
     * address.
     */
    private ArrayList<String> getSelectedContactIds() {
        ArrayList<String> ids = new ArrayList<>(getContacts().size());
        for(Contact contact : getContacts()) {
            String id = contact.getUniqueAddressForMatching();
            if(contactsManager.isNetworkOnlyContact(contact)) {
                Contact matchingContact = contactsManager.getMatchingContactForDirectoryContact(contact);
                if(matchingContact != null) {
                    id = matchingContact.getUniqueAddressForMatching();
                }
            }
            ids.add(id);
        }
        return ids;
    }

    private void setupContactList() {
        if (contactListView != null) {
            // The adapter is created once and kept, so a later call only re-attaches it and pushes
            // the current items.
            if (contactGroupPickerSelectionAdapter == null) {
                contactGroupPickerSelectionAdapter = new ContactGroupPickerSelectionAdapter(getResources(), contactFormatter, contactsImageStore);
            }
            contactListView.setAdapter(contactGroupPickerSelectionAdapter);

            contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks are ignored while the adapter is empty.
                    if (!contactGroupPickerSelectionAdapter.getItems().isEmpty()) {
                        handleContactSelected((AbstractContactWithSelectedField<?>) contactListView.getItemAtPosition(position));
                    }
                }
            });
        }
        updateAdapterItems();
    }

    /**
     * Handles contact selection, display the dialog so user can remove the contact.
     */
    private void handleContactSelected(AbstractContactWithSelectedField contactWithSelectedField) {

        // The dialog's choice comes back through onListDialogEvent, not through a listener on this
        // call.
        ListDialog listDialog = ListDialog.newInstance(
                ListDialogIdentifiers.ENDPOINT_PICKER_DIALOG_ID,
                getDisplayName(contactWithSelectedField),
                buildEndpointsList(endpointsInfoProvider, contactWithSelectedField),
                "");
        ViewUtil.showDialogFragment(getFragmentManager(), ENDPOINT_PICKER_DIALOG_TAG, listDialog);
    }

    private String getDisplayName(AbstractContactWithSelectedField contactWithSelectedField){

        Contact contact = contactWithSelectedField.getContact();
        return contactFormatter.getDisplayNameForContactsList(contact);
    }

    /**
     * The endpoint list is fetched only to size the result. The dialog gets a single remove option
     * whose value is the contact itself.
     */
    private <T extends Endpoint> ArrayList<ListOptionsItem> buildEndpointsList(EndpointsInfoProvider<T> endpointsProvider, AbstractContactWithSelectedField contactWithSelectedField) {

        Contact contact = contactWithSelectedField.getContact();
        Collection endpointListItems = endpointsProvider.getEndpointsListToDisplay(contact);

        // Only the remove option is offered
        ArrayList<ListOptionsItem> listItems = new ArrayList<>(endpointListItems.size());
        // onListDialogEvent casts this value back to Contact and matches the option by this same
        // name.
        listItems.add(new ListOptionsItem(removeContact, contact));

        return listItems;
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus rejects a second registration of the same subscriber, hence the check. Dialog
        // events are delivered only while the fragment is resumed.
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

    /**
     * Stores each field's endpoint position in the provider's endpoint list. A contact whose list
     * holds endpoints [p0, p1] with p1 selected saves 1. A contact with an empty list saves -1.
     */
    private void saveContactsSelectedEndpoints(Bundle state) {
        ArrayList<Integer> selectedEndpointsIndexes = new ArrayList<>(selectedFields.size());
        for (AbstractContactWithSelectedField<?> selectedField : selectedFields){
                Contact contact = selectedField.getContact();
                List<? extends Endpoint> endpointsList = endpointsInfoProvider.getEndpointsList(contact);
                selectedEndpointsIndexes.add(endpointsList.isEmpty() ? -1 : endpointsList.indexOf(selectedField.getEndpoint()));
        }
        state.putIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES, selectedEndpointsIndexes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        capabilities.removeCapabilityChangedListener(this);
        super.onDestroy();
    }

    // EventBus Subscribers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        final int id = event.getId();
        final ListOptionsItem listOptionsItem = event.getListOptionsItem();

        // The remove option is matched by its label text against removeContact, together with the
        // dialog id.
        if(id == ListDialogIdentifiers.ENDPOINT_PICKER_DIALOG_ID && listOptionsItem.getName().equals(removeContact)) {
            Contact contact = (Contact)listOptionsItem.getValue();
            handleRemoveContact(contact);
        }
    }

    private void handleRemoveContact(Contact contact) {

        String uniqueAddress = contact.getUniqueAddressForMatching();

        log.debug("ContactGroupPickerSelectionFragment: handleRemoveContact: {}", uniqueAddress);

        // Removes the first field whose contact id equals the chosen contact's unique address,
        // from both the list and the cache. The break is required because removing from
        // selectedFields during this for-each would make the next iteration throw
        // ConcurrentModificationException.
        for (final AbstractContactWithSelectedField<?> aSelectedField : selectedFields) {
            if (uniqueAddress.equals(aSelectedField.getContactID())) {
                selectedFields.remove(aSelectedField);
                contactGroupPickerCache.removeContact(aSelectedField.getContact());

                update();

                break; // no point continuing the for loop since we found what we were looking for
            }
        }
    }

    private void setActivatedPosition(int position) {
        // INVALID_POSITION unchecks the previously activated row instead of checking a new one.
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

    private void updateCallButton(){
        // Done shows only when the server allows creating groups and the cache still yields at
        // least one id; otherwise it is gone.
        callActionButton.setVisibility(ViewUtil.visibleOrGone(canShowNextAction()));
    }

    private void updateHeader(){
        header.setText(R.string.confirm_contacts_for_your_contact_group);
    }

    private void updateFooter(){
        // selectedLabel is a format string filled with the count below.
        footer.setText(String.format(selectedLabel, countEndpointSelected()));
    }

    /**
     * Counts fields that have an endpoint, plus those whose contact has an email address. Three
     * fields, one with a phone endpoint, one email-only and one with neither, give 2.
     */
    private int countEndpointSelected() {

        int count = 0;
        for(AbstractContactWithSelectedField<?> oneSelectedField : selectedFields){

            if(oneSelectedField.hasEndpoint() || ContactUtil.hasEmailAddresses(oneSelectedField.getContact())){
                   count++;
            }
        }
        return count;
    }

    /**
     * The adapter is refreshed first, then the labels. The button reads the cache, so it reflects
     * removals already applied there.
     */
    private void update() {
        updateAdapterItems();
        updateHeader();
        updateFooter();
        updateCallButton();
    }

    private void updateAdapterItems(){
        contactGroupPickerSelectionAdapter.updateItems(selectedFields);
    }

    private boolean canShowNextAction(){
        return contactsManager.getCreateContactGroupCapability().isAllowed()
                && !getSelectedContactIds().isEmpty();
    }

    @Override
    public void capabilitiesChanged(Server.ServerType server, Set<Capabilities.Capability> capabilities, boolean isAvailable) {

        // Only ACS changes are handled. Work is posted to the UI thread and skipped when the view
        // is gone, since the listener outlives the view.
        if (server == Server.ServerType.ACS) {
            ThreadUtil.runOnUiThread(this, () -> {
                if (getView() != null) {
                    update();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host doesn't implement the callback interface.
        callback = (CreateContactGroupSelectionFragmentCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the group creation request with RESULT_OK, a data intent and an attached
        // host. A missing id list in the extra is logged and ignored.
        if(requestCode == IntentConstants.CREATE_CONTACT_GROUP_REQUEST_CODE
                && resultCode == Activity.RESULT_OK
                && data != null
                && callback != null) {
            ArrayList<String> selectedContactIds = data.getStringArrayListExtra("CONTACT_GROUP_CONTACTS");
            if(selectedContactIds != null){
                createNewContactGroup(selectedContactIds);
            }
            else{
                log.warn("Failed to create contact group : {}", requestCode);
            }
        }
    }

    /**
     * Uses the activity's support fragment manager rather than this fragment's, under
     * UserInputDialog.TAG.
     */
    private void createNewContactGroup(List<String> contacts) {

        CreateContactGroupDialogFragment fragment = CreateContactGroupDialogFragment.newInstance(contacts);
        ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), UserInputDialog.TAG, fragment);
    }
}
