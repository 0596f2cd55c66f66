package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

public final class ThreadUtil {

    /**
     * The main UI thread {@link Handler} used to schedule Runnable's to be run on the main UI thread.
     * This is only intended for use in non Activity classes.  {@link Activity#runOnUiThread(Runnable)}
     * should be preferred in Activity classes.
     */
    @SuppressWarnings("PublicField")
    public static final Handler UI_THREAD_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    /**
     * This method has an empty body and checks nothing, so it never throws.
     */
    public static void assertThatNotRunningOnMainThread() { // No implementation
    }

    /**
     * This method has an empty body and checks nothing, so it never throws.
     */
    public static void assertThatRunningOnMainThread() { // No implementation
    }

    /**
     * @return true if the current thread is the main UI thread; otherwise false.
     */
    public static boolean isRunningOnMainThread() {
        // The thread is compared by identity with the main looper's thread.
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    /**
     * A convenience method that runs the runnable on the UI thread associated with the given UI {@code Fragment} if
     * {@link Fragment#getActivity()} is not null.
     *
     * @param fragment A UI {@link Fragment}, activities of which typically require the runnable to run in the UI thread.
     * @param runnable The {@code Runnable} to be run on the UI thread.
     * @see #runOnUiThread(Runnable)
     */
    public static void runOnUiThread(final Fragment fragment, final Runnable runnable) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the runnable is dropped with a warning and is
        // never queued for later.
        if (activity == null) {
            LoggerFactory.getLogger(fragment.getClass()).warn("Skipping execution of runnable because {} no longer has an activity", fragment);
            return;
        }
        runOnUiThread(activity, runnable);
    }

    /**
     * A convenience method that runs the runnable on the UI thread associated with the given UI {@code Fragment} if {@link android.app.Fragment#getActivity()} is not null.
     *
     * @param fragment A legacy UI {@link android.app.Fragment}, activities of which typically require the runnable to run in the UI thread.
     * @param runnable The {@code Runnable} to be run on the UI thread.
     * @see #runOnUiThread(Runnable)
     * @deprecated This method should be used primarily by detached legacy fragments, otherwise prefer {@link android.app.Fragment#getActivity()#runOnUiThread()}
     */
    @Deprecated
    public static void runOnUiThread(final android.app.Fragment fragment, final Runnable runnable) {
        Activity activity = fragment.getActivity();
        // The legacy fragment follows the same rule: with no activity the runnable is dropped and
        // not queued for later.
        if (activity == null) {
            LoggerFactory.getLogger(fragment.getClass()).warn("Skipping execution of runnable because {} no longer has an activity", fragment);
            return;
        }
        runOnUiThread(activity, runnable);
    }

    /**
     * On the main thread the runnable runs at once, in the caller's stack. From any other thread
     * it is handed to the activity.
     */
    public static void runOnUiThread(final Activity activity, final Runnable runnable) {
        if (isRunningOnMainThread()) {
            runnable.run();
        } else {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Convenience method for code that does not have access to an {@link Activity} instance
     * but still needs some code to be executed on the main UI thread.
     * <p>
     * This is a convenience method that runs the runnable immediately on the UI thread
     * if already running on it.
     * @param runnable
     */
    public static void runOnUiThread(final Runnable runnable) {
        if (isRunningOnMainThread()) {
            runnable.run();
        } else {
            // From a background thread the runnable is posted to the main looper and runs later.
            // This does not need an Activity.
            UI_THREAD_HANDLER.post(runnable);
        }
    }
}
