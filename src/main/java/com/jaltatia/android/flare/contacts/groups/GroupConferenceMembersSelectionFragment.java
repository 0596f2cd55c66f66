/*
 * Lets the user pick one phone endpoint for each member of a named contact group and passes the
 * chosen endpoint strings to the attached context for a group call. onCreate loads the group's
 * members into the shared ContactGroupPickerCache, then builds selectedFields either from each
 * contact's default endpoint or from indexes kept in the saved state. selectedFields is the one
 * piece of state that the list adapter, header, footer, call button and saved state all read.
 * Tapping a row opens a ListDialog of that contact's endpoints plus a remove option, and the
 * choice comes back as an EventBus ListDialogEvent that edits selectedFields and calls update() to
 * refresh every view. Capability changes on the SM server also trigger update().
 */
package com.jaltatia.android.flare.contacts.groups;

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
import com.jaltatia.android.flare.contacts.AbstractContactWithSelectedField;
import com.jaltatia.android.flare.contacts.CallSelectedEndpointsCallback;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionAdapter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.Endpoint;
import com.jaltatia.android.flare.contacts.EndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.PhoneEndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.PhoneField;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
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
 * Registered as a capabilities listener from onViewCreated until onDestroy, so a change can arrive
 * after onDestroyView has cleared the bound views; capabilitiesChanged checks header for null for
 * that reason.
 */
