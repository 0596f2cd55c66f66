/*
 * Keeps registered SwitchFragmentListener objects in a set and forwards each notification to all
 * of them in registration order; @Singleton makes one shared instance per component.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the SwitchFragmentNotifier.
 * Manages collection of listeners.
 */

@Singleton
public class SwitchFragmentNotifierImpl implements SwitchFragmentNotifier {
    /**
     * A CopyOnWriteArraySet ignores duplicate adds and lets listeners add or remove during a
     * notify loop without a ConcurrentModificationException. Each loop walks a snapshot, so a
     * listener removed mid-loop still gets the current event.
     */
    private final Set<SwitchFragmentListener> switchFragmentListeners = new CopyOnWriteArraySet<>();

    @Inject
    public SwitchFragmentNotifierImpl() {}

    @Override
    public void addListener(SwitchFragmentListener switchFragmentListener) {
        switchFragmentListeners.add(switchFragmentListener);
    }

    @Override
    public void removeListener(SwitchFragmentListener switchFragmentListener) {
        // Removing a listener that was never added does nothing.
        switchFragmentListeners.remove(switchFragmentListener);
    }

    @Override
    public void notifyTabSwitchedListeners(NavigationDrawer.TabType selectedTab) {
        for (SwitchFragmentListener listener: switchFragmentListeners) {
            listener.onTabSwitched(selectedTab);
        }
    }

    @Override
    public void notifyTabReselectedListeners(NavigationDrawer.TabType currentTab) {
        for (SwitchFragmentListener listener: switchFragmentListeners) {
            listener.onTabReselected(currentTab);
        }
    }

    @Override
    public void notifyFragmentSwitchedListeners() {
        for (SwitchFragmentListener listener: switchFragmentListeners) {
            listener.onFragmentSwitched();
        }
    }
}
