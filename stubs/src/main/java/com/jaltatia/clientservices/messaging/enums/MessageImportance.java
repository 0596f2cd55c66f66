// Stand-in for the client SDK's messaging MessageImportance (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum MessageImportance {
    NORMAL;
}
