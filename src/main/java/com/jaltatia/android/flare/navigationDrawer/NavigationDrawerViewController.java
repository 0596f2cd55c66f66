package com.jaltatia.android.flare.navigationDrawer;

import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltatia.android.flare.calls.timer.OnTickListener;

import java.util.Set;

/**
 * Controller for the navigation drawer view.
 *
 * Injections are done using Dagger and methods are implemented in
 * {@link NavigationDrawerViewControllerImpl}
 */
public interface NavigationDrawerViewController extends OnTickListener, DrawerLayout.DrawerListener {
    /**
     * The controller is both a timer tick listener and a drawer listener, so it receives the clock
     * updates and the drawer open and close events.
     */
    void updateTabsVisibility();
    void setNavigationDrawerViewEventsHandler(NavigationDrawerViewEventsHandler handler);

    /**
     * @return {@link View} object this controller is managing
     */
    View getView();

    /**
     * Method for adding the managed view to the given parent view object
     * @param parent parent view we are adding the drawer to
     */
    void addViewToParent(ViewGroup parent);

    /**
     * Counterpart to addViewToParent; the drawer calls this when it closes.
     */
    void removeViewFromParent();

    /**
     * The size of this set and its contents choose the toolbar navigation icon.
     */
    Set<HomeBadge> getHomeBadges();

    enum HomeBadge {
        VOICEMAIL,
        HISTORY,
        MESSAGES,
        BRIDGE_CALLS
    }
}
