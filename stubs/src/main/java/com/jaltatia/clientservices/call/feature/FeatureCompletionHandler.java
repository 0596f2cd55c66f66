// Stand-in for the client SDK's feature completion handler, see README.
package com.jaltatia.clientservices.call.feature;

public interface FeatureCompletionHandler {
    void onSuccess();

    void onError(FeatureException exception);
}
