// Stand-in for the client SDK's feature label completion handler, see README.
package com.jaltatia.clientservices.call.feature;

public interface FeatureLabelCompletionHandler {
    void onSuccess();

    void onError(UpdateFeatureLabelException exception);
}
