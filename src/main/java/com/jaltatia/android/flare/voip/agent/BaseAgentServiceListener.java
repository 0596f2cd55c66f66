/*
 * Implements the AgentServiceListener callbacks with empty bodies. A subclass overrides only the
 * events it needs. Any event it does not override is dropped, including the auto login and auto
 * logout failure callbacks.
 */
package com.jaltatia.android.flare.voip.agent;

import com.jaltatia.clientservices.agent.AgentException;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceListener;
import com.jaltatia.clientservices.agent.AgentState;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.agent.QueueStatisticsImpl;

import java.util.List;

/**
 * Implementation of the AgentServiceListener interface for easy adoption in extension.
 */
public class BaseAgentServiceListener implements AgentServiceListener {

    @Override
    public void onAgentInformationUpdated(AgentService agentService, AgentInformation agentInformation) {
    }

    @Override
    public void onAgentStateChanged(AgentService agentService, AgentState agentState) {
    }

    /**
     * The wrapupTime argument is ignored here, so a subclass that needs it must override this
     * method.
     */
    @Override
    public void onAgentWorkModeChanged(AgentService agentService, AgentWorkMode agentWorkMode, int wrapupTime) {
    }

    @Override
    public void onAgentAutoLoginSucceeded(AgentService agentService) {
    }

    /**
     * The AgentException is discarded unless a subclass overrides this method, so a failed auto
     * login passes with no sign at all.
     */
    @Override
    public void onAgentAutoLoginFailed(AgentService agentService, AgentException e) {
    }

    @Override
    public void onAgentAutoLogoutSucceeded(AgentService agentService) {
    }

    /**
     * The same applies to a failed auto logout, whose exception is also dropped here.
     */
    @Override
    public void onAgentAutoLogoutFailed(AgentService agentService, AgentException e) {
    }

    @Override
    public void onAgentCapabilitiesChanged(AgentService agentService) {
    }

    @Override
    public void onAgentServiceAvailable(AgentService agentService) {
    }

    @Override
    public void onAgentServiceUnavailable(AgentService agentService) {
    }

    @Override
    public void onAgentLoggedIn(AgentService agentService) {
    }

    @Override
    public void onAgentLoggedOut(AgentService agentService) {
    }

    /**
     * The list of queue statistics is not read or kept here.
     */
    @Override
    public void onQueueStatisticsListChanged(AgentService agentService, List<QueueStatisticsImpl> list) {
    }

    @Override
    public void onAgentFeatureListChanged(AgentService agentService) {
    }
}
