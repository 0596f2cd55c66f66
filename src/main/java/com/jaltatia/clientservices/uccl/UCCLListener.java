/*
 * User lifecycle callbacks from SdkUserManager, combined with credential and configuration
 * callbacks into one listener type.
 */
package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.client.UserCreatedException;
import com.jaltatia.clientservices.uccl.config.CredentialsProvider;
import com.jaltatia.clientservices.user.User;

public interface UCCLListener extends CredentialsProvider, ConfigurationListener {
    void onUserBeingRemoved(User user);
    void onUserCreationFailure(UserCreatedException userCreatedException);
    void onUserCreated();
    void onUserRemoved();
}
