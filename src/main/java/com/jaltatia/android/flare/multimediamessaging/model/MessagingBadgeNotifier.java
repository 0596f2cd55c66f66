/*
 * Contract for holding the messaging badge count and telling registered badge value listeners when
 * it changes.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;

public interface MessagingBadgeNotifier {

    void addListener(BadgeValueListener listener);

    void removeListener(BadgeValueListener listener);

    void notifyListenersOfBadgeCount(int badgeCount);

    int getBadgeCount();

}
