package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.capabilities.Capabilities.Capability;
import com.jaltatia.android.flare.capabilities.Server.ServerType;

import java.util.Set;

/**
 * Listener interface for changes to server capabilities.
 * 
 */
public interface ServerChangedListener {

	/**
	 * Notification of a change to a server's capabilities.
	 */
	void serverChanged(ServerType serverType, Set<Capability> serverCapabilities, boolean serviceAvailable);
}
