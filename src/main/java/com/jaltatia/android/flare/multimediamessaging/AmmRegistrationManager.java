package com.jaltatia.android.flare.multimediamessaging;

import com.jaltatia.android.flare.login.registration.RegistrationManager;

/**
 * A {@link RegistrationManager} for the Jaltatia Multimedia Messaging service.
 */
public interface AmmRegistrationManager extends RegistrationManager {
}
