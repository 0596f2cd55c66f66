/*
 * Shows the recent calls list as a tab in the navigation drawer and keeps it in step with filters,
 * account state and the date and time settings. The list comes from an injected adapter, and the
 * fragment's filter spinner, which lives in the action bar, sets which call log type the adapter
 * shows. A separate domain filter, opened from a filter icon, narrows the list by call domain. On
 * wide layouts a details fragment sits beside the list as a child fragment; otherwise a click
 * switches to a separate details screen. Listeners are registered in onCreateView and
 * onViewCreated and removed in onDestroyView, and the spinner exists only after onResume has built
 * the action bar.
 */
package com.jaltatia.android.flare.recents.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.DateTimeChangeReceiver;
import com.jaltatia.android.flare.util.DateTimeChangedListener;
import com.jaltatia.android.flare.util.DateTimeSettingsChangeListener;
import com.jaltatia.android.flare.util.DateTimeSystemSettings;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.agent.AgentInformationChangedListener;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.call.LineAppearance;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import dagger.Lazy;
import dagger.android.support.DaggerFragment;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentsFragment extends DaggerFragment implements TabIconProvider, AdapterView.OnItemSelectedListener, DateTimeChangedListener,
        RecentsListAdapter.RecentsListInterface, CapabilitiesChangedListener, RecentsListChangeFilter, LoginListener, AgentInformationChangedListener {

    /**
     * Argument key for a serializable CallLogType. onResume reads it once, selects the matching
     * spinner entry and then removes it, so the filter is not forced again on later resumes.
     */
    public static final String FILTER_APPLIED = "RecentsFilterTypeId";
    /**
     * Argument key for the ID of a recents item whose details should open at once in two-pane
     * mode.
     */
    private static final String KEY_ARGS_RECENTS_ITEM_ID = "KEY_ARGS_RECENTS_ITEM_ID";
    private final Logger log = LoggerFactory.getLogger(RecentsFragment.class);

    private static final String SAVED_LIST_POSITION = "saved_list_position";
    private static final String SAVED_ITEM_POSITION = "saved_item_position";

    /**
     * Adapter index of the first visible row, taken in onPause, saved in onSaveInstanceState and
     * restored in onCreateView. It is reset to 0 whenever the saved spinner filter changes.
     */
    private int savedListPosition = 0;
    /**
     * Pixel offset of the first visible row's top edge, kept alongside savedListPosition and
     * zeroed with it.
     */
    private int savedItemPosition = 0;

    @Inject protected VariableAvailabilityCallService callService;
    @Inject protected RecentsManager recentsManager;
    @Inject protected AgentRegistrationManager agentRegistrationManager;
    @Inject protected AgentManager agentManager;
    @Inject protected DateTimeSystemSettings myDateTimeSettings;
    @Inject protected TtsManager ttsManager;
    @Inject protected Capabilities capabilities;
    @Inject protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject protected DateTimeChangeReceiver dateTimeChangeReceiver;
    @Inject protected Lazy<RecentsListAdapter> lazyRecentsListAdapter;
    @Inject protected Lazy<FragmentViewController> fragmentViewControllerLazy;

    private Spinner filterSpinner;
    private View filterIcon;
    private RecentsFilterArrayAdapter recentsFilterAdapter;
    /**
     * In-memory copy of the last value written under "recents_filter", so saveFilterPreference
     * writes and resets the scroll only when the selection really changes.
     */
    private int lastSavedFilterPreference;

    /**
     * Spinner index of the filter in effect now. It is used to restore the spinner after the
     * delete-all entry is picked, and to skip reapplying a filter that is already active.
     */
    private int lastSelectedFilterPosition = 0;
    private static final int IN_LIST_ALL_HISTORY_POSITION = 0;

    private boolean recentsNotificationIntentReceived = false;
    /**
     * True until the first onResume and again from each onPause. setFilterSpinnerToDefault checks
     * it to decide whether the pending-reset flag must survive until the next resume.
     */
    private boolean paused = true;
    private SharedPreferences sharedPreferences;
    /**
     * Kept in a field so onPause can dismiss an open delete-all confirmation before the fragment
     * leaves the screen.
     */
    private AlertDialog deleteConfirmationDialog = null;
    private ListView recentsListView;
    private RecentsListAdapter recentsListAdapter;
    TextView emptyRecentsTextView;


    /**
     * Reacts to date/time format setting changes by rebinding the visible rows, without reloading
     * the list data.
     */
    private final DateTimeSettingsChangeListener myDateTimeChangeListener = new DateTimeSettingsChangeListener() {
        @Override
        public void onSettingChanged() {
            // The notify call goes through ThreadUtil.runOnUiThread, so the adapter is always
            // notified on the UI thread whatever thread delivered the setting change.
            postNotifyDataSetChanged();
        }
    };

    /**
     * Create a fragment to handle displaying recents list layout.
     * @return a fragment to display recents list
     */
    public static RecentsFragment newInstance() {
        return new RecentsFragment();
    }

    /**
     * Create a fragment to handle displaying recents list layout. Also takes a recent item ID to display in detail view
     * @param recentsItemID argument with RecentsItem ID
     * @return a fragment to display recents list and recent item details (in two-pane mode) for the given recentsItemID
     */
    public static RecentsFragment newInstance(String recentsItemID) {
        // Bundle capacity 1 because only the item ID is stored. onViewCreated clears these
        // arguments after using the ID.
        Bundle args = new Bundle(1);
        args.putString(KEY_ARGS_RECENTS_ITEM_ID, recentsItemID);
        RecentsFragment fragment = new RecentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void postNotifyDataSetChanged() {
        ThreadUtil.runOnUiThread(this, new Runnable() {
            @Override
            public void run() {
                recentsListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.RECENTS_TAB;
    }

    protected boolean isTwoPane() {
        // Read from a resource, so the answer can differ between configurations, for example after
        // a rotation that picks another resource set.
        return getResources().getBoolean(R.bool.twoPane);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVED_LIST_POSITION, savedListPosition);
        outState.putInt(SAVED_ITEM_POSITION, savedItemPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.lifecycle("onCreate(): {} with state {}", this, savedInstanceState);

        super.onCreate(savedInstanceState);

        sharedPreferences = FlareApplication.getDefaultSharedPreferences(getContext());
        recentsFilterAdapter = new RecentsFilterArrayAdapter(getContext(), capabilities);
    }

    /**
     * Protected so a subclass can supply the adapter. dagger.Lazy returns the same instance on
     * every get(), so calling this repeatedly, as showQuickActionMenu does, keeps the same
     * adapter.
     */
    protected RecentsListAdapter getListAdapter() {
        recentsListAdapter = lazyRecentsListAdapter.get();
        return recentsListAdapter;
    }

    /**
     * Must run after recentsListView and emptyRecentsTextView are found in onCreateView, because
     * it wires listeners and the empty view onto them.
     */
    private void setUpListAdapter() {
        if (recentsListAdapter == null) {
            recentsListAdapter = getListAdapter();
        }
        recentsListAdapter.addListener(this);
        setHasOptionsMenu(true);

        // The adapter comes from a Lazy and may survive view recreation, so it is attached only
        // when the new ListView has none yet.
        if (recentsListView.getAdapter() == null) {
            recentsListView.setAdapter(recentsListAdapter);
        }

        recentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecentsItem recentsItem = (RecentsItem) recentsListAdapter.getItem(position);
                handleItemClick(recentsItem);
            }
        });

        recentsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RecentsItem recentsItem = (RecentsItem) recentsListAdapter.getItem(position);
                // The row's window coordinates are taken here and only the y value is passed on.
                // showQuickActionMenu receives it as its position argument.
                int[] position_xy = new int[2];
                view.getLocationInWindow(position_xy);
                showQuickActionMenu(position_xy[1], recentsItem.getID());
                return true;
            }
        });

        recentsListView.setEmptyView(emptyRecentsTextView);
    }

    private void handleDeleteAllRecentsItems() {
        // The dialog only asks for confirmation. Deletion starts only from the positive button,
        // and cancelling simply dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.delete_all_confirmation));
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The NULL call log type is passed as the deletion filter, the same value
                // setFilterSpinnerToDefault hands the adapter when it resets to the unfiltered
                // list.
                final CallLogType filter = CallLogType.NULL;
                log.info("User selected Delete All recents with filter {}", filter);
                recentsManager.deleteAll(filter);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new ViewUtil.DismissOnClickListener());
        deleteConfirmationDialog= builder.create();
        deleteConfirmationDialog.show();
    }

    @Override
    public void onDateTimeChanged(String timeZoneId) {
        // Unlike myDateTimeChangeListener, a date, time or time zone change reloads the list
        // through refreshList, not just a rebind.
        recentsListAdapter.refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.lifecycle("onCreateView(): {} in activity {}", this, getActivity());
        // Saved positions are restored here rather than in onCreate, because savedInstanceState
        // may differ when only the view is recreated.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_LIST_POSITION)) {
            savedListPosition = savedInstanceState.getInt(SAVED_LIST_POSITION);
            savedItemPosition = savedInstanceState.getInt(SAVED_ITEM_POSITION);
        }

        View view = inflater.inflate(R.layout.recents, container, false);
        recentsListView = (ListView) view.findViewById(R.id.recents_list);
        emptyRecentsTextView = (TextView) view.findViewById(R.id.empty_recents);
        filterIcon = view.findViewById(R.id.filterActionButton);
        // Opening the list marks every item as read before the adapter is set up.
        recentsManager.markAllRecentsItemsAsRead();
        // The adapter must exist before setupFilterIcon runs, because setupFilterIcon always
        // passes a domain filter to recentsListAdapter.
        setUpListAdapter();
        setupFilterIcon();

        // Each registration here is undone in onDestroyView. Without that, EventBus and the
        // managers would keep calling back into a fragment whose view is gone.
        EventBus.getDefault().register(this);
        capabilities.addCapabilityChangedListener(this);
        agentRegistrationManager.addLoginListener(this);
        agentManager.addAgentInformationChangedListener(this);
        ttsManager.announceText(getContext(), R.string.desc_main_activity_recents_tab);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log.lifecycle("onViewCreated(): {} in activity {}", this, getActivity());
        super.onViewCreated(view, savedInstanceState);

        if (isTwoPane()) {
            registerForContextMenu(recentsListView);
        }

        // The adapter's onCreate and refreshList run after onCreateView has attached it to the
        // ListView, so the first load fills a visible list.
        recentsListAdapter.onCreate();
        recentsListAdapter.refreshList();

        myDateTimeSettings.addListener(myDateTimeChangeListener);
        dateTimeChangeReceiver.registerDateTimeChangedListener(this);

        // Two-pane startup: an item ID in the arguments wins. Without one, the adapter's
        // previously selected item is reopened, unless a details child fragment already exists,
        // for example after recreation.
        if (isTwoPane()) {
            String recentsItemID = getRecentsItemID();
            if (TextUtils.isEmpty(recentsItemID)) {
                if (recentsListAdapter.hasPreviouslySelectedItemID() && !isDetailFragmentShown()) {
                    RecentsItem recentsItem = recentsManager.getRecentsItemByID(recentsListAdapter.getPreviouslySelectedItemId());
                    if (recentsItem != null) {
                        showRecentsDetailsFragment(recentsItem);
                    }
                }
            } else {
                // If the ID no longer resolves to an item, nothing is shown and the arguments are
                // kept.
                RecentsItem recentsItem = recentsManager.getRecentsItemByID(recentsItemID);
                if (recentsItem != null) {
                    recentsManager.markRecentsItemAsRead(recentsItem);
                    showRecentsDetailsFragment(recentsItem);
                    recentsListAdapter.setPreviouslySelectedRecentsItem(recentsItem);
                    // Clearing the arguments stops the same item from being forced open on the
                    // next view creation or resume.
                    getArguments().clear();
                }
            }
        }
    }

    /**
     * Decides whether the domain filter icon shows and which domains the adapter filters by. It
     * runs again after login, logout, every agent change and every capability change, because
     * those change its inputs.
     */
    private void setupFilterIcon() {
        boolean areTherePlaceContacts = haveLineAppearanceOwners();
        boolean isAgentConnected = agentRegistrationManager.isConnected() && agentRegistrationManager.isServiceAvailable();
        Set<CallDomainType> filters = CallDomainType.toEnumSet(PreferencesUtil.getSelectedFilters(sharedPreferences));
        Set<CallDomainType> disabledFilters = EnumSet.noneOf(CallDomainType.class);
        // The icon is shown only when the capability check passes, the subclass hook allows it,
        // and there is at least one bridged line owner or a connected agent service. Otherwise the
        // adapter gets an empty domain set.
        if (canShowDomainFilter() && isDomainFilterRequired() && (areTherePlaceContacts || isAgentConnected)) {
            filterIcon.setVisibility(View.VISIBLE);
            filterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // disabledFilters is captured by reference and filled in after this listener
                    // is set. By the time of a click it already holds the final disabled domains.
                    startActivity(RecentsCallDomainActivity.createIntent(getActivity(), disabledFilters));
                }
            });
            if (!areTherePlaceContacts) {
                disabledFilters.add(CallDomainType.BRIDGED_LINE_CALLS);
            }
            if (!isAgentConnected) {
                disabledFilters.add(CallDomainType.CUSTOMER_CALL_HISTORY);
            }
            // Saved selections for disabled domains are dropped before filtering. For example,
            // with line owners but no agent, a saved {BRIDGED_LINE_CALLS, CUSTOMER_CALL_HISTORY}
            // becomes {BRIDGED_LINE_CALLS}. The stored preference is left as it is.
            filters.removeAll(disabledFilters);
            recentsListAdapter.setCallDomainFilter(filters);
        } else {
            filterIcon.setVisibility(View.GONE);
            recentsListAdapter.setCallDomainFilter(EnumSet.noneOf(CallDomainType.class));
        }
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
        setupFilterIcon();
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {
        setupFilterIcon();
    }


    @Override
    public void onAgentInformationUpdated(AgentInformation agentInformation) {
        setupFilterIcon();
    }

    @Override
    public void onAgentStateChanged(AgentState agentState) {
        setupFilterIcon();
    }

    @Override
    public void onAgentWorkModeChanged(AgentWorkMode agentWorkMode) {
        setupFilterIcon();
    }

    @Override
    public void onAgentFeatureListChanged(List<AgentFeature> list) {
        setupFilterIcon();
    }


    private boolean canShowDomainFilter() {
        // True with PPM call history, or with local call history when CES call history is absent.
        // Local plus CES alone gives false.
        return capabilities.can(Capabilities.Capability.PPM_CALL_HISTORY) || (capabilities.can(Capabilities.Capability.LOCAL_CALL_HISTORY) && !capabilities.can(Capabilities.Capability.CES_CALL_HISTORY));
    }

    /**
     * Returns true at the first line appearance with a non-empty owner address. It returns false
     * when the call service is null, unavailable, or has no such owners.
     */
    private boolean haveLineAppearanceOwners() {
        if (callService != null && callService.isServiceAvailable()) {
            List<LineAppearance> lineAppearances = callService.getLineAppearances();
            for (LineAppearance lineAppearance: lineAppearances) {
                String sipAddress = lineAppearance.getLineOwnerAddress();
                if (!TextUtils.isEmpty(sipAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delivered on the main thread by EventBus, so the adapter can be updated directly. The new
     * domain set is saved first, so later setupFilterIcon runs start from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallDomainTypeChangedEvent (CallDomainTypeChangedEvent event) {
        Set<CallDomainType> callDomainTypes = event.getCallDomainType();
        PreferencesUtil.saveSelectedFilters(sharedPreferences, CallDomainType.toStringSet(callDomainTypes));
        recentsListAdapter.setCallDomainFilter(callDomainTypes);
    }

    private void changeViewPosition() {
        ThreadUtil.runOnUiThread(this, new java.lang.Runnable() {
            public void run() {
                // The saved list position is passed both as the row index and as the pixel offset.
                // This is only called after clearViewPosition has zeroed both fields, so it
                // scrolls row 0 to the top.
                recentsListView.setSelectionFromTop(savedListPosition, savedListPosition);
            }
        });
    }

    private void clearViewPosition() {
        savedListPosition = 0;
        savedItemPosition = 0;
        changeViewPosition();
    }

    /**
     * Runs on every onResume, because setupActionBar inflates a fresh action bar view each time.
     * The spinner field then points at that new view, and the saved filter is applied to it.
     */
    private void setupFilterMenu(View actionBarView) {
        filterSpinner = (Spinner) actionBarView.findViewById(R.id.recents_spinner);
        filterSpinner.setAdapter(recentsFilterAdapter);
        filterSpinner.setOnItemSelectedListener(this);
        // Accessibility services are told that the action bar view is a TextView, so it is
        // announced as text.
        ViewCompat.setAccessibilityDelegate(actionBarView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClassName(TextView.class.getName());
            }
        });
        filterSpinner.setLongClickable(false);
        loadFilterPreference();
    }

    @Override
    public void resetFilterSpinner() {
        // The spinner is created only in onResume's setupActionBar. Calls made before that do
        // nothing.
        if (filterSpinner == null) {
            return;
        }
        lastSelectedFilterPosition = IN_LIST_ALL_HISTORY_POSITION;
        setFilterSpinnerPosition(IN_LIST_ALL_HISTORY_POSITION);
        saveFilterPreference();
    }

    /**
     * Resets to the All History entry, clears the adapter's call log filter and scrolls to the
     * top.
     */
    private void setFilterSpinnerToDefault() {
        resetFilterSpinner();
        recentsListAdapter.setCallLogFilter(CallLogType.NULL);
        recentsNotificationIntentReceived = true;
        recentsListView.setSelection(0);
        // The pending-reset flag stays set only while paused, so onResume repeats the reset once
        // the fragment is visible. When called from onResume, paused is already false, so the flag
        // ends up cleared.
        if (!this.paused) {
            recentsNotificationIntentReceived = false;
        }
    }

    private void setFilterSpinnerToType(CallLogType filterTypeId) {
        // Scans every spinner entry and selects each one whose type matches, so the last match
        // wins. If nothing matches, the selection stays as it was.
        for (int i = 0; i < recentsFilterAdapter.getCount(); ++i) {
            RecentsFilterItem item = recentsFilterAdapter.getItem(i);
            if (item != null && item.getCallLogType() == filterTypeId) {
                setFilterSpinnerPosition(i);
            }
        }
    }

    @Override
    public void onDestroyView() {
        log.lifecycle("onDestroyView(): {}", this);
        if (isTwoPane()) {
            unregisterForContextMenu(recentsListView);
        }
        recentsListAdapter.removeListener(this);

        // Hide the filter spinner and stop listening for its selection changes
        if (filterSpinner != null) {
            filterSpinner.setVisibility(View.GONE);
            filterSpinner.setOnItemSelectedListener(null);
        }

        myDateTimeSettings.removeListener(myDateTimeChangeListener);
        dateTimeChangeReceiver.unregisterDateTimeChangedListener(this);
        EventBus.getDefault().unregister(this);
        capabilities.removeCapabilityChangedListener(this);
        agentRegistrationManager.removeLoginListener(this);
        agentManager.removeAgentInformationChangedListener(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        log.lifecycle("onDestroy(): {}", this);

        // The adapter is created only in setUpListAdapter, so it can still be null if no view was
        // ever created.
        if (recentsListAdapter != null) {
            recentsListAdapter.onDestroy();
        }

        recentsFilterAdapter.cleanup();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        log.lifecycle("onPause(): {}", this);

        // Stores the adapter index of the first visible row and its top pixel offset, for example
        // 12 and -30 when row 12 is partly scrolled off. onSaveInstanceState then persists them.
        savedListPosition = recentsListView.getFirstVisiblePosition();
        View itemView = recentsListView.getChildAt(0);
        savedItemPosition = (itemView == null) ? 0 : itemView.getTop();

        log.debug("RecentsFragment::onPause.  Saved list position to {}, saved item position to {} ", savedListPosition, savedItemPosition);

        paused = true;
        super.onPause();
        if (deleteConfirmationDialog != null) {
            deleteConfirmationDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        log.lifecycle("onResume(): {}", this);

        // The action bar is rebuilt before paused is cleared and before the argument filter is
        // applied, because setFilterSpinnerToType needs the spinner that setupActionBar creates.
        setupActionBar();
        paused = false;
        super.onResume();

        if (shouldApplyFilter()) {
            setFilterSpinnerToType((CallLogType) getArguments().getSerializable(FILTER_APPLIED));
            getArguments().remove(FILTER_APPLIED);
        } else if (recentsNotificationIntentReceived) {
            setFilterSpinnerToDefault();
            recentsNotificationIntentReceived = false;
        }

        // In two-pane mode, if the shown or last selected item has since been deleted, its details
        // child fragment is removed so that stale details are not left on screen.
        if (isTwoPane()) {
            String recentsItemID = getRecentsItemID();
            if (TextUtils.isEmpty(recentsItemID)) {
                recentsItemID = recentsListAdapter.getPreviouslySelectedItemId();
            }
            if (!TextUtils.isEmpty(recentsItemID)) {
                RecentsItem recentsItem = recentsManager.getRecentsItemByID(recentsItemID);
                if (recentsItem == null) {
                    FragmentUtil.removeChildFragment(getChildFragmentManager(), RecentsDetailsFragment.TAG);
                }
            }
        }
    }

    protected void setupActionBar() {
        // Only the support action bar is configured. With no activity or no support action bar,
        // the spinner stays null and later spinner calls are skipped where checked.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                View actionBarView = layoutInflater.inflate(R.layout.toolbar_recents_layout, null);
                actionBar.setCustomView(actionBarView);
                actionBar.setDisplayShowCustomEnabled(true);
                setupFilterMenu(actionBarView);
            }
        }
    }

    private boolean shouldApplyFilter() {
        return getArguments() != null && getArguments().containsKey(FILTER_APPLIED);
    }

    @Override
    public void onRecentsItemPopulated() {
        // Rebuilds the options menu when the adapter reports items populated. It is skipped while
        // detached from an activity.
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            parentActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onRecentsListChange(int position) {
        // The adapter's list index is reused directly as the ListView index for the checked state.
        recentsListView.setItemChecked(position, true);
    }

    protected void handleItemClick(RecentsItem recentsItem) {
        recentsManager.markRecentsItemAsRead(recentsItem);
        if (isTwoPane()) {
            // In two-pane mode the details are replaced only when another item is clicked or no
            // details are shown, so clicking the current item again does not reload it.
            if (!(recentsListAdapter.isPreviouslySelectedRecentsItem(recentsItem) && isDetailFragmentShown())) {
                showRecentsDetailsFragment(recentsItem);
                recentsListAdapter.setPreviouslySelectedRecentsItem(recentsItem);
            }
        } else {
            fragmentViewControllerLazy.get().switchToRecentsDetailsFragment(recentsItem, getContext(), getFragmentManager());
        }
    }

    private void showRecentsDetailsFragment(RecentsItem recentsItem) {
        RecentsDetailsFragment recentsDetailsFragment = RecentsDetailsFragment.newInstance(recentsItem);
        // Replace swaps out any earlier details child under the same tag, which
        // isDetailFragmentShown and onResume look up.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.call_log_details_container, recentsDetailsFragment, RecentsDetailsFragment.TAG).commit();
    }

    /**
     * Spinner callback, also fired when code calls setSelection, for example from
     * loadFilterPreference.
     */
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, View selectedItemView, int position, long l) {

        RecentsFilterItem item = recentsFilterAdapter.getItem(position);

        if(position == IN_LIST_ALL_HISTORY_POSITION) {
            filterSpinner.setContentDescription(getString(R.string.desc_main_activity_recents_tab));
        } else {
            filterSpinner.setContentDescription(recentsFilterAdapter.getItem(position).getName());
        }

        // The delete-all entry is an action, not a filter. The confirmation is shown, the spinner
        // snaps back to the last real filter and that filter is reapplied, so delete-all never
        // stays selected.
        if (recentsFilterAdapter.isDeleteAllItem(item.getName())) {
            handleDeleteAllRecentsItems();
            // Return previously selected item
            setFilterSpinnerPosition(lastSelectedFilterPosition);
            applyFilter(lastSelectedFilterPosition);
        } else if (lastSelectedFilterPosition != position) {
            this.recentsListView.clearChoices();
            applyFilter(position);
        }
    }

    /**
     * Records the new position and saves the spinner's current selection before filtering. If that
     * selection differs from the stored one, saveFilterPreference also scrolls the list to the
     * top.
     */
    private void applyFilter(final int itemIndex) {
        this.lastSelectedFilterPosition = itemIndex;
        saveFilterPreference();
        RecentsFilterItem item = recentsFilterAdapter.getItem(itemIndex);
        log.debug("Recents Filter: {} selected", item.getName());
        recentsListAdapter.setCallLogFilter(item.getCallLogType());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        log.debug("Recents: nothing selected");
    }

    @Override
    public void setEmptyRecentsTextView(String message) {
        if (emptyRecentsTextView != null) {
            emptyRecentsTextView.setText(message);
        }
    }

    @Override
    public void showQuickActionMenu(int position, String itemId) {

        // Sanity check.
        // Do not display the menu if we are in transfer mode.
        if (getListAdapter().isSelectingTransferParty()) {
            return;
        }

        // The position should represent the item's vertical position on the screen.
        int[] positionInWindow = new int[2];
        // The dialogs receive both the list's own window y and the row's window y passed in as
        // position.
        recentsListView.getLocationInWindow(positionInWindow);
        RecentsItem recentsItem = recentsManager.getRecentsItemByID(itemId);
        // Meeting call logs get their own dialog type and fragment tag. Every other item, and an
        // ID with no matching item, uses the standard dialog.
        if (recentsItem != null && recentsItem.isEquinoxMeetingCallLog()) {
            RecentsMeetingQuickActionsDialog dialog = RecentsMeetingQuickActionsDialog.newInstance(positionInWindow[1], position, itemId, false);
            ViewUtil.showDialogFragment(getFragmentManager(), "RECENTS_MEETING_QUICK_ACTIONS_DIALOG_TAG", dialog);
        } else {
            RecentsQuickActionsDialog dialog = RecentsQuickActionsDialog.newInstance(positionInWindow[1], position, itemId, false);
            ViewUtil.showDialogFragment(getFragmentManager(), "RECENTS_QUICK_ACTIONS_DIALOG_TAG", dialog);
        }
    }

    private void loadFilterPreference() {
        lastSavedFilterPreference = sharedPreferences.getInt("recents_filter", 0);
        // A stored index at or beyond the last spinner entry resets to All History. For example,
        // with 5 entries a stored 4 resets to 0, while a stored 3 is restored.
        if (lastSavedFilterPreference >= (filterSpinner.getCount() - 1)) {
            resetFilterSpinner();
        } else {
            setFilterSpinnerPosition(lastSavedFilterPreference);
        }
        log.debug("Recents Filter: load preference {}", lastSavedFilterPreference);
    }

    private void saveFilterPreference() {
        // Reads the spinner's own selection, not the index applyFilter received. The two match
        // because setSelection has already moved the spinner.
        int currentSelection = filterSpinner.getSelectedItemPosition();
        if (currentSelection != lastSavedFilterPreference) {
            // A changed filter makes the old scroll position meaningless, so both positions are
            // zeroed and the list scrolls to the top.
            clearViewPosition();
            lastSavedFilterPreference = currentSelection;
            log.debug("Recents Filter: saving position {}", currentSelection);
            sharedPreferences.edit()
                    .putInt("recents_filter", currentSelection)
                    .apply();
        }
    }

    private boolean isDetailFragmentShown() {
        // Checks for an existing details child under the tag that showRecentsDetailsFragment uses.
        return getChildFragmentManager().findFragmentByTag(RecentsDetailsFragment.TAG) != null;
    }

    /**
     * Returns null when the fragment was made without arguments or the arguments were cleared
     * after use.
     */
    private String getRecentsItemID() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        } else {
            return args.getString(KEY_ARGS_RECENTS_ITEM_ID);
        }
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilitiesUpdated,
                                    boolean notifyUser) {
        // Update UI on main thread
        ThreadUtil.runOnUiThread(this, this::setupFilterIcon);
    }

    @Override
    public void setFilterType(CallLogType callLogType) {
        setFilterSpinnerToType(callLogType);
    }

    private void setFilterSpinnerPosition(int position) {
        filterSpinner.setSelection(position);
    }

    /**
     * Protected hook that always returns true here. A subclass can return false to keep the domain
     * filter icon hidden.
     */
    protected boolean isDomainFilterRequired() {
        return true;
    }
}
