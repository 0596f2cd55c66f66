// Stand-in for the client SDK's common types (in-memory, no server): see README.
package com.jaltatia.clientservices.common;

public enum TrustStoreMode {
    PRIVATE_ONLY,
    PRIVATE_AND_SYSTEM
}
