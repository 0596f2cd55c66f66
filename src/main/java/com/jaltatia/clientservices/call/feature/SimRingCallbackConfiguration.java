package com.jaltatia.clientservices.call.feature;

/**
 * Parameters related to the SIMultaneous RINGing or Crm Callback feature,
 * mostly to its enabled status, changed by the user.
 * A SimRingCallbackConfiguration instance will typically be inspected,
 * modified as needed and passed to FeatureControl method(s).
 * <em>Not intended for direct use by application programmers.</em>
 * <div>
 * User Entitlement: <em>Call</em>
 * </div>
 */
public class SimRingCallbackConfiguration
{
    /**
     * Not final, because setEnabled changes it after construction; an instance is meant to be
     * read, changed and then passed on.
     */
    private boolean mEnabled;

    /**
     * Constructor
     * <p>Intended to provide an instance based on the information
     * on the underlying Communication Manager entity instance-settings.</p>
     */
    public SimRingCallbackConfiguration()
    {
        // A native method fills mEnabled from the native side. Until it runs, the field holds the
        // Java default false.
        initializeWithNativeConfiguration();
    }

    /**
     * Determines if trigger features (SIMultaneous ring and CRM Callback) are enabled or not.
     * @return {@code true} if the trigger features are enabled; otherwise, returns {@code false}.
     */
    public boolean isEnabled() { return mEnabled; }

    /**
     * Configure if the trigger features are enabled or not.
     * @param enabled Represents if the trigger features is enabled or not.
     */
    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    /**
     * Initialize the this instance with values as found in the native repository.
     */
    private native void initializeWithNativeConfiguration();
}
