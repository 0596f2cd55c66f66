package com.jaltatia.android.flare.contacts;

import com.jaltatia.onex.hss.shared.objects.PresenceStatus;

import java.util.List;

/**
 * ContactsPresenceListener Interface - Receives the contacts Presence notifications It will be
 * implemented to receive the contacts Presence notifications
 */
public interface ContactsPresenceListener {

    /**
     * contactsPresenceUpdated - Notify when the contacts presence changes status
     *
     * @param presenceStatusList - Presence status list of contact
     */
    public void contactsPresenceUpdated(final List<PresenceStatus> presenceStatusList);

    /**
     * contactPresenceUpdated - Notify when the contact presence changes status
     *
     * @param presenceStatus - Presence status of contact
     */
    public void contactPresenceUpdated(final PresenceStatus presenceStatus);

}
