package com.jaltatia.android.flare.multimediamessaging.attachment;

/**
 * Used by the messaging framework and UI components to track the current messaging sharing capabilities.
 */
public interface MessagingCapabilityProxy {
    /**
     * If true, the app should show playable attachments. This will be true when there
     * is no active call.
     *
     * @return <code>true</code> if we should show playable attachments, <code>false</code> otherwise.
     */
    boolean canPlayAudioAttachment();

    /**
     * If true, the app should show playable attachments. This will be true when there
     * is no active call.
     *
     * @return <code>true</code> if we should show playable attachments, <code>false</code> otherwise.
     */
    boolean canPlayVideoAttachment();

    /**
     * If true, the app should show capturable attachments. This will be true when there
     * is no active call.
     *
     * @return <code>true</code> if we should show capturable attachments, <code>false</code> otherwise.
     */
    boolean canCaptureAudioAttachment();

    /**
     * If true, the app should show capturable attachments. This will be true when there
     * is no active call.
     *
     * @return <code>true</code> if we should show capturable attachments, <code>false</code> otherwise.
     */
    boolean canCaptureVideoAttachment();

    /**
     * Register a new listener to be notified on capabilities changes.
     *
     * @param listener not null.
     */
    void addListener(MessagingCapabilityChangeListener listener);

    /**
     * Unregister an existing listener.
     *
     * @param listener not null.
     */
    void removeListener(MessagingCapabilityChangeListener listener);
}
