// Stand-in for the client SDK's contacts ContactSearchLocationType (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

public enum ContactSearchLocationType {
    ALL,
    NETWORK,
    LOCAL_CACHE;
}
