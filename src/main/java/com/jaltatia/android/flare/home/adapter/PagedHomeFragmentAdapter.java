/*
 * Serves landscape home pages to a ViewPager: page 0 is always the dialpad, and each later page
 * shows one visible non-header group in a LandscapeHomePageFragment. updateGroupList splits the
 * incoming groups into groupList, which keeps every non-header group in order, and visibleGroups,
 * the visible subset that sets page count and content; the headers group is kept apart for header
 * lookups. setGroupVisibility keeps visibleGroups in step with a group's state, and each change
 * ends in notifyDataSetChanged, which rebuilds all pages because getItemPosition returns
 * POSITION_NONE. The dialpad fragment is captured when created so page selections can be forwarded
 * to it.
 */
package com.jaltatia.android.flare.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaltatia.android.flare.calls.LandscapeDialpadFragment;
import com.jaltatia.android.flare.home.FragmentVisibilityListener;
import com.jaltatia.android.flare.home.HomeListHeader;
import com.jaltatia.android.flare.home.LandscapeHomePageFragment;
import com.jaltatia.android.flare.home.adapter.group.HomeListHeadersGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;

import java.util.ArrayList;
import java.util.List;

public class PagedHomeFragmentAdapter extends FragmentStatePagerAdapter implements HomeListAdapter {

	private static final int FRAGMENT_ADAPTER_DIALPAD_COUNT = 1;
	private static final int FRAGMENT_ADAPTER_DIALPAD_POSITION = 0;
	private static final int FRAGMENT_ADAPTER_HOME_POSITION = 1;
	/**
	 * Every non-header group in input order, visible or not; used to find where a newly shown
	 * group belongs.
	 */
	private final List<HomeListItemsGroup<?>> groupList = new ArrayList<>();
	/**
	 * Visible subset of groupList in the same order; page n shows entry n - 1.
	 */
	private final List<HomeListItemsGroup<?>> visibleGroups = new ArrayList<>();
	/**
	 * Null when the last list given had no HEADERS group, and getHeaderByType then returns null.
	 */
	private HomeListHeadersGroup homeListHeadersGroup;
	/**
	 * Set only while the dialpad page is instantiated and cleared when it is destroyed.
	 */
	private FragmentVisibilityListener dialpadFragment;

