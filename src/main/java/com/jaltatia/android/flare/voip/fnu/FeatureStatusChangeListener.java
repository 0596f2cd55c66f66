package com.jaltatia.android.flare.voip.fnu;

import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;

/**
 * Listener for feature status, capability and invocation failure changes.
 * All methods have empty default implementations.
 */
public interface FeatureStatusChangeListener {

    /**
     * Notifies a change to a feature status.
     */
    default void onFeatureStatusChanged(FeatureStatusParameters param) {}

    /**
     * Notifies a change to a feature capability.
     */
    default void onFeatureCapabilityChanged(FeatureType featureTypeChanged) {}

    /**
     * Notifies a failure when invoking a feature.
     */
    default void onFeatureInvocationFailed(FeatureType featureType, FeatureException exception) {}
}
