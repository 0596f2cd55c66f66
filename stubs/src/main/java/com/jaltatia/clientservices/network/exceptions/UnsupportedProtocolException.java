// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.exceptions;

/** The server did not switch to the WebSocket protocol. */
public class UnsupportedProtocolException extends Exception {
    public UnsupportedProtocolException(String message) {
        super(message);
    }
}
