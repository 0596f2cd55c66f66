// Stand-in for the client SDK's whiteboard completion handler, see README.
package com.jaltatia.clientservices.collaboration;

public interface WhiteboardCompletionHandler {
    void onSuccess();

    void onError(CollaborationException e);
}
