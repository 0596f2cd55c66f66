package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.capabilities.Server.ServerType;

/**
 * Interface to Server manager.
 *
 */
public interface ServerManager {

	/**
	 * Notified after all servers have been registered with the capabilities at application start.
	 */
	interface ServerInitializationListener {
		void onServersInitialized();
	}

	/**
	 * Listeners added after application start are not told about the earlier initialization.
	 */
	void addServerInitializationListener(ServerInitializationListener serverInitializationListener);

	void removeServerInitializationListener(ServerInitializationListener serverInitializationListener);

	/**
	 * Returns the server for this server type
	 */
	Server getServerByType(ServerType serverType);

}
