package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.call.CallService;

/** Extends {@link CallService} to allow clients to keep their references to the service across user recreation.
 *
 * Use of this interface will allow structuring your integration to take into account whether
 * a user is registered and therefore whether their service is available.
 */
public interface VariableAvailabilityCallService extends CallService, VariableAvailabilityService {

    /**
     * Allows clients to register for notifications whether the service instance is available.
     *
     * @param listener the listener to callback to.
     */
    void addCallServiceAvailabilityListener(final CallServiceAvailabilityListener listener);

    /**
     * Removes a previously registered listener.
     *
     * @param listener the listener to remove.
     */
    void removeCallServiceAvailabilityListener(final CallServiceAvailabilityListener listener);

}
