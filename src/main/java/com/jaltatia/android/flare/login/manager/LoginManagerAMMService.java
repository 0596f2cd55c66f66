package com.jaltatia.android.flare.login.manager;

/**
 * {@link LoginManagerService} for the AMM service.
 */
public interface LoginManagerAMMService extends LoginManagerService {
}
