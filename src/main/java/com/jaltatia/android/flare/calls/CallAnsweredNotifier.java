package com.jaltatia.android.flare.calls;

/**
 * Lets {@link CallAnsweredListener}s register for call answered events.
 */
public interface CallAnsweredNotifier {
    /**
     * Pair each add with a remove so listeners are not retained past their lifetime.
     */
    public void addCallAnsweredListener(CallAnsweredListener listener);
    public void removeCallAnsweredListener(CallAnsweredListener listener);
}
