package com.jaltatia.android.flare.unifiedportal;

/**
 * Defines callback for changes in the UPS service registration state.
 *
 */
public interface UpsRegistrationStateChangeListener {

    /**
     * Method called when UPS service registration state changes.
     */
    void onUpsRegistrationStateChanged();
}
