package com.jaltatia.android.flare.commonViews;

/**
 * Listener notified when a badge count changes.
 */
public interface BadgeValueListener {
    /**
     * To be called when the change to badge value occurs.
     * @param value the new value
     */
    void onBadgeCountChange(int value);
}
