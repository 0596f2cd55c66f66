// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.util;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;

/** Turns a TLS protocol failure into the error the SDK reports. */
public final class SSLErrorResolver {
    private SSLErrorResolver() {
    }

    public static Exception resolveOpenSSLError(SSLProtocolException exception, boolean identityCertWasRequestedAndNull) {
        if (identityCertWasRequestedAndNull) {
            return new SSLException("The server requires a client identity certificate, but none is installed", exception);
        }
        return exception;
    }
}
