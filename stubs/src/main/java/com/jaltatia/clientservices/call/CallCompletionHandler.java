// Stand-in for the client SDK's call completion handler, see README.
package com.jaltatia.clientservices.call;

public interface CallCompletionHandler {
    void onSuccess();

    void onError(CallException exception);
}
