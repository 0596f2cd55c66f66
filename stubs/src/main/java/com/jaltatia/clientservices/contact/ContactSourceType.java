// Stand-in for the client SDK's contacts ContactSourceType (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

public enum ContactSourceType {
    ALL,
    LOCAL,
    ENTERPRISE;
}
