/*
 * Immutable event pairing a call with the feature type whose invocation failed, so a subscriber
 * receives both values in one object.
 */
package com.jaltatia.android.flare.voip.events;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.feature.FeatureType;

public class RaiseFeatureInvocationFailedEvent {

    private final Call call;
    private final FeatureType featureType;

    public RaiseFeatureInvocationFailedEvent(Call call, FeatureType featureType) {
        this.call = call;
        this.featureType = featureType;
    }

    public Call getCall() {
        return call;
    }

    public FeatureType getFeatureType() {
        return featureType;
    }
}
