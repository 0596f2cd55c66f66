package com.jaltatia.android.flare.login.manager;

/**
 * Type marker so the portal service can be injected on its own.
 */
public interface LoginManagerUnifiedPortalService extends LoginManagerService {
    // no specific APIs
}
