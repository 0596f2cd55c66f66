// Stand-in for the client SDK's autodial update completion handler, see README.
package com.jaltatia.clientservices.call.feature;

public interface UpdateAutodialCompletionHandler {
    void onSuccess();

    void onError(UpdateAutodialException exception);
}
