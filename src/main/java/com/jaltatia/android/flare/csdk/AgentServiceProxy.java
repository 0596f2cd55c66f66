/*
 * Presents the agent service of whichever User currently exists as a single AgentService object
 * that can be used before any user exists. The base class calls instantiateService under the lock
 * when a user is created and clears service under the lock when the user is removed. The listener
 * set lets callers register early and have their listeners attached to each new service. Most
 * delegators take the lock and either throw IllegalStateException through ensureServiceExists when
 * no service is held, or return an empty list or null instead.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentFeatureButtonLampCompletionHandler;
import com.jaltatia.clientservices.agent.AgentFeatureType;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceCompletionHandler;
import com.jaltatia.clientservices.agent.AgentServiceListener;
import com.jaltatia.clientservices.agent.AgentSkill;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.agent.QueueStatistics;
import com.jaltatia.clientservices.agent.SupervisorAssistCompletionHandler;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.user.User;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A class responsible for managing the instances of the {@link AgentService} wrapping
 * {@link User#getAgentService()}, following the delegation pattern described in {@link AbstractServiceProxy}.
 *
 */
@Singleton
public class AgentServiceProxy extends AbstractServiceProxy<AgentService> implements AgentService {
	/**
	 * Holds every listener added and not yet removed, so each newly created service can be given
	 * all of them. CopyOnWriteArraySet ignores duplicate adds and lets instantiateService iterate
	 * while another thread changes the set.
	 */
	private final Set<AgentServiceListener> listeners = new CopyOnWriteArraySet<AgentServiceListener>();
	
	@Inject
	public AgentServiceProxy(UserFactory userFactory) {
		super(userFactory);
	}

	/**
	 * Method called when a new user is created and is used to register listeners on
	 * the new service the user has access to.
	 */
	@Override
	protected void instantiateService(User user) {
		// Runs under the base class lock from onUserCreated. If getAgentService returns null,
		// service stays null, the cached listeners wait in the set, and the proxy keeps answering
		// as if no user existed.
		this.service = user.getAgentService();
		if (isServiceInstantiated()) {
			for (final AgentServiceListener listener : listeners) {
				service.addListener(listener);
			}
		}
	}

