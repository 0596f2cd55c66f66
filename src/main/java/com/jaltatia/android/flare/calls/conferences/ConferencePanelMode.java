package com.jaltatia.android.flare.calls.conferences;

/**
 * This is an enum which represents the state in which moderator/participant conference control view is shown
 * on the entire page. One moment only one type can be showed.
 */
public enum ConferencePanelMode {
    ROSTER_PANEL,
    CHAT_PANEL
}
