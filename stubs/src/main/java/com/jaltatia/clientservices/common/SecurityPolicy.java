// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

public enum SecurityPolicy {
    DISABLED,
    BEST_EFFORT,
    REQUIRED
}
