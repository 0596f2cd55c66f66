package com.jaltatia.android.flare.navigationDrawer;

import android.app.Activity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltatia.android.flare.R;

/**
 * Static helpers for reaching the drawer from an activity.
 */
public class NavigationDrawerUtilities {
    /**
     * Gets the activity's DrawerLayout from the activity's id resource.
     *
     * @param activity activity.
     *
     * @return activity's drawer layout.
     */
    public static DrawerLayout getActivityDrawerLayout(Activity activity) {
        // Returns null if the current layout has no drawer_layout view.
        return (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }
}
