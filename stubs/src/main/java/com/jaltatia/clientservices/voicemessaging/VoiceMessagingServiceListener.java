// Stand-in for the client SDK's VoiceMessagingServiceListener (voice messaging server): in-memory, see README.
package com.jaltatia.clientservices.voicemessaging;

/** State of the {@link VoiceMessagingService}: availability, voicemail number, message waiting. */
public interface VoiceMessagingServiceListener {
    void onVoiceMessagingServiceAvailable(VoiceMessagingService voiceMessagingService);

    void onVoiceMessagingServiceUnavailable(VoiceMessagingService voiceMessagingService);

    void onVoicemailNumberChanged(VoiceMessagingService voiceMessagingService, String voicemailNumber);

    void onMessageWaitingStatusChanged(VoiceMessagingService voiceMessagingService, VoiceMessagingStatusParameters statusParameters);
}
