package com.jaltatia.android.flare;

/**
 * Both callbacks default to no-ops, so a listener overrides only the transition it cares about.
 * The count passed is the resumed-activity count at delivery time, not at the triggering callback.
 */
public interface ActivityLifecycleListener {

    /**
     * Called after {@code onActivityPaused} lifecycle callback is called for
     * the last In-App activity and after a predetermined delay (2 seconds)
     * if no lifecycle callback associated with the foreground activity is called.
     *
     * @param resumedActivities - the number of {@link android.app.Activity} resumed
     */
    default void onAppEnteredBackground(int resumedActivities) {
    }

    /**
     * Called after {@code onActivityResumed} lifecycle callback is called for
     * any of the activities (including different activities) and after a predetermined
     * delay (2 seconds) if no lifecycle callback associated with the foreground activities
     * is called.
     * <p>
     * Note: The notification will be received even when the activity associated with this {@code ActivityLifecycleListener}
     * is not in the foreground.
     *
     * @param resumedActivities - the number of {@link android.app.Activity} resumed
     */
    default void onActivitiesInForeground(int resumedActivities) {
    }
}
