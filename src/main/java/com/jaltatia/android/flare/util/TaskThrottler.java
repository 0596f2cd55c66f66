package com.jaltatia.android.flare.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * TaskThrottler ensures that a runnable is not executed to early (throttles exeutions).
 * <p/>
 * Tasks are run on the main thread's Looper.
 */
public final class TaskThrottler implements Executor {

    /**
     * Handler object associated with the main thread looper
     */
    private final Handler handler;

    private final long delayMillis;


    public TaskThrottler(int time, TimeUnit unit) {
        // A sub-millisecond unit truncates to 0 ms, which still posts the task to run after the
        // current message.
        this(unit.toMillis(time));
    }

    /**
     * Constructs new TaskThrottler with a given value of delay.
     *
     * @param delayMillis delay time (in milliseconds) before a task is executed.
     */
    public TaskThrottler(long delayMillis) {
        this.delayMillis = delayMillis;
        // Always the main looper, so tasks run on the UI thread whatever thread calls execute.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Executes task with throttling feature (delaying consecutive executions).
     * <p/>
     * In case the same runnable is pending execution, it is removed and the new execution will be
     * scheduled to be executed in the next possible execution time slot ('time now' + 'throttling
     * delay time')
     *
     * @param runnable task which is to e executed.
     */
    @Override
    public void execute(Runnable runnable) {
        // Removal matches the same Runnable instance, so callers must reuse one instance; each
        // call restarts the delay, and a steady stream of calls postpones the run indefinitely.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayMillis);
    }
}