public class GroupConferenceMembersSelectionFragment
		extends DaggerFragment
		implements CapabilitiesChangedListener {

	public static final String TAG = "GroupConferenceMembersSelectionFragment";
	/**
	 * Saved together with KEY_SIS_CONTACTS_IDS as two parallel lists: position i of this list
	 * holds the endpoint index for the contact ID at position i of the other.
	 */
	private static final String KEY_SIS_CONTACTS_ENDPOINTS_INDEXES = "KEY_SIS_CONTACTS_ENDPOINTS_INDEXES";
	private static final String KEY_SIS_CONTACTS_IDS = "KEY_SIS_CONTACTS_IDS";
	/**
	 * Read in onCreateView to pick which list row starts checked.
	 */
	private static final String STATE_ACTIVATED_POSITION = "contact_activated_position";
	/**
	 * Minimum number of fields with an endpoint before the call button is shown; with 1, a single
	 * selected member is enough.
	 */
	private static final int MINIMUM_ENDPOINTS_FOR_CALL = 1;
	public static final String ENDPOINT_PICKER_DIALOG_TAG = "ENDPOINT_PICKER_DIALOG_TAG";
	private static final String CONTACT_GROUP_NAME_KEY = "CONTACT_GROUP_NAME";
	// id of the endpoint picker list dialog, matched against ListDialogEvent ids
	private static final int ENDPOINT_PICKER_DIALOG_ID = 12;

	private final Logger log = LoggerFactory.getLogger(GroupConferenceMembersSelectionFragment.class);

	@Inject
	protected Capabilities capabilities;

	@Inject
	protected ContactsManager contactsManager;

	@Inject
	protected ContactsImageStore contactsImageStore;

	@Inject
	protected ContactFormatter contactFormatter;

	@BindString(R.string.contacts_remove_contact)
	protected String removeContact;

	@BindString(R.string.contact_picker_selected_label)
	protected String selectedLabel;

	@BindView(R.id.tv_contact_group_selection_header)
	protected TextView header;

	@BindView(R.id.tv_contact_group_selection_footer)
	protected TextView footer;

	@BindView(R.id.tv_contact_group_selection_header_action)
	protected TextView callActionButton;

	@Inject
	protected ContactGroupPickerCache contactGroupPickerCache;

	@BindView(R.id.contact_group_selection_list_view)
	protected ListView contactListView;

	/**
	 * Set from the context in onAttach and cleared in onDetach; the call click checks it for null
	 * before calling back.
	 */
	private CallSelectedEndpointsCallback callback;
	private ContactGroupPickerSelectionAdapter contactGroupPickerSelectionAdapter;

	private SharedPreferences preferences;

	private ContactGroup contactGroup;

	/**
	 * One entry per displayed contact in cache iteration order, each pairing a contact with its
	 * chosen endpoint; the adapter is handed this same list, and removing a contact removes its
	 * entry here.
	 */
	private final List<AbstractContactWithSelectedField<?>> selectedFields = new ArrayList<>();

	/**
	 * Always the phone provider; it creates fields, lists a contact's endpoints and checks whether
	 * the current capabilities allow a call.
	 */
	private EndpointsInfoProvider<? extends Endpoint> endpointsInfoProvider;

	private Unbinder unbinder;

	private int mActivatedPosition = ListView.INVALID_POSITION;

	/**
	 * Stores the group name in the arguments; onCreate reads it back, and an empty or unknown name
	 * leaves contactGroup null, so this group adds no members to the cache.
	 */
	public static GroupConferenceMembersSelectionFragment newInstance(String contactGroupName) {
		GroupConferenceMembersSelectionFragment groupConferenceMembersSelectionFragment = new GroupConferenceMembersSelectionFragment();
		Bundle args = new Bundle(1);
		args.putString(CONTACT_GROUP_NAME_KEY, contactGroupName);
		groupConferenceMembersSelectionFragment.setArguments(args);
		return groupConferenceMembersSelectionFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before setUpEndpointsProvider, which passes these preferences to the phone
		// provider.
		preferences = FlareApplication.getDefaultSharedPreferences(getContext());
		String contactGroupName = getArguments().getString(CONTACT_GROUP_NAME_KEY);
		if (!TextUtils.isEmpty(contactGroupName)) {
			contactGroup = contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS, contactGroupName);
		}
		if (null != contactGroup) {
			// The list is later built from everything the cache holds, not only from this group's
			// members.
			for (Contact groupMember : contactGroup.getGroupMembers()) {
				contactGroupPickerCache.addContact(groupMember);
			}
		}

		// Must run before either read below, because both call createField on the provider.
		setUpEndpointsProvider();

		// If there is no saved state, we need to read the default selected
		// endpoint for each contact.
		if (savedInstanceState == null) {
			readSelectedEndpointsFromCache();
		} else {
			readSelectedEndpointsFromSavedState(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		}
		View rootView = inflater.inflate(R.layout.contact_group_selection_list, container, false);
		// The Unbinder is kept so onDestroyView can release the bound view fields.
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		header.setVisibility(View.VISIBLE);
		header.setEnabled(false);
		footer.setVisibility(View.VISIBLE);
		footer.setEnabled(false);

		callActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (callback == null) {
					log.error("cannot make group call, callback is null!");
				} else {
					// Builds the endpoint strings at click time, so the call uses the latest
					// choices.
					callback.onMakeCallSelected(getSelectedEndPoints());
				}
			}
		});
		// Needs the bound list view; it also pushes selectedFields to the adapter, and update()
		// below refreshes the header, footer and button as well.
		setupContactList();

		setScrollEnabled();

		callActionButton.setText(endpointsInfoProvider.getButtonNextStringResID());
		// Paired with the removal in onDestroy.
		capabilities.addCapabilityChangedListener(this);
		update();
	}

	private void setUpEndpointsProvider() {
		endpointsInfoProvider = new PhoneEndpointsInfoProvider(this.preferences);
	}

	/**
	 * For each cached contact with at least one phone number, creates a field through the
	 * one-argument createField; contacts without numbers are logged and skipped, and a null field
	 * is also skipped, so selectedFields can be shorter than the cache.
	 */
	private void readSelectedEndpointsFromCache() {
		for (Contact contact : getContacts()) {
			if (isContactValidForDisplaying(contact)) {
				AbstractContactWithSelectedField<? extends Endpoint> field = endpointsInfoProvider.createField(contact);
				if (field != null) {
					selectedFields.add(field);
				}
			} else {
				log.error("contact {} has no valid endpoints!", ContactUtil.summarizeContact(contact));
			}
		}
	}

	private boolean isContactValidForDisplaying(Contact contact) {
		return ContactUtil.hasPhoneNumbers(contact);
	}

	/**
	 * Rebuilds selectedFields from the saved parallel lists. For example, with saved IDs ["a","b"]
	 * and indexes [2,0], contact "b" gets createField(b, 0) and contact "a" gets createField(a,
	 * 2). Entries are added in cache iteration order, not in saved order.
	 */
	private void readSelectedEndpointsFromSavedState(Bundle state) {
		// Indexes are saved together with the IDs of their contacts. A mismatch between the two
		// lists falls back to the default selections.
		ArrayList<Integer> selectedEndpointsIndexes = state.getIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES);
		ArrayList<String> selectedContactIds = state.getStringArrayList(KEY_SIS_CONTACTS_IDS);

		Set<Contact> contacts = getContacts();
		// Indexes are matched to contacts by ID, so contacts that were removed or never displayed
		// are skipped.
		if (selectedContactIds == null || selectedContactIds.size() != selectedEndpointsIndexes.size()) {
			log.error("indexes of selected endpoints were saved improperly!");
			readSelectedEndpointsFromCache();
			return;
		}

		for (Contact contact : contacts) {
			// Matches by the contact's unique address, taking the first saved position with that
			// ID.
			int position = selectedContactIds.indexOf(contact.getUniqueAddressForMatching());
			if (position < 0) {
				continue;
			}
			int index = selectedEndpointsIndexes.get(position);
			AbstractContactWithSelectedField<? extends Endpoint> field = endpointsInfoProvider.createField(contact, index);
			if (field == null) {
				log.error("can't find endpoint at index {} for contact {}", index, ContactUtil.summarizeContact(contact));
				// When any index fails, the restore starts over from defaults. Fields already
				// added are cleared first.
				selectedFields.clear();
				readSelectedEndpointsFromCache();
				return;
			}
			selectedFields.add(field);
		}
	}

	private Set<Contact> getContacts() {
		return contactGroupPickerCache.getContacts();
	}

	/**
	 * Collects each field's selected endpoint string and skips null or empty ones; three fields
	 * where one has no endpoint give a list of two.
	 */
	private ArrayList<String> getSelectedEndPoints() {
		ArrayList<String> list = new ArrayList<String>(selectedFields.size());

		for (AbstractContactWithSelectedField<?> field : selectedFields) {
			String contactSelectedField = field.getSelectedFieldString();
			if (!TextUtils.isEmpty(contactSelectedField)) {
				list.add(contactSelectedField);
			}
		}

		return list;
	}

	/**
	 * The adapter is created once and reused when the view is recreated, and it is attached only
	 * if the list view is bound.
	 */
	private void setupContactList() {
		if (contactListView != null) {
			if (contactGroupPickerSelectionAdapter == null) {
				contactGroupPickerSelectionAdapter = new ContactGroupPickerSelectionAdapter(getResources(), contactFormatter, contactsImageStore);
			}
			contactListView.setAdapter(contactGroupPickerSelectionAdapter);
			contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					// Ignores taps while the adapter has no items.
					if (!contactGroupPickerSelectionAdapter.getItems().isEmpty()) {
						handleContactSelected((AbstractContactWithSelectedField<?>) contactListView.getItemAtPosition(position));
					}
				}
			});
		}
		updateAdapterItems();
	}

	/**
	 * The dialog id lets onListDialogEvent recognise this dialog's answer; the title is the
	 * contact's display name.
	 */
	private void handleContactSelected(AbstractContactWithSelectedField<?> contactField) {
		ListDialog listDialog = ListDialog.newInstance(
				ENDPOINT_PICKER_DIALOG_ID,
				getDisplayName(contactField),
				buildEndpointsList(endpointsInfoProvider, contactField), "");
		ViewUtil.showDialogFragment(getFragmentManager(), ENDPOINT_PICKER_DIALOG_TAG, listDialog);
	}

	private String getDisplayName(AbstractContactWithSelectedField<?> contactField) {
		Contact contact = contactField.getContact();
		return contactFormatter.getDisplayNameForContactsList(contact);
	}

	/**
	 * Binding T to the provider's endpoint type lets createField(contact, endpoint) be checked by
	 * the compiler. Each option's value is a field for one endpoint, followed by a final remove
	 * option, so a contact with two displayable numbers gives three options.
	 */
	private <T extends Endpoint> ArrayList<ListOptionsItem> buildEndpointsList(
			EndpointsInfoProvider<T> endPointsInfoProvider,
			AbstractContactWithSelectedField<?> contactField) {
		Contact contact = contactField.getContact();
		Collection<T> endpointList = endPointsInfoProvider.getEndpointsListToDisplay(contact);
		ArrayList<ListOptionsItem> endPointsList = new ArrayList<>(endpointList.size());
		for (T endpoint : endpointList) {
			AbstractContactWithSelectedField<T> item = endPointsInfoProvider.createField(contact, endpoint);
			String pattern = item.getEndpointDisplayName(getResources());
			log.debug("ContactGroupPickerSelectionFragment: endpoint display name : {} ", pattern);
			endPointsList.add(new ListOptionsItem(pattern, item));
		}
		// The remove option's value is the Contact itself, not a field; onListDialogEvent tells
		// the two apart only by this label.
		endPointsList.add(new ListOptionsItem(removeContact, contact));
		return endPointsList;
	}

	@Override
	public void onResume() {
		super.onResume();
		// EventBus throws if the same subscriber is registered twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistered while paused, so dialog results posted in that time are not delivered here.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveContactsSelectedEndpoints(outState);
	}

	/**
	 * For each field, saves the contact's unique address and the position of its endpoint in the
	 * provider's full endpoint list. With numbers [home, mobile] and mobile selected, the saved
	 * index is 1. An empty list saves -1, and indexOf also returns -1 when the endpoint is not in
	 * the list.
	 */
	private void saveContactsSelectedEndpoints(Bundle state) {
		ArrayList<Integer> selectedEndpointsIndexes = new ArrayList<>(selectedFields.size());
		ArrayList<String> selectedContactIds = new ArrayList<>(selectedFields.size());
		for (AbstractContactWithSelectedField<?> field : selectedFields) {
			Contact contact = field.getContact();
			selectedContactIds.add(contact.getUniqueAddressForMatching());
			List<? extends Endpoint> list = endpointsInfoProvider.getEndpointsList(contact);
			selectedEndpointsIndexes.add(list.isEmpty() ? -1 : list.indexOf(field.getEndpoint()));
		}
		state.putIntegerArrayList(KEY_SIS_CONTACTS_ENDPOINTS_INDEXES, selectedEndpointsIndexes);
		state.putStringArrayList(KEY_SIS_CONTACTS_IDS, selectedContactIds);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets the view fields to null, which is what capabilitiesChanged checks through
		// header.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		capabilities.removeCapabilityChangedListener(this);
		super.onDestroy();
	}

	/**
	 * Delivered on the main thread, so handlers can update views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onListDialogEvent(ListDialogEvent event) {
		int dialogId = event.getId();
		ListOptionsItem listOptionsItem = event.getListOptionsItem();
		if (dialogId == ENDPOINT_PICKER_DIALOG_ID) {
			// Only events with this dialog's id are handled; an option whose label equals
			// removeContact is treated as removal, and any other option is taken to carry a field.
			if (listOptionsItem.getName().equals(removeContact)) {
				handleRemoveContact((Contact) listOptionsItem.getValue());
			} else {
				handleEndpointSelected((AbstractContactWithSelectedField<?>) listOptionsItem.getValue());
			}
		}
	}

	/**
	 * Removes the first field that matches the contact's ID and has an endpoint, then posts a
	 * NumberRemovedEvent with that phone number for GROUP_CALL purpose. The cast to PhoneField
	 * expects the phone provider's endpoints, and a matching field without an endpoint is left in
	 * place.
	 */
	private void handleRemoveContact(Contact contact) {
		String contactID = contact.getUniqueAddressForMatching();
		log.debug("ContactGroupPickerSelectionFragment: handleRemoveContact: {}", contactID);
		for (AbstractContactWithSelectedField<?> contactField : selectedFields) {
			if (!contactID.equals(contactField.getContactID())) {
				continue;
			}
			Endpoint endpointField = contactField.getEndpoint();
			if (endpointField == null) {
				continue;
			}
			selectedFields.remove(contactField);
			PhoneField phoneField = (PhoneField) endpointField;
			EventBus.getDefault().post(new NumberRemovedEvent(phoneField.getContactPhoneField().getPhoneNumber(),
					contact, NumberRemovedEvent.NumberPurpose.GROUP_CALL));
			update();
			// Leaving the loop right after the removal is required, since advancing the for-each
			// iterator after changing the ArrayList throws ConcurrentModificationException.
			break;
		}
	}

	/**
	 * Copies the dialog's endpoint into the existing field for the same contact instead of adding
	 * the dialog's field, so list order and size stay the same; the raw cast is needed because the
	 * wildcard field type cannot accept an endpoint argument.
	 */
	private void handleEndpointSelected(AbstractContactWithSelectedField<?> selectedContactField) {
		String contactID = selectedContactField.getContactID();
		for (AbstractContactWithSelectedField<?> viewModel : selectedFields) {
			if (!contactID.equals(viewModel.getContactID())) {
				continue;
			}
			((AbstractContactWithSelectedField) viewModel).setEndpoint(selectedContactField.getEndpoint());
			log.debug("ContactGroupPickerSelectionFragment: update the endpoint with name: {}", getDisplayName(viewModel));
			update();
			break;
		}
	}

	/**
	 * INVALID_POSITION unchecks the previously activated row; any other position is checked.
	 */
	private void setActivatedPosition(int position) {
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
	 * The button is shown only when enough endpoints are chosen and the provider accepts the
	 * current capabilities; otherwise it is GONE.
	 */
	private void updateCallButton() {
		boolean isCallPossible = canShowNextAction();
		callActionButton.setVisibility(ViewUtil.visibleOrGone(isCallPossible));
	}

	private void updateHeader() {
		// Holds a string resource id, not a count, chosen by whether any field has an endpoint.
		int endpointsCount = hasEndpointSelected() ? R.string.confirm_contacts_for_your_call : R.string.group_call_contact_picker_message;
		header.setText(endpointsCount);
	}

	private void updateFooter() {
		// selectedLabel is used as a format string with the count, so three fields with endpoints
		// put 3 into the label.
		footer.setText(String.format(selectedLabel, countEndpointSelected()));
	}

	private boolean hasEndpointSelected() {
		boolean result = false;
		for (AbstractContactWithSelectedField<?> viewModel : selectedFields) {
			if (viewModel.hasEndpoint()) {
				result = true;
				break;
			}
		}
		return result;
	}

	private int countEndpointSelected() {
		int count = 0;
		for (AbstractContactWithSelectedField<?> viewModel : selectedFields) {
			if (viewModel.hasEndpoint()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Every step reads selectedFields, so call this after any change to it.
	 */
	private void update() {
		updateAdapterItems();
		updateHeader();
		updateFooter();
		updateCallButton();
	}

	private void updateAdapterItems() {
		contactGroupPickerSelectionAdapter.updateItems(selectedFields);
	}

	private boolean canShowNextAction() {
		return isMinimalEndpointsReached() &&
				endpointsInfoProvider.checkConfiguration(capabilities);
	}

	private boolean isMinimalEndpointsReached() {
		return countEndpointSelected() >= MINIMUM_ENDPOINTS_FOR_CALL;
	}

	@Override
	public void capabilitiesChanged(Server.ServerType capabilityServiceType, Set<Capabilities.Capability> changedCapabilities, boolean isCapabilityAdded) {
		// Only changes for the SM server refresh the screen; the work is moved to the UI thread,
		// and the header check skips it once the view has been unbound.
		if (capabilityServiceType == Server.ServerType.SM) {
			ThreadUtil.runOnUiThread(this, () -> {
				if (header != null) {
					update();
				}
			});
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the context does not implement
		// CallSelectedEndpointsCallback.
		callback = (CallSelectedEndpointsCallback) context;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach, a call click logs an error instead of calling back.
		this.callback = null;
	}

}
