// Stand-in for the client SDK's audio details completion handler, see README.
package com.jaltatia.clientservices.call;

public interface AudioDetailsCompletionHandler {
    void onCompleted(AudioDetails audioDetails);
}
