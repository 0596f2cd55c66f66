// Stand-in for the client SDK's media directions of a channel, see README.
package com.jaltatia.clientservices.call;

public enum MediaDirection {
    UNDEFINED,
    INACTIVE,
    SEND_ONLY,
    RECEIVE_ONLY,
    SEND_RECEIVE
}
