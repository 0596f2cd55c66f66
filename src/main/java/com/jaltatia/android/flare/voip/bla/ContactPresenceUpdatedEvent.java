package com.jaltatia.android.flare.voip.bla;

/**
 * Flag event saying that contact presence has been updated
 */
public class ContactPresenceUpdatedEvent {
}
