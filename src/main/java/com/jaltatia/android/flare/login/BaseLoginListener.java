package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.capabilities.Server;

/**
 * Class implemented {@link LoginListener} methods with empty implementation to be able to substitute
 * only wanted methods in derived class
 */

public abstract class BaseLoginListener implements LoginListener {

    /**
     * Every callback is an empty no-op, so a subclass overrides only the events it cares about.
     */
    @Override
    public void loginStarted(Server.ServerType serverType) {
        // should be empty, to be overridden as needed
    }

    @Override
    public void loginCompleted(Server.ServerType serverType, LoginResult result) {
        // should be empty, to be overridden as needed
    }

    @Override
    public void loginReconnecting(Server.ServerType serverType) {

    }

    @Override
    public void clearLoginErrorRequested(Server.ServerType serverType) {
        // should be empty, to be overridden as needed
    }

    @Override
    public void logoutCompleted(Server.ServerType serverType) {

    }

}
