// Stand-in for the client SDK's completion handler of pausing/resuming received sharing, see README.
package com.jaltatia.clientservices.collaboration;

public interface ReceivingSharingControlCompletionHandler {
    void onSuccess();

    void onError(CollaborationException e);
}
