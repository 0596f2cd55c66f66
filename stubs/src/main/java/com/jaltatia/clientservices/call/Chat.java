// Stand-in for the client SDK's in-conference chat, see README.
package com.jaltatia.clientservices.call;

public interface Chat {
    void addListener(ChatListener listener);

    void removeListener(ChatListener listener);
}
