/*
 * Contract for the navigation drawer: the tab kinds it can hold, a setup call taking the activity,
 * container view and toolbar, a close request that reports a boolean, and the click callback each
 * drawer item fires.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public interface NavigationDrawer {

    enum TabType {
        HOME_TAB,
        RECENTS_TAB,
        FAVORITES_TAB,
        CONTACTS_TAB,
        @Deprecated CALL_TAB,
        MESSAGING_TAB,
        MEETINGS_TAB,
        FEATURES_TAB,
        HUNT_GROUPS_TAB,
        BRIDGED_LINES,
        TEAM_BUTTON,
        JOIN_MEETING_TAB,
        DEVELOPER_TOOLS,
        EXIT
    }

    void init(AppCompatActivity activity, @NonNull View containerView, @NonNull Toolbar toolbarView, boolean closeAfterAction);

    boolean closeDrawer();

    interface OnDrawerItemClickListener {
        void onClick();
    }

}
