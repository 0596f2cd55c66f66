/*
 * Builds one navigation drawer view, keeps its list of drawer items shown or hidden, and runs the
 * action each item starts. Dagger builds the singleton, injects its fields and then calls
 * initialize, which inflates the view, creates the adapter and items, and registers this object
 * with the call service, call feature service, preferences, MWI model, tab notifier and badge
 * notifiers. Those callbacks recompute single tab visibilities, rename the home entry or refresh
 * the navigation icon through the main-thread handler. Most click actions queue a runnable in
 * postCloseWorkQueue and ask the events handler to close the drawer; onDrawerClosed then runs the
 * queued work in order.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.calls.BaseCallServiceListener;
import com.jaltatia.android.flare.calls.CallListAdapter;
import com.jaltatia.android.flare.calls.CallListAdapterFactory;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.BadgeValueListener;
import com.jaltatia.android.flare.commonViews.RunOnUIThreadUpdateableAdapter;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallFeatureService;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.features.FeaturesActivity;
import com.jaltatia.android.flare.huntgroups.HuntGroupsActivity;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingUtilKt;
import com.jaltatia.android.flare.mwi.MwiModel;
import com.jaltatia.android.flare.mwi.MwiModelListener;
import com.jaltatia.android.flare.mwi.MwiViewController;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentListener;
import com.jaltatia.android.flare.navigationDrawer.tabs.SwitchFragmentNotifier;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonActivity;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.LineAppearance;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Class contains navigation view tabs hooks and set ups
 */
