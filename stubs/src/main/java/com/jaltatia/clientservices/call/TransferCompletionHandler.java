// Stand-in for the client SDK's call transfer completion handler, see README.
package com.jaltatia.clientservices.call;

public interface TransferCompletionHandler {
    void onSuccess();

    void onProgressUpdate(TransferProgressCode code);

    void onError(Exception error);
}
