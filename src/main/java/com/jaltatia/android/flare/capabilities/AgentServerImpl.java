/*
 * Describes the agent server to the capability layer. It advertises only agent login, and whether
 * that capability is usable follows a preference read through the inherited preferences. Both
 * configuration checks hand off to the inherited service config checker with the agent service
 * type. Those inherited fields, like agentService, are assigned after the constructor runs, so no
 * method here may be called from the constructor.
 */
package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.agent.AgentService;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of an Agent Server.
 *
 */
@Singleton
public class AgentServerImpl extends AbstractServer {

    @Inject
    protected AgentService agentService;

    /**
     * Advertised set, fixed to agent login; being in this set does not mean can() returns true.
     */
    private final Set<Capabilities.Capability> capabilities = EnumSet.of(Capabilities.Capability.AGENT_LOGIN);

    @Inject
    public AgentServerImpl() {
        super(Server.ServerType.AGENT_SERVER);
    }

    @Override
    protected boolean isServiceAvailable() {
        return PreferencesUtil.isAgentServiceEnabled(preferences);
    }

    @Override
    public boolean can(Capabilities.Capability capability) {
        // Only agent login can yield true; every other capability falls through to false.
        switch (capability) {
            case AGENT_LOGIN:
                return isServiceAvailable();
        }
        return false;
    }

    @Override
    public Set<Capabilities.Capability> getServerCapabilities() {
        return Collections.unmodifiableSet(capabilities);
    }

    @Override
    public boolean isServerAndCredentialsConfigured() {

        return serviceConfigChecker.isServiceLoginPreferenceSet(ServiceType.AGENT_SERVICE);
    }

    @Override
    public boolean isServerConfigured() {

        return serviceConfigChecker.isServiceConfigured(ServiceType.AGENT_SERVICE);
    }
    
}
