// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.exceptions;

public class ConnectionNotEstablishedException extends Exception {
    public ConnectionNotEstablishedException(String message) {
        super(message);
    }
}
