// Stand-in for the client SDK's video modes of a call, see README.
package com.jaltatia.clientservices.call;

public enum VideoMode {
    NONE,
    DISABLE,
    SEND_ONLY,
    RECEIVE_ONLY,
    SEND_RECEIVE
}
