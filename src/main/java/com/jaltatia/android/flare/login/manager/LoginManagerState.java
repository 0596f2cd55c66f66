package com.jaltatia.android.flare.login.manager;

/**
 * Defines login manager basic state.
 *
 */
public enum LoginManagerState {
    /**
     * Default state.
     */
    IDLE,

    /**
     * Login in progress.
     */
    LOGIN_IN_PROGRESS,

    /**
     * Logout in progress.
     */
    LOGOUT_IN_PROGRESS
}
