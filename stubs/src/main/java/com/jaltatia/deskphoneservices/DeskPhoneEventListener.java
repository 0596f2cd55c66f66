// Stand-in for the desk phone platform library, which can't be had here: the events the desk phone
// platform delivers to the phone application (hook state, hard buttons, configuration, login).
package com.jaltatia.deskphoneservices;

import com.jaltatia.clientservices.media.AudioDevice;

public interface DeskPhoneEventListener {
    /** The desk phone services are ready. */
    void onInitialised();

    /** The platform has a new configuration (a settings file) for the application. */
    void onConfigurationChange(String configuration, CompletionHandler completionHandler);

    /** The user logged in on the desk phone; the configuration holds the credentials. */
    void onLogin(String configuration, CompletionHandler completionHandler);

    /** The user logged out of the desk phone. */
    void onLogout();

    void offHook(HandsetType handsetType);

    void onHook(HandsetType handsetType);

    void onHoldResumeEvent();

    void onRedialEvent(AudioDevice device);

    void onRejectEvent();

    void onKeyDown(HardButtonType hardButtonType);

    void onKeyUp(HardButtonType hardButtonType);
}
