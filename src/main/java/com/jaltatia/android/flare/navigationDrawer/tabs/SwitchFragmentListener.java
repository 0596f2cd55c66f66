/*
 * Callback for tab and fragment changes: a newly selected tab, a tab chosen again, and a fragment
 * switch.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;

/**
 * Listener to switching fragment tabs
 **/
public interface SwitchFragmentListener {
    void onTabSwitched(NavigationDrawer.TabType selectedTab);

    void onTabReselected(NavigationDrawer.TabType currentTab);

    void onFragmentSwitched();
}
