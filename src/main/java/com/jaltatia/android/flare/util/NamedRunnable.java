package com.jaltatia.android.flare.util;

import android.text.TextUtils;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Runnable that assigns a thread name during execution. The semantics of the execute method are the same as run. Two examples of how you might use this:
 *
 * <pre>{@code
 *          thread = new Thread(new NamedRunnable() {
 *              @Override
 *              protected void execute() {
 *                  final Thread currentThread = Thread.currentThread();
 *                  while (isRunning) {
 *                      currentThread.setName("BetterThreadNames task");
 *                      if (!work.perform()) {
 *                          currentThread.setName("BetterThreadNames waiting");
 *                          syncLock.wait();
 *                      }
 *                  }
 *                  currentThread.setName("BetterThreadNames stopping");
 *              }
 *          });
 * }</pre>
 *
 * <p>or submitted to an executor</p>
 *
 * <pre>{@code
 * executor.submit(new NamedRunnable("BetterThreadNames reporting " + reportCategory) {
 *     @Override
 *     protected void execute() {
 *         client.sendReport(reportCategory);
 *     }
 * });
 * }</pre>
 * <p>or performing a one-off task</p>
 * <pre>{@code
 * new NamedRunnable("BetterThreadNames clearing cache") {
 *     @Override
 *     protected void execute() {
 *         cache.clear();
 *     }
 * }.run();
 * }</pre>
 */
public abstract class NamedRunnable implements Runnable {

    /**
     * This is a compile-time constant, so the else branches that depend on it never run.
     */
    private static final boolean DEBUG_THREADS = true;

    private final Logger log = LoggerFactory.getLogger(getClass());

    private final String taskName;
    private Thread thread;
    private long startTime;
    private boolean preventThreadRenaming;

    /**
     * Thrown by checkForInterrupt to unwind execute(). Serialization is blocked in both
     * directions.
     */
    protected static class TaskCancelledException extends RuntimeException {

        private static final long serialVersionUID = 0;

        private void writeObject(ObjectOutputStream out) throws NotSerializableException {
            throw new NotSerializableException(TaskCancelledException.class.getName());
        }

        private void readObject(ObjectInputStream in) throws ClassNotFoundException, NotSerializableException {
            throw new NotSerializableException(TaskCancelledException.class.getName());
        }

    }

    /**
     * @see #getTaskName()
     */
    protected NamedRunnable() {
        taskName = null;
    }

    protected NamedRunnable(String name) {
        taskName = name;
    }

    /**
     * Prevents {@link #run()} from renaming the thread while {@link #execute()} runs.
     */
    public void disableThreadRenaming() {
        preventThreadRenaming = true;
    }

    /**
     * Gets the task name.
     *
     * <p>Normally a name assigned using the constructor, subclasses can override this method to allow recalculation. A
     * string such as "click action 'foo' on tag #bar" is a good example.
     */
    public String getTaskName() {
        // The no-arg constructor leaves taskName null, so subclasses built that way must override
        // this method.
        if (taskName == null) {
            throw new AssertionError("Subclasses must override getTaskName() if taskName was not set.");
        }
        return taskName;
    }

    @Override
    public final void run() {

        // The start time and thread are recorded per run. Running the same instance on two threads
        // at once overwrites these fields.
        startTime = System.currentTimeMillis();

        thread = Thread.currentThread();

        if (DEBUG_THREADS) {
            // When renaming is disabled, a TaskCancelledException is still caught here and
            // logged as a cancel.
            if (preventThreadRenaming) {
                try {
                    executeTask();
                } catch (TaskCancelledException tce) {
                    log.debug("Task {} {} canceled", getTaskName(), getExtraInfoForLogging());
                }
            } else {

                String originalThreadName = thread.getName();

                thread.setName(getTaskName());
                try {
                    executeTask();
                } catch (TaskCancelledException tce) {
                    log.debug("Task {} {} canceled", getTaskName(), getExtraInfoForLogging());
                } finally {
                    Thread.currentThread().setName(originalThreadName);
                }
            }
        } else {
            execute();
        }
    }

    private void executeTask() {
        long elapsedTime;
        log.debug("Starting execution of task {} {}", getTaskName(), getExtraInfoForLogging());
        try {
            // Elapsed time is logged in finally, so it also appears when execute() throws.
            execute();
        } finally {
            elapsedTime = getElapsedTime();
            thread = null;
            log.debug("Ending execution of task {} {} - {}ms", getTaskName(), getExtraInfoForLogging(), elapsedTime);
        }
    }

    private long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    protected abstract void execute();

    protected Thread getThread() {
        return thread;
    }

    /**
     * Calls interrupt on the thread running this task.
     */
    public void interruptThread() {

        // thread is set once run() starts and is cleared when the task ends, so after completion
        // no thread is interrupted.
        if (thread == null) {
            log.error("Attempted to interrupt {} while not running. Called from {}", this, Thread.currentThread());

        } else if (DEBUG_THREADS) {
            log.debug("Interrupting thread running task {} {}", getTaskName(), getExtraInfoForLogging());
            thread.interrupt();

        } else {
            thread.interrupt();

        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        // This calls getTaskName(), so it throws AssertionError for an unnamed task that does not
        // override that method.
        sb.append(ObjectUtil.getObjectIdentity(this)).append(" \"").append(getTaskName()).append('"');

        String extraInfoForLogging = getExtraInfoForLogging();
        if (!TextUtils.isEmpty(extraInfoForLogging)) {
            sb.append(' ').append(extraInfoForLogging);
        }

        return sb.toString();
    }

    protected String getExtraInfoForLogging() {
        return "";
    }

    protected void checkForInterrupt() {
        // Thread.interrupted() clears the interrupt flag, so the cancellation is reported only
        // once.
        if (Thread.interrupted()) {
            log.debug("Thread was interrupted");
            throw new TaskCancelledException();
        }
    }

}
