package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.user.User;

/**
 * Implemented by proxies that wish to take some action after the creation or updating of the User.
 */
public interface UserStateListener {

    /**
     * Called just after the user is successfully created.
     *
     * @param user the newly created user.
     */
    default public void onUserCreated(final User user) {}

    /**
     * Called after the user has been removed.
     *
     * @param user the user that has been removed.
     */
    default public void onUserRemoved(final User user) {}

    /**
     * Called just before the user is being removed.
     *
     * @param user the user that will be removed.
     */
    default public void onUserBeingRemoved(final User user) {}

    /**
     * Called when the user could not be created.
     *
     * @param reason an error code specifying the reason why user creation failed.
     */
    default public void onUserCreationFailure(final UserCreatedFailureReason reason) {}

}
