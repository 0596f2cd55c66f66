/*
 * Groups the SIP and VoIP settings as typed configuration items, each keyed by a
 * ConfigurationAttribute and given a fallback value. getConfigurationItems hands these items to
 * the inherited group logic. The two overrides turn pending updates into decisions:
 * isReLoginRequired follows the inherited group-wide isUpdated(), while isClientChangeRequired
 * reacts only to the calling preference, the failed-session removal timer and the call decline
 * policy.
 */
package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.android.flare.credentials.AuthenticationType;
import com.jaltatia.android.flare.settings.VoipCallOptions;
import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.uccl.UCClientLibrary;

import java.util.Collections;
import java.util.List;

public class SipConfiguration extends AbstractConfigurationGroup {
    public final ConfigurationItem<Boolean> sipEnabled = new ConfigurationItemImpl<>(ConfigurationAttribute.SIP_ENABLED, Boolean.FALSE);

    public final ConfigurationItem<Boolean> sipLogin = new ConfigurationItemImpl<>(ConfigurationAttribute.SIP_LOGIN, Boolean.TRUE);

    public final ConfigurationItem<AuthenticationType> sipAuthType = new ConfigurationItemImpl<>(ConfigurationAttribute.SIP_SSO, ConfigurationDefaults.DEFAULT_VOIP_AUTH_TYPE);

    public final ConfigurationItem<String> sipUsername = new ConfigurationItemImpl<>(ConfigurationAttribute.SIP_USERNAME, "");

    public final ConfigurationItem<String> sipDomain = new ConfigurationItemImpl<>(ConfigurationAttribute.SIP_DOMAIN, "");

    public final ConfigurationItem<Integer> signalingAddressMode = new ConfigurationItemImpl<>(ConfigurationAttribute.SIGNALING_ADDRESS_MODE, Integer.valueOf(ConfigurationDefaults.DEFAULT_SIGNALING_ADDRESS_MODE));

    public final ConfigurationItem<Integer> voipCallingPreference = new ConfigurationItemImpl<>(ConfigurationAttribute.VOIP_CALLING_ENABLED, Integer.valueOf(ConfigurationDefaults.DEFAULT_USE_VOIP_FOR_CALLS));

    public final ConfigurationItem<Integer> signalingDSCP = new ConfigurationItemImpl<>(ConfigurationAttribute.DSCP_SIG, Integer.valueOf(64));

    public final ConfigurationItem<Integer> layer2PriorityMarking = new ConfigurationItemImpl<>(ConfigurationAttribute.L2Q_SIG, Integer.valueOf(6));

    public final ConfigurationItem<Integer> callLogJournaling = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_PPM_CALL_JOURNALING, Integer.valueOf(ConfigurationDefaults.DEFAULT_ENABLE_PPM_CALL_JOURNALING));

    public final ConfigurationItem<Boolean> persistentData = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_PPM_PERSISTENT_DATA, Boolean.FALSE);

    public final ConfigurationItem<Integer> ppmConfigRequestTimeout = new ConfigurationItemImpl<>(ConfigurationAttribute.PPM_CONFIG_REQUEST_TIMEOUT, Integer.valueOf(10));

    public final ConfigurationItem<Boolean> exactSipDomainComparison = new ConfigurationItemImpl<>(ConfigurationAttribute.EXACT_SIP_DOMAIN_COMPARISON, Boolean.TRUE);

    public final ConfigurationItem<Integer> failedSessionRemovalTimer = new ConfigurationItemImpl<>(ConfigurationAttribute.FAILED_SESSION_REMOVAL_TIMER, Integer.valueOf(15));

    public final ConfigurationItem<Integer> callDeclinePolicy = new ConfigurationItemImpl<>(ConfigurationAttribute.CALL_DECLINE_POLICY, Integer.valueOf(0));

    public final ConfigurationItem<Integer> crlfPingInterval = new ConfigurationItemImpl<>(ConfigurationAttribute.CRLF_PING_INTERVAL, Integer.valueOf(30));

    public final ConfigurationItem<Boolean> enableCCEliteOffHookInviteSupport = new ConfigurationItemImpl<>(ConfigurationAttribute.ENABLE_CCELITE_OFF_HOOK_INVITE_SUPPORT, Boolean.FALSE);

    /**
     * Defaults to Collections.emptyList(), which is immutable, so callers must not add to the
     * default value.
     */
    public final ConfigurationItem<List<ServerData>> sipControllerList = new ConfigurationItemImpl<>(ConfigurationAttribute.SIP_CONTROLLER_LIST, Collections.<ServerData>emptyList());

    /**
     * Returns whatever the inherited isUpdated() reports for the whole group, so no individual
     * item is singled out here.
     */
    @Override
    public boolean isReLoginRequired() {
        return isUpdated();
    }

    /**
     * The calling preference is checked first because it can demand a client change on its own,
     * before the timer and policy checks are reached.
     */
    @Override
    public boolean isClientChangeRequired() {
        // An unchanged preference never triggers a client change here, even if it disagrees with
        // the current cellular binding.
        if (voipCallingPreference.isUpdated()) {
            // Converts the stored integer preference into a VoipCallOptions value so it can be
            // compared with PREFER_CELLULAR.
            VoipCallOptions callingOption = VoipCallOptions.lookup(voipCallingPreference.get().intValue());
            ClientConfiguration clientConfiguration = UCClientLibrary.getClient().getClientConfiguration();
            // A missing client configuration counts as not bound to cellular. For example, with
            // PREFER_CELLULAR and a null configuration, cs is false and the next check returns
            // true.
            boolean cs = clientConfiguration != null && clientConfiguration.isBindProcessToCellularEnabled();
            // The client must be recreated when its cellular binding no longer matches the preference
            if ((callingOption == VoipCallOptions.PREFER_CELLULAR && !cs) || (callingOption != VoipCallOptions.PREFER_CELLULAR && cs)) {
                return true;
            }
        }
        // Reached when the preference was not updated or already matches the binding. For example,
        // a consistent preference plus an updated callDeclinePolicy still returns true.
        return failedSessionRemovalTimer.isUpdated() || callDeclinePolicy.isUpdated();
    }

    @Override
    protected ConfigurationItem<?>[] getConfigurationItems() {
        // A new array is built on each call and lists all eighteen items, including
        // sipControllerList and the three items that isClientChangeRequired inspects.
        return new ConfigurationItem<?>[]{
                sipEnabled,
                sipLogin,
                sipControllerList,
                sipAuthType,
                sipUsername,
                sipDomain,
                signalingAddressMode,
                voipCallingPreference,
                signalingDSCP,
                layer2PriorityMarking,
                callLogJournaling,
                exactSipDomainComparison,
                failedSessionRemovalTimer,
                callDeclinePolicy,
                persistentData,
                ppmConfigRequestTimeout,
                crlfPingInterval,
                enableCCEliteOffHookInviteSupport
        };
    }
}
