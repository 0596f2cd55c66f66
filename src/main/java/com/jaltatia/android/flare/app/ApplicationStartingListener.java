package com.jaltatia.android.flare.app;

/**
 * Told once, when the application starts its services.
 */
public interface ApplicationStartingListener {

    void onApplicationStarting();
}
