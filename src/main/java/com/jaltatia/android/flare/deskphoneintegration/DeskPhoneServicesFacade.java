/*
 * Contract for starting and stopping off-hook dialling for a handset listener.
 */
package com.jaltatia.android.flare.deskphoneintegration;

public interface DeskPhoneServicesFacade {
    void startOffHookDialling(HandsetEventListener handsetEventListener);

    void stopOffHookDialling(HandsetEventListener handsetEventListener);
}
