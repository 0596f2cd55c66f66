// Stand-in for the client SDK's contacts ContactProviderSourceType (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

public enum ContactProviderSourceType {
    OTHER,
    IPO,
    LOCAL;
}
