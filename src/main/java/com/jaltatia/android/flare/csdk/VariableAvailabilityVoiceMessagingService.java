package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.voicemessaging.VoiceMessagingService;

/**
 * A {@link VoiceMessagingService} with an additional availability check
 */

public interface VariableAvailabilityVoiceMessagingService extends VoiceMessagingService, VariableAvailabilityService {
}
