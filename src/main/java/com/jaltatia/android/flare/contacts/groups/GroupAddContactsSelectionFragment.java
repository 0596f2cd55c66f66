/*
 * Shows the contacts held in the group picker cache as a list, lets the user drop contacts through
 * an option dialog, and on Done adds the remaining cache contacts to the group named in the
 * fragment arguments. selectedFields is the working state: onCreate fills it from the cache or
 * from saved endpoint indexes. The adapter, the footer count and Done visibility are all derived
 * from it, and onSaveInstanceState writes it back as indexes. Removal choices arrive as EventBus
 * ListDialogEvents while the fragment is resumed, and the add outcome goes to the host through the
 * callback set in onAttach.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.AbstractContactWithSelectedField;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionAdapter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.Endpoint;
import com.jaltatia.android.flare.contacts.EndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.PhoneEndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactGroupOperationCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAddContactsSelectionFragment extends DaggerFragment implements CapabilitiesChangedListener
{
    public static final String TAG = "GroupAddContactsSelectionFragment";

    /**
     * Fragment-manager tag under which the remove-contact dialog is shown.
     */
    public static final String ENDPOINT_PICKER_DIALOG_TAG = "ENDPOINT_PICKER_DIALOG_TAG";

    /**
     * Bundle key for one endpoint index per selected field, written by
     * saveContactsSelectedEndpoints and paired back with cached contacts by
     * readSelectedEndpointsFromSavedState.
     */
    private static final String KEY_SIS_CONTACTS_ENDPOINTS_INDEXES = "KEY_SIS_CONTACTS_ENDPOINTS_INDEXES";

    private final Logger log = LoggerFactory.getLogger(GroupAddContactsSelectionFragment.class);

    // Top header message.
    @BindView(R.id.tv_contact_group_selection_header)
    protected TextView header;

    @BindView(R.id.tv_contact_group_selection_footer)
    protected TextView footer;

    // Done button.
    @BindView(R.id.tv_contact_group_selection_header_action)
    protected TextView callActionButton;

    // Selected contacts.
    @BindView(R.id.contact_group_selection_list_view)
    protected ListView contactListView;

    @BindString(R.string.contact_picker_selected_label)
    protected String selectedLabel;

    @BindString(R.string.contacts_remove_contact)
    protected String removeContact;

    @Inject
    protected ContactsImageStore contactsImageStore;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected ContactsManager contactsManager;

    private Unbinder unbinder;

    private EndpointsInfoProvider<? extends Endpoint> endpointsInfoProvider;

    private SharedPreferences preferences;

    private GroupAddContactsSelectionFragmentCallback callback;
    /**
     * One field per displayed contact, in the iteration order of getContacts. The adapter, the
     * footer count, the Done button and the saved indexes all read this list.
     */
    private final List<AbstractContactWithSelectedField<?>> selectedFields = new ArrayList<>();

    private static final String STATE_ACTIVATED_POSITION = "contact_activated_position";
    private ContactGroupPickerSelectionAdapter contactGroupPickerSelectionAdapter;
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * The group name travels under the CONTACT_GROUP_NAME argument key, and the Done click reads
     * it back with the same literal.
     */
    public static GroupAddContactsSelectionFragment newInstance(String contactGroupName) {
        GroupAddContactsSelectionFragment fragment = new GroupAddContactsSelectionFragment();
        Bundle args = new Bundle(1);
        args.putString("CONTACT_GROUP_NAME", contactGroupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be loaded before setUpEndpointsProvider, which builds the phone
        // endpoints provider from them. The provider must exist before any field is created below.
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());
        setUpEndpointsProvider();

        // A fresh start lets the provider choose each contact's endpoint. A restore re-selects the
        // endpoint the user had, by saved index.
        if (savedInstanceState == null) {
            readSelectedEndpointsFromCache();
        } else {
            readSelectedEndpointsFromSavedState(savedInstanceState);
        }
    }

    @Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
                setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
            }
        }

        View rootView = inflater.inflate(R.layout.contact_group_selection_list, container, false);
        // Binding here sets the views and strings before onViewCreated uses them; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Header and footer are shown but disabled, serving only as text.
        header.setVisibility(View.VISIBLE);
        header.setEnabled(false);

        footer.setVisibility(View.VISIBLE);
        footer.setEnabled(false);

        // With no attached host the click only logs, and with a missing or empty group name it
        // does nothing. Otherwise contacts are resolved from the cache, not from the list rows,
        // and added to the group.
        callActionButton.setOnClickListener(v -> {
            if (callback == null) {
                log.error("cannot make group call, callback is null!");
            }
            else {
                String contactGroupName = getArguments().getString("CONTACT_GROUP_NAME");
                if (!TextUtils.isEmpty(contactGroupName)) {

                    addContactsToGroup(contactGroupName, getSelectedContactsAsList());
                }
            }
        });

        // Must run before update(), which calls updateAdapterItems on the adapter created here.
        setupContactList();
        setScrollEnabled();

        callActionButton.setText(R.string.done_action);

        // Paired with the removal in onDestroyView, so the listener lives only as long as the view.
        capabilities.addCapabilityChangedListener(this); // onDestroyView removeCapabilityChangedListener
        // Fills the list, header, footer count and Done visibility from selectedFields for the
        // first time.
        update();
    }

    private void setUpEndpointsProvider() {
        endpointsInfoProvider = new PhoneEndpointsInfoProvider(preferences);
    }

    private void readSelectedEndpointsFromCache() {
        for (Contact contact : getContacts()) {
            if (isContactValidForDisplaying(contact)) {
                AbstractContactWithSelectedField<?> field;
                if (ContactUtil.hasPhoneNumbers(contact)) {
                    // Phone contacts get the provider's default endpoint, and email-only contacts
                    // get a field with no endpoint index. A null field is skipped.
                    field = endpointsInfoProvider.createField(contact);
                }
                else {
                    field = endpointsInfoProvider.createField(contact, null);
                }
                if (field != null) {
                    selectedFields.add(field);
                }
            } else {
                log.error("contact {} has no valid endpoints!", ContactUtil.summarizeContact(contact));
            }
        }
    }

    /**
     * A contact needs at least one phone number or email address to be listed.
     */
    private static boolean isContactValidForDisplaying(Contact contact) {
        return ContactUtil.hasPhoneNumbers(contact) || ContactUtil.hasEmailAddresses(contact);
    }

    private void readSelectedEndpointsFromSavedState(Bundle myState) {
        ArrayList<Integer> endpointIndexes = myState.getIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES);
        Set<Contact> contacts = getContacts();
        // The saved list has one entry per selected field, while the cache may also hold contacts
        // that were skipped as invalid. For example, 4 cached contacts with one lacking both phone
        // and email save 3 indexes. On restore 4 != 3, so fields are read from the cache and the
        // saved choices are dropped.
        if (contacts.size() != endpointIndexes.size()) {
            log.error("indexes of selected endpoints were saved improperly!");
            readSelectedEndpointsFromCache();
            return;
        }
        Iterator<Integer> iterIndexes = endpointIndexes.iterator();
        // Contacts and indexes are paired by position, so the cache's iteration order must match
        // the order in which the indexes were saved.
        for (Contact contact : contacts) {
            int endpointIndex = iterIndexes.next();
            AbstractContactWithSelectedField<?> field;

            if (ContactUtil.hasPhoneNumbers(contact)) {
                field = endpointsInfoProvider.createField(contact, endpointIndex);
            }
            else {
                // Contacts without a phone number ignore their saved index.
                field = endpointsInfoProvider.createField(contact, null);
            }

            if (field != null) {
                selectedFields.add(field);
            }
            else {
                // If any index no longer yields a field, the restore stops here and fields are
                // then read from the cache.
                log.error("can't find endpoint at index {} for contact {}", endpointIndex, ContactUtil.summarizeContact(contact));
                readSelectedEndpointsFromCache();
                return;
            }
        }
    }

    /**
     * Returns the unique contacts held in the group picker cache.
     */
    private Set<Contact> getContacts() {
        // Uniqueness is judged by ContactUtil.CONTACT_ID_COMPARATOR, and each call queries the
        // cache again.
        return contactGroupPickerCache.getUniqueContactsCollection(ContactUtil.CONTACT_ID_COMPARATOR);
    }

    /**
     * Built from the cache, not from selectedFields. A network-only contact is replaced by its
     * matching contact and dropped when there is none, so 3 cached contacts with one unmatched
     * directory entry yield a list of 2.
     */
    private List<Contact> getSelectedContactsAsList() {
        List<Contact> result = new ArrayList<>(getContacts().size()); // Create correct sized list.

        for (Contact contact : getContacts()) {
            if (contactsManager.isNetworkOnlyContact(contact)) { // directory contact: use its matching contact, if any
                Contact matchContact = contactsManager.getMatchingContactForDirectoryContact(contact);
                if (matchContact != null) result.add(matchContact);
            }
            else { // none DIR contact, directly
                result.add(contact);
            }
        }
        return result;
    }

    private void setupContactList() {
        if (contactListView != null) {
            // The adapter field outlives the view, so a recreated view reuses the same adapter.
            if (contactGroupPickerSelectionAdapter == null) {
                contactGroupPickerSelectionAdapter = new ContactGroupPickerSelectionAdapter(getResources(), contactFormatter, contactsImageStore);
            }
            contactListView.setAdapter(contactGroupPickerSelectionAdapter);
            contactListView.setOnItemClickListener((parent, itemView, position, id) -> {
                // Clicks are ignored while the adapter has no items.
                if (!contactGroupPickerSelectionAdapter.getItems().isEmpty()) {
                    handleContactSelected((AbstractContactWithSelectedField<?>)contactListView.getItemAtPosition(position));
                }
            });
        }
        updateAdapterItems();
    }

    private void handleContactSelected( AbstractContactWithSelectedField<?> contactWithSelectedFields) {
        // The dialog id lets onListDialogEvent recognise the reply, which arrives as an EventBus
        // event rather than a return value.
        ListDialog listDialog = ListDialog.newInstance(ListDialogIdentifiers.ENDPOINT_PICKER_DIALOG_ID, getDisplayName(contactWithSelectedFields),
                            buildEndpointsList(contactWithSelectedFields), "");
        ViewUtil.showDialogFragment(getFragmentManager(), ENDPOINT_PICKER_DIALOG_TAG, listDialog);
    }

    private String getDisplayName(AbstractContactWithSelectedField<?> contactWithSelectedFields) {
        Contact contact = contactWithSelectedFields.getContact();
        return contactFormatter.getDisplayNameForContactsList(contact);
    }

    /**
     * Builds the option list for a selected contact; it only offers removing the contact.
     */
    private <T extends Endpoint> ArrayList<ListOptionsItem> buildEndpointsList( AbstractContactWithSelectedField<?> contactWithSelectedFields) {
        Contact contact = contactWithSelectedFields.getContact();
        ArrayList<ListOptionsItem> list = new ArrayList<>(1);
        // The option carries the Contact as its value, and onListDialogEvent casts it back to find
        // the contact to remove.
        list.add(new ListOptionsItem(removeContact, contact));
        return list;
    }

    @Override public void onResume() {
        super.onResume();
        // Guarded because EventBus throws when an already registered subscriber registers again.
        // Dialog choices are received only between onResume and onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveContactsSelectedEndpoints(outState);
    }

    private void saveContactsSelectedEndpoints(Bundle outState) {
        // for each contact and it's selected endpoint
        // remember index of selected endpoint in this contact's endpointList
        ArrayList<Integer> endpointIndexes = new ArrayList<>(selectedFields.size());

        for (AbstractContactWithSelectedField<?> selectedField : selectedFields) {
            Contact contact = selectedField.getContact();
            List<? extends Endpoint> endpoints = endpointsInfoProvider.getEndpointsList(contact);
            // The index is -1 when the provider lists no endpoints for the contact, and also when
            // the selected endpoint is not in the list. With endpoints [A, B, C] and B selected, 1
            // is stored.
            int endpointIndex = endpoints.isEmpty() ? -1 : endpoints.indexOf(selectedField.getEndpoint());
            endpointIndexes.add(endpointIndex);
        }

        outState.putIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES, endpointIndexes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here keeps capabilitiesChanged from running update() against views
        // that unbind is about to clear.
        capabilities.removeCapabilityChangedListener(this);
        unbinder.unbind();
    }

    @Override public void onDestroy() {
        capabilities.removeCapabilityChangedListener(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so update() may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        int listDialogId = event.getId();
        ListOptionsItem listOptionsItem = event.getListOptionsItem();

        // Right now we only handle "remove"
        if ((listDialogId == ListDialogIdentifiers.ENDPOINT_PICKER_DIALOG_ID) &&
                (listOptionsItem.getName().equals(removeContact))) {
            // The option is recognised by its label equalling removeContact, and only for the
            // endpoint picker dialog id. Events from other dialogs are ignored.
            Contact needRemove = (Contact)listOptionsItem.getValue();
            handleRemoveContact(needRemove);
        }
    }

    /**
     * Removes the first selected field of the given contact that has an endpoint,
     * both from the list and from the picker cache.
     */
    private void handleRemoveContact( Contact contactToRemove) {
        String needRemoveContactID = contactToRemove.getUniqueAddressForMatching();

        log.debug("ContactGroupPickerSelectionFragment: handleRemoveContact: {}", needRemoveContactID);

        for (AbstractContactWithSelectedField<?> contactWithSelectedField : selectedFields) {
            // Contacts are matched by comparing the removed contact's unique matching address with
            // each field's contact ID.
            String contactID = contactWithSelectedField.getContactID();

            if (needRemoveContactID.equals(contactID)) {
                Endpoint endpoint = contactWithSelectedField.getEndpoint();

                // Fields without an endpoint are passed over and stay listed.
                if (endpoint != null) {
                    // The loop breaks right after this removal, because continuing a for-each over
                    // a list changed inside it would throw ConcurrentModificationException. The
                    // contact also leaves the picker cache, which is what Done reads.
                    selectedFields.remove(contactWithSelectedField);
                    contactGroupPickerCache.removeContact(contactWithSelectedField.getContact());
                    update();
                    break; // Find correct contact break
                }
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

    private void updateCallButton() {
        // Done is hidden unless at least one counted field exists.
        callActionButton.setVisibility(ViewUtil.visibleOrGone(canShowNextAction()));
    }

    private void updateHeader() {
        header.setText(R.string.confirm_contacts_for_your_contact_group);
    }

    private void updateFooter() {
        // selectedLabel is a format string that takes the count; with 2 counted fields it is
        // formatted with 2.
        footer.setText(String.format(selectedLabel, countEndpointSelected()));
    }

    private int countEndpointSelected() {
        // Counts fields that have an endpoint or whose contact has an email address.
        int result = 0;

        for (AbstractContactWithSelectedField<?> selectedField : selectedFields) {
            if (selectedField.hasEndpoint() || ContactUtil.hasEmailAddresses(selectedField.getContact())) {
                result++;
            }
        }
        return result;
    }

    private void update() {
        // The adapter is refreshed first, so the header, footer and Done then reflect the same
        // selectedFields.
        updateAdapterItems();
        updateHeader();
        updateFooter();
        updateCallButton();
    }

    private void updateAdapterItems() {
        contactGroupPickerSelectionAdapter.updateItems(selectedFields);
    }

    private boolean canShowNextAction() {
        return isMinimalEndpointsReached();
    }

    private boolean isMinimalEndpointsReached() {
        return (countEndpointSelected() >= 1);
    }

    @Override
    public void capabilitiesChanged(Server.ServerType type, Set<Capabilities.Capability> capability, boolean addOrRemove) {
        // Only changes for the SM server type trigger a refresh. The callback may arrive off the
        // main thread, so the refresh is posted to the UI thread and skipped when the view is
        // already gone.
        if (type == Server.ServerType.SM) {
            ThreadUtil.runOnUiThread(this, () -> {
                if (getView() != null) {
                    update();
                }
            });
        }
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement
        // GroupAddContactsSelectionFragmentCallback.
        callback = (GroupAddContactsSelectionFragmentCallback)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback cleared, later Done clicks and completion results only log or do
        // nothing.
        callback = null;
    }

    // Result of picking more contacts for an existing group.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request code 36 with RESULT_OK, data and an attached host. The returned
        // contact list is only checked for presence, because the contacts added still come from
        // the cache; a missing list logs a warning.
        if (requestCode == 36) {
            if ((resultCode == Activity.RESULT_OK) && (data != null) && (callback != null)) {
                ArrayList<String> groupContacts = data.getStringArrayListExtra("CONTACT_GROUP_CONTACTS");
                String contactGroupName = data.getStringExtra("CONTACT_GROUP_NAME");
                if (groupContacts != null) {
                    if (!TextUtils.isEmpty(contactGroupName)) {
                        addContactsToGroup(contactGroupName, getSelectedContactsAsList());
                    }
                }
                else {
                    log.warn("Failed to create contact group : {}", requestCode);
                }
            }
        }
    }

    private void addContactsToGroup( String contactGroupName, List<Contact> groupContacts) {
        // The group is looked up by name across ALL_CONTACTS. The completion handler forwards the
        // outcome to the host only while it is still attached.
        ContactGroup myGroup = contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS, contactGroupName);
        myGroup.addContacts(groupContacts, new ContactGroupOperationCompletionHandler() {
                @Override public void onSuccess( ContactGroup contactGroup) {
                    log.debug("addContactsToGroup success {}", contactGroup);
                    if (callback != null) {
                        callback.onAddContactsToGroupDone();
                    }
                }

                @Override public void onError( ContactException exc) {
                    log.debug("addContactsToGroup failed {}", exc);
                    if (callback != null) { // show alert & close
                        // The host shows an alert and closes on OK.
                        callback.onAddContactsToGroupFailed(exc);
                    }
                }
            });
    }
}
