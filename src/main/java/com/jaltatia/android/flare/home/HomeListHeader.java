package com.jaltatia.android.flare.home;

import androidx.annotation.Nullable;

import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;

import java.net.URL;

/**
 * Header row data for one home list group; T is the group type key. Only visibility can change
 * after construction.
 */
public class HomeListHeader<T> {
    private final @Nullable URL              iconResUrl;
    private final int                        iconResId;
    private final String                     title;
    private final NavigationDrawer.TabType   tabType;
    private final T                          groupType;
    /**
     * Headers start visible until a caller hides them.
     */
    private boolean                          visible = true;

    /**
     * Creates home list header with URL to icon.
     *
     * @param iconResUrl Header's icon URL.
     * @param iconResId Header's icon local resource ID (drawable).
     * @param title Header's title.
     * @param tabType Navigation tab type.
     * @param groupType Home list's group type associated with the header.
     */
    public HomeListHeader(@Nullable URL iconResUrl, int iconResId, String title, NavigationDrawer.TabType tabType, T groupType) {
        this.iconResUrl = iconResUrl;
        this.iconResId = iconResId;
        this.title = title;
        this.tabType = tabType;
        this.groupType = groupType;
    }

    /**
     * Creates home list header without icon URL.
     *
     * @param iconResId Header's icon local resource ID (drawable).
     * @param title Header's title.
     * @param tabType Navigation tab type.
     * @param groupType Home list's group type associated with the header.
     */
    public HomeListHeader(int iconResId, String title, NavigationDrawer.TabType tabType, T groupType) {
        this.iconResUrl = null;
        this.iconResId = iconResId;
        this.title = title;
        this.tabType = tabType;
        this.groupType = groupType;
    }

    @Nullable
    public URL getIconResUrl() {
        return iconResUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public NavigationDrawer.TabType getTabType() {
        return tabType;
    }

    public T getGroupType() {
        return groupType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Plain headers have no badge or search result count; subclasses may override these.
     */
    public int getBadgeCount() {
        return 0;
    }

    public int getSearchResultCount() {
        return 0;
    }

    @Override
    public String toString() {
        // Uses the identity hash, so two headers with equal fields still print differently.
        return '<' + getClass().getSimpleName() + '@' + Integer.toHexString(hashCode()) + ' ' +  groupType + '>';
    }
}
