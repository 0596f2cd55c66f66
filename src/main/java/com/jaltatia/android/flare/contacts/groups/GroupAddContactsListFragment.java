/*
 * Contact picker fragment that lists all contacts so the user can choose ones to add to an
 * existing group. It resolves the group from its arguments, marks contacts that are already
 * members or that the contacts manager refuses as unavailable, and keeps picks in the shared
 * ContactGroupPickerCache. Cache add and remove events refresh the footer count and show the Next
 * button once at least one contact is picked; Next goes to the host activity through its callback,
 * and search opens UnifiedSearchActivity. The cache listener is added in onViewCreated and
 * onResume and removed in onPause and onDestroyView; the capability listener follows the view's
 * lifetime.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.AbstractContactsListContactItem;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCacheListener;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListFragmentCallback;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment;
import com.jaltatia.android.flare.contacts.ContactsListAdapter;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;

import javax.inject.Inject;

/**
 * 添加成员到组，显示ACS所有联系人
 */

public class GroupAddContactsListFragment extends ContactPickerListFragment implements CapabilitiesChangedListener,ContactGroupPickerCacheListener {

    private final Logger log = LoggerFactory.getLogger(GroupAddContactsListFragment.class);

    public static final String TAG = "GroupAddContactsListFragment";

    /**
     * Already used in onCreate to resolve the group, so it must be injected before onCreate runs.
     */
    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;


    @BindString(R.string.contact_group_picker_message)
    protected String contactGroupPickerHeaderMessage;

    @BindView(R.id.tv_contact_list_footer)
    protected TextView footer;
    /**
     * Format string that updateFooter fills with the cache's current count.
     */
    @BindString(R.string.contact_picker_selected_label)
    protected String selectedLabel;

    @BindView(R.id.tv_contact_picker_header_action)
    protected TextView nextActionButton;

    /**
     * Assigned in onViewCreated; updateItemAvailability dereferences it, so it may only run after
     * the view exists, as in onViewCreated and onResume.
     */
    private ContactsListAdapter contactsListAdapter;

    /**
     * The host activity, set in onAttach and reset to null in onDetach; the Next click handler
     * checks for null before using it.
     */
    private ContactGroupPickerListFragmentCallback callback;

    /**
     * Stays null when the arguments carry no group name or an empty one.
     */
    private ContactGroup contactGroup;

    /**
     * Creates a fragment for picking contacts to add to the given contact group.
     *
     * @return A new instance of the GroupAddContactsListFragment.
     */
    @NonNull
    public static GroupAddContactsListFragment newInstance(String contactGroupName) {
        // Sized for the two entries put below.
        Bundle args = new Bundle(2);
        args.putString("CONTACT_GROUP_NAME",contactGroupName);
        args.putInt("contact_source", ContactsSource.ALL_CONTACTS.getCode());
        GroupAddContactsListFragment fragment = new GroupAddContactsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picker mode is switched on before any view exists; this relies on getContactsListAdapter
        // already returning an adapter after super.onCreate.
        setAdapterPickerVisibility(true);
        final Bundle args = getArguments();
        if(null != args){
            String contactGroupName = args.getString("CONTACT_GROUP_NAME");
            // TextUtils.isEmpty covers both null and "", so either case skips the lookup.
            if(!TextUtils.isEmpty(contactGroupName))
                contactGroup = contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS,contactGroupName);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactsListAdapter = getContactsListAdapter();
        updateItemAvailability();
        // Next forwards to the host; with no host attached the click only logs an error.
        nextActionButton.setOnClickListener(v -> {
            if (callback == null) {
                log.error("cannot go to selected endpoints summary screen, callback is null!");
            } else {
                callback.onNextClicked();
            }
        });
        contactSourceFilter.setVisibility(View.VISIBLE);
        // The footer is emptied here and filled with the count by update() at the end of this
        // method.
        footer.setText("");
        footer.setVisibility(View.VISIBLE);
        footer.setEnabled(true);
        // The dialpad button is both disabled and hidden in this picker.
        dialpadButton.setEnabled(false);
        dialpadButton.setVisibility(View.GONE);

        // Listeners go in before update(), so any cache or capability change after this point
        // refreshes the footer and Next button.
        addListeners();
        update();
    }

