/*
 * Interface for a dialer that runs while the handset is off hook. It exposes its dial-tone,
 * transducer and current-number state, takes digits, redial and hook-button input, and adds or
 * removes handlers for its events.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.android.flare.deskphoneintegration.HandsetEventListener;

/**
 * Interface for off-hook dialer
 */
public interface OffHookDialer extends HandsetEventListener {
    boolean isOffHook();
    boolean isPlayingDialTone();
    void setPlayingDialTone(boolean isPlayingDialTone);
    TransducerType getTransducerType();
    void onHookButtonPressed();
    void addDigit(char digitChar);
    void redialLastDialedNumber();
    String getCurrentNumber();
    void addOffHookEventsHandler(OffHookEventsHandler offHookEventsHandler);
    void removeOffHookEventsHandler(OffHookEventsHandler offHookEventsHandler);
    void startOffHookDialing(TransducerType transducerType, boolean shouldPreloadRedialNumber);
}