	@Override
	public void addListener(AgentServiceListener agentServiceListener) {
		// Called with the lock held, so service cannot be replaced between this check and the call
		// below.
		lock.lock();
		try {
			// With no service the listener is only cached and attached later by
			// instantiateService. With a service it is attached now and still cached, so the next
			// user's service gets it as well.
			if (isServiceInstantiated()) {
				service.addListener(agentServiceListener);
			}

			/*
			 * Also keep the listener in the cache so it is added to a service created later,
			 * that is when #instantiateService is run.
			 */
			listeners.add(agentServiceListener);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void removeListener(AgentServiceListener agentServiceListener) {
		// Detaches the listener from the current service, if any, and drops it from the cache so
		// no later service receives it. Removing a listener that was never added leaves the set
		// unchanged.
		if (isServiceInstantiated()) {
			service.removeListener(agentServiceListener);
		}
		listeners.remove(agentServiceListener);
	}

	@Override
	public boolean isAgentServiceAvailable() {
		// Gives false when no service is held, without reaching the underlying service.
		return isServiceInstantiated() && service.isAgentServiceAvailable();
	}

	@Override
	public List<AgentFeature> getAvailableAgentFeatures() {
		lock.lock();
		try {
			// With no user this gives an immutable empty list instead of throwing, so callers can
			// iterate the result without a null check.
			return isServiceInstantiated() ? service.getAvailableAgentFeatures() : Collections.<AgentFeature>emptyList();
		}
        finally {
            lock.unlock();
        }
	}

	@Override
	public void setLabelForAgentFeature(AgentFeature agentFeature, String label, AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			// With no service this throws IllegalStateException before the handler is passed on,
			// so the handler is never invoked. The finally block still releases the lock.
			ensureServiceExists();
			service.setLabelForAgentFeature(agentFeature, label, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public boolean isAgentFeatureAvailable(AgentFeatureType agentFeatureType) {
		lock.lock();
		try {
			ensureServiceExists();
			// Unlike isAgentServiceAvailable, this availability check throws rather than returning
			// false when no user exists.
			return service.isAgentFeatureAvailable(agentFeatureType);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void login(AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			// Holding the lock across the call keeps onUserRemoved from clearing service between
			// the existence check and the delegation.
			service.login(completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void logout(int reasonCode, AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			// reasonCode is passed through unchanged; the proxy does not validate it.
			service.logout(reasonCode, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public int getAutoLogoutReasonCode() {
		lock.lock();
		try {
			ensureServiceExists();
			return service.getAutoLogoutReasonCode();
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void setAutoLogoutReasonCode(int reasonCode) {
		lock.lock();
		try {
			ensureServiceExists();
			service.setAutoLogoutReasonCode(reasonCode);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public AgentInformation getAgentInformation() {
		lock.lock();
		try {
			// Gives null rather than throwing when no user exists, so callers must handle a null
			// AgentInformation.
			return isServiceInstantiated() ? service.getAgentInformation() : null;
		}
        finally {
            lock.unlock();
        }
	}

	@Override
	public AgentState getAgentState() {
		lock.lock();
		try {
			ensureServiceExists();
			return service.getAgentState();
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public List<Integer> getAllowedAuxiliaryWorkModeReasonCodes() {
        lock.lock();
        try {
    		// An empty list stands for both "no user" and "no allowed codes"; callers cannot tell
    		// the two apart from the result.
    		return isServiceInstantiated() ? service.getAllowedAuxiliaryWorkModeReasonCodes() : Collections.<Integer>emptyList();
        }
        finally {
            lock.unlock();
        }
       
	}

	@Override
	public boolean isAgentWorkModeAvailable(AgentWorkMode agentWorkMode) {
		lock.lock();
		try {
			ensureServiceExists();
			return service.isAgentWorkModeAvailable(agentWorkMode);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void setAgentWorkMode(AgentWorkMode agentWorkMode, int reasonCode, AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			service.setAgentWorkMode(agentWorkMode, reasonCode, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public AgentWorkMode getAgentWorkMode() {
		lock.lock();
		try {
			ensureServiceExists();
			return service.getAgentWorkMode();
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public Capability getQueueStatisticsMonitoringCapability(int queueStatisticsSubscriptionId) {
		lock.lock();
		try {
			ensureServiceExists();
			// With no user this throws IllegalStateException rather than returning a Capability
			// that denies the action.
			return service.getQueueStatisticsMonitoringCapability(queueStatisticsSubscriptionId);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public List<QueueStatistics> getQueueStatisticsList() {
		lock.lock();
		try {
			// Same empty-list fallback as the other list getters in this class.
			return isServiceInstantiated() ? service.getQueueStatisticsList() : Collections.<QueueStatistics>emptyList();
		}
        finally {
            lock.unlock();
        }
	}

	@Override
	public void startQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			service.startQueueStatisticsMonitoring(queueStatistics, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void stopQueueStatisticsMonitoring(QueueStatistics queueStatistics, AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			service.stopQueueStatisticsMonitoring(queueStatistics, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void setQueueStatisticsRefreshInterval(int refreshIntervalInSeconds, AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			// The interval in seconds is forwarded unchanged to the underlying service.
			service.setQueueStatisticsRefreshInterval(refreshIntervalInSeconds, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public Capability getSendCallWorkCodeCapability() {
		lock.lock();
		try {
			ensureServiceExists();
			return service.getSendCallWorkCodeCapability();
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void sendCallWorkCode(String workCode, AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			service.sendCallWorkCode(workCode, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void callSupervisor(int workMode, SupervisorAssistCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			// workMode here is a plain int passed through unchanged, not an AgentWorkMode value.
			service.callSupervisor(workMode, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public Capability getCallSupervisorCapability(int workMode) {
		lock.lock();
		try {
			ensureServiceExists();
			return service.getCallSupervisorCapability(workMode);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void consultSupervisor(SupervisorAssistCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			service.consultSupervisor(completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public Capability getConsultSupervisorCapability() {
		lock.lock();
		try {
			ensureServiceExists();
			return service.getConsultSupervisorCapability();
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public Capability getChangeSkillCapability() {
		lock.lock();
		try {
			ensureServiceExists();
			return service.getChangeSkillCapability();
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void addSkill(AgentSkill skill, String number, AgentFeatureButtonLampCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			// This and removeSkill report back through an AgentFeatureButtonLampCompletionHandler
			// instead of an AgentServiceCompletionHandler.
			service.addSkill(skill, number, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void removeSkill(AgentSkill skill, String number, AgentFeatureButtonLampCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			service.removeSkill(skill, number, completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public void setOverrideForcedLogout(AgentServiceCompletionHandler completionHandler) {
		lock.lock();
		try {
			ensureServiceExists();
			service.setOverrideForcedLogout(completionHandler);
		}
		finally {
			lock.unlock();
		}
	}

	@Override
	public Capability getForcedLogoutOverrideCapability() {
		lock.lock();
		try {
			ensureServiceExists();
			// Follows the same rule as every other Capability getter in this class: it throws when
			// no user exists.
			return service.getForcedLogoutOverrideCapability();
		}
		finally {
			lock.unlock();
		}
	}
}
