package com.jaltatia.android.flare.presence;

/**
 * Interface representing a notifier for presence changes.
 */
public interface PresenceChangeNotifier {

    /**
     * Register any instance of this {@link PresenceChangeListener} interface that should be notified
     * when any of the presence states that this item is monitoring changes.
     *
     * @param listener Any instance of this class that should be notified of presence state changes.
     */
    void addPresenceChangeListener(PresenceChangeListener listener);

    /**
     * Remove a registered listener from being notified any longer.
     *
     * @param listener The presence change listener reference to remove from the list of
     *                 registered listeners.
     */
    void removePresenceChangeListener(PresenceChangeListener listener);
}
