package com.jaltatia.android.flare.capabilities;

import java.util.Set;

/**
 * Interface to Server capabilities.
 *
 */
public interface Server {

	/**
	 * Overall state a server can report.
	 */
	enum Status {
		OK,
		DISABLED,
		ERROR,
		NOT_CONFIGURED,
		NOT_LOGGED_IN,
		UNABLE_TO_LOGIN;
	}

	/**
	 * One value per server kind; ServerManagerImpl keeps at most one server per value.
	 */
	enum ServerType {
		CES,
		SM,
		AGENT_SERVER,
		EC500,
		AMM,
		ACTIVESYNC,
		ACS,
		EWS,
		UNIFIED_PORTAL,
		ZANG,
		IPOFFICE
	}

	/**
	 * Returns the server type
	 */
	ServerType getServerType();

	/**
	 * Checks if the capability is supported
	 *
	 * @param capability
	 *            to be checked
	 * @return true if capability is supported; false otherwise
	 */
	boolean can(Capabilities.Capability capability);

	/**
	 * @return Immutable set containing all the capabilities.
	 */
	Set<Capabilities.Capability> getServerCapabilities();

	/**
	 * Adds listener for changes in server capability
	 */
	void addServerChangedListener(ServerChangedListener serverChangedListener);

	/**
	 * Removes listener for changes in server capability
	 */
	void removeServerChangedListener(ServerChangedListener serverChangedListener);

	/**
	 * @return true if the server configuration and credentials are set
	 */
	boolean isServerAndCredentialsConfigured();

	/**
	 * @return true if the server itself is set; this does not consider the entered credentials
	 */
	boolean isServerConfigured();
}
