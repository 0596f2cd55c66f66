package com.jaltatia.android.flare.commonViews;

import android.os.Bundle;

/**
 * Cancel/OK dialog whose two button actions are given as {@link Runnable} tasks.
 * The caller also specifies the message string to be displayed.
 */
public class TaskBasedCancelOkDialog extends AbstractCancelOkDialog {


    /**
     * Tasks live only in fields, not in the arguments, so an instance recreated by the framework
     * has none and its buttons run nothing.
     */
    private Runnable okTask = null;
    private Runnable cancelTask = null;


    public static TaskBasedCancelOkDialog newInstance(final int message, final Runnable okTask, final Runnable cancelTask) {
        TaskBasedCancelOkDialog res = new TaskBasedCancelOkDialog();
        res.okTask = okTask;
        res.cancelTask = cancelTask;
        Bundle args = new Bundle();
        // Message key read by AbstractCancelOkDialog.
        args.putInt("message_key", message);
        res.setArguments(args);
        return res;
    }

    @Override
    protected void handleOKResult() {
        // Both tasks may be null; a null task makes that button do nothing beyond closing.
        if (okTask != null) {
            okTask.run();
        }

    }

    @Override
    protected void handleCancelResult() {
        if (cancelTask != null) {
            cancelTask.run();
        }
    }

}
