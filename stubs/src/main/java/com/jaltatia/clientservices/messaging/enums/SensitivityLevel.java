// Stand-in for the client SDK's messaging SensitivityLevel (messaging server): in-memory, see README.
package com.jaltatia.clientservices.messaging.enums;

public enum SensitivityLevel {
    NORMAL;
}
