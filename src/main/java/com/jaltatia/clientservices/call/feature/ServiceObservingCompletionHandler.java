/*
 * Callback receiving either success or a failure carrying a FeatureException and
 * ServiceObservingError.
 */
package com.jaltatia.clientservices.call.feature;

public interface ServiceObservingCompletionHandler {
	public void onSuccess();
	public void onError(FeatureException cause, ServiceObservingError error);
}
