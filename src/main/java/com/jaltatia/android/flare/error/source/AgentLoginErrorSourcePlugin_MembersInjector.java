/*
 * Injects an already-built AgentLoginErrorSourcePlugin from six providers, drawing one value from
 * each. The four fields the plugin inherits are set first through the base class's injector. After
 * that, registerForEvents is called with the agent registration manager and the
 * missing-credentials notifier, so that call always sees the inherited fields already populated.
 * Each injectMembers call does a fresh get() on every provider, so whether plugins share those
 * objects depends on how the providers are bound.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Instances are made through create and hold only providers, so one injector can be reused for any
 * number of plugins.
 */
public final class AgentLoginErrorSourcePlugin_MembersInjector implements MembersInjector<AgentLoginErrorSourcePlugin> {
  /**
   * Fields 17 to 23 feed the base class's injectors; fields 25 and 27 are consumed only by the
   * registration call.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public AgentLoginErrorSourcePlugin_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<AgentRegistrationManager> agentRegistrationManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  /**
   * Static entry point; it is equivalent to calling the constructor with the same six providers in
   * the same order.
   */
  public static MembersInjector<AgentLoginErrorSourcePlugin> create(Provider<SharedPreferences> preferencesProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider, Provider<AgentRegistrationManager> agentRegistrationManagerProvider, Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new AgentLoginErrorSourcePlugin_MembersInjector(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, agentRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(AgentLoginErrorSourcePlugin instance) {
    // Base-class fields come first so that any code run by registerForEvents can read preferences,
    // capabilities, the error raiser and analytics tracking.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Registration is the last step because it is a method call rather than a field write, and it
    // may rely on everything set above.
    injectRegisterForEvents(instance, agentRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
  }

  /**
   * Public and static so other generated code can perform the registration step without building
   * an injector.
   */
  public static void injectRegisterForEvents(AgentLoginErrorSourcePlugin instance, AgentRegistrationManager agentRegistrationManager, MissingCredentialsNotifier missingCredentialsNotifier) {
    instance.registerForEvents(agentRegistrationManager, missingCredentialsNotifier);
  }
}
