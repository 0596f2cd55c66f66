/*
 * Shared base for server capability objects: it holds the injected preferences and config checker
 * for subclasses and fans server-change events out to registered ServerChangedListeners.
 * Subclasses decide what is available and call one of the notify methods. The no-argument form
 * reports every capability with the current isServiceAvailable value; the two-argument form
 * reports a chosen subset with a given flag.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

/**
 * Providing infrastructure for AMP servers and Clients. 
 */
public abstract class AbstractServer implements Server {

    /**
     * Uses getClass(), so log lines carry the concrete subclass name.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @Inject @DefaultSharedPreferences
    protected SharedPreferences preferences;

    @Inject
    protected ServiceConfigChecker serviceConfigChecker;

    /**
     * Adding the same listener twice keeps one entry. Copy-on-write iteration lets listeners add
     * or remove themselves during a notification without ConcurrentModificationException, with the
     * loop seeing the snapshot taken when it began.
     */
    private final Set<ServerChangedListener> serverChangedListeners = new CopyOnWriteArraySet<>();

    protected final ServerType serverType;

    protected AbstractServer(ServerType serverType) {
        this.serverType = serverType;
    }

    @Override
    public void addServerChangedListener(ServerChangedListener serverChangedListener) {
        serverChangedListeners.add(serverChangedListener);
    }

    @Override
    public void removeServerChangedListener(ServerChangedListener serverChangedListener) {
        serverChangedListeners.remove(serverChangedListener);
    }

    /**
     * @return ServerType associated with this instance of Server.
     */
    @Override
    public ServerType getServerType() {
        return serverType;
    }

    protected void notifyListenersServerChanged() {
        notifyListenersServerChanged(getServerCapabilities(), isServiceAvailable());
    }

    /**
     * Checks if implementing class considers its associated server and required components ready to be used.
     * @return true if server ready, false otherwise
     */
    protected abstract boolean isServiceAvailable();

    /**
     * Calls every listener synchronously on the caller's thread; an exception from one listener
     * stops delivery to those after it.
     */
    protected void notifyListenersServerChanged(final Set<Capabilities.Capability> changedCapabilities, final boolean serviceAvailable) {

        for (ServerChangedListener serverChangedListener : serverChangedListeners) {
            serverChangedListener.serverChanged(serverType, changedCapabilities, serviceAvailable);
        }
    }
}
