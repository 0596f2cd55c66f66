package com.jaltatia.android.flare.util;

import com.jaltatia.android.flare.KtxAsyncTask;

/**
 * Temporarily renames the thread if/while running to make it more obvious what we are doing on each thread (for
 * Profiler or Dump, etc.).
 *
 * @param <Params> the asynchronous task parameters
 * @param <Progress> the asynchronous task progress
 * @param <Result> the asynchronous task result
 */
public abstract class NamedAsyncTask<Params, Progress, Result> extends KtxAsyncTask<Params, Result> {

    /**
     * When true, the worker thread keeps its pool name for the whole task.
     */
    private boolean preventThreadRenaming;

    public void disableThreadRenaming() {
        preventThreadRenaming = true;
    }

    /**
     * The method is final so subclasses put their work in executeInBackground and the rename
     * always wraps it.
     */
    @SafeVarargs
    @Override
    final protected Result doInBackground(Params... params) {
        Thread currentThread = Thread.currentThread();
        if (preventThreadRenaming) {
            return executeInBackground(params);

        } else {
            String originalThreadName = currentThread.getName();

            // getTaskName() is evaluated on the worker thread just before the work starts.
            currentThread.setName(getTaskName());
            try {
                return executeInBackground(params);
            } finally {
                // The name is restored in finally so that a pooled thread is not left with this
                // task's name after it is reused or after an exception.
                currentThread.setName(originalThreadName);
            }

        }

    }

    /**
     * Returns the name to be assigned to the thread during the execution of this task. Consider returning the
     * following types of names:
     *
     * <ul>
     *     <li>"file".getAbsolutePath()</li>
     *     <li>getClass().getSimpleName() + ".handleSomeTypeOfEvent(" + categoryID + ")"</li>
     * </ul>
     *
     *
     * @return the name to be temporarily assigned to the thread
     */
    protected abstract String getTaskName();

    protected abstract Result executeInBackground(Params... params);



}
