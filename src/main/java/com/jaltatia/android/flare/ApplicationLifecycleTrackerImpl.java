/*
 * Tracks activity lifecycle callbacks and the start and stop events of an observed lifecycle. From
 * these it reports whether the app is running, in the foreground or showing messaging, and passes
 * those changes on to registered listeners. The activity callbacks keep a live count, a per-class
 * activity map and the current resumed activity, while the annotated ON_START and ON_STOP methods
 * flip the foreground flag. The resume path reads the preferences stored by initPreferences, so
 * that injection has to happen first.
 */
package com.jaltatia.android.flare;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationDetailsActivity;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ScreenUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationLifecycleTrackerImpl implements ApplicationLifecycleTracker {

    private final Logger log = LoggerFactory.getLogger(ApplicationLifecycleTrackerImpl.class);

    /**
     * Changed only by the ON_START and ON_STOP handlers, never by the activity callbacks.
     */
    private boolean isApplicationInForeground;

    /**
     * Copy-on-write, so a listener may remove itself while a notification loop is running.
     */
    final Set<ApplicationLifecycleListener> applicationLifecycleListeners = new CopyOnWriteArraySet<>();

    /**
     * Keyed by class, so a second live instance of the same activity class replaces the first, and
     * destroying either one removes the entry.
     */
    private final Map<Class<?>, Activity> livingActivities = new HashMap<>();

    /**
     * Null from a pause until the next resume.
     */
    Activity resumedActivity;

    /**
     * Creations minus destructions, including those caused by configuration changes.
     */
    private int liveActivitiesCount = 0;

    private SharedPreferences preferences;

    @Inject
    public ApplicationLifecycleTrackerImpl() {
        // Necessary for Dagger to create the Object
    }

    @Override
    public boolean isApplicationRunning() {
        return liveActivitiesCount > 0;
    }

    @Override
    public boolean isApplicationInForeground() {
        return isApplicationInForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        liveActivitiesCount++;

        log.lifecycle("Activity created: {}, with state: {}, liveActivitiesCount: {}", activity, savedInstanceState, liveActivitiesCount);

        livingActivities.put(activity.getClass(), activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log.lifecycle("Activity started: {}", activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        log.lifecycle("Activity resumed: {}", activity);

        resumedActivity = activity;
        handleScreenAwakeForActivity(activity);
        handleSecureOverlayForActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log.lifecycle("Activity paused: {}, liveActivitiesCount: {}", activity, liveActivitiesCount);
        resumedActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log.lifecycle("Activity stopped: {}", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        log.lifecycle("Activity saving instance state: {} to {}", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        liveActivitiesCount--;

        log.lifecycle("Activity destroyed: {}, liveActivitiesCount: {}", activity, liveActivitiesCount);

        livingActivities.remove(activity.getClass());

        // A rotation destroys and then recreates the activity, so the count can briefly reach
        // zero. For example, with one activity rotated, the count goes 1 to 0 while
        // isChangingConfigurations is true, so no notice is sent, and then back to 1.
        if (liveActivitiesCount == 0 && !activity.isChangingConfigurations()) {
                notifyAppDestroyed();
        }
    }

    @Override
    public void killAllActivities() {
        // Finishes every tracked activity and empties the map; the count drops later, as each
        // onActivityDestroyed arrives.
        Iterator<Map.Entry<Class<?>, Activity>> it = livingActivities.entrySet().iterator();
        while (it.hasNext()) {
            it.next().getValue().finish();
        }

        livingActivities.clear();
    }

    @Override
    public boolean isMessagingScreenVisible() {
        // Based on the last resumed activity, so this is false while resumedActivity is null.
        return (resumedActivity instanceof ConversationDetailsActivity) || (resumedActivity instanceof MainActivity && ((MainActivity) resumedActivity).isMessagingFragmentVisible());
    }

    @Override
    public void addLifecycleListener(ApplicationLifecycleListener listener) {
        applicationLifecycleListeners.add(listener);
    }

    @Override
    public void removeLifecycleListener(ApplicationLifecycleListener listener) {
        applicationLifecycleListeners.remove(listener);
    }

    /**
     * Runs through the observer annotation; the flag is set before listeners are told, so they see
     * the new state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onApplicationMovedToForeground() {
        isApplicationInForeground = true;
        notifyAppEnteredForeground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onApplicationMovedToBackground() {
        isApplicationInForeground = false;
        notifyAppEnteredBackground();
    }

    @Inject
    public void initPreferences(@DefaultSharedPreferences SharedPreferences preferences) {
        this.preferences = preferences;
        preferences.registerOnSharedPreferenceChangeListener((sharedPreferences, key) -> {
            // Only the always-awake-on-foreground key reacts; it reapplies the screen setting to
            // the resumed activity, which may be null.
            if ("prefs_screen_always_awake_on_foreground".equals(key)) {
                log.debug("onSharedPreferenceChanged SCREEN_ALWAYS_AWAKE_ON_FOREGROUND enabled {}",
                        PreferencesUtil.isScreenAlwaysAwakeOnForegroundEnabled(sharedPreferences));
                handleScreenAwakeForActivity(resumedActivity);
            }
        });
    }

    private void handleScreenAwakeForActivity(Activity activity) {
        // While isScreenAwakeOnCallActive is true nothing changes; otherwise the always-awake
        // preference chooses between keeping the screen on and cancelling it.
        if (!PreferencesUtil.isScreenAwakeOnCallActive(preferences)) {
            if (PreferencesUtil.isScreenAlwaysAwakeOnForegroundEnabled(preferences)) {
                ScreenUtil.keepScreenOn(activity);
            } else {
                ScreenUtil.cancelKeepScreenOn(activity);
            }
        }
    }

    private void handleSecureOverlayForActivity(Activity activity) {
        if (PreferencesUtil.isSecureOverlayEnabled(preferences)) {
            // FLAG_SECURE keeps window content out of screenshots and non-secure displays; because
            // it is set or cleared on each resume, a preference change takes effect at the next
            // resume.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void notifyAppEnteredBackground() {
        // Listeners are called in insertion order on the calling thread.
        for (ApplicationLifecycleListener listener: applicationLifecycleListeners) {
            listener.onAppEnteredBackground();
        }
    }

    private void notifyAppEnteredForeground() {
        for (ApplicationLifecycleListener listener: applicationLifecycleListeners) {
            listener.onAppEnteredForeground();
        }
    }

    private void notifyAppDestroyed() {
        for (ApplicationLifecycleListener listener: applicationLifecycleListeners) {
            listener.onAppDestroyed();
        }
    }

}
