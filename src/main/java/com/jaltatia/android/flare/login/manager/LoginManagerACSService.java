package com.jaltatia.android.flare.login.manager;

/**
 * {@link LoginManagerService} for the ACS service.
 */
public interface LoginManagerACSService extends LoginManagerService {
}
