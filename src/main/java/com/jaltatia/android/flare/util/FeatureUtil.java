package com.jaltatia.android.flare.util;

import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;

/**
 * Provides utilities for feature related operations.
 */
public final class FeatureUtil {

    private FeatureUtil() {
    }

    /**
     * Determines whether the status of the passed in feature status parameters is inactive: OFF or UNDEFINED.
     *
     * @param featureStatusParameters The feature status parameters to be tested.
     * @return <code>true</code> if the feature status is considered as inactive: OFF or UNDEFINED, <code>false</code>
     * otherwise.
     */
    public static boolean isFeatureStatusInactive(final FeatureStatusParameters featureStatusParameters) {
        // The status is read from the parameters, which must not be null.
        return isFeatureStatusInactive(featureStatusParameters.getStatus());
    }

    /**
     * Determines whether the passed in feature status is inactive: OFF or UNDEFINED.
     *
     * @param featureStatus The feature status to be tested.
     * @return <code>true</code> if the passed in feature status is considered as inactive: OFF or UNDEFINED,
     * <code>false</code> otherwise.
     */
    public static boolean isFeatureStatusInactive(final FeatureStatus featureStatus) {
        // Only OFF and UNDEFINED count as inactive; every other status, including null, is active.
        return featureStatus == FeatureStatus.OFF || featureStatus == FeatureStatus.UNDEFINED;
    }
}
