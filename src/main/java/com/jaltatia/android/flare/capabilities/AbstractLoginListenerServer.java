package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.login.LoginListener;

/**
 * Base for servers that react to login events; the three callbacks below are no-ops unless a
 * subclass overrides them.
 */
public abstract class AbstractLoginListenerServer extends AbstractServer implements LoginListener {

    protected AbstractLoginListenerServer(ServerType serverType) {
        super(serverType);
    }

    @Override
    public void loginStarted(ServerType serverType) {
        //by default nothing to be done, subclasses might override this to do something more specific.
    }

    @Override
    public void loginReconnecting(ServerType serverType) {
        //by default nothing to be done, subclasses might override this to do something more specific.
    }

    @Override
    public void clearLoginErrorRequested(ServerType serverType) {
        //by default nothing to be done, subclasses might override this to do something more specific.
    }
}
