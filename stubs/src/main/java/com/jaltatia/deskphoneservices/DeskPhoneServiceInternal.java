// Stand-in for the desk phone platform library, which can't be had here: the state the library's own
// helpers (DeskPhonePlatformUtils) read from the connected service.
package com.jaltatia.deskphoneservices;

public interface DeskPhoneServiceInternal {
    boolean isActiveSdkPhoneApp();

    boolean isSpacesCallActive();
}
