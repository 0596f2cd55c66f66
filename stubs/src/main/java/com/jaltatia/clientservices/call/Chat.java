// Stand-in for the client SDK's in-conference chat, see README.
package com.jaltatia.clientservices.call;

public interface Chat {
    void addListener(ChatListener listener);

    void removeListener(ChatListener listener);

    /** Sends a message to everyone in the conference. */
    void sendMessage(String text, SendMessageCompletionHandler completionHandler);
}
