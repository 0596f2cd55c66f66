package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.user.User;

/**
 * To enable proxies for such things as the CallService to remain valid after disposing one instance
 * of their objects and recreating them, the proxies keep a reference to this proxy.
 */
public interface UserFactory {

    /** Returns the user instance registered or null if no user is registered. */
    User getUser();

    /** Adds a {@link UserStateListener} on the created user instance.*/
    void addListener(final UserStateListener listener);

    /** Removes a {@link UserStateListener} */
    void removeListener(final UserStateListener listener);
}
