/*
 * Builds and keeps up the grouped home list for a tab. onCreate reads the configured item order
 * and creates one headers group followed by one group per configured option. onViewCreated hands
 * those groups to the subclass's adapter, applies each group's visibility and registers for list
 * and capability changes. Each resume either switches to another home fragment (when tomEnabled is
 * false or in guest mode) or reorders the existing groups if the configured order changed.
 * Preference and capability callbacks recompute visibility, and teardown removes listeners, badge
 * listeners included, before the group list is dropped.
 */
package com.jaltatia.android.flare.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.home.adapter.HomeListAdapter;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.group.HomeListHeadersGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationManager;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import static com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption.EXTENSIBLE_PANEL;
import static com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption.HISTORY;
import static com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption.MEETINGS;
import static com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption.MESSAGES;
import static com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption.MY_MEETINGS;
import static com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption.PEXIP_MEETINGS;

public abstract class AbstractHomeTabFragment extends HomeTabFragmentBase implements CapabilitiesChangedListener {

    /**
     * Extra preference keys that, like the my-meetings and pexip-meetings keys, make
     * onSharedPreferenceChanged refresh both meeting panels.
     */
    private static final Set<String> INTERESTING_PREFERENCE_KEYS = SetUtil.immutableSetOf(
            "LockedPreferences",
            "prefs_obscured_preferences"
    );

    private final Logger log = LoggerFactory.getLogger(AbstractHomeTabFragment.class);

    @Inject
    protected HomeListChangeNotifier homeListChangeNotifier;
    @Inject
    protected TomConfigurationManager tomConfigurationManager;
    @Inject
    protected HomeListGroupFactory homeListGroupFactory;

    protected Unbinder unbinder;

    /**
     * Holds the headers group first, then one group per option in orderList order. sortGroupsList
     * refills this same list in place rather than replacing it, and onDestroy sets it to null.
     */
    private List<HomeListItemsGroup<?>> homeListItemsGroups;
    /**
     * The order the current groups were built or last sorted with. Each resume compares it with a
     * fresh read to decide whether a re-sort is needed.
     */
    private List<TomConfigurationOption> orderList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        log.lifecycle("onCreate(): {} with state {}", this, savedInstanceState);
        super.onCreate(savedInstanceState);
        orderList = tomConfigurationManager.getItemsOrder();
        // createGroupList uses the order just read, so orderList and the group list agree until a
        // later resume finds a different order.
        homeListItemsGroups = createGroupList(orderList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log.lifecycle("onViewCreated(): {} with state {}", this, savedInstanceState);

        // The adapter gets the groups before the setGroupVisibility calls below, all of which act
        // on this adapter.
        getAdapter().init(getContext(), homeListItemsGroups);

        updateMessagesGroupVisibility();
        updateMeetingsGroupVisibility();
        updateHistoryGroupVisibility();
        updateMyMeetingsGroupVisibility();
        updatePexipMeetingsGroupVisibility();
        updateExtensiblePanelGroupVisibility();

        // These listeners are added only after the initial visibility is set. onDestroyView
        // removes both, so each view gets one registration and one removal.
        homeListChangeNotifier.addHomeListChangedListener(getAdapter());
        capabilities.addCapabilityChangedListener(this);
    }

    /**
     * Produces the headers group at index 0, then one factory-made group per option in itemsOrder.
     * For example, the order [HISTORY, MESSAGES] gives [headers, history group, messages group].
     * The group-type count only sets the list's starting capacity, and the list grows if there are
     * more options.
     */
    private List<HomeListItemsGroup<?>> createGroupList(List<TomConfigurationOption> itemsOrder) {
        final List<HomeListItemsGroup<?>> groupList = new ArrayList<>(HomeListGroupType.values().length);

        groupList.add(createHeadersGroup(itemsOrder));

        for (TomConfigurationOption option : itemsOrder) {
            groupList.add(homeListGroupFactory.createGroupForOption(option));
        }

        return groupList;
    }

