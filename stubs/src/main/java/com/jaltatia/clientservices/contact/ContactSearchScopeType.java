// Stand-in for the client SDK's contacts ContactSearchScopeType (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

public enum ContactSearchScopeType {
    ALL,
    HANDLE;
}
