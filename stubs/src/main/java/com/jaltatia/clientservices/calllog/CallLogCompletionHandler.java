// Stand-in for the client SDK's CallLogCompletionHandler (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

/** Answer to a call log request. */
public interface CallLogCompletionHandler {
    void onSuccess();

    void onError();
}
