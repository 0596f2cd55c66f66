// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

import com.jaltatia.clientservices.user.User;

public interface CreateUserCompletionHandler {
    void onSuccess(User user);

    void onError(UserCreatedException exception);
}
