package com.jaltatia.android.flare;

import android.app.Activity;
import android.app.Application;

/**
 * Tracks information about application activity lifecycle.
 * It tracks the current resumed activity and notifies registered listeners, after a delay,
 * that some activity is in the foreground or that the app entered background
 * (see {@link ActivityLifecycleListener#onActivitiesInForeground(int)}
 * and {@link ActivityLifecycleListener#onAppEnteredBackground(int)}).
 * If the app returns to the foreground within the delay, the pending background
 * notification is dropped.
 */
public interface ActivityLifecycleTracker extends Application.ActivityLifecycleCallbacks, ActivityLifecycleNotifier {

    /**
     * Finishes every activity still tracked as created and not yet destroyed.
     */
    void killAllActivities();

    /**
     * Returns null between a pause and the next resume, so callers must handle no foreground
     * activity.
     */
    Activity getResumedActivity();
}
