/*
 * Gives empty bodies for all four VoiceMessagingServiceListener callbacks, so a subclass overrides
 * only the ones it needs. Any callback it leaves alone is silently ignored.
 */
package com.jaltatia.android.flare.voip.mwi;

import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceListener;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingStatusParameters;

/**
 * Custom implementation of the VoiceMessagingServiceListener.
 */
public abstract class BaseVoiceMessagingServiceListener implements VoiceMessagingServiceListener {
    @Override
    public void onVoiceMessagingServiceAvailable(VoiceMessagingService voiceMessagingService) { /* No op */ }

    @Override
    public void onVoiceMessagingServiceUnavailable(VoiceMessagingService voiceMessagingService) { /* No op */ }

    /**
     * A subclass that does not override this never sees changes in message-waiting status.
     */
    @Override
    public void onMessageWaitingStatusChanged(VoiceMessagingService voiceMessagingService, VoiceMessagingStatusParameters voiceMessagingStatus) { /* No op */ }

    @Override
    public void onVoicemailNumberChanged(VoiceMessagingService voiceMessagingService, String voicemailNumber) { /* No op */ }
}
