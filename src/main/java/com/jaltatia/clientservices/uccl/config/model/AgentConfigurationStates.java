package com.jaltatia.clientservices.uccl.config.model;

/**
 * Constants for the values of the agent enabled configuration.
 */
public final class AgentConfigurationStates {

    /**
     * These are values, not bit flags to combine. NOT_CONFIGURED means no value was ever supplied.
     */
    public static final int DISABLED = 0x0;
    public static final int ENABLED = 0x1;
    public static final int NOT_CONFIGURED = 0x3;
}
