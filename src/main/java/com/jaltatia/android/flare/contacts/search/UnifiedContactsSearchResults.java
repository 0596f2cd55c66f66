/*
 * Shows contact search results in a RecyclerView that starts on a recent-searches list and
 * switches to a grouped results adapter once a search runs. newInstance packs the style,
 * endpoints, group name, initial query and context flag into arguments, and the lifecycle methods
 * read them back. onCreate builds the results adapter and the corporate provider. onCreateView
 * builds the header and provider groups from the current capabilities, loads saved history and
 * shows it. onViewCreated registers this fragment with the capability, contact-data,
 * enterprise-operation and EventBus sources. Search events then drive performSearch, and contact
 * changes re-run the adapter's stored query. onDestroyView undoes the registrations and saves the
 * history.
 */
package com.jaltatia.android.flare.contacts.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ClickableRecyclerViewCallback;
import com.jaltatia.android.flare.commonViews.ClickableRecyclerViewImpl;
import com.jaltatia.android.flare.commonViews.ContactPickerDialog;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCacheListener;
import com.jaltatia.android.flare.contacts.ContactsDetailFragment;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsQuickActionsDialog;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.EnterpriseContactOperationListener;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.search.binder.UnifiedSearchDataBinderFactory;
import com.jaltatia.android.flare.contacts.search.events.ContactSearchEvent;
import com.jaltatia.android.flare.contacts.search.group.SearchListContactGroup;
import com.jaltatia.android.flare.contacts.search.group.SearchListCorporateContactGroup;
import com.jaltatia.android.flare.contacts.search.group.SearchListHeadersGroup;
import com.jaltatia.android.flare.contacts.search.group.SearchListNetworkContactGroup;
import com.jaltatia.android.flare.contacts.search.group.SearchListNewContactGroup;
import com.jaltatia.android.flare.contacts.search.group.SearchListProviderGroup;
import com.jaltatia.android.flare.contacts.search.notifier.SearchListChangeNotifier;
import com.jaltatia.android.flare.contacts.search.providers.ContactItemsProvider;
import com.jaltatia.android.flare.contacts.search.providers.CorporateContactItemsProvider;
import com.jaltatia.android.flare.contacts.search.providers.CorporateContactItemsProviderFactory;
import com.jaltatia.android.flare.contacts.search.providers.EnterpriseContactSearchProvider;
import com.jaltatia.android.flare.contacts.search.providers.NetworkContactSearchProvider;
import com.jaltatia.android.flare.contacts.search.providers.NewContactSearchProvider;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.home.decorators.DividerItemDecoration;
import com.jaltatia.android.flare.home.decorators.DividerItemDecorationFilter;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ListUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactSearchRequest;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every listener interface here is wired in registerListeners and removed in unregisterListeners,
 * except ContactGroupPickerCacheListener, which is only attached between onResume and onPause.
 */
public class UnifiedContactsSearchResults extends DaggerFragment implements CapabilitiesChangedListener, UnifiedContactsSearchAdapterCallback, ContactDataSetChangeListener, EnterpriseContactOperationListener, DividerItemDecorationFilter, ContactGroupPickerCacheListener {
    public static final String TAG = "UnifiedContactsSearchResults";

    /**
     * Holds either recentSearchesAdapter or adapter at a time; needsDivider and performSearch tell
     * them apart by reference identity.
     */
    protected ClickableRecyclerViewImpl recyclerView;
    /**
     * Created in onCreate, before any view exists, so setSearchStyle and setGroupName can forward
     * to it; it only gets its groups in onCreateView through init.
     */
    private UnifiedContactsSearchAdapter adapter;
    /**
     * The host activity, cast in onAttach and nulled in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private UnifiedContactsSearchResultsCallback callback;
    /**
     * Read from the arguments in onCreate and only passed on to the quick actions dialog on long
     * click.
     */
    private boolean isFromBridgedLinesContext;