@Singleton
public class NavigationDrawerViewControllerImpl implements NavigationDrawerViewController,
        AdapterView.OnItemClickListener,
        SwitchFragmentListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        BadgeValueListener,
        MwiModelListener {

    /**
     * Application context used to inflate the drawer and start activities. Because it is not an
     * activity context, every intent started from it sets FLAG_ACTIVITY_NEW_TASK.
     */
    @ApplicationContext
    @Inject
    protected Context context;

    @Inject
    protected VariableAvailabilityCallService callService;

    @Inject
    protected VariableAvailabilityCallFeatureService callFeatureService;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @ApplicationResources
    @Inject
    protected Resources resources;

    /**
     * Used here only as a badge notifier: both the bridged-lines item and this controller register
     * with it as listeners.
     */
    @Inject
    protected BridgeLineManager bridgeLineBadgeNotifier;

    @Inject
    protected RecentsBadgeNotifier recentsBadgeNotifier;

    @Inject
    protected MessagingBadgeNotifier messagingBadgeNotifier;

    @Inject
    protected MwiModel mwiModel;

    @Inject
    protected Capabilities capabilities;

    /**
     * Lazy, so the analytics tracker and call maker below are only resolved when queued MWI-tap
     * work actually runs after the drawer closes.
     */
    @Inject
    protected Lazy<AnalyticsCallsTracking> analyticsCallsTrackingLazy;

    @Inject
    protected Lazy<CallMaker> callMakerLazy;

    /**
     * Inflated once in initialize and then moved between parents by addViewToParent and
     * removeViewFromParent.
     */
    private View navigationDrawerView;
    private NavigationDrawerAdapter navigationDrawerAdapter;
    private CallListAdapter callListAdapter;
    private MwiViewController mwiViewController;

    /**
     * Posts to the main looper so badge, MWI and timer callbacks update views on the UI thread,
     * whatever thread they arrive on.
     */
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    /**
     * FIFO queue of work deferred until the drawer finishes closing. Click handlers add to it, and
     * onDrawerClosed empties it.
     */
    private final Queue<Runnable> postCloseWorkQueue = new LinkedList<>();

    /**
     * Items are kept as fields so badge counters can be read in getHomeBadges and the home label
     * can be renamed when the home layout preference changes.
     */
    private BadgedDrawerItem bridgedLineDrawerItem;
    private DrawerItem homeItem;
    private BadgedDrawerItem callHistoryItem;
    private BadgedDrawerItem messagingItem;
    /**
     * May stay null until setNavigationDrawerViewEventsHandler is called. Every use checks for
     * null, so actions before then are silently dropped.
     */
    private NavigationDrawerViewEventsHandler eventsHandler;

    /**
     * Empty on purpose: all setup needs injected fields, so it happens in initialize.
     */
    @Inject
    public NavigationDrawerViewControllerImpl() {
    }

    /**
     * Bridged-lines visibility depends on the call service's line appearances, so it is recomputed
     * whenever that service's capability changes.
     */
    private final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(final CallService callService) {
            toggleBridgedLinesVisibility();
        }
    };

    /**
     * The team-button entry depends on the feature service's team button list, so it is recomputed
     * on list changes and on availability changes in either direction.
     */
    private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        @Override
        public void onTeamButtonsChanged(CallFeatureService service) {
            toggleTeamButtonVisibility();
        }

        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService service) {
            toggleTeamButtonVisibility();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService service) {
            toggleTeamButtonVisibility();
        }
    };

    /**
     * Runs after field injection, so context, services and notifiers are already set. The adapter
     * must be created before createDrawerItems, because the badged items wrap
     * this.navigationDrawerAdapter, which would otherwise still be null.
     */
    @Inject
    protected void initialize(
            Provider<MwiViewController> mwiViewController,
            CallListAdapterFactory callListAdapterFactory,
            SwitchFragmentNotifier switchFragmentNotifier,
            VoipSessionProvider voipSessionProvider) {

        // The provider is read once; the same MWI view controller is reused for the life of this
        // singleton.
        this.mwiViewController = mwiViewController.get();

        // Inflated with no root and not attached, so addViewToParent can attach it later to
        // whichever layout hosts the drawer.
        this.navigationDrawerView = LayoutInflater.from(context).inflate(R.layout.navigation_drawer_layout,null,false);
        this.navigationDrawerAdapter = new NavigationDrawerAdapter(context, callFeatureService, voipSessionProvider);
        // Also registers the badged items and this controller with the recents, messaging and
        // bridged-line notifiers as a side effect.
        navigationDrawerAdapter.init(createDrawerItems());
        this.callListAdapter = callListAdapterFactory.createCallListAdapter(context);

        // Makes onTabSwitched, onTabReselected and onFragmentSwitched reach this controller.
        switchFragmentNotifier.addListener(this);

        callService.addListener(callServiceListener);
        callFeatureService.addListener(callFeatureServiceListener);

        ListView drawerList = (ListView) navigationDrawerView.findViewById(R.id.list_view_drawer);
        drawerList.setOnItemClickListener(this);
        drawerList.setAdapter(navigationDrawerAdapter);

        // Needed so onSharedPreferenceChanged can react to the VoIP, ACS and home layout keys.
        preferences.registerOnSharedPreferenceChangeListener(this);

        mwiModel.addListener(this);

        // Must come after mwiViewController and callListAdapter are assigned, because the header
        // wires both into the view.
        configureHeader();
    }

    /**
     * Adds the navigation view to the given layout.
     * Needs to be removed from previous parent because Android throws exception when adding view to layout with already has added parent
     *
     * @param parentViewGroup that will contain the navigation drawer
     */
    @Override
    public void addViewToParent(ViewGroup parentViewGroup) {
        // Re-adding to the same parent returns early, which also skips the visibility refresh
        // below.
        ViewGroup groupParent = (ViewGroup) navigationDrawerView.getParent();
        if (parentViewGroup == groupParent) {
            return;
        }
        if (groupParent != null) {
            groupParent.removeView(navigationDrawerView);
        }
        // After attaching, every tab's visibility is recomputed and the list redrawn, so a newly
        // shown drawer reflects the current capabilities.
        parentViewGroup.addView(navigationDrawerView);
        updateTabsVisibility();
        navigationDrawerAdapter.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return navigationDrawerView;
    }

    @Override
    public void removeViewFromParent() {
        // Does nothing when the view is already detached.
        ViewGroup groupParent = (ViewGroup) navigationDrawerView.getParent();
        if (groupParent != null) {
            groupParent.removeView(navigationDrawerView);
        }
    }


    @Override
    public void updateTabsVisibility() {


        // Refreshes the active-call list shown in the drawer before the tabs are recomputed.
        callListAdapter.broadcastDataSetChange();

        // Each tab is set from one predicate. Home and Meetings need TE or named-user mode, while
        // Join Meeting appears only in guest mode.
        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.HOME_TAB, canEnableTopOfMind());

        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.JOIN_MEETING_TAB, canEnableJoinMeetings());

        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.FEATURES_TAB, canEnableFeatures());

        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.CONTACTS_TAB, canEnableContacts());

        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.RECENTS_TAB, canEnableHistory());

        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.MEETINGS_TAB, canEnableMeetings());

        // The hunt group tab needs an available feature service with at least one hunt group
        // busy-position feature.
        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.HUNT_GROUPS_TAB, canShowHuntGroups());
        toggleHuntGroupVisibility();

        toggleFavoritesTabVisibility();

        toggleMessagesTabVisibility();

        toggleBridgedLinesVisibility();

        toggleTeamButtonVisibility();

        updateNavigationIcon();

        // The adapter is notified once after all tab updates, rather than after each one.
        navigationDrawerAdapter.notifyDataSetChanged();

    }

    @Override
    public Set<HomeBadge> getHomeBadges() {
        // Builds the set from four independent checks. For example, with MWI on, a history counter
        // of 3 and a messaging counter of 0, the result is {VOICEMAIL, HISTORY}. callHistoryItem
        // is read without a null check because initialize always creates it, while the messaging
        // and bridged-line items are checked.
        Set<HomeBadge> badges = EnumSet.noneOf(HomeBadge.class);

        if (mwiModel.isMwiOn()) {
            badges.add(HomeBadge.VOICEMAIL);
        }
        if (callHistoryItem.getCounter() > 0) {
            badges.add(HomeBadge.HISTORY);
        }
        if (messagingItem != null && messagingItem.getCounter() > 0) {
            badges.add(HomeBadge.MESSAGES);
        }
        if (bridgedLineDrawerItem != null && bridgedLineDrawerItem.getCounter() > 0) {
            badges.add(HomeBadge.BRIDGE_CALLS);
        }

        return badges;
    }

    @Override
    public void setNavigationDrawerViewEventsHandler(NavigationDrawerViewEventsHandler eventsHandler) {
        this.eventsHandler = eventsHandler;
    }

    private void configureHeader() {
        // Settings, like most entries, defers its work until the drawer has closed.
        navigationDrawerView.findViewById(R.id.nav_header_settings).setOnClickListener(v -> onSettingItemClicked());
        // Tapping the MWI header goes through handleMwiTapped, which also defers its work until
        // the drawer closes.
        mwiViewController.initialize(navigationDrawerView, this::handleMwiTapped);
        final ListView callListView =  (ListView) navigationDrawerView.findViewById(R.id.call_tab_list);
        callListView.setAdapter(callListAdapter);
    }

    /**
     * The list order is the drawer's display order. Twelve entries are always created, and Exit is
     * added as the thirteenth only when this is not the SDK phone app on a desk phone.
     */
    private List<DrawerItem> createDrawerItems() {

        List<DrawerItem> drawerItems = new ArrayList<>(10);

        drawerItems.add(createHomeItem());
        drawerItems.add(createFavoritesItem());
        drawerItems.add(createJoinMeetingsItem());
        drawerItems.add(createContactsItem());
        drawerItems.add(createCallHistoryItem());
        drawerItems.add(createMessagingItem());
        drawerItems.add(createMeetingsItem());
        drawerItems.add(createBridgedLinesItem());
        drawerItems.add(createFeaturesItem());
        drawerItems.add(createTeamButtonItem());
        drawerItems.add(createHuntGroupsItem());
        drawerItems.add(createDeveloperToolsItem());

        if(!DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone()) {
            drawerItems.add(this.createExitItem());
        }
        return drawerItems;
    }

    /**
     * Queues a MainActivity launch that carries the tab enum under the TAB_SWITCH extra, then
     * closes the drawer. The activity only starts once onDrawerClosed runs the queue.
     */
    private void switchTabIntent(final NavigationDrawer.TabType tab) {
        postCloseWorkQueue.add(() -> {
            Intent switchTabIntent = new Intent(context, MainActivity.class);
            switchTabIntent.putExtra("TAB_SWITCH", tab);
            switchTabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(switchTabIntent);
        });
        closeDrawer();
    }

    /**
     * The label comes from the home layout preference, and onSharedPreferenceChanged changes it
     * later through this stored item.
     */
    private DrawerItem createHomeItem() {
        homeItem = new DrawerItem(
                NavigationDrawer.TabType.HOME_TAB,
                getHomeLabel(),
                R.drawable.ic_nav_home,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                () -> switchTabIntent(NavigationDrawer.TabType.HOME_TAB));

        return homeItem;
    }

    /**
     * Both the item and this controller listen to the bridged-line notifier. The item keeps its
     * counter and refreshes the adapter through the UI-thread wrapper, while this controller
     * refreshes the navigation icon. Whether the entry is shown is decided later by
     * toggleBridgedLinesVisibility.
     */
    private DrawerItem createBridgedLinesItem() {
        bridgedLineDrawerItem = new BadgedDrawerItem(
                NavigationDrawer.TabType.BRIDGED_LINES,
                R.string.desc_main_activity_bridged_lines_tab,
                R.drawable.ic_nav_bla,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                new RunOnUIThreadUpdateableAdapter(this.navigationDrawerAdapter),
                () -> switchTabIntent(NavigationDrawer.TabType.BRIDGED_LINES));

        bridgeLineBadgeNotifier.addListener(bridgedLineDrawerItem);
        bridgeLineBadgeNotifier.addListener(this);

        return bridgedLineDrawerItem;
    }

    /**
     * Opens TeamButtonActivity as a new task once the drawer has closed. Whether the entry is
     * shown depends on canShowTeamButton.
     */
    private DrawerItem createTeamButtonItem() {
        return new DrawerItem(
                NavigationDrawer.TabType.TEAM_BUTTON,
                R.string.desc_main_activity_team_button_tab,
                R.drawable.ic_nav_features,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                () -> {
            postCloseWorkQueue.add(() -> {
                Intent featureIntent = new Intent(context, TeamButtonActivity.class);
                featureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(featureIntent);
            });
            closeDrawer();
        });
    }

    private DrawerItem createJoinMeetingsItem() {
        return new DrawerItem(
                NavigationDrawer.TabType.JOIN_MEETING_TAB,
                R.string.title_activity_join_meeting,
                R.drawable.ic_nav_joinmeeting,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                () -> switchTabIntent(NavigationDrawer.TabType.JOIN_MEETING_TAB));
    }

    private DrawerItem createMeetingsItem() {
        return new DrawerItem(
                NavigationDrawer.TabType.MEETINGS_TAB,
                R.string.desc_main_activity_meetings_tab,
                R.drawable.ic_nav_meetings,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                () -> switchTabIntent(NavigationDrawer.TabType.MEETINGS_TAB));
    }

    private DrawerItem createContactsItem(){
        return new DrawerItem(
                NavigationDrawer.TabType.CONTACTS_TAB,
                R.string.desc_main_activity_contacts_tab,
                R.drawable.ic_nav_contacts,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                () -> switchTabIntent(NavigationDrawer.TabType.CONTACTS_TAB));
    }

    private DrawerItem createFavoritesItem(){
        return new DrawerItem(
                NavigationDrawer.TabType.FAVORITES_TAB,
                R.string.desc_main_activity_favorites_tab,
                R.drawable.ic_nav_favorites,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                () -> switchTabIntent(NavigationDrawer.TabType.FAVORITES_TAB));
    }

    /**
     * Badged like bridged lines. The recents notifier drives both the item counter and the
     * navigation icon refresh, and the counter feeds the HISTORY home badge.
     */
    private DrawerItem createCallHistoryItem(){
        callHistoryItem = new BadgedDrawerItem(
                NavigationDrawer.TabType.RECENTS_TAB,
                R.string.desc_main_activity_recents_tab,
                R.drawable.ic_nav_history,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                new RunOnUIThreadUpdateableAdapter(this.navigationDrawerAdapter),
                () -> switchTabIntent(NavigationDrawer.TabType.RECENTS_TAB));

        recentsBadgeNotifier.addListener(callHistoryItem);
        recentsBadgeNotifier.addListener(this);

        return callHistoryItem;
    }

    /**
     * Unlike most items it passes false here. Whether it is shown is later decided by
     * toggleMessagesTabVisibility from the messaging capability.
     */
    private DrawerItem createMessagingItem(){
        messagingItem = new BadgedDrawerItem(
                NavigationDrawer.TabType.MESSAGING_TAB,
                R.string.desc_main_activity_messaging_tab,
                R.drawable.ic_nav_messages,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                false,
                new RunOnUIThreadUpdateableAdapter(this.navigationDrawerAdapter),
                () -> switchTabIntent(NavigationDrawer.TabType.MESSAGING_TAB));

        messagingBadgeNotifier.addListener(messagingItem);
        messagingBadgeNotifier.addListener(this);

        return messagingItem;
    }

    /**
     * Opens FeaturesActivity as a new task once the drawer has closed.
     */
    private DrawerItem createFeaturesItem() {
        return new DrawerItem(
                NavigationDrawer.TabType.FEATURES_TAB,
                R.string.desc_main_activity_features,
                R.drawable.ic_nav_features,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                () -> {
            postCloseWorkQueue.add(() -> {
                Intent featureIntent = new Intent(context, FeaturesActivity.class);
                featureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(featureIntent);
            });
            closeDrawer();
        });
    }

    /**
     * Passes canShowHuntGroups() at construction instead of a constant, evaluated against the
     * feature service state at that moment. updateTabsVisibility recomputes it later.
     */
    private DrawerItem createHuntGroupsItem() {
        return new DrawerItem(
                NavigationDrawer.TabType.HUNT_GROUPS_TAB,
                R.string.desc_main_activity_hunt_groups,
                R.drawable.ic_nav_features,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                canShowHuntGroups(),
                () -> {
            postCloseWorkQueue.add(() -> {
                Intent switchTabIntent = new Intent(context, HuntGroupsActivity.class);
                switchTabIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(switchTabIntent);
            });
            closeDrawer();
        });
    }

    /**
     * Runs straight away without queueing or closing the drawer, leaving both to the events
     * handler.
     */
    private DrawerItem createDeveloperToolsItem() {
        return new DrawerItem(
                NavigationDrawer.TabType.DEVELOPER_TOOLS,
                R.string.desc_main_activity_dev_tools,
                R.drawable.ic_nav_settings,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                false,
                this::showDeveloperToolsFragment);
    }

    /**
     * Runs straight away through the events handler, without queueing or closing the drawer.
     */
    private DrawerItem createExitItem() {
        return new DrawerItem(
                NavigationDrawer.TabType.EXIT,
                R.string.desc_main_activity_exit,
                R.drawable.n_cancel,
                R.color.navigation_drawer_selected_icon_color,
                resources,
                true,
                this::onExitButtonPressed);
    }

    /**
     * Favorites depend on VoIP or AADS being enabled, so either account key rechecks them. The
     * home layout key only renames the home entry.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("prefs_acs_enabled".equals(key) || "prefs_voip_account_enabled".equals(key)) {
            toggleFavoritesTabVisibility();
        }
        if ("prefs_home_layout".equals(key)) {
            homeItem.setName(getHomeLabel());
        }
    }

    /**
     * Returns a string resource id: the full home label when top-of-mind is enabled, and the lite
     * label otherwise.
     */
    private int getHomeLabel()  {
        return PreferencesUtil.isTopOfMindEnabled(preferences) ?
                R.string.desc_main_activity_home_screen :
                R.string.desc_main_activity_home_lite_screen ;
    }

    private void toggleBridgedLinesVisibility() {
        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.BRIDGED_LINES, canShowBridgeLines());
    }

    /**
     * Package-private, so other classes in this package can query it too.
     */
    boolean canShowBridgeLines() {
        return haveBridgeLineAppearanceOwners();
    }

    /**
     * Returns false while the call service is unavailable or has no line appearances. Otherwise it
     * returns true at the first appearance with a non-empty owner address. For example, with two
     * appearances, an empty owner on the first and a set owner on the second, the loop skips the
     * first and returns true on the second.
     */
    private boolean haveBridgeLineAppearanceOwners() {
        if( ! callService.isServiceAvailable()) {
            return false;
        }
        for (LineAppearance lineAppearance : callService.getLineAppearances()) {
            if( ! TextUtils.isEmpty(lineAppearance.getLineOwnerAddress())) {
                return true;
            }
        }
        return false;
    }

    private void toggleTeamButtonVisibility() {
        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.TEAM_BUTTON, canShowTeamButton());
    }

    private void toggleHuntGroupVisibility() {
        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.HUNT_GROUPS_TAB, canShowHuntGroups());
    }

    private boolean canShowHuntGroups() {
        return callFeatureService.isServiceAvailable()
                && !callFeatureService.getAvailableHuntGroupBusyPositionFeatures().isEmpty();
    }

    /**
     * Unlike hunt groups, this checks only that the service reference is non-null and its team
     * button list is non-empty, not that the service is available.
     */
    private boolean canShowTeamButton() {
        return callFeatureService != null && !callFeatureService.getTeamButtons().isEmpty();
    }

    private void toggleFavoritesTabVisibility() {
        navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.FAVORITES_TAB, canEnableFavorites());
    }

    /**
     * Adding and removing both check whether the tab is already present, so repeated calls from
     * updateTabsVisibility cause no redundant updates.
     */
    private void toggleMessagesTabVisibility() {
        if (MessagingUtilKt.canShowMessagingTab(capabilities)) {
            addMessagingTab();
        } else {
            removeMessagingTab();
        }
    }

    private void removeMessagingTab() {
        if (navigationDrawerAdapter.isMessagingTabPresent()) {
            navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.MESSAGING_TAB, false);
        }
    }

    /**
     * The conversation validation hook fires only when the tab goes from absent to present, not
     * each time visibility is recomputed.
     */
    private void addMessagingTab() {
        if (!navigationDrawerAdapter.isMessagingTabPresent()) {
            navigationDrawerAdapter.updateTabVisibility(NavigationDrawer.TabType.MESSAGING_TAB, true);
            if (eventsHandler != null) {
                eventsHandler.validateConversationBeforeShowingMessageFragment();
            }
        }
    }

    private boolean canEnableHistory(){
        // history tab is always visible
        return true;
    }

    private boolean canEnableTopOfMind(){
        return capabilities.isTEMode() || capabilities.isNamedUserMode();
    }

    private boolean canEnableMeetings(){
        return capabilities.isTEMode() || capabilities.isNamedUserMode();
    }

    private boolean canEnableJoinMeetings() {
        return capabilities.isGuestMode();
    }

    /**
     * Features appear if either VoIP or direct dial is enabled.
     */
    private boolean canEnableFeatures() {
        return capabilities.can(Capabilities.Capability.VOIP_ENABLED) || capabilities.can(Capabilities.Capability.DIRECT_DIAL);
    }

    private boolean canEnableContacts(){
        return capabilities.can(Capabilities.Capability.CONTACTS_TAB);
    }

    private boolean canEnableFavorites() {
        return PreferencesUtil.isVoIPOrAADSEnabled(preferences);
    }


    /**
     * Each row's object is a DrawerItem, whose own action decides whether to launch now or queue
     * work for after the drawer closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawerItem item = (DrawerItem) parent.getItemAtPosition(position);
        item.onClick();
    }

    /**
     * Keeps the adapter's highlighted row in step with the tab actually shown, whoever switched
     * it.
     */
    @Override
    public void onTabSwitched(NavigationDrawer.TabType tab) {
        navigationDrawerAdapter.setCurrentTab(tab);
    }

    /**
     * Picking the tab already shown needs no switch, only closing the drawer.
     */
    @Override
    public void onTabReselected(NavigationDrawer.TabType tab) {
        closeDrawer();
    }

    @Override
    public void onFragmentSwitched() {
        updateNavigationIcon();
    }

    /**
     * One shared runnable is reused for every tick, so nothing is allocated per tick. The null
     * check covers a tick arriving before initialize has assigned the adapter.
     */
    private final Runnable updateListRunnable  = new Runnable() {
        @Override
        public void run() {
            if(callListAdapter != null) {
                callListAdapter.updateCallTimer();
            }
        }
    };

    /**
     * Each tick posts one call-timer update to the UI thread.
     */
    @Override
    public void onTick() {
        mainUIHandler.post(updateListRunnable);
    }

    /*==============================================================================================
    // Interface BadgeValueListener in order to receive notification from Recents, Messages and Bridged Lines
    //============================================================================================*/

    @Override
    public void onBadgeCountChange(int newBadgeCount) {
        // The count is not used: the events handler recomputes the navigation icon from current
        // state, via the UI thread, whichever notifier fired.
        updateNavigationIconOnUiThread();
    }

    @Override
    public void onMwiCountChange(boolean newState) {
        // The MWI state change likewise only triggers an icon refresh on the UI thread.
        updateNavigationIconOnUiThread();
    }

    private void updateNavigationIconOnUiThread() {
        mainUIHandler.post(this::updateNavigationIcon);
    }

    /**
     * Closing triggers onDrawerClosed, which runs the queued work. With no handler set, queued
     * work stays pending until a later close.
     */
    private void closeDrawer() {
        if (eventsHandler != null) {
            eventsHandler.closeDrawer();
        }
    }

    /**
     * The lazy tracker and call maker are resolved inside the queued runnable, so only when the
     * drawer has actually closed.
     */
    private void handleMwiTapped() {
        postCloseWorkQueue.add(() -> {
            if (eventsHandler != null) {
                eventsHandler.handleMwiTapped(
                        capabilities, mwiModel, analyticsCallsTrackingLazy.get(), callMakerLazy.get());
            }
        });

        closeDrawer();
    }

    private void updateNavigationIcon() {
        if (eventsHandler != null) {
            eventsHandler.updateNavigationIcon();
        }
    }

    private void onExitButtonPressed() {
        if (eventsHandler != null) {
            eventsHandler.onExitButtonPressed();
        }
    }

    private void showDeveloperToolsFragment() {
        if (eventsHandler != null) {
            eventsHandler.showDeveloperToolsFragment();
        }
    }

    private void onSettingItemClicked() {
        postCloseWorkQueue.add(() -> {
            if (eventsHandler != null) {
                eventsHandler.onSettingsItemClicked();
            }
        });

        closeDrawer();
    }

    /**
     * Empties the queue in FIFO order. The size is checked again on each pass, so work queued by a
     * runnable during the drain also runs now. If a runnable throws, the entries behind it stay
     * queued for the next close.
     */
    @Override
    public void onDrawerClosed(View drawerView){
        while (postCloseWorkQueue.size() > 0) {
            postCloseWorkQueue.remove().run();
        }
    }

    /**
     * Opening, sliding and state changes need no handling; only closing drains the deferred work.
     */
    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
