// Stand-in for the client SDK's slide image fetch completion handler, see README.
package com.jaltatia.clientservices.collaboration.slider;

import com.jaltatia.clientservices.collaboration.CollaborationException;

public interface FetchImageCompletionHandler {
    void onSuccess(byte[] bytes);

    void onError(CollaborationException e);
}
