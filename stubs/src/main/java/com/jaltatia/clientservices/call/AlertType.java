// Stand-in for the client SDK's user alert types of a call, see README.
package com.jaltatia.clientservices.call;

public enum AlertType {
    NONE,
    UNSPECIFIED,
    INTERNAL,
    EXTERNAL,
    PRIORITY,
    INTERCOM,
    AUTO_CALLBACK,
    HOLD_RECALL,
    TRANSFER_RECALL,
    DIRECT_AGENT_CALL_PRIORITY,
    DIRECT_AGENT_CALL_EXTERNAL,
    DIRECT_AGENT_CALL_INTERNAL,
    AUTOMATIC_CALL_DISTRIBUTION_EXTERNAL,
    AUTOMATIC_CALL_DISTRIBUTION_INTERNAL
}
