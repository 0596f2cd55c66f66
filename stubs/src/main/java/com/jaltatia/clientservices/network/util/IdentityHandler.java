// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.util;

/** Remembers whether a TLS server asked for a client identity certificate that was not there. */
public interface IdentityHandler {
    void setIdentityCertWasRequestedAndNull(boolean identityCertWasRequestedAndNull);

    boolean getIdentityCertWasRequestedAndNull();
}
