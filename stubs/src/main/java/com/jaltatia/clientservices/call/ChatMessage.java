// Stand-in for the client SDK's conference chat message, see README.
package com.jaltatia.clientservices.call;

public interface ChatMessage {
    enum MessageStatus {
        PENDING,
        CONFIRMED,
        ERROR
    }
}
