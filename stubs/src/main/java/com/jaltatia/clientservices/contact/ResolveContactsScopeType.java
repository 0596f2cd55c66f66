// Stand-in for the client SDK's contacts ResolveContactsScopeType (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

public enum ResolveContactsScopeType {
    NUMBER,
    HANDLE;
}
