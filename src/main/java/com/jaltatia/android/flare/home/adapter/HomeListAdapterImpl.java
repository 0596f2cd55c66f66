/*
 * Drives one flat list that shows several item groups, each preceded by a header row, by
 * registering one DataBinder per group type with the EnumMapBindAdapter base. init must run first:
 * it stores the group list, builds a binder for each supported type from the injected factories,
 * hands each group to its binder and registers it, then refreshes. Row positions are worked out on
 * demand in getEnumFromPosition by walking the visible groups in list order, so the order of
 * groupList is the order on screen. Visibility changes, list-change events and init all end in
 * refreshItems, which reloads every group before notifying the view.
 */
package com.jaltatia.android.flare.home.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.home.HomeListHeader;
import com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.DataBinder;
import com.jaltatia.android.flare.home.adapter.binder.ExtensiblePanelItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.HeadersBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MessagesItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MyMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.PexipMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.RecentsItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HomeListAdapterImpl extends EnumMapBindAdapter<HomeListGroupType> implements HomeListAdapter {

	private final Logger log = LoggerFactory.getLogger(HomeListAdapterImpl.class);

	private final HeadersBinderFactory headersBinderFactory;
	private final RecentsItemsBinderFactory recentsItemsBinderFactory;
	private final MessagesItemsBinderFactory messagesItemsBinderFactory;
	private final CalendarItemsBinderFactory calendarItemsBinderFactory;
	private final MyMeetingsBinderFactory myMeetingsBinderFactory;
	private final PexipMeetingsBinderFactory pexipMeetingsBinderFactory;
	private final ExtensiblePanelItemsBinderFactory extensiblePanelItemsBinderFactory;
	private final BuddyPresenceTracker buddyPresenceTracker;

	/**
	 * Binders keyed by group type; init fills seven types and replaces the entries on every call,
	 * and CONTACTS never gets an entry.
	 */
	private final Map<HomeListGroupType, DataBinder<?, ?, ?>> binderMap = new EnumMap<>(HomeListGroupType.class);
	/**
	 * Ordered copy of the groups shown; its order decides the row layout, and updateGroupList
	 * replaces it as a whole.
	 */
	private final List<HomeListItemsGroup<?>> groupList = new ArrayList<>();

	@Inject
	public HomeListAdapterImpl(HeadersBinderFactory headersBinderFactory,
							   RecentsItemsBinderFactory recentsItemsBinderFactory,
							   MessagesItemsBinderFactory messagesItemsBinderFactory,
							   CalendarItemsBinderFactory calendarItemsBinderFactory,
							   MyMeetingsBinderFactory myMeetingsBinderFactory,
							   PexipMeetingsBinderFactory pexipMeetingsBinderFactory,
							   ExtensiblePanelItemsBinderFactory extensiblePanelItemsBinderFactory,
							   BuddyPresenceTracker buddyPresenceTracker) {
		super(HomeListGroupType.class);

		this.headersBinderFactory = headersBinderFactory;
		this.recentsItemsBinderFactory = recentsItemsBinderFactory;
		this.messagesItemsBinderFactory = messagesItemsBinderFactory;
		this.calendarItemsBinderFactory = calendarItemsBinderFactory;
		this.myMeetingsBinderFactory = myMeetingsBinderFactory;
		this.pexipMeetingsBinderFactory = pexipMeetingsBinderFactory;
		this.extensiblePanelItemsBinderFactory = extensiblePanelItemsBinderFactory;
		this.buddyPresenceTracker = buddyPresenceTracker;
	}

	@Override
	public void init(Context context, List<HomeListItemsGroup<?>> actualGroupList) {
		updateGroupList(actualGroupList);

		// The binder factories take a FragmentActivity, so the context must be one or this cast
		// fails.
		FragmentActivity activity = (FragmentActivity) context;
		binderMap.put(HomeListGroupType.HEADERS,headersBinderFactory.createHeadersBinder(activity));
		binderMap.put(HomeListGroupType.RECENTS,recentsItemsBinderFactory.createRecentsItemBinderBinder(activity));
		binderMap.put(HomeListGroupType.MESSAGES,messagesItemsBinderFactory.createMessagesItemsBinder(activity));
		binderMap.put(HomeListGroupType.CALENDAR,calendarItemsBinderFactory.createCalendarItemsBinder(activity));
		binderMap.put(HomeListGroupType.PEXIP_MEETINGS,pexipMeetingsBinderFactory.createMyMeetingsBinder(activity));
		binderMap.put(HomeListGroupType.MY_MEETINGS,myMeetingsBinderFactory.createMyMeetingsBinder(activity));
		binderMap.put(HomeListGroupType.EXTENSIBLE_PANEL,extensiblePanelItemsBinderFactory.createExtensiblePanelItemsBinder(activity,buddyPresenceTracker));

		// Each group goes to the binder of its own type, which is then registered under that type;
		// only the seven types filled above have a binder, so every group in the list must be one
		// of them.
		for (HomeListItemsGroup<?> group : actualGroupList) {
			final HomeListGroupType groupType = group.getGroupType();
			final DataBinder binder = binderMap.get(groupType);
			binder.init(this, group);
			putBinder(groupType, binder);
		}

		refreshItems();
	}

	/**
	 * Updates group list.
	 * Items within the lists are not updated.
	 * @param actualGroupList new group list
	 */
	@Override
	public void updateGroupList(List<HomeListItemsGroup<?>> actualGroupList) {
		log.debug("groupList:{}", actualGroupList.size());
		// Neither reloads items nor notifies the view; a redraw needs a later refresh, e.g.
		// through onHomeListChanged or setGroupVisibility.
		groupList.clear();
		groupList.addAll(actualGroupList);
	}

	/**
	 * Refresh items from repositories and update UI
	 */
	private void refreshItems() {
		// Every group reloads, not only changed ones, and the view is notified once at the end.
		for (final HomeListItemsGroup<?> group : groupList) {
			group.updateItems();
		}
		notifyDataSetChanged();
	}

	/**
	 * Sets visibility on the headers group and on the group of the given type, then updates UI in all cases
	 * @param type groupType
	 * @param visbility visibility status
	 */
	@Override
	public void setGroupVisibility(HomeListGroupType type, boolean visbility) {
		// Both the headers group and the matching group get setVisibility with the same type. The
		// loop stops early only when the matching group comes after the headers group: for
		// [HEADERS, RECENTS, CALENDAR] and RECENTS it stops at RECENTS, while for [RECENTS,
		// HEADERS] it runs to the end.
		boolean headerUpdated = false;
		for (HomeListItemsGroup<?> group : groupList) {

			if(group.getGroupType() == HomeListGroupType.HEADERS){
				group.setVisibility(type, visbility);
				headerUpdated = true;
			} else if (group.getGroupType() == type) {
				group.setVisibility(type, visbility);
				if(headerUpdated){
					break;
				}
			}

		}
		// Refreshes even when no group matched the type.
		refreshItems();
	}

	@Override
	public HomeListGroupType getEnumFromPosition(int position) {
		// Each visible non-header group takes one header row followed by its children, and
		// lastPosition is the first row of the current group. With visible RECENTS holding 3
		// children and CALENDAR holding 2, row 0 is HEADERS, rows 1-3 RECENTS, row 4 HEADERS, rows
		// 5-6 CALENDAR, and row 7 throws.
		int lastPosition = 0;
		for (HomeListItemsGroup<?> group : groupList) {
			if(!group.isVisible()) {
				continue;
			}
			final HomeListGroupType enumValue = group.getGroupType();
			// The headers group has no span of its own; its header rows are counted inside each
			// other group's span.
			if(enumValue == HomeListGroupType.HEADERS){
				continue;
			}
			if(position == lastPosition){
				return HomeListGroupType.HEADERS;
			}
			lastPosition += group.getChildrenCount() + 1; //we have to add also header - it is item visible on the list
			if(position < lastPosition){
				return enumValue;
			}
		}
		// Reached when position is at or past the total row count, or when no non-header group is
		// visible.
		throw new IllegalStateException("getEnumFromPosition: can't find view type for position " + position);
	}

	@Override
	public HomeListGroupType getEnumFromOrdinal(final int viewType) {
		// Indexes the enum's values array by ordinal, so a view type outside the enum fails with
		// ArrayIndexOutOfBoundsException.
		return HomeListGroupType.getHomeListGroupType(viewType);
	}

	@Override
	public HomeListHeader<?> getHeaderByType(final HomeListGroupType type) {
		// Returns null both when no headers group exists and when it has no header for the type.
		final HomeListItemsGroup<HomeListHeader<?>> headerGroup = getHeaderGroup();
		if (headerGroup!=null) {
			for (final HomeListHeader<?> header : headerGroup) {
				if (header.getGroupType() == type) {
					return header;
				}
			}
		}
		return null;
	}

	private HomeListItemsGroup<HomeListHeader<?>> getHeaderGroup() {
		for (HomeListItemsGroup<?> group : groupList) {
			if (group.getGroupType() == HomeListGroupType.HEADERS) {
				// Unchecked cast: the group tagged HEADERS is taken to contain HomeListHeader
				// items.
				return (HomeListItemsGroup<HomeListHeader<?>>)group;
			}
		}
		log.warn("Failed to find HEADERS group in group list {}", groupList);
		return null;
	}

	@Override
	public void onHomeListChanged() {
		refreshItems();
	}

	@Override
	public boolean needsDivider(int position) {
		// Header rows never get a divider; inside a group every row but the last does, e.g. with 3
		// items binder positions 0 and 1 return true and 2 returns false. An out-of-range position
		// throws from getEnumFromPosition.
		HomeListGroupType enumFromPosition = getEnumFromPosition(position);
		if (enumFromPosition==HomeListGroupType.HEADERS) {
			return false;
		}
		DataBinder<?, ?, ?> dataBinder = getDataBinder(enumFromPosition);
		int binderPosition = getBinderPosition(position);
		return binderPosition!=dataBinder.getItemCount()-1;
	}
}
