/*
 * Creates and fully wires an AgentLoginErrorSourcePlugin for Dagger. Providers are stored at
 * construction and queried on each get() call. That call builds a new plugin, fills the four
 * base-class fields, and then calls registerForEvents with the agent registration manager and the
 * missing-credentials notifier. The order is required because registerForEvents immediately
 * registers a listener on the injected preferences field and adds the plugin to both managers.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.voip.agent.AgentRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgentLoginErrorSourcePlugin_Factory implements Factory<AgentLoginErrorSourcePlugin> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AgentRegistrationManager> agentRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public AgentLoginErrorSourcePlugin_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.agentRegistrationManagerProvider = agentRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  @Override
  public AgentLoginErrorSourcePlugin get() {
    // The plugin's fields are null here. Calling any plugin method before the steps below would
    // hit null references.
    AgentLoginErrorSourcePlugin instance = newInstance();
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // After this call the plugin has been given to both managers as a listener, so it can start
    // receiving login and missing-credential callbacks.
    AgentLoginErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, agentRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
    return instance;
  }

  /**
   * Static builder equivalent to the constructor. The provider order must match the constructor's.
   */
  public static AgentLoginErrorSourcePlugin_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AgentRegistrationManager> agentRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new AgentLoginErrorSourcePlugin_Factory(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, agentRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  /**
   * Plain construction with no injection. The result lacks every dependency until get()'s inject
   * steps or a members injector are applied.
   */
  public static AgentLoginErrorSourcePlugin newInstance() {
    return new AgentLoginErrorSourcePlugin();
  }
}
