package com.jaltatia.android.flare.settings.preferences;

/**
 * Simple interface which allows to apply new user preferences to UCCL
 */
public interface UCCLPreferenceApplierDelegate {
    /**
     * Pushes the currently stored user preferences into UCCL.
     */
    void applyChangesToUCCL();
}
