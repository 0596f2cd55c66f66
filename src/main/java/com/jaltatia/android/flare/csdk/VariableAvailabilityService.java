/*
 * A one-method contract that lets callers ask whether a service is usable right now.
 */
package com.jaltatia.android.flare.csdk;

public interface VariableAvailabilityService {

    boolean isServiceAvailable();
}
