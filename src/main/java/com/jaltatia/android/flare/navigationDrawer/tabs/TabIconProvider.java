package com.jaltatia.android.flare.navigationDrawer.tabs;

import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType;

/**
 * Exposes only the tab type an icon belongs to.
 */
@Deprecated
public interface TabIconProvider {

    /**
     * @return tab type for which this object provides icon
     */
    public TabType getTabType();
}
