package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.feature.FeatureStatus;

/**
 * Class holding static utility methods for call features (like hold or transfer).
 */
public final class CallFeatureUtil {

	/**
	 * A private constructor stops instantiation, because the class holds only static helpers.
	 */
	private CallFeatureUtil() {
		// disabling future instantiation
	}

	/**
	 * Returns true if specified {@link FeatureStatus} are considered feature to be is {@link FeatureStatus#ON} or {@link FeatureStatus#ALERTING},
	 * false otherwise
	 *  
	 * @param status the {@link FeatureStatus} to be verified if is either {@link FeatureStatus#ON} or {@link FeatureStatus#ALERTING}.
	 * 
	 * @return true if specified {@link FeatureStatus} are considered feature to be is {@link FeatureStatus#ON} or {@link FeatureStatus#ALERTING},
	 * false otherwise
	 */
	public static boolean isFeatureStatusOnOrAlerting(FeatureStatus status) {
		// A null status returns false and does not throw, because the enum is compared by
		// reference.
		if (status == FeatureStatus.ON || status == FeatureStatus.ALERTING) {
			return true;
		} else {
			return false;
		}
	}
}
