package com.jaltatia.android.flare.login.unified;

/**
 * Decides whether unified login starts on or off.
 */
public interface UnifiedLoginStateManager {

    /**
     * Sets the default value of the unified login preference.
     */
    void setUnifiedLoginDefaultValue();
}
