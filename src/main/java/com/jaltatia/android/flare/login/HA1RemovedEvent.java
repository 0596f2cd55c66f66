package com.jaltatia.android.flare.login;

/**
 * Simple Event signaling to observers that the HA1 password has been removed.
 * The fact that the event is posted is used by observers, and the HA1 value is not passed along (nor needed).
 */
public class HA1RemovedEvent {
}
