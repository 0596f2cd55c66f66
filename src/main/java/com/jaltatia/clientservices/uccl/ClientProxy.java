/*
 * Narrow view of the client's user operations that SdkUserManager calls to create and remove SDK
 * users.
 */
package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.client.CreateUserCompletionHandler;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.clientservices.user.UserConfiguration;

public interface ClientProxy {
    void createUser(UserConfiguration userConfig, CreateUserCompletionHandler handler);
    void removeUser(User user, boolean removeCredentials);
}