    @Inject
    protected SearchListChangeNotifier searchListChangeNotifier;
    @Inject
    protected UnifiedSearchDataBinderFactory unifiedSearchDataBinderFactory;
    @Inject
    protected ContactItemsProvider contactItemsProvider;
    @Inject
    protected EnterpriseContactSearchProvider enterpriseContactSearchProvider;
    @Inject
    protected NetworkContactSearchProvider networkContactSearchProvider;
    @Inject
    protected NewContactSearchProvider newContactSearchProvider;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected AnalyticsContactsTracking analyticsContactsTracking;
    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;
    @Inject
    protected CorporateContactItemsProviderFactory corporateContactItemsProviderFactory;
    /**
     * Not injected: onCreate builds it from the factory with this fragment's resources. It must
     * exist before createGroupList runs, because it is used when NETWORK_CONTACT_SEARCH is off.
     */
    protected CorporateContactItemsProvider corporateContactItemsProvider;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @Inject
    protected QuickSearchContactsCache quickSearchContactsCache;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;

    @Inject
    protected TtsManager ttsManager;

    private final Logger log = LoggerFactory.getLogger(UnifiedContactsSearchResults.class);
    /**
     * Default until onCreate replaces it with the style from the arguments.
     */
    private SearchResultStyle searchStyle = SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT;
    private RecentSearchesAdapterImpl recentSearchesAdapter;
    /**
     * Row limit given to every RecentSearchesAdapterImpl built here, both the one loaded from
     * preferences and the empty one made on clear.
     */
    private static final int MAX_HISTORY = 5;

    private static final String KEY_ARGS_SEARCH_RESULT_STYLE = "KEY_ARGS_SEARCH_RESULT_STYLE";
    private static final String KEY_ARGS_INVALID_ENDPOINTS = "KEY_ARGS_INVALID_ENDPOINTS";
    private static final String KEY_ARGS_SEARCH_STRING = "KEY_ARGS_SEARCH_REQUEST";
    private static final String KEY_ARGS_GROUP_CONTACTS_IDS = "KEY_ARGS_GROUP_CONTACTS_IDS";
    private static final String KEY_ARGS_CONTACT_GROUP_NAME = "KEY_ARGS_CONTACT_GROUP_NAME";
    private static final String KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT = "KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT";

    /**
     * The style is stored by its enum name so getSearchResultStyle can turn it back with valueOf,
     * which means searchResultStyle must not be null. The Bundle capacity of 5 matches the five
     * entries put.
     */
    public static UnifiedContactsSearchResults newInstance(SearchResultStyle searchResultStyle,
                                                           ArrayList<String> invalidEndpoints, String contactGroupName, String initialSearchString, boolean isFromBridgedLinesContext) {
        Bundle arguments = new Bundle(5);
        arguments.putString(KEY_ARGS_SEARCH_RESULT_STYLE, searchResultStyle.name());
        arguments.putStringArrayList(KEY_ARGS_INVALID_ENDPOINTS, invalidEndpoints);
        arguments.putString(KEY_ARGS_SEARCH_STRING, initialSearchString);
        arguments.putString(KEY_ARGS_CONTACT_GROUP_NAME, contactGroupName);
        arguments.putBoolean(KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT, isFromBridgedLinesContext);
        UnifiedContactsSearchResults unifiedContactsSearchResults =  new UnifiedContactsSearchResults();
        unifiedContactsSearchResults.setArguments(arguments);
        return unifiedContactsSearchResults;
    }

    private SearchResultStyle getSearchResultStyle() {
        // valueOf throws if the stored name is null or matches no constant. A name written by
        // newInstance, such as "SEARCH_RESULT_STYLE_INVITE_CONTACT", maps back to that same
        // constant.
        String searchType = getArguments().getString(KEY_ARGS_SEARCH_RESULT_STYLE);
        return SearchResultStyle.valueOf(searchType);
    }

    private String getSearchString() {
        return getArguments().getString(KEY_ARGS_SEARCH_STRING);
    }

