// Stand-in for the client SDK's VoiceMessagingService (voice messaging server): in-memory, see README.
package com.jaltatia.clientservices.voicemessaging;

/** Voicemail number and message-waiting state. */
public interface VoiceMessagingService {
    void addListener(VoiceMessagingServiceListener listener);

    void removeListener(VoiceMessagingServiceListener listener);

    String getVoicemailNumber();

    VoiceMessagingStatusParameters getVoiceMessagingStatus();
}
