// Stand-in for the client SDK's client (no native engine; in memory): see README.
package com.jaltatia.clientservices.client;

public class UserCreatedException extends Exception {
    private final UserCreatedFailureReason failureReason;

    public UserCreatedException(UserCreatedFailureReason failureReason) {
        super("User creation failed: " + failureReason);
        this.failureReason = failureReason;
    }

    public UserCreatedFailureReason getFailureReason() {
        return failureReason;
    }
}
