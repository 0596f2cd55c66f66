package com.jaltatia.android.flare.login.manager;

/**
 * Type marker so the phone service can be injected on its own.
 */
public interface LoginManagerPhoneService extends LoginManagerService {
    // no specific APIs
}
