/*
 * No-op OffHookDialer: the queries report that the device is not off hook and not playing a dial
 * tone, the transducer type is null, the current number is empty, and every command and event
 * method does nothing.
 */
package com.jaltatia.android.flare.calls;

/**
 * Offhook Dialer stub implementation, used on devices that are not desk phones.
 */
public class OffHookDialerStub implements OffHookDialer {
    @Override
    public boolean isOffHook() {
        return false;
    }

    @Override
    public boolean isPlayingDialTone() {
        return false;
    }

    @Override
    public void setPlayingDialTone(boolean playDialTone) {

    }

    @Override
    public void startOffHookDialing(TransducerType transducerType, boolean playDialTone) {

    }

    /**
     * The handler is not stored, so registered handlers never receive any off-hook events.
     */
    @Override
    public void addOffHookEventsHandler(OffHookEventsHandler dialerEventsListener) {

    }

    @Override
    public void removeOffHookEventsHandler(OffHookEventsHandler dialerEventsListener) {

    }

    @Override
    public TransducerType getTransducerType() {
        // Returns null rather than SPEAKER, so callers must cope with a missing transducer.
        return null;
    }

    @Override
    public String getCurrentNumber() {
        return "";
    }

    @Override
    public void addDigit(char c) {

    }

    @Override
    public void redialLastDialedNumber() {

    }

    @Override
    public void onDeviceOnHook(TransducerType transducerType) {

    }

    @Override
    public void onDeviceOffHook(TransducerType transducerType) {

    }

    @Override
    public void onHookButtonPressed() {

    }
}