	public PagedHomeFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Object item = super.instantiateItem(container, position);
		if (position == FRAGMENT_ADAPTER_DIALPAD_POSITION) {
			dialpadFragment = (FragmentVisibilityListener) item;
		}
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Compared by reference, so only destroying the dialpad page clears the field.
		if (object == dialpadFragment) {
			dialpadFragment = null;
		}
		super.destroyItem(container, position, object);
	}

	@Override
	public void init(Context context, List<HomeListItemsGroup<?>> actualGroupList) {
		// The context is not used here.
		updateGroupList(actualGroupList);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == FRAGMENT_ADAPTER_DIALPAD_POSITION) {
			return LandscapeDialpadFragment.newInstance();
		} else {
			// Group pages are offset by the dialpad page: with visibleGroups [RECENTS, CALENDAR]
			// the count is 3 and page 2 shows CALENDAR.
			return getFragmentForGroup(visibleGroups.get(position - FRAGMENT_ADAPTER_DIALPAD_COUNT));
		}
	}

	@Override
	public int getCount() {
		return visibleGroups.size() + FRAGMENT_ADAPTER_DIALPAD_COUNT;
	}

	@Override
	public void updateGroupList(List<HomeListItemsGroup<?>> actualGroupList) {

		visibleGroups.clear();
		groupList.clear();
		homeListHeadersGroup = getHomeListHeadersGroup(actualGroupList);

		for (final HomeListItemsGroup<?> group : actualGroupList) {
			// exclude headers group
			if(group.getGroupType() != HomeListGroupType.HEADERS) {
				groupList.add(group);
				if (group.isVisible()) {
					visibleGroups.add(group);
				}
			}
		}

		notifyDataSetChanged();
	}

	private static LandscapeHomePageFragment getFragmentForGroup(HomeListItemsGroup<?> group) {
		return LandscapeHomePageFragment.newInstance(group.getGroupType());
	}

	@Override
	public void setGroupVisibility(HomeListGroupType type, boolean visibility) {
		for (final HomeListItemsGroup<?> group : groupList) {
			if (group.getGroupType() == type) {
				// Acts only on a real change, so showing a group that is already visible never
				// adds it twice to visibleGroups; HEADERS is never in groupList, so that type
				// changes nothing.
				if (group.isVisible() != visibility) {
					group.setVisibility(type, visibility);
					updateVisibleFragments(group, visibility);
				}
				break;
			}
		}
		notifyDataSetChanged();
	}

	private void updateVisibleFragments(HomeListItemsGroup<?> group, boolean visibility) {
		if (visibility) {
			// The group's items are reloaded before it is added to visibleGroups.
			group.updateItems();
			insertVisibleFragmentInOrder(group);
		} else {
			visibleGroups.remove(group);
		}
	}

	/**
	 * Inserts the group into the visible groups list at the index equal to the number of visible groups
	 * that precede it in the full groups list, so the visible list keeps the order of the full list.
	 * @param group group that has just become visible
	 */
	private void insertVisibleFragmentInOrder(final HomeListItemsGroup<?> group) {
		// With groupList [RECENTS visible, MESSAGES hidden, CALENDAR visible], showing MESSAGES
		// counts only RECENTS and inserts at index 1, between the other two.
		int position = 0;
		for (final HomeListItemsGroup<?> g : groupList) {
			if(g == group) {
				break;
			}
			if(g.isVisible()) {
				position++;
			}
		}
		visibleGroups.add(position, group);
	}

	@Override
	public HomeListHeader<HomeListGroupType> getHeaderByType(final HomeListGroupType type) {
		if(homeListHeadersGroup == null) {
			return null;
		}

		for (final HomeListHeader<?> header : homeListHeadersGroup) {
			if (header.getGroupType() == type) {
				return (HomeListHeader<HomeListGroupType>) header;
			}
		}
		return null;
	}

	@Override
	public void onHomeListChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and recreate every page on each
		// notifyDataSetChanged, so pages follow visibleGroups after inserts and removals shift
		// them.
		return POSITION_NONE;
	}

	private static HomeListHeadersGroup getHomeListHeadersGroup(final List<HomeListItemsGroup<?>> actualGroupList) {
		for (final HomeListItemsGroup<?> homeListItemsGroup : actualGroupList) {
			if (homeListItemsGroup.getGroupType() == HomeListGroupType.HEADERS) {
				// Fails with ClassCastException if the group tagged HEADERS is not a
				// HomeListHeadersGroup.
				return (HomeListHeadersGroup) homeListItemsGroup;
			}
		}
		return null;
	}

	public void notifySelectedFragment(int position) {
		// The dialpad fragment currently attached to the pager is notified; the cast in
		// instantiateItem requires it to implement FragmentVisibilityListener.
		final FragmentVisibilityListener homeFragment = dialpadFragment;
		if (homeFragment == null) {
			return;
		}
		// Page 0 means the dialpad is shown and any other page means it is hidden; nothing happens
		// while the dialpad page is not instantiated.
		if (position == FRAGMENT_ADAPTER_DIALPAD_POSITION) {
			homeFragment.onFragmentVisible();
		} else {
			homeFragment.onFragmentHidden();
		}
	}

	public int getHomePagePosition() {
		// Page 1 is the first group page; with no visible groups only the dialpad page exists, so
		// 0 is returned.
		return visibleGroups.isEmpty() ? FRAGMENT_ADAPTER_DIALPAD_POSITION : FRAGMENT_ADAPTER_HOME_POSITION;
	}

	@Override
	public boolean needsDivider(int position) {
		// Pages have no list rows, so no position gets a divider.
		return false;
	}
}
