/*
 * Registry of SwitchFragmentListener objects; each notify method forwards one event, with its tab
 * argument where it has one, to the registered listeners.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;

/**
 * Notifier for adding listeners to switching fragment tabs
 */
public interface SwitchFragmentNotifier {
    void addListener(SwitchFragmentListener listener);
    void removeListener(SwitchFragmentListener listener);
    void notifyTabSwitchedListeners(NavigationDrawer.TabType selectedTab);
    void notifyTabReselectedListeners(NavigationDrawer.TabType currentTab);
    void notifyFragmentSwitchedListeners();
}
