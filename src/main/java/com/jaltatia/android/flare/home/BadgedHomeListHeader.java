/*
 * A home list header that is also a badge listener. It keeps the last count reported to it so that
 * getBadgeCount can return it. AbstractHomeTabFragment removes such headers from the history or
 * messages badge notifier on destroy.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;

public class BadgedHomeListHeader extends HomeListHeader<HomeListGroupType> implements BadgeValueListener {

    /**
     * Stays 0 until the first onBadgeCountChange call.
     */
    private int badgeCount = 0;

    public BadgedHomeListHeader(int title, String tag, NavigationDrawer.TabType tabType, HomeListGroupType listItemGroupType) {
        super(title, tag, tabType, listItemGroupType);
    }

    @Override
    public int getBadgeCount() {
        return badgeCount;
    }

    @Override
    public void onBadgeCountChange(int badgeCount) {
        // Only stores the new count. Nothing else is updated or notified here, so the change shows
        // up only when getBadgeCount is next read.
        if (this.badgeCount != badgeCount) {
            this.badgeCount = badgeCount;
        }
    }

    @Override
    public String toString() {
        // Produces "<", the simple class name, "@", the hex hash code, a space, the group type, "
        // badgeCount=" and the count, then ">".
        return new StringBuilder()
                .append('<')
                .append(getClass().getSimpleName())
                .append('@')
                .append(Integer.toHexString(hashCode()))
                .append(' ')
                .append(getGroupType())
                .append(" badgeCount=")
                .append(badgeCount)
                .append('>')
                .toString();
    }
}
