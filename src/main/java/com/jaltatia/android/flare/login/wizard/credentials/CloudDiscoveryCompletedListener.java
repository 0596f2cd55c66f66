package com.jaltatia.android.flare.login.wizard.credentials;

/**
 * Listener interface for the completion of cloud discovery.
 */
public interface CloudDiscoveryCompletedListener {
    /**
     * success is false when discovery did not complete successfully.
     */
    void onCloudDiscoveryCompleted(boolean success);
}
