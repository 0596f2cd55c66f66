package com.jaltatia.android.flare;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks lifecycle of activities in the Flare process space and calls listeners when the UI state changes
 * e.g. when Activity is brought to the foreground or sent to the background.
 */
@Singleton
public class ActivityLifecycleTrackerImpl implements ActivityLifecycleTracker {

	/**
	 * Not read anywhere in this class.
	 */
	private static final boolean DEBUG_LIFECYCLE = false;

	/**
	 * Debounce window in milliseconds. A pause followed by a resume within 2000 ms cancels the
	 * pending background notification, so a switch between in-app activities never reports
	 * background.
	 */
	private static final int DELAY = 2000;

	private final Logger log = LoggerFactory.getLogger(ActivityLifecycleTrackerImpl.class);

	@NonNull
	private final Handler handler;

	@NonNull
	private final Set<ActivityLifecycleListener> activityLifecycleListeners;
	/**
	 * Keyed by class, so two live instances of the same activity class keep only the latest.
	 * Destroying either one then removes the entry, and the survivor is no longer finished by
	 * killAllActivities.
	 */
	@NonNull
	private final Map<Class<?>, Activity> livingActivities;

	/**
	 * liveActivitiesCount counts activities for which {@link #onActivityCreated(Activity, Bundle)} was called
	 * but {@link #onActivityDestroyed(Activity)} not yet.
	 * When it is positive value then application is running.
	 */
	private static int liveActivitiesCount;

	/**
	 * resumedActivitiesCount counts activities for which {@link #onActivityResumed(Activity)} was called
	 * but {@link #onActivityPaused(Activity)} not yet.
	 * When it is positive value then some activity is in foreground.
	 * This value could be used only for simple snapshot of current state.
	 * All notification events, e.g. {@link ActivityLifecycleListener#onActivitiesInForeground(int)} and {@link ActivityLifecycleListener#onAppEnteredBackground(int)},
	 * have the same number, but it does not imply that the caller can assume that such value will be returned as a result to the {@link #isAnyActivityInForeground()} method.
	 */
	private static int resumedActivitiesCount;

	private Activity resumedActivity;

	private final Runnable activitiesInForegroundRunnable;
	private final Runnable appEnteredBackgroundRunnable;

	@Inject
	public ActivityLifecycleTrackerImpl() {
		livingActivities = new HashMap<>();
		// Handler with no Looper binds to the constructing thread's looper. Construction must
		// happen on the main thread so posted runnables run where lifecycle callbacks do.
		handler = new Handler();

		// Runnables are kept as fields because removeCallbacks matches by identity. Fresh lambdas
		// on each post could never be cancelled.
		activitiesInForegroundRunnable = this::notifyActivitiesInForeground;
		appEnteredBackgroundRunnable = this::notifyAppEnteredBackground;

		// Copy-on-write lets a listener add or remove listeners while a notification loop
		// iterates, without ConcurrentModificationException.
		activityLifecycleListeners = new CopyOnWriteArraySet<>();
	}


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		// Counts are static while the instance is a singleton, so the static queries below reflect
		// this tracker's callbacks.
		liveActivitiesCount++;
		livingActivities.put(activity.getClass(), activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		FlareApplication.setStarted();
	}

	@Override
	public void onActivityResumed(Activity activity) {
		resumedActivitiesCount++;
		// Only the most recently resumed activity is kept. A later pause clears it even if another
		// activity is still resumed.
		resumedActivity = activity;
		handleActivitiesInForeground();
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Decrement happens immediately; only the listener notification is delayed.
		resumedActivitiesCount--;
		resumedActivity = null;
		handleAppEnteredBackground();
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		liveActivitiesCount--;
		livingActivities.remove(activity.getClass());
	}

	/**
	 * @return true if any activity has been created and not yet destroyed
	 */
	public static boolean isApplicationRunning() {
		return liveActivitiesCount > 0;
	}

	/**
	 * @return true if any activity has been resumed and not yet paused
	 */
	public static boolean isAnyActivityInForeground() {
		return resumedActivitiesCount > 0;
	}

	/**
	 * Post the appEnteredBackgroundRunnable action on the handler after some delay.
	 * If activitiesInForegroundRunnable is scheduled when we get a call, we first
	 * remove that action since we know we just entered the background.
	 */
	private void handleAppEnteredBackground() {
		// Cancel first so a pending foreground notice does not fire after the app has already
		// paused.
		handler.removeCallbacks(activitiesInForegroundRunnable);
		handler.postDelayed(appEnteredBackgroundRunnable, DELAY);
	}

	/**
	 * Post activitiesInForegroundRunnable action on the handler after some delay
	 * because we are bringing back activity (or activities) to the foreground.
	 * Remove an action to send appEnteredBackgroundRunnable which may be
	 * scheduled in handler's queue because there is at least one activity in
	 * the foreground.
	 */
	private void handleActivitiesInForeground() {
		// Cancel the pending background notice so a quick pause then resume within DELAY reports
		// only foreground.
		handler.removeCallbacks(appEnteredBackgroundRunnable);
		handler.postDelayed(activitiesInForegroundRunnable, DELAY);
	}

	@Override
	public void killAllActivities() {
		// finish() only requests destruction. onActivityDestroyed arrives later, after clear(), so
		// its remove is a no-op.
		for (Map.Entry<Class<?>, Activity> entry : livingActivities.entrySet()) {
			entry.getValue().finish();
		}
		livingActivities.clear();
	}

	private void notifyAppEnteredBackground() {
		for (ActivityLifecycleListener listener : activityLifecycleListeners) {
			// Reads the count when the runnable fires, not when it was posted. It may be positive
			// if an activity resumed without cancelling this post.
			listener.onAppEnteredBackground(resumedActivitiesCount);
		}
	}

	private void notifyActivitiesInForeground() {
		for (ActivityLifecycleListener listener : activityLifecycleListeners) {
			listener.onActivitiesInForeground(resumedActivitiesCount);
		}
	}

	@Override
	public void addLifecycleListener(ActivityLifecycleListener listener) {
		activityLifecycleListeners.add(listener);
	}

	@Override
	public void removeLifecycleListener(ActivityLifecycleListener listener) {
		activityLifecycleListeners.remove(listener);
	}

	@Override
	public Activity getResumedActivity() {
		return resumedActivity;
	}
}
