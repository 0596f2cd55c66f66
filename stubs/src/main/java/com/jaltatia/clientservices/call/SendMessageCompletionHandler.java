// Stand-in for the client SDK's conference chat send completion handler, see README.
package com.jaltatia.clientservices.call;

public interface SendMessageCompletionHandler {
    void onSuccess();

    void onError(ChatException chatException);
}