    /**
     * May return null; setGroupName turns that into an empty string.
     */
    private String getSearchResultForContactGroup() {
        return getArguments().getString(KEY_ARGS_CONTACT_GROUP_NAME);
    }

    private void setSearchStyle(SearchResultStyle searchResultStyle) {
        // Keeps the field and the adapter on the same style; adapter must already exist.
        searchStyle = searchResultStyle;
        adapter.setSearchResultStyle(searchResultStyle);
    }

    private void setGroupName(String contactGroupName) {
        // A null name reaches the adapter as "", so the adapter never gets null here.
        adapter.setContactGroupName(contactGroupName == null ? "" : contactGroupName);
    }

    /**
     * Builds a new group around the injected provider on every call.
     */
    private SearchListContactGroup getNewContactSearchProvider() {
        return new SearchListNewContactGroup(newContactSearchProvider);
    }

    private SearchListContactGroup getLocalContactSearchProvider() {
        // Uses contactItemsProvider only when CES is enabled and both VoIP and network contact
        // search are off. For example, CES on with VoIP on chooses the enterprise provider.
        if (capabilities.can(Capabilities.Capability.CES_ENABLED) && !capabilities.can(Capabilities.Capability.VOIP_ENABLED)
                && !capabilities.can(Capabilities.Capability.NETWORK_CONTACT_SEARCH)) {
            return new SearchListContactGroup(contactItemsProvider);
        } else {
            return new SearchListContactGroup(enterpriseContactSearchProvider);
        }
    }

