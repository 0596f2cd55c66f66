package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceListener;
import com.jaltatia.clientservices.voicemessaging.VoiceMessagingStatusParameters;

/**
 * A simple implementation of {@link com.jaltatia.clientservices.voicemessaging.VoiceMessagingServiceListener} that
 * does nothing in response to any {@link com.jaltatia.clientservices.voicemessaging.VoiceMessagingService} callback.
 * Subclasses override only the callbacks they are interested in.
 */
public abstract class BaseVoiceMessagingServiceListener implements VoiceMessagingServiceListener {

    /**
     * Empty by default; declared abstract to stop direct use even though every callback has a
     * body.
     */
    @Override
    public void onVoicemailNumberChanged(final VoiceMessagingService clientObject, final String voicemailNumber) {
        // do nothing
    }

    @Override
    public void onMessageWaitingStatusChanged(final VoiceMessagingService clientObject,
                                              final VoiceMessagingStatusParameters statusParameters) {
        // do nothing
    }

    /**
     * Available and unavailable come in pairs, so an override of one usually needs the other to
     * track state.
     */
    @Override
    public void onVoiceMessagingServiceAvailable(final VoiceMessagingService voiceMessagingService){
        // do nothing
    }

    @Override
    public void onVoiceMessagingServiceUnavailable(final VoiceMessagingService voiceMessagingService){
        // do nothing
    }

}
