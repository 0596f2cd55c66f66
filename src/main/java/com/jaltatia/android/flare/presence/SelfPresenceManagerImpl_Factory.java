/*
 * Builds SelfPresenceManagerImpl objects for Dagger in two stages: context, capabilities and agent
 * registration manager go through the constructor, then the SIP, CES and agent self presence
 * managers are set on fields through SelfPresenceManagerImpl_MembersInjector. get() resolves the
 * three constructor providers on every call, but it only wraps the other three in Lazy objects.
 * Those managers are created when the built instance first asks for them. create and the
 * constructor only store the six providers.
 */
package com.jaltatia.android.flare.presence;

import android.content.Context;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfPresenceManagerImpl_Factory implements Factory<SelfPresenceManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<SIPSelfPresenceManager> sipSelfPresenceManagerLazyProvider;

  private final Provider<CESSelfPresenceManager> cesSelfPresenceManagerLazyProvider;

  private final Provider<AgentSelfPresenceManager> agentSelfPresenceManagerLazyProvider;

  public SelfPresenceManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<SIPSelfPresenceManager> sipSelfPresenceManagerLazyProvider,
      Provider<CESSelfPresenceManager> cesSelfPresenceManagerLazyProvider,
      Provider<AgentSelfPresenceManager> agentSelfPresenceManagerLazyProvider) {
    this.contextProvider = contextProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.sipSelfPresenceManagerLazyProvider = sipSelfPresenceManagerLazyProvider;
    this.cesSelfPresenceManagerLazyProvider = cesSelfPresenceManagerLazyProvider;
    this.agentSelfPresenceManagerLazyProvider = agentSelfPresenceManagerLazyProvider;
  }

  @Override
  public SelfPresenceManagerImpl get() {
    // The object has to exist before its fields can be injected, so the constructor arguments are
    // resolved first and the Lazy fields are assigned only by the calls below.
    SelfPresenceManagerImpl instance =
        newInstance(
            contextProvider.get(),
            capabilitiesProvider.get(),
            agentRegistrationManagerProvider.get());
    // DoubleCheck.lazy does not call the provider here. The provider's get() runs on the first
    // Lazy.get() and its result is cached, so each built instance sees one SIP manager per
    // wrapper.
    SelfPresenceManagerImpl_MembersInjector.injectSipSelfPresenceManagerLazy(
        instance, DoubleCheck.lazy(sipSelfPresenceManagerLazyProvider));
    SelfPresenceManagerImpl_MembersInjector.injectCesSelfPresenceManagerLazy(
        instance, DoubleCheck.lazy(cesSelfPresenceManagerLazyProvider));
    SelfPresenceManagerImpl_MembersInjector.injectAgentSelfPresenceManagerLazy(
        instance, DoubleCheck.lazy(agentSelfPresenceManagerLazyProvider));
    return instance;
  }

  public static SelfPresenceManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<SIPSelfPresenceManager> sipSelfPresenceManagerLazyProvider,
      Provider<CESSelfPresenceManager> cesSelfPresenceManagerLazyProvider,
      Provider<AgentSelfPresenceManager> agentSelfPresenceManagerLazyProvider) {
    return new SelfPresenceManagerImpl_Factory(
        contextProvider,
        capabilitiesProvider,
        agentRegistrationManagerProvider,
        sipSelfPresenceManagerLazyProvider,
        cesSelfPresenceManagerLazyProvider,
        agentSelfPresenceManagerLazyProvider);
  }

  /**
   * Calls only the three-argument constructor. Code that uses this directly must do the member
   * injection itself, for example through the static inject methods of the MembersInjector, or the
   * three Lazy fields stay unassigned.
   */
  public static SelfPresenceManagerImpl newInstance(
      Context context,
      Capabilities capabilities,
      AgentRegistrationManager agentRegistrationManager) {
    return new SelfPresenceManagerImpl(context, capabilities, agentRegistrationManager);
  }
}
