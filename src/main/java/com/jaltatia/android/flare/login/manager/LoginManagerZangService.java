package com.jaltatia.android.flare.login.manager;

/**
 * Type marker so the Zang service can be injected on its own.
 */
public interface LoginManagerZangService extends LoginManagerService {
    // no specific APIs
}
