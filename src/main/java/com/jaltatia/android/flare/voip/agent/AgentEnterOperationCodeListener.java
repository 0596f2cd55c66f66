package com.jaltatia.android.flare.voip.agent;

/**
 * Listener class which will be notified when agent enter the code in {@link AgentEnterWorkCodeInputDialog}
 */

public interface AgentEnterOperationCodeListener {
    /**
     * Receives the text exactly as typed; the dialog only allows this once the field is non-empty.
     */
    void onAgentEnterOperationCode(String operationCode);
}
