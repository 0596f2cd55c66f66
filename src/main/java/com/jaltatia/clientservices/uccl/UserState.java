package com.jaltatia.clientservices.uccl;

/**
 * State of the user. Will be one of these values: "no user", "creating user", "have user",
 * "removing user for change" or "shutting down".
 */
public enum UserState {
    /**
     * No user exists, for example before creation or after removal.
     */
    NO_USER,
    CREATING_USER,
    HAVE_USER,
    REMOVING_USER_FOR_CHANGE,
    SHUTTING_DOWN,
}
