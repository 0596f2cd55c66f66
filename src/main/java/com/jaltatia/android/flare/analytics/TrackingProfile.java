package com.jaltatia.android.flare.analytics;

/**
 * Profile that defines what analytics will be tracked.
 */
public enum TrackingProfile {
    /**
     * Listed first, so OFF has ordinal 0 and DEFAULT ordinal 1.
     */
    OFF,
    DEFAULT
}