    private void addListeners() {
        contactGroupPickerCache.addListener(this);
        capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are dropped together with the view, so no later callback reaches the released
        // footer or button.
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

    private void updateFooter() {
        // String.format puts the cache count into selectedLabel's placeholder, e.g. three picked
        // contacts yield the label with 3 in it.
        footer.setText(String.format(selectedLabel, contactGroupPickerCache.count()));
    }

    private void updateNextActionButton() {
        nextActionButton.setVisibility(ViewUtil.visibleOrGone(canShowNextAction()));
    }

    private void update() {
        updateFooter();
        updateNextActionButton();
    }

    private boolean canShowNextAction() {
        // A count of 0 hides Next; 1 or more shows it.
        return contactGroupPickerCache.count() >= 1;
    }

    @Override
    public void capabilitiesChanged(Server.ServerType server, Set<Capabilities.Capability> changedCapabilities, boolean regularUpdate) {
        // Only ACS changes trigger a refresh; since update() touches views, it is handed to
        // ThreadUtil.runOnUiThread rather than run directly in the listener.
        if (server == Server.ServerType.ACS) {
            ThreadUtil.runOnUiThread(this, this::update);
        }
    }

    /**
     * Enables or disables picker mode in contacts list adapter.
     *
     * @param visible true enables picker mode, otherwise false.
     */
    private void setAdapterPickerVisibility(boolean visible) {
        getContactsListAdapter().setPickerButtonVisibility(visible);
    }

    @Override
    protected UnifiedContactsSearchResults.SearchResultStyle getSearchResultStyle() {
        return UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_ADD_CONTACT_GROUP;
    }

    @Override
    protected String getSearchResultForContactGroup() {
        return contactGroup.getName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ContactGroupPickerListFragmentCallback; otherwise this cast
        // throws ClassCastException on attach.
        callback = (ContactGroupPickerListFragmentCallback) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so cache events are missed while paused; the
        // update() below catches up on any count change made in that time.
        contactGroupPickerCache.addListener(this);
        update();
        updateItemAvailability();
    }

    private void updateItemAvailability() {
        // The availability provider is evaluated per contact through the group captured at this
        // moment, so it is set again on each resume.
        contactsListAdapter.setContactsListItemAvailabilityProvider(contact -> isContactValidForContactGroup(contact, contactGroup));
    }

    private boolean isContactValidForContactGroup(Contact contact, ContactGroup contactGroup) {
        // Membership is tested by the contact's unique matching address, not by object identity.
        boolean contactMemberOfGroup = ContactsUtil.isContactMemberOfGroup(contact.getUniqueAddressForMatching(), contactGroup);
        // Available only when both hold: the manager allows the contact in a group and the contact
        // is not already a member.
        return contactsManager.canAddContactToContactGroup(contact) && !contactMemberOfGroup;
    }

    @Override
    public void onPause() {
        super.onPause();
        contactGroupPickerCache.removeListener(this);
    }

    @Override
    protected String getContactPickerHeaderMessage() {
        return contactGroupPickerHeaderMessage;
    }

    @Override
    protected void handleContactSelected(AbstractContactsListContactItem abstractContactsListContactItem, int i) {

    }

    @Override
    public void onContactAddedToCache(Contact contact) {
        // For a contact not of the Equinox kind, the conversion dialog opens only when the
        // activity is alive and the manager allows it; a missing or finishing activity only logs.
        // The counts refresh in every case.
        if (!ContactUtil.isEquinoxContact(contact)) {
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (contactsManager.canBeAddedAsEquinoxContact(contact)) {
                    ContactUtil.showMakingEquinoxContactFragment(contact, activity.getSupportFragmentManager());
                }
            } else {
                log.error("Failed to makeAsEquinoxContact");
            }
        }
        update();
    }

    @Override
    public void onContactRemovedFromCache(Contact contact) {
        update();
    }

    @Override
    public void onContactsSearchViewClicked() {
        // Started from the fragment, so the result returns to this fragment with
        // UNIFIED_CONTACTS_SEARCH_REQUEST_CODE; the style name and group name tell the search
        // screen how to show results.
        startActivityForResult(new Intent(getActivity(), UnifiedSearchActivity.class).
                putExtra("KEY_EXTRA_SEARCH_RESULTS_STYLE", getSearchResultStyle().name()).
                putExtra("KEY_EXTRA_CONTACT_GROUP_NAME", getSearchResultForContactGroup()), IntentConstants.UNIFIED_CONTACTS_SEARCH_REQUEST_CODE);
    }
}
