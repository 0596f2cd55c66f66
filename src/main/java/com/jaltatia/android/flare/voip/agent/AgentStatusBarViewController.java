package com.jaltatia.android.flare.voip.agent;

import android.content.Context;
import android.view.View;

/**
 * Controls the agent status bar; initialize must be called before updates, and cleanUp releases
 * what it set up.
 */
public interface AgentStatusBarViewController {

    void initialize(View rootView, Context applicationContext);

    /**
     * Updates the agent status bar.
     */
    void updateAgentStatusBar();

    /**
     * Releases what the controller holds.
     */
    void cleanUp();

}
