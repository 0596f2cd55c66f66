package com.jaltatia.android.flare.calls;

/**
 * This interface declares a callback method and its results which are input to that method.
 */
public interface ActionCompletedListener {

    /**
     * Only two outcomes are reported; callers with more states must map them onto SUCCESS or
     * ERROR.
     */
    enum ActionResult {SUCCESS, ERROR}

    /**
     * Be notified about completion of the action of this listener and pass in a result of its execution.
     *
     * @param result a result of the action
     */
    void actionCompleted(ActionResult result);

}
