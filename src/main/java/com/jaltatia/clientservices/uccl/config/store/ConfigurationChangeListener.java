/*
 * Receives configuration-change callbacks that carry a single boolean flag named isSIP.
 */
package com.jaltatia.clientservices.uccl.config.store;

public interface ConfigurationChangeListener {
    void onConfigurationChange(boolean isSIP);
}
