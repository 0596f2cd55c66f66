/*
 * Fills the three Lazy fields of a SelfPresenceManagerImpl that has already been constructed.
 * injectMembers wraps each stored provider with DoubleCheck.lazy and passes it to a static inject
 * method, which assigns the field directly. The factory calls the same static methods right after
 * construction, so both paths give identical field contents. Direct assignment means these fields
 * must stay visible to this package.
 */
package com.jaltatia.android.flare.presence;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SelfPresenceManagerImpl_MembersInjector
    implements MembersInjector<SelfPresenceManagerImpl> {
  private final Provider<SIPSelfPresenceManager> sipSelfPresenceManagerLazyProvider;

  private final Provider<CESSelfPresenceManager> cesSelfPresenceManagerLazyProvider;

  private final Provider<AgentSelfPresenceManager> agentSelfPresenceManagerLazyProvider;

  public SelfPresenceManagerImpl_MembersInjector(
      Provider<SIPSelfPresenceManager> sipSelfPresenceManagerLazyProvider,
      Provider<CESSelfPresenceManager> cesSelfPresenceManagerLazyProvider,
      Provider<AgentSelfPresenceManager> agentSelfPresenceManagerLazyProvider) {
    this.sipSelfPresenceManagerLazyProvider = sipSelfPresenceManagerLazyProvider;
    this.cesSelfPresenceManagerLazyProvider = cesSelfPresenceManagerLazyProvider;
    this.agentSelfPresenceManagerLazyProvider = agentSelfPresenceManagerLazyProvider;
  }

  public static MembersInjector<SelfPresenceManagerImpl> create(
      Provider<SIPSelfPresenceManager> sipSelfPresenceManagerLazyProvider,
      Provider<CESSelfPresenceManager> cesSelfPresenceManagerLazyProvider,
      Provider<AgentSelfPresenceManager> agentSelfPresenceManagerLazyProvider) {
    return new SelfPresenceManagerImpl_MembersInjector(
        sipSelfPresenceManagerLazyProvider,
        cesSelfPresenceManagerLazyProvider,
        agentSelfPresenceManagerLazyProvider);
  }

  /**
   * Each call creates fresh Lazy wrappers. Injecting the same instance twice therefore replaces
   * the fields, and objects cached by the earlier wrappers are no longer reached through them.
   */
  @Override
  public void injectMembers(SelfPresenceManagerImpl instance) {
    injectSipSelfPresenceManagerLazy(
        instance, DoubleCheck.lazy(sipSelfPresenceManagerLazyProvider));
    injectCesSelfPresenceManagerLazy(
        instance, DoubleCheck.lazy(cesSelfPresenceManagerLazyProvider));
    injectAgentSelfPresenceManagerLazy(
        instance, DoubleCheck.lazy(agentSelfPresenceManagerLazyProvider));
  }

  /**
   * Plain field assignment with no null check. The given Lazy is stored as it is and is not
   * resolved here.
   */
  public static void injectSipSelfPresenceManagerLazy(
      SelfPresenceManagerImpl instance, Lazy<SIPSelfPresenceManager> sipSelfPresenceManagerLazy) {
    instance.sipSelfPresenceManagerLazy = sipSelfPresenceManagerLazy;
  }

  public static void injectCesSelfPresenceManagerLazy(
      SelfPresenceManagerImpl instance, Lazy<CESSelfPresenceManager> cesSelfPresenceManagerLazy) {
    instance.cesSelfPresenceManagerLazy = cesSelfPresenceManagerLazy;
  }

  public static void injectAgentSelfPresenceManagerLazy(
      SelfPresenceManagerImpl instance,
      Lazy<AgentSelfPresenceManager> agentSelfPresenceManagerLazy) {
    instance.agentSelfPresenceManagerLazy = agentSelfPresenceManagerLazy;
  }
}