    @Override
    public void onResume() {
        super.onResume();
        log.lifecycle("onResume(): {}", this);

        // Returning here skips the toolbar setup and the re-sort when this fragment is being
        // replaced.
        if (!tomEnabled || capabilities.isGuestMode()) {
            FragmentUtil.switchHomeFragment(getActivity());
            return;
        }

        setupActionBar(R.layout.toolbar_tom_layout, true);
        // The adapter is refreshed only when the configured order actually changed.
        if (sortGroupsList()) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when the new order differs from orderList, compared element by element in
     * sequence. It builds a new list from the existing groups: the headers come first, re-sorted,
     * then the groups picked in the new order. No groups are created here. For example, an old
     * list [headers, meetings, history] with the new order [HISTORY, MEETINGS] becomes [headers,
     * history, meetings].
     */
    private boolean sortGroupsList() {
        final List<TomConfigurationOption> newOrderList = tomConfigurationManager.getItemsOrder();
        if (!newOrderList.equals(orderList)) {
            orderList = newOrderList;

            // Builds into a temporary list because addHomeListItemsGroups reads
            // homeListItemsGroups as its source. Clearing the list first would leave nothing to
            // pick from.
            List<HomeListItemsGroup<?>> tmpHomeListItemsGroups = addHomeListGroupHeaders();
            addHomeListItemsGroups(tmpHomeListItemsGroups);

            homeListItemsGroups.clear();
            homeListItemsGroups.addAll(tmpHomeListItemsGroups);

            getAdapter().updateGroupList(homeListItemsGroups);

            return true;
        }

        return false;
    }

    /**
     * For each option in orderList, it scans every current group and appends each one that
     * matches. A group that matches no option in orderList is left out of the new list.
     */
    private void addHomeListItemsGroups(List<HomeListItemsGroup<?>> tmpHomeListItemsGroups) {
        for (TomConfigurationOption tomConfigurationOption : orderList) {
            for (HomeListItemsGroup<?> group : homeListItemsGroups) {
                if (TomConfigurationOption.compareGroupTypeWithOption(group.getGroupType(), tomConfigurationOption)) {
                    tmpHomeListItemsGroups.add(group);
                }
            }
        }
    }

    /**
     * Keeps only groups that are of type HEADERS and are HomeListHeadersGroup instances. Each has
     * its items sorted to orderList, so its headers follow the same order as the groups after it.
     */
    private List<HomeListItemsGroup<?>> addHomeListGroupHeaders() {
        List<HomeListItemsGroup<?>> tmpHomeListItemsGroups = new ArrayList<>(homeListItemsGroups.size());
        // Update HomeListHeadersGroup according to new order.
        for (HomeListItemsGroup<?> group : homeListItemsGroups) {
            if (group.getGroupType() == HomeListGroupType.HEADERS && group instanceof HomeListHeadersGroup) {
                ((HomeListHeadersGroup) group).sortItems(orderList);
                tmpHomeListItemsGroups.add(group);
            }
        }
        return tmpHomeListItemsGroups;
    }

    /**
     * Creates one header per option, in itemsOrder order, passing the base class's history and
     * messages badge notifiers to the factory. This matches the order of the item groups built in
     * createGroupList.
     */
    private HomeListHeadersGroup createHeadersGroup(List<TomConfigurationOption> itemsOrder) {
        List<HomeListHeader<HomeListGroupType>> headerItems = new ArrayList<>(itemsOrder.size());

        for (TomConfigurationOption option : itemsOrder) {
            headerItems.add(homeListGroupFactory.produceListHeader(option, getResources(), historyBadgeNotifier, messagesBadgeNotifier));
        }

        return new HomeListHeadersGroup(headerItems);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.lifecycle("onDestroyView(): {}", this);

        // These removals mirror the registrations in onViewCreated.
        capabilities.removeCapabilityChangedListener(this);
        homeListChangeNotifier.removeHomeListChangedListener(getAdapter());

        // unbinder is used here without a null check, so it must be assigned before the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        log.lifecycle("onDestroy(): {}", this);
        // Must run before the list is set to null, because unregisterForBadgeUpdates iterates
        // homeListItemsGroups.
        unregisterForBadgeUpdates();
        homeListItemsGroups = null;
        super.onDestroy();
    }

    /**
     * Uses only the first headers group found. Each badged header of type RECENTS is removed from
     * historyBadgeNotifier, and each of type MESSAGES from messagesBadgeNotifier. Other header
     * types are left alone, and without a headers group nothing happens.
     */
    private void unregisterForBadgeUpdates() {
        HomeListHeadersGroup headerGroup = null;
        for (HomeListItemsGroup<?> itemsGroup : homeListItemsGroups) {
            if (itemsGroup.getGroupType() == HomeListGroupType.HEADERS && itemsGroup instanceof HomeListHeadersGroup) {
                headerGroup = (HomeListHeadersGroup) itemsGroup;
                break;
            }
        }
        if (headerGroup != null) {
            for (HomeListHeader<HomeListGroupType> listHeader : headerGroup) {
                if (listHeader instanceof BadgedHomeListHeader) {
                    BadgedHomeListHeader badgedListHeader = (BadgedHomeListHeader) listHeader;
                    HomeListGroupType groupType = badgedListHeader.getGroupType();
                    if (groupType == HomeListGroupType.RECENTS) {
                        historyBadgeNotifier.removeListener(badgedListHeader);
                        log.info("Removing badge notifier for {} type", groupType);
                    }
                    if (groupType == HomeListGroupType.MESSAGES) {
                        messagesBadgeNotifier.removeListener(badgedListHeader);
                        log.info("Removing badge notifier for {} type", groupType);
                    }
                }
            }
        }
    }

    /**
     * The else-if chain runs at most one branch per key, and the first match wins. Both meeting
     * panels refresh together because the pexip panel's visibility also depends on the
     * workplace-meeting preference. Keys that match nothing are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if ("prefs_messaging_account_enabled".equals(s) || MESSAGES.getPreferencesKey().equals(s)) {
            updateMessagesGroupVisibility();
        } else if (HISTORY.getPreferencesKey().equals(s)) {
            updateHistoryGroupVisibility();
        } else if (MEETINGS.getPreferencesKey().equals(s)) {
            updateMeetingsGroupVisibility();
        } else if (MY_MEETINGS.getPreferencesKey().equals(s) || PEXIP_MEETINGS.getPreferencesKey().equals(s) || INTERESTING_PREFERENCE_KEYS.contains(s)) {
            updateMyMeetingsGroupVisibility();
            updatePexipMeetingsGroupVisibility();
        } else if ("prefs_enable_custom_tom_panel".equals(s) || EXTENSIBLE_PANEL.getPreferencesKey().equals(s)) {
            updateExtensiblePanelGroupVisibility();
        }
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean serviceDeregistered) {
        // Only the two messaging-related capabilities trigger an update. serverType and
        // serviceDeregistered are not used.
        if (changedCapabilities.contains(Capabilities.Capability.ENABLE_MESSAGING_TAB) || changedCapabilities.contains(Capabilities.Capability.MESSAGING)) {
            updateMessagesGroupVisibility();
        }
    }

    private void updateMessagesGroupVisibility() {
        // The messages group needs both the messaging-tab capability and the user's configuration
        // to allow it.
        boolean shouldShowGroup = capabilities.can(Capabilities.Capability.ENABLE_MESSAGING_TAB) && tomConfigurationManager.shouldShowItem(MESSAGES);
        getAdapter().setGroupVisibility(HomeListGroupType.MESSAGES, shouldShowGroup);
    }

    private void updateHistoryGroupVisibility() {
        boolean shouldShowHistory = tomConfigurationManager.shouldShowItem(HISTORY);
        getAdapter().setGroupVisibility(HomeListGroupType.RECENTS, shouldShowHistory);
    }

    private void updateMeetingsGroupVisibility() {
        boolean shouldShowCalendar = tomConfigurationManager.shouldShowItem(MEETINGS);
        getAdapter().setGroupVisibility(HomeListGroupType.CALENDAR, shouldShowCalendar);
    }

    private void updateMyMeetingsGroupVisibility() {
        // Shown only when the workplace-meeting preference is on and the configuration allows
        // MY_MEETINGS.
        final boolean shouldShowEquinoxPanel = PreferencesUtil.shouldShowWorkplaceMeeting(sharedPreferences) &&
                tomConfigurationManager.shouldShowItem(MY_MEETINGS);
        final boolean isMeetingPannelVisible = shouldShowEquinoxPanel;

        log.debug("shouldShowEquinoxPanel:{}, isMeetingPannelVisible:{}",
                    shouldShowEquinoxPanel, isMeetingPannelVisible);

        getAdapter().setGroupVisibility(HomeListGroupType.MY_MEETINGS, isMeetingPannelVisible);
    }

    private void updatePexipMeetingsGroupVisibility() {
        final boolean shouldShowEquinoxPanel = PreferencesUtil.shouldShowWorkplaceMeeting(sharedPreferences);

        final boolean shouldShowMeetingHeader = PreferencesUtil.shouldShowMeetingHeader(sharedPreferences);
        final boolean isMyMeetingObscured = PreferencesUtil.isPreferenceObscured(sharedPreferences, "prefs_show_equinox_meeting_panel_in_tom");
        // Despite its name, isHiddenByUser is true when the configuration allows PEXIP_MEETINGS to
        // be shown.
        final boolean isHiddenByUser = tomConfigurationManager.shouldShowItem(PEXIP_MEETINGS);

        // All four conditions must hold. The my-meetings panel needs shouldShowWorkplaceMeeting to
        // be true and this one needs it false, so for the same preference state the two panels are
        // never both shown.
        final boolean isMeetingPannelVisible = shouldShowMeetingHeader && !shouldShowEquinoxPanel && isMyMeetingObscured && isHiddenByUser;

        log.debug("shouldShowEquinoxPanel:{}, shouldShowMeetingHeader:{}, isMyMeetingObscured:{}, isHiddenByUser:{}",
                shouldShowEquinoxPanel, shouldShowMeetingHeader, isMyMeetingObscured, isHiddenByUser);
        log.debug("isMeetingPannelVisible:{}", isMeetingPannelVisible);

        getAdapter().setGroupVisibility(HomeListGroupType.PEXIP_MEETINGS, isMeetingPannelVisible);
    }

    private void updateExtensiblePanelGroupVisibility() {
        // Shown only when the extensible panel is enabled in preferences and the configuration
        // allows EXTENSIBLE_PANEL.
        boolean shouldShowExtensiblePanel = PreferencesUtil.isExtensiblePanelEnabled(sharedPreferences) && tomConfigurationManager.shouldShowItem(EXTENSIBLE_PANEL);
        getAdapter().setGroupVisibility(HomeListGroupType.EXTENSIBLE_PANEL, shouldShowExtensiblePanel);
    }

    /**
     * Called from onViewCreated through onDestroyView, on resume, and from every visibility
     * update, so it must return a usable adapter whenever preference or capability callbacks can
     * arrive.
     */
    protected abstract HomeListAdapter getAdapter();
}
