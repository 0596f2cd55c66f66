// Stand-in for the client SDK's credential types (no server): see README.
package com.jaltatia.clientservices.credentials;

/** HTTP authentication methods, in the order a client prefers them. */
public enum AuthenticationMethod {
    BEARER,
    BASIC_DIGEST
}
