package com.jaltatia.android.flare.unifiedportal;

/**
 * How the user is (or would be) known to the Unified Portal: as a guest who only gives a display
 * name, or as a named user signed in with portal credentials.
 */
public enum UnifiedPortalLoginMode {
    GUEST,
    NAMED
}
