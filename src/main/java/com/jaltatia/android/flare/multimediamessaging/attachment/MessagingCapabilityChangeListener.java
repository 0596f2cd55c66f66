package com.jaltatia.android.flare.multimediamessaging.attachment;

/**
 * Registered listeners will be notified on capability changes to the {@link MessagingCapabilityProxy}.
 */
public interface MessagingCapabilityChangeListener {

    /**
     * Called after a change that may alter the capabilities; callers re-read the values they need.
     */
    void onCapabilitiesChanged();
}
