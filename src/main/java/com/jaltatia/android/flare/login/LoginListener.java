package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.capabilities.Server;

/**
 * This interface is used by a service to
 * report the progress of the service connection to the account screen.
 */
public interface LoginListener {

    /**
     * Reports that login has started
     * @param serverType server type
     */
    default void loginStarted(Server.ServerType serverType) {}

    /**
     * Reports that login has completed
     * @param serverType server type
     * @param result result of the login
     */
    default void loginCompleted(Server.ServerType serverType, LoginResult result) {}

    /**
     * Reports that logout has completed
     * @param serverType server type
     */
    default void logoutCompleted(Server.ServerType serverType) {}

    /**
     * Reports that login to the server is reconnecting.
     *
     * @param serverType the server.
     */
    default void loginReconnecting(Server.ServerType serverType) {}

    /**
     * Reports that clearing the login error has been requested.
     *
     * @param serverType server type
     */
    default void clearLoginErrorRequested(Server.ServerType serverType) {}
}
