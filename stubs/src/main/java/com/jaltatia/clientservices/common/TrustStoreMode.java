// Stand-in for the client SDK's common types (in-memory, no server): see stubs/README.md.
package com.jaltatia.clientservices.common;

public enum TrustStoreMode {
    PRIVATE_ONLY,
    PRIVATE_AND_SYSTEM
}
