/*
 * Builds a PreferencesConfigurationAdapterImpl in two steps. The no-argument constructor comes
 * first, and then seven dependencies are assigned to its fields through the static setters of
 * PreferencesConfigurationAdapterImpl_MembersInjector. Each call to get() makes a new instance and
 * asks every provider for a value again, so any sharing between instances depends on how each
 * provider is scoped, not on this factory.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesConfigurationAdapterImpl_Factory implements Factory<PreferencesConfigurationAdapterImpl> {
  /**
   * Providers are kept instead of values, so no dependency is resolved until get() runs.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<IPORegistrationManager> ipoRegistrationManagerProvider;

  /**
   * The parameter order must match the order the callers of create use, because all seven are
   * positional.
   */
  public PreferencesConfigurationAdapterImpl_Factory(Provider<SharedPreferences> preferencesProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<VoipRegistrationManager> voipRegistrationManagerProvider, Provider<AcsRegistrationManager> acsRegistrationManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<Capabilities> capabilitiesProvider, Provider<IPORegistrationManager> ipoRegistrationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
    this.acsRegistrationManagerProvider = acsRegistrationManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.ipoRegistrationManagerProvider = ipoRegistrationManagerProvider;
  }

  @Override
  public PreferencesConfigurationAdapterImpl get() {
    // newInstance leaves every injected field unset, so the object cannot depend on these
    // dependencies until the assignments below have run.
    PreferencesConfigurationAdapterImpl instance = newInstance();
    // Each provider is queried once per get(), and the value goes through the same static setters
    // that injectMembers uses, so both paths fill the fields the same way.
    PreferencesConfigurationAdapterImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    PreferencesConfigurationAdapterImpl_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    PreferencesConfigurationAdapterImpl_MembersInjector.injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    PreferencesConfigurationAdapterImpl_MembersInjector.injectAcsRegistrationManager(instance, acsRegistrationManagerProvider.get());
    PreferencesConfigurationAdapterImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    PreferencesConfigurationAdapterImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    PreferencesConfigurationAdapterImpl_MembersInjector.injectIpoRegistrationManager(instance, ipoRegistrationManagerProvider.get());
    // All seven fields have been assigned by this point, in the fixed order preferences, proxy,
    // VoIP, ACS, checker, capabilities, IPO.
    return instance;
  }

  /**
   * A static entry point that does exactly what the constructor does, so callers can wire the
   * factory without using new.
   */
  public static PreferencesConfigurationAdapterImpl_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<VoipRegistrationManager> voipRegistrationManagerProvider, Provider<AcsRegistrationManager> acsRegistrationManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<Capabilities> capabilitiesProvider, Provider<IPORegistrationManager> ipoRegistrationManagerProvider) {
    return new PreferencesConfigurationAdapterImpl_Factory(preferencesProvider, configurationProxyProvider, voipRegistrationManagerProvider, acsRegistrationManagerProvider, serviceConfigCheckerProvider, capabilitiesProvider, ipoRegistrationManagerProvider);
  }

  /**
   * Returns a bare instance with all seven fields unset, and get() fills them in afterwards, so a
   * caller that uses this alone receives an object with no dependencies.
   */
  public static PreferencesConfigurationAdapterImpl newInstance() {
    return new PreferencesConfigurationAdapterImpl();
  }
}
