package com.jaltatia.android.flare.util;

import android.os.Bundle;

/**
 * Interface for Managers which save and restore their instance state.
 */
public interface Restorable {

    /**
     * Called to save instance state to given Bundle. This shall save state of
     * the instance, which is required to restore the state in
     * {@link #onRestoreInstanceState(Bundle)} method in subsequent callback.
     *
     * @param outState Bundle to save the instance state to
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * Called to restore instance state from given Bundle. Given Bundle typically
     * have been saved earlier from previous callback to
     * {@link #onSaveInstanceState(Bundle)} method.
     *
     * @param inState {@link Bundle} to restore instance state from.
     */
    void onRestoreInstanceState(Bundle inState);
}
