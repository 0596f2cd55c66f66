package com.jaltatia.android.flare.home;

/**
 * For listeners of events raised when fragment becomes visible or hidden
 */

public interface FragmentVisibilityListener {
    /**
     * Fired when fragment that implementing this listener becomes visible.
     */
    void onFragmentVisible();

    /**
     * Fired when fragment that implementing this listener becomes hidden.
     */
    void onFragmentHidden();
}
