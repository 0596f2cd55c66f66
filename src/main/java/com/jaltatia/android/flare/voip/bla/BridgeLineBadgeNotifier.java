package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;

/**
 * Interface allowing adding and removing badge count listeners.
 */
public interface BridgeLineBadgeNotifier {

    /**
     * Adds a listener to the data set.
     * @param listener the listener to be added.
     */
    void addListener(BadgeValueListener listener);

    /**
     * Removes a listener from the data set.
     * @param listener the listener to be removed.
     */
    void removeListener(BadgeValueListener listener);

    /**
     * Returns number of unread missed bridged calls
     * @return number of unread missed bridged calls
     */
    int getUnreadBadgeCount();

    /**
     * Notifies the registered listeners of the new badge count.
     * @param newCount new badge count.
     */
    void notifyListenersOfBadgeCount(int newCount);

}
