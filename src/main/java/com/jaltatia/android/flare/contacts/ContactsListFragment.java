/*
 * Shows contacts in a RecyclerView filtered by a contacts source, with an optional alphabetical
 * side index, a search bar that opens a separate search activity, and, on two-pane layouts, a
 * detail pane in a child container. onCreateView binds the views, onViewCreated works out the
 * source and tab type and builds the adapter, onResume builds the action-bar filter spinner and
 * reloads the adapter, and onDestroyView unregisters everything and stores the chosen source in
 * preferences. The adapter, the spinner and contactSource outlive the view, so a recreated view
 * reuses them. A favorites tab always lists the enterprise source and never reads or writes the
 * stored filter.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.commonViews.ClickableRecyclerViewCallback;
import com.jaltatia.android.flare.commonViews.ContactsSourcesSpinner;
import com.jaltatia.android.flare.commonViews.ContactsSourcesSpinnerImpl;
import com.jaltatia.android.flare.commonViews.RecyclerTouchListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchPlaceholderToolbarCallback;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchPlaceholderToolbarLayout;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.AlphaIndexListener;
import com.jaltatia.android.flare.util.AlphaIndexViewController;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * A fragment representing a list of Contacts.
 * This fragment has different presentations for handset and
 * tablet-size devices. On handsets, the fragment presents a list of items,
 * which when touched, lead to a {@link ContactsDetailFragment} representing
 * item details. On tablet-size devices, clicking an item does not create a new
 * activity but simply replaces the detail fragment.
 */
