/*
 * Event naming the call-forwarding feature whose number dialog was cancelled;
 * CallForwardNumberDialogFragment posts it to the default EventBus.
 */
package com.jaltatia.android.flare.voip.events;

import com.jaltatia.clientservices.call.feature.FeatureType;

public class CallForwardFragmentButtonOnClickEvent {

    private final FeatureType featureType;

    public CallForwardFragmentButtonOnClickEvent(FeatureType featureType) {
        this.featureType = featureType;
    }

    public FeatureType getFeatureType() {
        return featureType;
    }
}
