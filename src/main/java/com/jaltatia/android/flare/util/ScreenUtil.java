package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

/**
 * Utility for working with the screen.
 */
public final class ScreenUtil {

    /**
     * Raw values of the named WindowManager flags, combined so one add or clear call sets or
     * removes all three together.
     */
    private static final int SCREEN_LOCK_OVERRIDE_FLAGS =
            /*WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED*/ 0x00080000 |
            /*WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON*/   0x00200000 |
            /*WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD*/ 0x00400000;

    private static final Logger LOG = LoggerFactory.getLogger(ScreenUtil.class);

    private ScreenUtil() {
        // Disallow instantiation.
    }

    /**
     * Override the lock screen on top of the given activity.
     * @param activity Activity to override lock screen.
     */
    public static void overrideLockScreen(Activity activity) {
        Window window = activity.getWindow();
        // Shows the window over the keyguard, turns the screen on and dismisses a non-secure
        // keyguard.
        window.addFlags(SCREEN_LOCK_OVERRIDE_FLAGS);
        LOG.debug("Overriding lock screen for window {} of activity {}", window, activity);
    }

    /**
     * Keeps the screen awake only while this window is visible; cancelKeepScreenOn undoes it.
     */
    public static void keepScreenOn(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LOG.debug("Overriding sleep screen for window {} of activity {}", window, activity);
    }

    /**
     * Stops overriding the lock screen on top of the given activity.
     * @param activity Activity to stop overriding lock screen.
     */
    public static void stopOverrideLockScreen(Activity activity) {
        Window window = activity.getWindow();
        // Clears all three flags at once, even if only some of them were added.
        window.clearFlags(SCREEN_LOCK_OVERRIDE_FLAGS);
        LOG.debug("Stopping overriding lock screen for window {} of activity {}", window, activity);
    }

    /**
     * Cancel keeping the screen on for the given activity.
     * @param activity Activity that keeps the screen on
     */
    public static void cancelKeepScreenOn(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LOG.debug("Stopping overriding screen sleep for window {} of activity {}", window, activity);
    }
}
