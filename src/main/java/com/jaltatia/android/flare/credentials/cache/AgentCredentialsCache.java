package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A concrete implementation of a {@link com.jaltatia.android.flare.credentials.cache.CredentialsCache} that
 * handles agent credentials.
 * <p>
 * It uses {@link com.jaltatia.android.flare.credentials.cache.AbstractCredentialsCache} for the heavy lifting
 * of persistence.
 * <p>
 */
@Singleton
public class AgentCredentialsCache extends AbstractPasswordCredentialsCache {

	@Inject
	public AgentCredentialsCache() {
		// The username is kept under the agent login id key, and the fourth key holds the validity
		// flag.
		super(CredentialsType.AGENT, "prefs_agent_login_id", "prefs_agent_password_enc", "prefs_agent_credential_valid");
	}

}