    private SearchListProviderGroup<? extends Contact> getNetworkContactSearchProvider() {
        // The capabilities are checked once, when createGroupList runs. A later capability change
        // only updates visibility and never swaps the provider.
        if (capabilities.can(Capabilities.Capability.NETWORK_CONTACT_SEARCH)) {
            return new SearchListNetworkContactGroup(networkContactSearchProvider);
        } else {
            return new SearchListCorporateContactGroup(corporateContactItemsProvider);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.lifecycle("{} onCreate({})", this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // The adapter has to exist before the next two calls, which forward the style and group
        // name to it.
        adapter = new UnifiedContactsSearchAdapterImpl();
        setSearchStyle(getSearchResultStyle());
        setGroupName(getSearchResultForContactGroup());
        isFromBridgedLinesContext = getArguments().getBoolean(KEY_ARGS_IS_FROM_BRIDGED_LINES_CONTEXT);
        // Created here so it is ready before onCreateView calls createGroupList.
        corporateContactItemsProvider = corporateContactItemsProviderFactory.createCorporateContactItemsProviderFactory(getResources());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement UnifiedContactsSearchResultsCallback, otherwise this
        // cast throws ClassCastException.
        callback = (UnifiedContactsSearchResultsCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("{} onCreateView({}, {}, {})", this, inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_unified_contact_search_results, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);

        // History is reloaded each time the view is created, so it picks up what onDestroyView
        // saved last time.
        List<String> searchHistory = PreferencesUtil.getRecentSearches("prefs_historical_searches", preferences);
        recentSearchesAdapter = new RecentSearchesAdapterImpl(searchHistory, MAX_HISTORY);

        Bundle args = getArguments();

        ArrayList<String> invalidEndpoints = args.getStringArrayList(KEY_ARGS_INVALID_ENDPOINTS);
        ArrayList<String> groupContactsIds = args.getStringArrayList(KEY_ARGS_GROUP_CONTACTS_IDS);
        // Gives the adapter its four groups from createGroupList along with the endpoint and id
        // lists read from the arguments.
        adapter.init(getContext(), createGroupList(), invalidEndpoints, unifiedSearchDataBinderFactory, groupContactsIds);
        adapter.setSearchResultStyle(searchStyle);
        adapter.clearSelectedItem();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRecyclerListener(adapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Only SimpleItemAnimator has the change-animation switch, so the type check keeps other
        // animator types from failing the cast.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }

        // disable item animations
        recyclerView.setItemAnimator(null);

        // Recent searches appear first, with no click callback; performSearch puts the results
        // adapter in place later.
        setAdapterAndCallback(recentSearchesAdapter, null);
        // The decoration asks this fragment through needsDivider which rows get a divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST, this));
        // This fragment only joins the EventBus in onViewCreated, and its own handler puts
        // SEARCH_TERM_SELECTED in the default case, so this event is for other subscribers.
        if (!TextUtils.isEmpty(getSearchString())) {
            ContactSearchRequest contactSearchRequest = new ContactSearchRequest(getSearchString(), null, null);
            EventBus.getDefault().post(new ContactSearchEvent(contactSearchRequest, ContactSearchEvent.SearchEventType.SEARCH_TERM_SELECTED));
        }
        ttsManager.announceText(getContext(), R.string.contact_enhanced_search_button);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log.lifecycle("{} onViewCreated({}, {})", this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // Groups are shown or hidden before the listeners start, so the first results see the
        // current capabilities.
        updateGroupsVisibility();
        registerListeners();
    }

    @Override
    public void onResume() {
        log.lifecycle("{} onResume()", this);
        super.onResume();
        // Picker cache callbacks are only received while the fragment is resumed.
        contactGroupPickerCache.addListener(this);
        // The query is null, so this fragment's own handler drops this event type at its null
        // check.
        EventBus.getDefault().post(new ContactSearchEvent(null, ContactSearchEvent.SearchEventType.SEARCH_UNDERWAY));
    }

    @Override
    public void onPause() {
        log.lifecycle("{} onPause()", this);
        super.onPause();
        // Matches the addListener in onResume.
        contactGroupPickerCache.removeListener(this);
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("{} onDestroyView()", this);
        super.onDestroyView();
        // Listeners come off first so no event reaches a view being torn down; the pending group
        // update tasks are then cancelled.
        unregisterListeners();
        adapter.cancelGroupsUpdateTasks();
        // Saves the history of the adapter held in the field, which is the one loaded in
        // onCreateView.
        PreferencesUtil.saveRecentSearches("prefs_historical_searches", preferences, recentSearchesAdapter.getHistoricalSearches());
    }

    @Override
    public void onDestroy() {
        log.lifecycle("{} onDestroy()", this);
        super.onDestroy();
        // Sent after onDestroyView has already left the EventBus, so only other subscribers see
        // this reset.
        EventBus.getDefault().post(new ContactSearchEvent(null, ContactSearchEvent.SearchEventType.RESET_SEARCH));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later dialog events can't reach a detached activity; onListDialogEvent checks
        // for null.
        callback = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactSearchEvent(final ContactSearchEvent searchEvent) {
        // searchQuery can only be null if the searchType is the following:
        if (searchEvent.getSearchQuery() == null &&
                !ContactSearchEvent.SearchEventType.CLEAR_RECENT_SEARCHES.equals(searchEvent.getSearchType()) &&
                !ContactSearchEvent.SearchEventType.SWITCH_TO_RECENT_SEARCHES.equals(searchEvent.getSearchType())) {
            log.debug("Contact search query is null");
            return;
        }

        switch (searchEvent.getSearchType()) {
            case PERFORM_SEARCH_BUTTON:
                performSearch(searchEvent.getSearchQuery(), searchEvent.isEnhancedSearch());
                break;
            case PERFORM_SEARCH_INCREMENTAL:
                // The adapter decides from the name string whether a new query is needed, so
                // typing can skip a search.
                if (adapter.shouldPerformIncrementalSearch(searchEvent.getSearchQuery().getNameSearchString())) {
                    performSearch(searchEvent.getSearchQuery(), searchEvent.isEnhancedSearch());
                }
                break;
            case PERFORM_SEARCH_RECENT_SEARCH:
                // Recent-search picks go through the same adapter check as incremental typing.
                if (adapter.shouldPerformIncrementalSearch(searchEvent.getSearchQuery().getNameSearchString())) {
                    performSearch(searchEvent.getSearchQuery(), searchEvent.isEnhancedSearch());
                }
                break;
            case SAVE_SEARCH_TERM:
                // Empty or null name strings are not saved to history.
                if (!TextUtils.isEmpty(searchEvent.getSearchQuery().getNameSearchString())) {
                    recentSearchesAdapter.addHistoricalSearchTerm(searchEvent.getSearchQuery().getNameSearchString());
                }
                break;
            case SWITCH_TO_RECENT_SEARCHES:
                adapter.clearSearch();
                // The null checks cover an event that arrives before the view exists.
                if (recyclerView != null && recentSearchesAdapter != null) {
                    setAdapterAndCallback(recentSearchesAdapter, null);
                    recentSearchesAdapter.notifyDataSetChanged();
                }
                break;
            case CLEAR_RECENT_SEARCHES:
                // The new empty adapter is not stored in recentSearchesAdapter, so needsDivider,
                // which compares by identity, gives its rows no divider.
                setAdapterAndCallback(new RecentSearchesAdapterImpl(Collections.emptyList(), MAX_HISTORY), null);
                break;
            case CLOSE_SEARCH:
                // Ends the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        // Other list dialogs post the same event type, so only the contact picker opened in
        // onContactSelected is handled.
        if (event.getId() != ListDialogIdentifiers.UNIFIED_SEARCH_CONTACT_PICKER_DIALOG_ID) {
            return;
        }
        String selectedNumber = (String) event.getListOptionsItem().getValue();
        // Copied to a local so the null check and the call use the same reference.
        UnifiedContactsSearchResultsCallback searchCallback = callback;
        if (searchCallback != null) {
            searchCallback.onNumberPicked(selectedNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreContactsInfoEvent(MoreContactsInfoEvent event) {
        // Triggered from the EventBus on the main thread.
        showMoreContactsInfoDialog();
    }

    private void showMoreContactsInfoDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(R.string.more_contacts_info)
                .setPositiveButton(R.string.dismiss_dialog, null)
                .setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        // AlertDialog buttons only exist after show, so the colour can only be set here.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mid_blue));
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilitiesChanged, boolean enabled) {
        // Only these four capabilities change which groups are shown. Updates go to the UI thread,
        // since the listener may be called on another thread.
        if (capabilitiesChanged.contains(Capabilities.Capability.NETWORK_CONTACT_SEARCH) || capabilitiesChanged.contains(Capabilities.Capability.CES_CORPORATE_SEARCH)||
                capabilitiesChanged.contains(Capabilities.Capability.ACTIVE_SYNC_CONTACTS) || capabilitiesChanged.contains(Capabilities.Capability.MESSAGING_TO_NON_ENTERPRISE_CONTACT)) {
            ThreadUtil.runOnUiThread(this, this::updateGroupsVisibility);
        }
    }

    @Override
    public void onContactSelected(Contact contact, boolean isDirectorySearch) {
        analyticsContactsTracking.analyticsSendUnifiedSearchResultSelectedEvent();

        // In invite style, the pick happens in a dialog whose answer comes back through
        // onListDialogEvent; every other style opens details.
        if (SearchResultStyle.SEARCH_RESULT_STYLE_INVITE_CONTACT == searchStyle) {
            // Directory results and contact-list results use different formatter methods to
            // produce the text shown in the picker.
            String phoneNumber = isDirectorySearch ? contactFormatter.getDisplayNameForDirectorySearch(contact) : contactFormatter.getDisplayNameForContactsList(contact);
            ContactPickerDialog dialog = ContactPickerDialog.newInstance(ListDialogIdentifiers.UNIFIED_SEARCH_CONTACT_PICKER_DIALOG_ID, getResources(), contact, phoneNumber);
            ViewUtil.showDialogFragment(getFragmentManager(), ContactPickerDialog.TAG, dialog);
        } else {
            quickSearchContactsCache.putContact(contact);
            showContactDetailsForUnifiedSearchResults(contact, searchStyle, isDirectorySearch);
        }
    }

    @Override
    public void onContactLongClick(Contact contact, int position, boolean isDirectorySearch) {
        // Uses 0 and ContactsSource.NULL as fixed arguments; the position and directory flag come
        // from the adapter.
        ContactsQuickActionsDialog dialog = ContactsQuickActionsDialog.newInstance(
                0,
                position,
                contact.getUniqueAddressForMatching(),
                ContactsSource.NULL,
                isDirectorySearch,
                isFromBridgedLinesContext);
        ViewUtil.showDialogFragment(getFragmentManager(), "CONTACTS_QUICK_ACTIONS_DIALOG_TAG", dialog);
    }

    @Override
    public void onContactCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource, Collection<? extends Contact> contactsAddressed) {
        // Only deletions and full clears matter; for example, ITEMS_ADDED is ignored here, and
        // added enterprise contacts go through onEnterpriseContactAdded.
        boolean is_collection_deleted_or_cleared = changeType == DataCollectionChangeType.ITEMS_DELETED || changeType == DataCollectionChangeType.COLLECTION_CLEARED;
        boolean is_contact_deleted = is_collection_deleted_or_cleared;

        if (is_contact_deleted && isDisplayingContact(contactsAddressed)) {
            log.debug("onContactCollectionChanged, contact has been deleted, rebuilding list");
            ContactSearchRequest searchQuery = adapter.getSearchQuery();
            // A null query means no search has run yet, so there is no result list to rebuild.
            if (searchQuery != null) {
                performSearch(searchQuery, adapter.isEnhancedSearch());
                adapter.clearSelectedItem();

                // The details pane is only closed when the change came from the enterprise source.
                if (ContactsSource.ENTERPRISE == contactsSource) {
                    FragmentUtil.hideFragmentIfPresent(getFragmentManager(), ContactsDetailFragment.TAG);
                }
            }
        }
    }

    @Override
    public void onContactGroupCollectionChanged(DataCollectionChangeType changeType, ContactsSource contactsSource, Collection<? extends ContactGroup> contactsGroupsAddressed) {
    }

    @Override
    public void onEnterpriseContactAdded(String guid, Contact contact) {
        log.debug("onEnterpriseContactAdded, contact has been added, rebuilding list");
        ContactSearchRequest searchQuery = adapter.getSearchQuery();
        if (searchQuery != null) {
            performSearch(searchQuery, adapter.isEnhancedSearch());
            adapter.clearSelectedItem();

            FragmentUtil.hideFragmentIfPresent(getFragmentManager(), ContactsDetailFragment.TAG);
        }
    }

    @Override
    public void onEnterpriseContactAdditionFailed(String contactGuid, ContactException contactException) {
    }

    @Override
    public void onEnterpriseContactDeleted(String contactGuid) {
    }

    @Override
    public void onEnterpriseContactDeletionFailed(String contactGuid, ContactException contactException) {
    }

    @Override
    public boolean needsDivider(int visibleViewPosition) {
        RecyclerView.Adapter<?> currentAdapter = recyclerView.getAdapter();

        /* if we are working with one of the adapters
         * that are included in the DividerItemDecoration,
         * then check whether item with this position requires Divider.
         */
        if (currentAdapter == recentSearchesAdapter) {
            return true;
        } else if (currentAdapter == adapter) {
            return adapter.needsDivider(visibleViewPosition);
        }

        return false;
    }

    /**
     * Only SEARCH_RESULT_STYLE_DISPLAY_CONTACT opens contact details. Invite uses the picker
     * dialog, and the two contact-group styles enable the picker-cache reactions.
     */
    public static enum SearchResultStyle {
        SEARCH_RESULT_STYLE_DISPLAY_CONTACT,
        SEARCH_RESULT_STYLE_INVITE_CONTACT,
        SEARCH_RESULT_STYLE_ADD_TO_GROUP_CALL,
        SEARCH_RESULT_STYLE_ADD_PARTICIPANT,
        SEARCH_RESULT_STYLE_CREATE_CONTACT_GROUP,
        SEARCH_RESULT_STYLE_ADD_CONTACT_GROUP
    }

    private List<SearchListItemsGroup<?>> createGroupList() {
        // The header group comes first, then the three content groups in the same order as their
        // headers. Capacity is the number of SearchGroupType values.
        List<SearchListItemsGroup<?>> groupsArray = new ArrayList<>(SearchGroupType.values().length);
        SearchListContactGroup newContactSearchProvider = getNewContactSearchProvider();
        SearchListContactGroup localContactSearchProvider = getLocalContactSearchProvider();
        SearchListProviderGroup<? extends Contact> networkSearchProvider = getNetworkContactSearchProvider();

        SearchListHeader newContactHeader = new SearchListHeader(R.drawable.ic_nav_contacts,
                getString(R.string.contacts_search_new_contact_header), SearchGroupType.NEW_CONTACT, newContactSearchProvider);
        SearchListHeader localContactHeader = new SearchListHeader(R.drawable.ic_nav_contacts,
                getString(R.string.contacts_search_contact_header), SearchGroupType.CONTACTS, localContactSearchProvider);
        SearchListHeader networkContactHeader = new SearchListHeader(R.drawable.ic_nav_settings,
                getString(R.string.contacts_search_corp_contact_header), SearchGroupType.CORP_CONTACTS, networkSearchProvider);

        // Each header carries its group type and the group it stands for, so the adapter can link
        // header rows to their content.
        SearchListHeadersGroup contactHeadersList = new SearchListHeadersGroup(
                ListUtil.listOf(newContactHeader, localContactHeader, networkContactHeader));

        groupsArray.add(contactHeadersList);
        groupsArray.add(newContactSearchProvider);
        groupsArray.add(localContactSearchProvider);
        groupsArray.add(networkSearchProvider);
        return groupsArray;
    }

    private void registerListeners() {
        capabilities.addCapabilityChangedListener(this);
        searchListChangeNotifier.addSearchListChangeListener(adapter);
        contactsManager.addEnterpriseContactOperationListener(this);
        // The adapter's row callbacks reach this fragment only while it is registered;
        // unregisterListeners sets the callback back to null.
        adapter.setCallback(this);
        contactDataSetChangeNotifier.addContactDataSetChangeListener(this);
        // Joins the EventBus last, after the other sources that search events may depend on.
        EventBus.getDefault().register(this);
    }

    private void unregisterListeners() {
        // Leaves the EventBus first so no search event runs while the adapter is being cleared and
        // detached.
        EventBus.getDefault().unregister(this);
        capabilities.removeCapabilityChangedListener(this);
        searchListChangeNotifier.removeSearchListChangeListener(adapter);
        contactsManager.removeEnterpriseContactOperationListener(this);
        adapter.clearSearch();
        adapter.setCallback(null);
        recyclerView.setRecyclerListener(null);
        // Detaches both adapters from the RecyclerView so it keeps no reference to them after the
        // view is destroyed.
        setAdapterAndCallback(null, null);
        contactDataSetChangeNotifier.removeContactDataSetChangeListener(this);
    }

    private void performSearch(ContactSearchRequest contactSearchRequest, boolean isAdvancedSearch) {
        // While the recent list is shown, the results adapter is installed first, and also serves
        // as the click callback.
        RecyclerView.Adapter<?> adapter_ = recyclerView.getAdapter();
        if (adapter_ != adapter) {
            setAdapterAndCallback((RecyclerView.Adapter<?>) adapter, adapter);
        }
        // The adapter keeps this request, which getSearchQuery later returns when contact changes
        // trigger a refresh.
        adapter.filter(contactSearchRequest, isAdvancedSearch);
        updateGroupsVisibility();
        analyticsContactsTracking.analyticsSendUnifiedSearchEvent();
    }

    private boolean isDisplayingContact(Collection<? extends Contact> contactList) {
        // True as soon as one contact is in the results; an empty collection gives false.
        for (Contact c : contactList) {
            if (adapter.hasContact(c)) {
                return true;
            }
        }
        return false;
    }

    private void setAdapterAndCallback(RecyclerView.Adapter<?> rvAdapter, ClickableRecyclerViewCallback callback) {
        // Adapter and click callback are always changed together, so the callback matches the rows
        // shown.
        recyclerView.setAdapter(rvAdapter);
        recyclerView.setCallback(callback);
    }

    public void showContactDetailsForUnifiedSearchResults(Contact contact, SearchResultStyle flowID, boolean isDirectorySearch) {
        // The keyboard is closed for every style, even those that open nothing.
        closeKeyboardFromSearchResults();
        switch (flowID) {
            case SEARCH_RESULT_STYLE_INVITE_CONTACT:
            case SEARCH_RESULT_STYLE_ADD_TO_GROUP_CALL:
            case SEARCH_RESULT_STYLE_ADD_PARTICIPANT:
            case SEARCH_RESULT_STYLE_CREATE_CONTACT_GROUP:
            case SEARCH_RESULT_STYLE_ADD_CONTACT_GROUP:
                break;
            // Display style and any style not listed above fall through to the details fragment.
            case SEARCH_RESULT_STYLE_DISPLAY_CONTACT:
            default:
                showSearchResultInContactDetailsFragment(contact);
        }
    }

    private void showSearchResultInContactDetailsFragment(Contact contact) {
        ContactsDetailFragment detailsFragment = ContactsDetailFragment.newInstance(contact.getUniqueAddressForMatching());
        // On two-pane layouts the details replace the container in this activity; otherwise a
        // separate details activity starts.
        if (getResources().getBoolean(R.bool.twoPane)) {
            getFragmentManager().beginTransaction().replace(R.id.contact_details_container,
                    detailsFragment, ContactsDetailFragment.TAG).commit();
        } else {
            FragmentUtil.startContactDetailsActivity(getContext(), contact.getUniqueAddressForMatching());
        }
    }

    private void closeKeyboardFromSearchResults() {
        View view = getView();
        if (view != null) {
            // Looks for the search field in this fragment's own view; it is skipped when either
            // view is missing.
            View editText = view.findViewById(R.id.unifiedContactsSearchEditText);
            if (editText != null) {
                KeyboardUtil.closeKeyboard(editText);
                editText.clearFocus();
            }
        }
    }

    private void updateGroupsVisibility() {
        // Reads the current capabilities each time, so repeated calls follow capability changes.
        adapter.updateGroupsVisibility(capabilities);
    }

    @Override
    public void onContactAddedToCache(Contact contact) {
        // Contacts that isEquinoxContact accepts need no conversion and are skipped.
        if (!ContactUtil.isEquinoxContact(contact)) {
            if (getSearchResultStyle() == SearchResultStyle.SEARCH_RESULT_STYLE_CREATE_CONTACT_GROUP
                    || getSearchResultStyle() == SearchResultStyle.SEARCH_RESULT_STYLE_ADD_CONTACT_GROUP) {
                FragmentActivity activity = getActivity();
                // A missing or finishing activity can't show the fragment, so the call logs and
                // stops.
                if (activity == null || activity.isFinishing()) {
                    log.error("Failed to makeAsEquinoxContact");
                    return;
                }
                // The conversion fragment is shown only when contactsManager says this contact can
                // be added.
                if (contactsManager.canBeAddedAsEquinoxContact(contact)) {
                    ContactUtil.showMakingEquinoxContactFragment(contact, getFragmentManager());
                }
            }
        }
    }

    @Override
    public void onContactRemovedFromCache(Contact contact) {
        // A contact removed from the picker in a group style clears the adapter's selection.
        if (getSearchResultStyle() == SearchResultStyle.SEARCH_RESULT_STYLE_CREATE_CONTACT_GROUP
                || getSearchResultStyle() == SearchResultStyle.SEARCH_RESULT_STYLE_ADD_CONTACT_GROUP) {
            adapter.clearSelectedItem();
        }
    }
}
