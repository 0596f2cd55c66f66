package com.jaltatia.android.flare.exit;

import android.app.Activity;

/**
 * Dedicated object responsible for processing application exit.
 */

public interface ApplicationExitProcessor {

    /**
     * Exit the application from the specified activity.
     *
     * This method of exiting the application attempts to close all of the application's activities.
     */
    void exitApplication(Activity callingActivity);

    /**
     * Exit the application from the specified activity, and additionally wipe all application account
     * relating data and files.
     *
     * This method is attempting to exit the application in the same manner as
     * {@link #exitApplication(Activity)}, but before the application is exited, the data files and
     * the shared preferences are deleted so that the application starts in a fresh state.
     */
    void wipeDataAndExitApplication(Activity callingActivity);
}
