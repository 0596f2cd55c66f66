package com.jaltatia.android.flare.presence;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.Capabilities.Capability;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server.ServerType;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfigurationStates;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;

/**
 * Abstract base class for classes which manage the active presence manager.
 */
public abstract class AbstractPresenceManager<T> implements CapabilitiesChangedListener, LoginListener {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final Capabilities capabilities;
    protected final AgentRegistrationManager agentRegistrationManager;
    protected T activePresenceManager;
    protected PresenceManagerType activePresenceManagerType = PresenceManagerType.NO_PRESENCE_MANAGER;
    protected final SharedPreferences preferences;
    /**
     * This flag is static, so agent login state is shared by every presence manager instance.
     */
    private static boolean isAgentLoggedIn;

    /**
     * Constructor
     */
    protected AbstractPresenceManager(
            Context applicationContext,
            Capabilities capabilities,
            AgentRegistrationManager agentRegistrationManager,
            T presenceManager) {

        this.capabilities = capabilities;
        this.agentRegistrationManager = agentRegistrationManager;
        this.activePresenceManager = presenceManager;

        this.preferences = FlareApplication.getDefaultSharedPreferences(applicationContext);

        capabilities.addCapabilityChangedListener(this);
        agentRegistrationManager.addLoginListener(this);

        // Select the active presence manager shortly after construction.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePresenceManager();
            }
        }, 100);
    }

    T getActivePresenceManager() {
        return activePresenceManager;
    }

    // CapabilitiesChangedListener
    // ---------------------------

    @Override
    public void capabilitiesChanged(ServerType type, Set<Capability> capabilitiesChanged, boolean valueChanged) {
        // Other server types cannot affect the choice, so they are ignored.
        if (type == ServerType.CES || type == ServerType.SM || type == ServerType.AGENT_SERVER) {
            updatePresenceManager();
        }
    }

    /*
     * Called when server login/registration completes.
     * @see com.jaltatia.android.flare.login.LoginListener#loginCompleted(com.jaltatia.android.flare.capabilities.Server.ServerType, com.jaltatia.android.flare.login.LoginResult)
     */
    @Override
    public void loginCompleted(ServerType server, LoginResult loginResult) {
        log.debug("loginCompleted, with login result {}", loginResult);
        // Only Agent login affects our decision For SIP and CES we rely on capabilitiesChanged event.
        if (server == ServerType.AGENT_SERVER) {
            isAgentLoggedIn = loginResult == LoginResult.LOGIN_SUCCESSFUL;
            updatePresenceManager();
        }
    }

    /*
	 * We're interested only in agent logout which means that the presence manager should be updated (in this case
	 * change from Agent Presence to some of the CES or SIP presence managers).
	 * @param server the type of server for which logout has been completed (currently AGENT_SERVER is of interest)
	 * @see com.jaltatia.android.flare.login.LoginListener#logoutCompleted(com.jaltatia.android.flare.capabilities.Server.ServerType)
	 */
	@Override
	public void logoutCompleted(ServerType server) {
        log.debug("logoutCompleted, with server type {}", server);
        if (server == ServerType.AGENT_SERVER) {
            isAgentLoggedIn = false;
            updatePresenceManager();
		}
	}

    /**
     * Select a new active presence manager. Called shortly after construction, when a relevant capability
     * has changed and when agent login or logout completes.
     */
    private synchronized void updatePresenceManager() {

        PresenceManagerType oldPresenceManagerType = activePresenceManagerType;
        // The type is reset first, so when no branch matches the result is NO_PRESENCE_MANAGER.
        activePresenceManagerType = PresenceManagerType.NO_PRESENCE_MANAGER;

        int presenceMode = PreferencesUtil.getPresenceEnabledValue(preferences);

        if (presenceMode == PresenceConfigurationStates.AGENT_PRESENCE.getState()) {

            // Agent presence needs both the capability and a successful agent login. Otherwise it
            // falls back to SIP, then CES.
            if (capabilities.can(Capability.AGENT_LOGIN) && isAgentLoggedIn) {
                // AGENT PRESENCE
                activePresenceManagerType = PresenceManagerType.AGENT_PRESENCE_MANAGER;

            } else if (capabilities.can(Capability.VOIP_ENABLED)) {
                // SELF PRESENCE - SIP
                activePresenceManagerType = PresenceManagerType.SIP_PRESENCE_MANAGER;

            } else if (capabilities.can(Capability.CES_ENABLED)) {
                // SELF PRESENCE - CES
                activePresenceManagerType = PresenceManagerType.CES_PRESENCE_MANAGER;
            }

        } else if (presenceMode == PresenceConfigurationStates.UC_PRESENCE.getState()) {

            if (capabilities.can(Capability.VOIP_ENABLED)) {
                // SELF PRESENCE - SIP
                activePresenceManagerType = PresenceManagerType.SIP_PRESENCE_MANAGER;

            } else if (capabilities.can(Capability.CES_ENABLED)) {
                // SELF PRESENCE - CES
                activePresenceManagerType = PresenceManagerType.CES_PRESENCE_MANAGER;
            }

        }

        // The first selection skips cleanup and handleNewPresenceManager, because there is no
        // previous manager.
        if (activePresenceManager == null) {
            instantiateActivePresenceManager();

        } else if (oldPresenceManagerType != activePresenceManagerType) {
            // Order matters: the old manager is cleaned up before the new one is created, and
            // handleNewPresenceManager runs only after the new one is assigned.
            cleanupPreviousPresenceManager();
            instantiateActivePresenceManager();
            handleNewPresenceManager();
        }
    }

    protected void cleanupPreviousPresenceManager() {
        // implement in subclass if necessary
    }

    private void instantiateActivePresenceManager() {
        activePresenceManager = getPresenceManagerInstance(activePresenceManagerType);
        log.debug("Changed active presence manager to {}", activePresenceManager);
    }

    /**
     * Get the new active presence manager from the concrete subclass.
     *
     * @return an instance of the active presence manager for the given type
     */
    protected abstract T getPresenceManagerInstance(PresenceManagerType presenceManagerType);

    /**
     * Action to perform after the new presence manager has been instantiated.
     */
    protected void handleNewPresenceManager () {
        // implement in subclass if necessary
    }
}
