/*
 * Single no-argument callback invoked when a list of errors changes.
 */
package com.jaltatia.android.flare.error.mgr;

public interface ErrorChangeListener {
    void onErrorListChange();
}
