/*
 * A picker screen for building a new contact group. It lists all contacts and keeps the chosen
 * members in the shared ContactGroupPickerCache, and it shows a footer with the count plus a next
 * action once a group can be created. A typed number arrives as a NumberEnteredEvent and becomes a
 * one-phone contact added to the cache; a NumberRemovedEvent removes a contact from it. The
 * fragment listens to the cache and to capability changes, and each relevant change calls
 * update(), which refreshes the footer count and the visibility of the next button. The host
 * activity must implement ContactGroupPickerListFragmentCallback, because onAttach casts it and
 * the next button forwards to it.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.Activity;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.calls.NumberRemovedEvent;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.AbstractContactsListContactItem;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCacheListener;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListFragmentCallback;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.ContactsListAdapter;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.onex.Phone;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactService;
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

public class CreateContactGroupPickerListFragment extends ContactPickerListFragment implements
    CapabilitiesChangedListener, ContactGroupPickerCacheListener {
  public static final String TAG = "CreateContactGroupPickerListFragment";

  private final Logger log = LoggerFactory.getLogger(CreateContactGroupPickerListFragment.class);

  @Inject
  protected ContactsManager contactsManager;

  @Inject
  protected ContactService contactService;

  @Inject
  protected Capabilities capabilities;

  /**
   * Selection store holding the contacts picked so far. Its count fills the footer, and when it is
   * empty the next button stays hidden.
   */
  @Inject
  protected ContactGroupPickerCache contactGroupPickerCache;


  @BindString(R.string.contact_group_picker_message)
  protected String contactGroupPickerHeaderMessage;

  /**
   * Format string filled by String.format with contactGroupPickerCache.count() in updateFooter.
   */
  @BindString(R.string.contact_picker_selected_label)
  protected String selectedLabel;

  @BindView(R.id.tv_contact_picker_header_action)
  protected TextView nextActionButton;

  @BindView(R.id.tv_contact_list_footer)
  protected TextView footer;

  private ContactsListAdapter contactsListAdapter;

  /**
   * Host activity, cast in onAttach and cleared in onDetach. While it is null, a tap on the next
   * button only logs an error.
   */
  private ContactGroupPickerListFragmentCallback callback;

  /**
   * Must be called by clients of this fragment to receive a properly constructed instance of this
   * fragment.
   */
  public static CreateContactGroupPickerListFragment newInstance() {
    //  store the contact source type in the arguments of the fragment for later retrieval
    Bundle data = new Bundle(1);
    // ALL_CONTACTS is the only argument stored, so a one-entry Bundle is enough.
    data.putInt("contact_source", ContactsSource.ALL_CONTACTS.getCode());
    CreateContactGroupPickerListFragment fragment = new CreateContactGroupPickerListFragment();
    fragment.setArguments(data);
    return (fragment);
  }


  /*
   * Android Lifecycle Methods
   */

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs in onCreate, before the view exists, so getContactsListAdapter() must already return an
    // adapter at this point.
    setAdapterPickerVisibility(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Cached for updateItemAvailability on the next line, which would hit a null adapter if it ran
    // before this assignment.
    contactsListAdapter = getContactsListAdapter();
    updateItemAvailability();
    nextActionButton.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (callback == null) {
          log.error("cannot go to selected endpoints summary screen, callback is null!");
        } else {
          callback.onNextClicked();
        }
      }
    });
    contactSourceFilter.setVisibility(View.VISIBLE);
    // Left blank until update() at the end of this method writes the selected count.
    footer.setText("");
    footer.setVisibility(View.VISIBLE);
    footer.setEnabled(true);
    dialpadButton.setEnabled(false);
    dialpadButton.setVisibility(View.GONE);

    // Listeners are registered before the first update(), and onDestroyView removes them again.
    addListeners();
    update();
  }

  /**
   * Registers with both sources whose changes affect the footer and the next button. Paired with
   * removeListeners.
   */
  private void addListeners() {
    contactGroupPickerCache.addListener(this);
    capabilities.addCapabilityChangedListener(this);
  }


  /*
   * Fragment Lifecycle Methods
   */

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    removeListeners();
  }

  private void removeListeners() {
    contactGroupPickerCache.removeListener(this);
    capabilities.removeCapabilityChangedListener(this);
  }

  /*
   * ContactsFragment Methods
   */

  @Override
  public NavigationDrawer.TabType getTabType() {
    return NavigationDrawer.TabType.CONTACTS_TAB;
  }

  private void updateFooter() {
    // Example: with three contacts in the cache, selectedLabel is formatted with 3.
    footer.setText(String.format(selectedLabel, contactGroupPickerCache.count()));
  }

  private void updateNextActionButton() {
    nextActionButton.setVisibility(ViewUtil.visibleOrGone(canShowNextAction()));
  }

  /**
   * The single refresh point, called from view creation, resume, capability changes and both cache
   * callbacks.
   */
  private void update() {
    updateFooter();
    updateNextActionButton();
  }

  private boolean canShowNextAction() {
    // True only when the manager allows group creation for the current contactSource and at least
    // one contact is picked. An empty cache hides the button even when creation is allowed.
    return contactsManager.canCreateContactGroup(contactSource) && !contactGroupPickerCache.getContacts().isEmpty();
  }

  /*
   * EventBus Methods
   */

  @SuppressWarnings("UnusedDeclaration")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNumberEnteredEvent(NumberEnteredEvent event) {
    //Add the contact to the group call
    if (event.getNumberPurpose() == NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_GROUPCALL) {
      String enteredNumber = event.getEnteredNumber();
      log.debug("ContactGroupPickerListFragment: entered number: {}", enteredNumber);
      // Capacity one, because exactly one phone field is built from the typed number.
      List<ContactPhoneField> phones = new ArrayList<>(1);
      // The typed number is wrapped as a single work phone field.
      phones.add(CsdkContactFieldUtil.createContactPhoneFieldFromPhone(new Phone(enteredNumber, ContactsContract.CommonDataKinds.Phone.TYPE_WORK), getResources()));
      // The typed number fills both arguments here and the first name below, since a typed entry
      // has nothing else to supply them.
      ContactsItem contact = ContactMatcherUtil.createEmptyContact(enteredNumber, enteredNumber);
      contact.setPhoneNumbers(phones);
      contact.setNativeFirstName(CsdkContactFieldUtil.createContactStringField(enteredNumber));
      // A random UUID gives each typed entry its own matching address, so two entries of the same
      // number still differ.
      contact.setUniqueAddressForMatching(UUID.randomUUID().toString());
      contact.setSource(ContactsSource.NULL);
      log.debug("AddParty for group call: NumberEnteredEvent, adding contact: {}", contact.toString());
      // This method does not call update() itself.
      contactGroupPickerCache.addContact(contact);
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNumberRemovedEvent(NumberRemovedEvent event) {
    // Only GROUP_CALL removals apply. Events with any other purpose are ignored.
    if (event.getNumberPurpose() == NumberRemovedEvent.NumberPurpose.GROUP_CALL) {
      Contact contact = event.getContact();
      log.debug("ContactGroupPickerListFragment: removing contact: {}", ContactUtil.summarizeContact(contact));
      contactGroupPickerCache.removeContact(contact);
    }
  }

  /*
   * CapabilitiesChangedListener Methods
   */

  @Override
  public void capabilitiesChanged(final Server.ServerType serverType, Set<Capabilities.Capability> capability, final boolean isAvailable) {
    // Only these three server types cause a refresh. update() touches views, so it is posted to
    // the UI thread through ThreadUtil.
    if (serverType == Server.ServerType.SM || serverType == Server.ServerType.AMM || serverType == Server.ServerType.ACS) {
      ThreadUtil.runOnUiThread(this, this::update);
    }
  }

  /*
   * ContactsFragment Methods
   */

  private void setAdapterPickerVisibility(boolean visibility) {
    // Reads the adapter from the base class, because contactsListAdapter is not yet assigned when
    // this runs from onCreate.
    ContactsListAdapter adapter = getContactsListAdapter();
    adapter.setPickerButtonVisibility(visibility);
  }

  @Override
  protected UnifiedContactsSearchResults.SearchResultStyle getSearchResultStyle() {
    return UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_CREATE_CONTACT_GROUP;
  }

  /*
   * Fragment Lifecycle Methods
   */

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws ClassCastException if the host activity does not implement
    // ContactGroupPickerListFragmentCallback.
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
    // Paired with removeListener in onPause.
    contactGroupPickerCache.addListener(this);
    // Refreshes the footer, the button and item availability each time the fragment returns to the
    // foreground.
    update();
    updateItemAvailability();
  }

  private void updateItemAvailability() {
    // A contact is enabled in the list exactly when contactsManager.canAddContactToContactGroup
    // returns true for it.
    ContactsListAdapter.ContactsListItemAvailabilityProvider availabilityProvider = new ContactsListAdapter.ContactsListItemAvailabilityProvider() {
      @Override
      public boolean isEnabled(Contact contact) {
        return contactsManager.canAddContactToContactGroup(contact);
      }
    };
    contactsListAdapter.setContactsListItemAvailabilityProvider(availabilityProvider);
  }

  @Override
  public void onPause() {
    super.onPause();
    contactGroupPickerCache.removeListener(this);
  }

  @Override
  protected void handleContactSelected(AbstractContactsListContactItem abstractContactsListContactItem, int i) {
    //does nothing
  }

  /*
   * ContactPickerListFragment Methods
   */

  @Override
  protected String getContactPickerHeaderMessage() {
    return contactGroupPickerHeaderMessage;
  }

  @Override
  public void onContactAddedToCache(Contact contact) {
    // A contact that fails the ContactUtil check may be offered for conversion. Showing that
    // fragment needs a live activity for its fragment manager.
    if (!ContactUtil.isEquinoxContact(contact)) {
      FragmentActivity activity = getActivity();
      // Skipped when the fragment is detached or its activity is finishing. Either way, update()
      // still runs below.
      if(activity == null || activity.isFinishing()) {
        log.error("Failed to makeAsEquinoxContact");
      } else {
        if(contactsManager.canBeAddedAsEquinoxContact(contact)) {
          ContactUtil.showMakingEquinoxContactFragment(contact, activity.getSupportFragmentManager());
        }
      }
    }
    // Runs in every case, so the footer count and the next button follow each addition.
    update();
  }

  @Override
  public void onContactRemovedFromCache(Contact contact) {
    update();
    // Unlike an addition, a removal also asks the adapter to rebind its rows.
    getContactsListAdapter().notifyDataSetChanged();
  }
}
