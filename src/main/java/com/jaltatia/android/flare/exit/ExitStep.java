package com.jaltatia.android.flare.exit;

/**
 * One unit of exit work that may finish asynchronously and then reports through the manager.
 */
public interface ExitStep {

    /**
     * Returns true when the action defined by this class is needed to be executed
     * to complete the exit process
     */
    public boolean isNeeded();

    /**
     * Begins the exit step
     * @param exitStepManager Manager to be notified when the step has been completed
     */
    void begin(ExitStepManager exitStepManager);

    /**
     * Returns message resource id to be displayed on the exit progress dialog.
     */
    int getExitMessageResourceID();
}
