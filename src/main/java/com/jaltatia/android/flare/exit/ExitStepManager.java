/*
 * Callback a running exit step calls once it has finished.
 */
package com.jaltatia.android.flare.exit;

public interface ExitStepManager {
    void stepDone();
}
