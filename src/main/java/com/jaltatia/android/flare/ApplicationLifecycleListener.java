package com.jaltatia.android.flare;

/**
 * Listener that will be notified by {@link ApplicationLifecycleTracker} on selected lifecycle events.
 * Defines default, optional behaviour for each listener method call
 */
public interface ApplicationLifecycleListener {

    /**
     * Triggered when the application moves to the background.
     */
    default void onAppEnteredBackground() {}

    /**
     * Triggered when the application moves to the foreground.
     */
    default void onAppEnteredForeground() {}

    /**
     * Triggered when app moves to destroyed state, that is the last activity is destroyed
     */
    default void onAppDestroyed() {}

}
