// Stand-in for the client SDK's video details completion handler, see README.
package com.jaltatia.clientservices.call;

import java.util.List;

public interface VideoDetailsCompletionHandler {
    void onCompleted(List<VideoDetails> videoDetails);
}
