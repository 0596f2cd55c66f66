// Stand-in for the client SDK's agent feature types, see README.
package com.jaltatia.clientservices.agent;

public enum AgentFeatureType {
    AUTO_IN,
    MANUAL_IN,
    AFTER_CALL_WORK
}
