/*
 * Names the three agent operations, each pairing a shared-preferences key with a string resource
 * id for its title; the getters return these values unchanged.
 */
package com.jaltatia.android.flare.voip.agent;

import com.jaltatia.android.flare.R;

public enum AgentOperationType {
    AGENT_LOGOUT("prefs_agent_logout_reason_code", R.string.disable_agent_login),
    SET_CALL_WORK_CODE("prefs_agent_work_code", R.string.enter_work_code),
    SET_AUX_REASON_CODE("prefs_agent_aux_reason_codes", R.string.aux_reason_code_title);

    private final String preferenceKey;
    private final int titleResourceId;

    AgentOperationType(String preferenceKey, int titleResourceId) {
        this.preferenceKey = preferenceKey;
        this.titleResourceId = titleResourceId;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    /**
     * Returns a string resource id rather than text, so callers resolve it through a context.
     */
    public int getTitle() {
        return this.titleResourceId;
    }
}
