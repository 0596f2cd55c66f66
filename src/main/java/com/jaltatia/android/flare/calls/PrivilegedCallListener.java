package com.jaltatia.android.flare.calls;

/**
 * Implement this interface when you need to receive the
 * notifications when we create a privileged call.
 */
public interface PrivilegedCallListener {
    /**
     * Called when we created a privileged call.
     */
    void onCreatePrivilegedCall();
}
