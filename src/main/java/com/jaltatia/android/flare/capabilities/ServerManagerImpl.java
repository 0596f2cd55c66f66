/*
 * Holds one Server per ServerType. When the application starting event arrives, it registers every
 * stored server with the shared CapabilitiesImpl and then notifies the initialization listeners.
 * The constructor fills the map, and the injected registerForApplicationStartEvent hooks this
 * object to the starting notifier. onApplicationStarting then drives registration followed by
 * notification. getServerByType is a plain lookup in the same map and works from construction
 * onward, before any start event.
 */
package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.app.ApplicationStartingListener;
import com.jaltatia.android.flare.app.ApplicationStartingNotifier;
import com.jaltatia.android.flare.capabilities.Server.ServerType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class keeps the known servers by their type.
 * <p/>
 * When the application starts, all servers are registered with the capabilities
 * and the initialization listeners are notified.
 */
@Singleton
public class ServerManagerImpl implements ServerManager, ApplicationStartingListener {

    private final Logger log = LoggerFactory.getLogger(ServerManagerImpl.class);

    /**
     * A CopyOnWriteArraySet ignores a duplicate add. It also lets a listener remove itself inside
     * onServersInitialized without a ConcurrentModificationException, because iteration walks a
     * snapshot.
     */
    private final Set<ServerManager.ServerInitializationListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * The key is whatever each server returns from getServerType. Iteration follows ServerType
     * declaration order (CES, SM, AGENT_SERVER, …), not insertion order.
     */
    private final Map<ServerType, Server> serversByType = new EnumMap<>(ServerType.class);

    @Inject
    protected CapabilitiesImpl capabilities;

    /**
     * The order of storeServer calls does not set the registration order. It only matters if two
     * servers report the same type, in which case the later one replaces the earlier.
     */
    @Inject
    public ServerManagerImpl(SMServerImpl smServer, AgentServerImpl agentServer, CESServerImpl cesServer,
                                EC500ServerImpl ec500Server, AMMServerImpl ammServer, ZangMessagingServerImpl zangServer,
                                ActiveSyncServerImpl activeSyncServer, UnifiedPortalServer upserver,
                                EwsServerImpl ewsServer, AcsServerImpl acsServer, IPOfficeServerImpl ipOfficeServer) {
        storeServer(smServer);
        storeServer(agentServer);
        storeServer(cesServer);
        storeServer(ec500Server);
        storeServer(ammServer);
        storeServer(zangServer);
        storeServer(activeSyncServer);
        storeServer(upserver);
        storeServer(ewsServer);
        storeServer(acsServer);
        storeServer(ipOfficeServer);
    }

    /**
     * Registers for an application start event, at which all servers are registered with the capabilities
     */
    @Inject
    protected void registerForApplicationStartEvent(ApplicationStartingNotifier applicationStartingNotifier) {
        // Until this runs, onApplicationStarting is never called, so no server reaches the
        // capabilities.
        applicationStartingNotifier.addListener(this);
    }

    @Override
    public void addServerInitializationListener(ServerInitializationListener serverInitializationListener) {
        listeners.add(serverInitializationListener);
    }

    @Override
    public void removeServerInitializationListener(ServerInitializationListener serverInitializationListener) {
        listeners.remove(serverInitializationListener);
    }

    @Override
    public Server getServerByType(ServerType type) {
        // Returns null for a type that no stored server reported.
        return serversByType.get(type);
    }

    @Override
    public void onApplicationStarting() {
        registerServersWithCapabilities();
    }

    /**
     * Adds all available servers to the capabilities.
     */
    private void registerServersWithCapabilities() {
        log.debug("Registering servers with capabilities");
        // For example, the CES server is registered before the SM server, even though smServer was
        // stored first.
        for (Server server : serversByType.values()) {
            capabilities.registerServer(server);
        }
        // Listeners are told only after every server is registered. A listener added after the
        // start event is never called back, because this is the only place notifyListeners runs.
        notifyListeners();
    }

    private void storeServer(Server server) {
        // put replaces any earlier entry for the same type, and a null server throws
        // NullPointerException on getServerType.
        serversByType.put(server.getServerType(), server);
    }

    private void notifyListeners() {
        // Each listener in the set is called once per notification, in set iteration order.
        for (ServerInitializationListener listener : listeners) {
            listener.onServersInitialized();
        }
    }
}
