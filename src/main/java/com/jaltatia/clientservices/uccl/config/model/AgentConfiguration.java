/*
 * Holds the contact-center agent settings: an integer enablement state, a login ID, an
 * auto-availability flag, and four string sets for logout reasons, work codes, aux reasons and
 * skills. The sets default to Collections.emptySet(), which is immutable, so code that needs to
 * add entries must replace the value rather than add to the default. Only the state and the login
 * ID trigger a re-login.
 */
package com.jaltatia.clientservices.uccl.config.model;

import java.util.Collections;
import java.util.Set;

import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.AGENT_AUX_REASON_CODES;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.AGENT_AVAILABILITY_AUTO;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.AGENT_ENABLED;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.AGENT_LOGIN_ID;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.AGENT_LOGOUT_REASON_CODES;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.AGENT_SKILLS;
import static com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute.AGENT_WORK_CODE;

public class AgentConfiguration extends AbstractConfigurationGroup {
    /**
     * Defaults to AgentConfigurationStates.NOT_CONFIGURED (3), which is distinct from DISABLED (0)
     * and ENABLED (1), so an unset state can be told apart from an explicit off.
     */
    public final ConfigurationItem<Integer> agentEnabled = new ConfigurationItemImpl<>(AGENT_ENABLED, AgentConfigurationStates.NOT_CONFIGURED);
    public final ConfigurationItem<String> agentLoginId = new ConfigurationItemImpl<>(AGENT_LOGIN_ID, "");
    public final ConfigurationItem<Boolean> agentAvailabilityAuto = new ConfigurationItemImpl<>(AGENT_AVAILABILITY_AUTO, false);
    public final ConfigurationItem<Set<String>> agentLogoutReasonCodes = new ConfigurationItemImpl<>(AGENT_LOGOUT_REASON_CODES, Collections.<String>emptySet());
    public final ConfigurationItem<Set<String>> agentWorkCodes = new ConfigurationItemImpl<>(AGENT_WORK_CODE, Collections.<String>emptySet());
    public final ConfigurationItem<Set<String>> agentAuxReasonCodes = new ConfigurationItemImpl<>(AGENT_AUX_REASON_CODES, Collections.<String>emptySet());
    public final ConfigurationItem<Set<String>> agentSkills = new ConfigurationItemImpl<>(AGENT_SKILLS, Collections.<String>emptySet());

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // agentAvailabilityAuto is placed after the code sets here although it is declared before
        // them; iteration, dump and equals follow this array order, not the field order.
        return new ConfigurationItem<?>[] {
                agentEnabled,
                agentLoginId,
                agentLogoutReasonCodes,
                agentWorkCodes,
                agentAuxReasonCodes,
                agentAvailabilityAuto,
                agentSkills
        };
    }

    /**
     * Only these two items are checked, so a change to the code sets, the skills or
     * auto-availability alone returns false.
     */
    @Override
    public boolean isReLoginRequired() {
        return agentEnabled.isUpdated() || agentLoginId.isUpdated();
    }

}
