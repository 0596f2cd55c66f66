package com.jaltatia.android.flare;

import android.app.Application;

import androidx.lifecycle.LifecycleObserver;

/**
 * Interface for class which tracks {@link Application.ActivityLifecycleCallbacks} and {@link LifecycleObserver} events.
 */
public interface ApplicationLifecycleTracker extends Application.ActivityLifecycleCallbacks, ApplicationLifecycleNotifier, LifecycleObserver {

    /**
     * Generally if there are any Activities that were created and not yet destroyed
     * this method should return true, even if no activity is visible to the user (that is app in background).
     *
     * @return true when any of the activities were created and not yet destroyed
     */
    boolean isApplicationRunning();

    /**
     * This method verifies whether application is in foreground.
     *
     * @return true if the application is in the foreground
     */
    boolean isApplicationInForeground();

    /**
     * Check whether is visible messaging screen.
     *
     * @return true if in tab messaging is active or conversation details activity is on the top.
     */
    boolean isMessagingScreenVisible();

    /**
     * Finishes every tracked activity. Only the last created instance of each activity class is
     * tracked.
     */
    void killAllActivities();

}
