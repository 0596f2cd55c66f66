/*
 * Agent-server login service that passes its AgentRegistrationManager to
 * AbstractLoginManagerService, tagged with the agent server type and agent service type. It
 * declares no methods, so all of its login behaviour is inherited.
 */
package com.jaltatia.android.flare.login.manager;

import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import javax.inject.Inject;

public class LoginManagerAgentServiceImpl extends AbstractLoginManagerService<AgentRegistrationManager> implements LoginManagerAgentService {

    @Inject
    public LoginManagerAgentServiceImpl(AgentRegistrationManager registrationManager) {
        super(registrationManager, Server.ServerType.AGENT_SERVER, ServiceType.AGENT_SERVICE);
    }
}
