package com.jaltatia.android.flare.recents.base;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;

/**
 * Interface to implement for notifying changes in badge value
 */
public interface RecentsBadgeNotifier {

    /**
     * Add a listener to listen badge value change events
     *
     * @param badgeValueListener
     */
    void addListener(BadgeValueListener badgeValueListener);

    /**
     * Remove a listener
     *
     * @param badgeValueListener
     */
    void removeListener(BadgeValueListener badgeValueListener);

    /**
     * Returns the unread badge count
     *
     * @return badgeCount
     */
    int getUnreadBadgeCount();

}
