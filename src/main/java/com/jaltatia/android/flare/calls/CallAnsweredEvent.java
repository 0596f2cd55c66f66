package com.jaltatia.android.flare.calls;

/**
 * Event that notifies that call has been answered.
 */
public class CallAnsweredEvent {
}