public class ContactsListFragment extends DaggerFragment implements TabIconProvider, ContactsListAdapter.ContactsListInterface, AdapterView.OnItemSelectedListener,
    ContactsSourcesChangeListener, ContactDataSetChangeListener, UnifiedContactsSearchPlaceholderToolbarCallback, AlphaIndexListener {

  /**
   * Argument key holding a ContactsSource code; if the key is present, it also stops onViewCreated
   * from applying the filter stored in preferences.
   */
  public static final String CONTACT_SOURCE = "contact_source";

  /**
   * Argument key for a contact address to open in the detail pane on two-pane layouts;
   * onViewCreated removes it after use, so it opens only once.
   */
  public static final String EXTRA_CONTACT_ID = "EXTRA_CONTACT_ID";

  /**
   * Saved-state key for the adapter's selected ContactListSelectedContact parcelable.
   */
  private static final  String STATE_SELECED_CONTACT_ITEM = "STATE_SELECED_CONTACT_ITEM";

  private final Logger log = LoggerFactory.getLogger(ContactsListFragment.class);

  /**
   * Replaced with a new instance each time setupContactList runs; onIndexLetterTapped uses it to
   * scroll.
   */
  private LinearLayoutManager layoutManager;

  /**
   * Filled from the layout resource when ButterKnife binds in onCreateView, so it is only valid
   * after that point.
   */
  @BindBool(R.bool.twoPane)
  protected boolean twoPane;
  /**
   * When set, isTwoPane returns false even on a two-pane layout.
   */
  private boolean forceSinglePane = false;

  @Inject
  protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;

  @Inject
  protected ContactsListAdapterFactory contactsListAdapterFactory;

  @Inject
  protected ContactsSourcesChangeNotifier contactsSourcesChangeNotifier;

  @Inject
  protected TtsManager ttsManager;

  /**
   * Shared preferences which are used to store/retrieve 'contact source' selection value.
   */
  @Inject
  @DefaultSharedPreferences
  protected SharedPreferences preferences;

  /**
   * Resolved only on first get(), which happens only when a contact is tapped in single-pane mode.
   */
  @Inject
  protected Lazy<FragmentViewController> fragmentViewControllerLazy;

  @Inject
  protected AnalyticsFeatureTracking analyticsFeatureTracking;

  @BindView(R.id.contacts_list_view)
  protected RecyclerView contactListView;

  @BindView(R.id.contacts_quicklist)
  protected LinearLayout sideIndex;

  @BindView(R.id.contactsSearchPlaceholderToolbarLayout)
  protected UnifiedContactsSearchPlaceholderToolbarLayout searchBar;

  /**
   * Created on the first onResume and kept until onDestroy, so it is still null during the first
   * onViewCreated but already set when the view is recreated.
   */
  private ContactsSourcesSpinner contactsSourcesSpinner;
  /**
   * Set in onViewCreated from the source argument: FAVORITE gives FAVORITES_TAB, and anything else
   * gives CONTACTS_TAB.
   */
  private NavigationDrawer.TabType tabType = NavigationDrawer.TabType.CONTACTS_TAB;

  /**
   * Current filter, pushed to the adapter and saved to preferences in onDestroyView; it is never
   * FAVORITE in the favorites tab, because onViewCreated replaces it with ENTERPRISE.
   */
  protected ContactsSource contactSource = ContactsSource.ALL_CONTACTS;

  /**
   * Built once by getContactsListAdapter and kept across view recreations.
   */
  private ContactsListAdapter contactsListAdapter;
  /**
   * Stays null when canDisplaySideIndex is false, so every use of it is null-checked.
   */
  private AlphaIndexViewController<ContactsListItem> alphaIndexViewController;
  private Unbinder unbinder;

  /**
   * Example: twoPane true and forceSinglePane true gives false, which also enables the side index
   * and makes taps open details through the view controller.
   */
  protected boolean isTwoPane() {
    return !forceSinglePane && twoPane;
  }

  /**
   * Only takes effect if called before onViewCreated, because that is where the side index and the
   * initial selection are decided.
   */
  void setForceSinglePane(boolean forceSinglePane) {
    this.forceSinglePane = forceSinglePane;
  }

  @Override
  public NavigationDrawer.TabType getTabType() {
    return tabType;
  }


  LinearLayoutManager getLayoutManager() {
    return layoutManager;
  }

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public ContactsListFragment() {
    // Starting with an empty Bundle lets onViewCreated call getArguments() without a null check
    // when the creator supplies no arguments.
    setArguments(new Bundle());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.contacts_list, container, false);
    // Binding must happen before announceContactsFragment and onViewCreated, because both depend
    // on injected-view or resource fields.
    unbinder = ButterKnife.bind(this, view);

    announceContactsFragment();
    return view;
  }

  protected void announceContactsFragment(){
    // Speaks the contacts-tab description through the TTS manager each time the view is created.
    ttsManager.announceText(getContext(), R.string.desc_main_activity_contacts_tab);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    searchBar.setCallback(this);

    // A missing argument falls back to the ALL_CONTACTS code.
    ContactsSource tempContactSource = ContactsSource.lookup(getArguments().getInt(CONTACT_SOURCE, ContactsSource.ALL_CONTACTS.getCode()));

    tabType = (tempContactSource == ContactsSource.FAVORITE) ? NavigationDrawer.TabType.FAVORITES_TAB : NavigationDrawer.TabType.CONTACTS_TAB;

    contactSource = tempContactSource;

    /**
     * Display favorite contacts from enterprise directory by default.
     */
    if (isDisplayingFavorites()) {
      // The favorites marker now lives only in tabType; the adapter is told separately through
      // setEnterpriseFavorites.
      contactSource = ContactsSource.ENTERPRISE;
    }

    // Creates the adapter if needed, so it must run before any contactsListAdapter call below.
    setupContactList();
    contactsListAdapter.setHasSideIndex(canDisplaySideIndex());
    contactsListAdapter.setContactsSource(contactSource);

    if (!isDisplayingFavorites()) {
      // Open the previously displayed contact (only on tablet-size devices)
      if (isTwoPane()) {
        final String contactAddress = getArguments().getString(ContactsListFragment.EXTRA_CONTACT_ID);

        if (!TextUtils.isEmpty(contactAddress)) {
          showContactsFragment(contactAddress);
          // Contact Address used to show the contact details is only used once.
          getArguments().remove(ContactsListFragment.EXTRA_CONTACT_ID);
          // Marks the opened contact as selected with an empty group id, which is the id plain
          // contact items use in handleContactSelected.
          contactsListAdapter.setPreviouslySelectedContactItem("", contactAddress);
        } else if (contactsListAdapter.getPreviouslySelectedContactItemId() != null) {
          // Show the previously selected contact
          showContactsFragment(contactsListAdapter.getPreviouslySelectedContactItemId().getContactId());
        }
      }

      /**
       * Load the 'contact source' filter value (a {@link ContactsSource} code)
       * which was previously used by user when leaving the contacts list view.
       */
      final int storedContactSourceValue = preferences.getInt("prefs_contacts_filter", -1);
      // -1 means nothing stored. Example: no CONTACT_SOURCE argument and an ENTERPRISE code stored
      // gives an ENTERPRISE contactSource; if the argument is present, the stored value is
      // ignored.
      if (storedContactSourceValue != -1 && !getArguments().containsKey(CONTACT_SOURCE)) {
        contactSource = ContactsSource.lookup(storedContactSourceValue);
      }

      // Sent again because the stored preference may have changed contactSource after the first
      // call.
      contactsListAdapter.setContactsSource(contactSource);

      // Only non-null when the view is recreated, because the spinner is first built in onResume.
      if (contactsSourcesSpinner != null) {
        contactsSourcesSpinner.setSelection(contactSource);
      }
    }

    // Needs the adapter's alpha indexer, so it runs after setupContactList.
    createAlphaIndexIfNeeded();

    // Both listeners are removed in onDestroyView, so registration follows each view's lifetime.
    contactDataSetChangeNotifier.addContactDataSetChangeListener(this);
    contactsSourcesChangeNotifier.addListener(this);

    // Runs last because it writes the restored selection into the adapter created above.
    restorePreviousActivatedPosition(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Inflates a new custom action-bar view on every resume and re-attaches the existing spinner
    // to it.
    setupActionBar();

    // Reloads adapter data on every resume, so changes made while the fragment was paused appear.
    refreshAdapter();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
     // State can be saved before a view was ever created, when the adapter is still null.
     if (contactsListAdapter != null) {
       final ContactListSelectedContact persistedItem = contactsListAdapter.getPreviouslySelectedContactItemId();
       if (persistedItem != null) {
         outState.putParcelable(STATE_SELECED_CONTACT_ITEM, persistedItem);
       }
     }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Undoes the registrations from setupContactList and setupFilterMenu so the surviving adapter
    // and spinner do not call back into the dead view.
    contactsListAdapter.removeListener(this);
    contactsListAdapter.onDestroy();
    if (contactsSourcesSpinner != null) {
      contactsSourcesSpinner.removeOnItemSelectedListener(this);
    }
    contactsSourcesChangeNotifier.removeListener(this);

    // Save the 'Contact source' selection value if not displaying favorite contacts
    if (contactSource != null && !isDisplayingFavorites()) {
      // Favorites never write this value, so their forced ENTERPRISE source cannot leak into the
      // contacts tab's stored filter.
      preferences.edit().putInt("prefs_contacts_filter", contactSource.getCode()).apply();
    }

    contactDataSetChangeNotifier.removeContactDataSetChangeListener(this);
    // Clears the search bar's reference to this fragment before ButterKnife releases the views.
    searchBar.setCallback(null);

    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    if (contactsSourcesSpinner != null) {
      // The spinner outlives the view, so it is torn down only with the fragment.
      contactsSourcesSpinner.destroy();
    }
    super.onDestroy();
  }

  protected boolean isDisplayingFavorites() {
    return NavigationDrawer.TabType.FAVORITES_TAB == tabType;
  }

  /**
   * Setup and configure action bar
   */
  private void setupActionBar() {
    log.debug("setupActionBar");
    // May be null when the fragment is detached, in which case the action bar is left alone.
    final AppCompatActivity activity = (AppCompatActivity) getActivity();
    if (activity != null) {
      final ActionBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
        // Hide actionbar title label
        actionBar.setDisplayShowTitleEnabled(false);

        // Use custom action bar layout
        final View actionBarContainer = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.toolbar_contacts_layout, null);
        // Shows the inflated layout instead of the title, which is hidden just above.
        actionBar.setCustomView(actionBarContainer);
        actionBar.setDisplayShowCustomEnabled(true);

        // Builds or re-attaches the filter spinner inside the newly inflated layout.
        setupFilterMenu(actionBarContainer);
      }
    }
  }

  /**
   * Setup and configure filter menu
   *
   * @param view parent view of the filter menu
   */
  private void setupFilterMenu(View view) {
    // Built once; favorites get a FavoriteSpinnerImpl and other tabs get a spinner fed by
    // contactsSourcesChangeNotifier.
    if (contactsSourcesSpinner == null) {
      if (this.isDisplayingFavorites()) {
        contactsSourcesSpinner = new FavoriteSpinnerImpl();
      } else {
        contactsSourcesSpinner = new ContactsSourcesSpinnerImpl(getResources(), contactsSourcesChangeNotifier);
      }
    }
    final View filterView = view.findViewById(R.id.contacts_sources_spinner_view);
    // Re-initialised against each newly inflated action-bar view, while the listener added below
    // is removed in onDestroyView.
    contactsSourcesSpinner.init(filterView);
    contactsSourcesSpinner.addOnItemSelectedListener(this);
    // A resulting onItemSelected for the same source does nothing, because onItemSelected ignores
    // an unchanged source.
    contactsSourcesSpinner.setSelection(contactSource);
  }

  /**
   * Setup and configure contact list
   */
  private void setupContactList(){
    layoutManager = new LinearLayoutManager(getContext());
    contactListView.setLayoutManager(layoutManager);
    getContactsListAdapter();
    // Attaches the adapter only if this RecyclerView has none yet.
    if (contactListView.getAdapter() == null) {
      contactListView.setAdapter(contactsListAdapter);
    }

    // Removed again in onDestroyView, which keeps one registration per view.
    contactsListAdapter.addListener(this);
    contactListView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), contactListView, new ClickableRecyclerViewCallback() {
      @Override
      public boolean onItemClicked(View view, int position) {
        final ContactsListItem listItem = contactsListAdapter.getItem(position);
        // Only contact items react; any other item type returns false, so the touch is not
        // consumed.
        if (listItem instanceof AbstractContactsListContactItem) {
          handleContactSelected((AbstractContactsListContactItem) listItem, position);
          return true;
        }
        return false;
      }

      @Override
      public void onItemLongClicked(View view, int position) {
        final ContactsListItem listItem = contactsListAdapter.getItem(position);
        if (listItem instanceof AbstractContactsListContactItem) {
          Contact contact = ((AbstractContactsListContactItem) listItem).getContact();
          int[] positions = new int[2];
          view.getLocationInWindow(positions);
          // positions[1] is the pressed row's top y in window coordinates, which the dialog uses
          // to place itself.
          showQuickActionMenu(positions[1], contact.getUniqueAddressForMatching());
        }
      }
    }));
  }

  /**
   * Source, favorites flag and bridged-lines flag are set only when the adapter is first created;
   * later source changes go through setContactsSource.
   */
  protected ContactsListAdapter getContactsListAdapter(){
    if (contactsListAdapter == null) {
      contactsListAdapter = contactsListAdapterFactory.createContactsListAdapter();
      contactsListAdapter.setContactsSource(contactSource);
      contactsListAdapter.setEnterpriseFavorites(isDisplayingFavorites());
      contactsListAdapter.setIsFromBridgedLinesContext(isFromBridgedLinesContext());
    }
    return contactsListAdapter;
  }

  protected void refreshAdapter() {
    // Reloads the adapter's data for its current source.
    contactsListAdapter.initialize();
  }

  private boolean canDisplaySideIndex(){
    // The side index is used only in single-pane mode and only if the layout contains the index
    // view.
    return sideIndex != null && !isTwoPane();
  }

  /**
   * Creates the quick location index for the contacts.
   */
  private void createAlphaIndexIfNeeded() {
    if (canDisplaySideIndex()) {
      alphaIndexViewController = new AlphaIndexViewController<>(this,
        contactsListAdapter.getAlphaIndexer(),
        sideIndex,
        R.color.section_index_text,
        R.dimen.contacts_letter_index_textsize,
        R.dimen.margin_5);
    }
  }

  @Override
  public void onIndexLetterTapped(String letter) {
    // -1 means the adapter found no position for that letter, so the list is left where it is.
    final int position = contactsListAdapter.getPositionForString(letter);
    if (position == -1) {
      log.debug("onClick alphabet indexer letter \"{}\" is undefined", letter);
    } else {
      // Offset 0 puts the matched row at the top of the list.
      layoutManager.scrollToPositionWithOffset(position, 0);

    }
  }

  @Override
  public void onContactsAddedOrDeleted() {
    if (alphaIndexViewController != null) {
      // Rebuilds the letter index after contacts are added or deleted, when the index exists.
      alphaIndexViewController.updateIndex();
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The selection is skipped when the item is null or equals the current source, which avoids a
    // needless reload.
    ContactsSource source = contactsSourcesSpinner.getItem(position);
    if (source != null && contactSource != source) {
       contactSource = source;
      log.debug("onItemSelected: {}", contactSource);
      updateContactSource(contactSource);
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  public void onAvailableContactsSourcesChanged(List<ContactsSource> availableSources) {
    log.debug("onAvailableContactsSourcesChanged, available contacts' sources: {}", availableSources);
    if (contactsSourcesSpinner != null) {
      // Re-applies the current source to the spinner after its list of sources changes, then
      // reloads the adapter.
      contactsSourcesSpinner.setSelection(contactSource);
    }

    refreshAdapter();
  }

  private boolean isDetailFragmentVisible() {
    // Looks the detail fragment up by TAG in this fragment's own FragmentManager and counts it
    // only if it is visible.
    final ContactsDetailFragment contactsDetailFragment = (ContactsDetailFragment) getFragmentManager().findFragmentByTag(ContactsDetailFragment.TAG);

    return contactsDetailFragment != null && contactsDetailFragment.isVisible();
  }

  /**
   * Group items carry a group id, and plain items use an empty string, so the same contact in two
   * groups counts as two selections.
   */
  protected void handleContactSelected(AbstractContactsListContactItem listItem, int position){
    final String uniqueAddressForMatching = listItem.getContact().getUniqueAddressForMatching();
    String groupId = "";
    if (listItem instanceof ContactsListGroupContactItem) {
      groupId = ((ContactsListGroupContactItem) listItem).getGroupId();
    }
    if (isTwoPane()) {
      // Show the details for the selected contact on a tablet-size device.
      if (!contactsListAdapter.isPreviouslySelectedContactItem(groupId, uniqueAddressForMatching) || !isDetailFragmentVisible()) {
        showContactsFragment(uniqueAddressForMatching);
        //Save the previously selected contact item
        final ContactListSelectedContact previousSelectedItem = contactsListAdapter.getPreviouslySelectedContactItemId();
        //Set the new selected item
        contactsListAdapter.setPreviouslySelectedContactItem(groupId, uniqueAddressForMatching);
        //Update the state of the previous contact item only
        if (previousSelectedItem != null) {
          // Only the old and new rows are redrawn, not the whole list.
          contactsListAdapter.updatePositionForContact(previousSelectedItem);
        }
        //Update the state of the newly selected item
        contactsListAdapter.notifyItemChanged(position);
      }
    } else {
      // In single-pane mode, opening details is handed to the FragmentViewController.
      fragmentViewControllerLazy.get().switchToContactsDetailsFragment(uniqueAddressForMatching, getContext(), getFragmentManager());
    }
  }

  private void showQuickActionMenu(int buttonPosition, String contactId) {
    int[] positions = new int[2];
    contactListView.getLocationInWindow(positions);
    // Passes the list's top y and the pressed row's y, with ContactsSource.NULL and false for the
    // other flags.
    ContactsQuickActionsDialog dialog = ContactsQuickActionsDialog.newInstance(positions[1], buttonPosition, contactId, ContactsSource.NULL, false, isFromBridgedLinesContext());
    ViewUtil.showDialogFragment(getFragmentManager(), "CONTACTS_QUICK_ACTIONS_DIALOG_TAG", dialog);
  }

  /**
   * Use contact id to show contact fragment
   *
   * @param contactId Contact identifier
   */
  private void showContactsFragment(String contactId) {
    final ContactsDetailFragment contactDetailFragment = ContactsDetailFragment.newInstance(contactId);
    // Each call replaces any existing detail fragment in the child container under the same TAG.
    getChildFragmentManager().beginTransaction()
      .replace(R.id.contact_details_container, contactDetailFragment, ContactsDetailFragment.TAG)
      .commit();
  }

  /**
   * Left empty; this fragment ignores these adapter callbacks.
   */
  @Override
  public void onContactItemViewCreated(int position, boolean isMatching) {
  }

  @Override
  public void onGroupMoreActionsSelected(ContactGroup contactGroup) {
  }

  protected void clearGroupQuickActions() {
    // Delegates to the adapter, which owns the group quick-action state.
    contactsListAdapter.clearGroupQuickActions();
  }

  @Override
  public void onGroupStartChatSelected(final ContactGroup contactGroup) {
  }

  @Override
  public void onGroupStartConferenceSelected(ContactGroup contactGroup, boolean isAdhocConference) {
  }

  /**
   * Group collection changes are ignored here; only contact changes are handled below.
   */
  @Override
  public void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource, Collection<? extends ContactGroup> contactGroups) {
  }

  @Override
  public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource,
                                         Collection<? extends Contact> contacts) {
    log.debug("onContactCollectionChanged, changeType: {}, contactsSource: {}", changeType, contactsSource);
    // Acts only when the change concerns the listed source and removed the selected contact.
    if (isCurrentContactSource(contactsSource) && isSelectedContactRemoved(changeType, contacts)) {
      if (ContactsSource.ENTERPRISE == contactsSource) {
        // The detail pane is hidden only for ENTERPRISE removals, but the selection marker is
        // cleared for any source.
        FragmentUtil.hideFragmentIfPresent(getChildFragmentManager(), ContactsDetailFragment.TAG);
      }
      contactsListAdapter.setPreviouslySelectedContactItem("", "");
    }
  }

  private boolean isSelectedContactRemoved(DataCollectionChangeType changeType, Collection<? extends Contact> contacts) {
    // Only ITEMS_DELETED and COLLECTION_CLEARED count as removals.
    boolean isContactsRemoved = DataCollectionChangeType.ITEMS_DELETED == changeType || DataCollectionChangeType.COLLECTION_CLEARED == changeType;
    final ContactListSelectedContact previousSelectedItem = contactsListAdapter.getPreviouslySelectedContactItemId();
    // True only when a selection exists and its contact id appears among the changed contacts.
    return isContactsRemoved && previousSelectedItem != null && ContactsUtil.hasContactWithId(contacts, previousSelectedItem.getContactId());
  }

  protected boolean isCurrentContactSource(ContactsSource contactsSource) {
       ContactsSource currentContactsSource = contactsListAdapter.getContactsSource();
    // An ALL_CONTACTS adapter matches every source; otherwise the sources must be equal.
    return currentContactsSource == contactsSource || ContactsSource.ALL_CONTACTS == currentContactsSource;
  }

  public void updateContactSource(ContactsSource contactsSource) {
    // Updates the field, the adapter and the data together, so the value saved in onDestroyView
    // matches what was shown.
    contactSource = contactsSource;
    contactsListAdapter.setContactsSource(contactsSource);
    refreshAdapter();
  }

  protected UnifiedContactsSearchResults.SearchResultStyle getSearchResultStyle(){
    // The search style, endpoint list, group name and bridged-lines flag below are defaults read
    // by onContactsSearchViewClicked.
    return UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT;
  }

  protected ArrayList<String> getInvalidEndpointsList(){
    // Returning null means no invalid-endpoints extra is added to the search intent.
    return null;
   }

  protected String getSearchResultForContactGroup() {
    return "";
  }

  protected boolean isFromBridgedLinesContext() { return false; }

  @Override
  public void onContactsSearchViewClicked() {
    // Sends the search style by enum name plus the bridged-lines flag, and adds optional extras
    // only when they have values.
    final Intent intent = new Intent(getActivity(), UnifiedSearchActivity.class);
    intent.putExtra("KEY_EXTRA_SEARCH_RESULTS_STYLE", getSearchResultStyle().name());
    intent.putExtra("KEY_EXTRA_IS_FROM_BRIDGED_LINES_CONTEXT", isFromBridgedLinesContext());

    if (getInvalidEndpointsList() != null) {
      intent.putStringArrayListExtra("KEY_INVALID_ENDPOINTS",getInvalidEndpointsList());
    }

    if(!getSearchResultForContactGroup().isEmpty()){
      intent.putExtra("KEY_EXTRA_CONTACT_GROUP_NAME", getSearchResultForContactGroup());
    }

    // Results come back under UNIFIED_CONTACTS_SEARCH_REQUEST_CODE.
    startActivityForResult(intent, IntentConstants.UNIFIED_CONTACTS_SEARCH_REQUEST_CODE);
  }

  private void restorePreviousActivatedPosition(Bundle savedInstanceState){
    // A null bundle on first creation means there is nothing to restore.
    if (savedInstanceState == null) {
      return;
    }
    if (savedInstanceState.containsKey(STATE_SELECED_CONTACT_ITEM)) {
      ContactListSelectedContact listSelectedContact = savedInstanceState.getParcelable(STATE_SELECED_CONTACT_ITEM);
      if (listSelectedContact != null) {
        // Restores the selection marker only; it does not reopen the detail pane.
        contactsListAdapter.setPreviouslySelectedContactItem(listSelectedContact.getGroupId(), listSelectedContact.getContactId());
      }
    }
   }
}
