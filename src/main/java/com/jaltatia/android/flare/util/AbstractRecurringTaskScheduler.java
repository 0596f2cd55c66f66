package com.jaltatia.android.flare.util;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Random;

import javax.inject.Inject;

/**
 * This class is responsible for scheduling a recurring task. The task is run in the main thread, and a small random
 * delta is applied to the requested interval.
 * <p/>
 * Note that when the task should only be run when the app is in the foreground, this MUST be implemented by the subclass. A good
 * place to do this is in {@link android.app.Application.ActivityLifecycleCallbacks}.
 * <p/>
 * After subclassing make sure to register in components so that the field taskScheduler gets injected.
 */
public abstract class AbstractRecurringTaskScheduler {

    @SuppressWarnings("WeakerAccess")
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Inject
    @SuppressWarnings("WeakerAccess")
    protected TaskScheduler taskScheduler;

    private Runnable task;
    private final Random random = new Random();

    @SuppressWarnings("WeakerAccess")
    protected boolean keepTaskRunningInBackground;

    protected Runnable getTaskInternal() {
        return task;
    }

    @SuppressWarnings("unused")
    protected abstract void executeTask();

    public boolean isTaskScheduled() {
        return task != null;
    }

    /**
     * Reuses the existing Runnable when one is already scheduled, so the cancel below removes the
     * earlier posting before the new one is made and only one run is ever pending.
     */
    public void startRecurringTask(int defaultIntervalSeconds, boolean keepTaskRunningInBackground) {
        if (task == null) {
            task = this::executeTask;
        }
        else {
            log.warn("Cancelling previously scheduled task in favour of new one");
            taskScheduler.cancelTask(task);
        }
        // The flag is only stored here; this class never reads it, so subclasses decide what
        // happens in the background.
        this.keepTaskRunningInBackground = keepTaskRunningInBackground;

        scheduleTask(defaultIntervalSeconds);
    }

    public void stopRecurringTask() {
        if (isTaskScheduled()) {
            cancelTask();
        }
        else {
            log.warn("No scheduled task to stop.");
        }
    }

    /**
     * Clearing task makes isTaskScheduled() false, and the next startRecurringTask creates a new
     * Runnable.
     */
    protected void cancelTask() {
        taskScheduler.cancelTask(task);
        task = null;
    }

    /**
     * Schedule task on main thread with a little randomness added to the delay
     */
    protected void scheduleTask(long delaySeconds) {
        // This schedules a single run; a subclass keeps the task recurring by scheduling again
        // from executeTask().
        taskScheduler.scheduleTask(task, calculateDelayMillis(delaySeconds));
    }

    /**
     * Sets the task to run after the desired delay on main thread
     *
     * @param delayMillis how long in milliseconds from now to run executeTask()
     */
    protected void scheduleTaskExactly(long delayMillis) {
        logDelayInterval(delayMillis);
        taskScheduler.scheduleTask(task, delayMillis);
    }

    /**
     * Zero skips the jitter and the log so the task can be posted to run at once.
     */
    private long calculateDelayMillis(long delaySeconds) {
        if (delaySeconds == 0) // so that it can be scheduled immediately
            return 0;

        long delayMillis = calculateRenewalTime(delaySeconds);
        logDelayInterval(delayMillis);
        return delayMillis;
    }

    /**
     * Concrete classes can override to log delay
     */
    protected void logDelayInterval(long delayMillis) {
    }

    /**
     * Returns a delay in milliseconds between 90% and 95% of the given interval
     */
    private long calculateRenewalTime(long defaultIntervalSeconds) {
        // Example: 600 s gives a threshold of 60 and a jitter from 0 to 29, so the delay is 540000
        // to 569000 ms.
        int intervalJitterThreshold = (int) (defaultIntervalSeconds / 10);
        return (defaultIntervalSeconds - intervalJitterThreshold + random.nextInt(Math.max(1, intervalJitterThreshold / 2))) * 1000L;
    }

    public interface TaskScheduler {

        void scheduleTask(Runnable task, long delayMillis);

        void cancelTask(Runnable task);

    }

    /**
     * Posts to the main looper, so the task runs on the UI thread whichever thread schedules it.
     */
    public static class MainLooperTaskScheduler implements TaskScheduler {

        private final Handler handler = new Handler(Looper.getMainLooper());

        @Inject
        public MainLooperTaskScheduler() {
        }

        @Override
        public void scheduleTask(Runnable task, long delayMillis) {
            this.handler.postDelayed(task, delayMillis);
        }

        @Override
        public void cancelTask(Runnable task) {
            // removeCallbacks matches by identity, so the same Runnable instance that was posted
            // must be passed here.
            this.handler.removeCallbacks(task);
        }
    }
}
