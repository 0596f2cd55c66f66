package com.jaltatia.android.flare.multimediamessaging;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.commonViews.BadgeValueListener;

/**
 * Governs notifying listeners of multimedia messaging badging counts. This class can be used load communication to the UI layer
 * as needed. Listeners need to clean themselves up as needed.
 */
public interface MessagingBadgeNotifier {
    /**
     * Adding a listener should report the current count to it at once.
     */
    void addListener(@NonNull BadgeValueListener listener);

    void removeListener(@NonNull BadgeValueListener listener);

    /**
     * Setting the same count again is expected to notify no one.
     */
    void notifyListenersOfBadgeCount(int badgeValue);

    int getBadgeCount();
}
