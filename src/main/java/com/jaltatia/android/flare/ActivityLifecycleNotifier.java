package com.jaltatia.android.flare;

/**
 * Listeners are global to the process, not tied to one activity. Adding the same listener twice
 * has whatever effect the implementing set gives it.
 */
public interface ActivityLifecycleNotifier {

    /**
     * Adds lifecycle listener that will be notified about In-App activities state transitions.
     * Note that the notifications will be called regardless from which In-App activity
     * or activities are those notifications emitted.
     *
     * @param listener The {@link ActivityLifecycleListener} to add.
     */
    void addLifecycleListener(ActivityLifecycleListener listener);

    /**
     * Removes lifecycle listener that stop being notified about In-App activities state transitions.
     *
     * @param listener The {@link ActivityLifecycleListener} to remove.
     */
    void removeLifecycleListener(ActivityLifecycleListener listener);

}
