/*
 * Joins CallFeatureService with the isServiceAvailable check and adds no methods.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.call.feature.CallFeatureService;

public interface VariableAvailabilityCallFeatureService extends
		CallFeatureService, VariableAvailabilityService {

}
