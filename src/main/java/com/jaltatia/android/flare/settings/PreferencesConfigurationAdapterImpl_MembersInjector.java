/*
 * Puts seven dependencies into the fields of a PreferencesConfigurationAdapterImpl that already
 * exists. There are two entry points. injectMembers pulls one value from each stored provider, in
 * a fixed order, and passes it on. The static inject methods take a ready value and assign it
 * directly, and both injectMembers and the factory's get() use them. Because the setters write
 * instance fields from another class in the same package, those fields cannot be private.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesConfigurationAdapterImpl_MembersInjector implements MembersInjector<PreferencesConfigurationAdapterImpl> {
  /**
   * As in the factory, these providers are kept unresolved until injectMembers runs.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<IPORegistrationManager> ipoRegistrationManagerProvider;

  public PreferencesConfigurationAdapterImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<VoipRegistrationManager> voipRegistrationManagerProvider, Provider<AcsRegistrationManager> acsRegistrationManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<Capabilities> capabilitiesProvider, Provider<IPORegistrationManager> ipoRegistrationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
    this.acsRegistrationManagerProvider = acsRegistrationManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.ipoRegistrationManagerProvider = ipoRegistrationManagerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<PreferencesConfigurationAdapterImpl> create(Provider<SharedPreferences> preferencesProvider, Provider<ConfigurationProxy> configurationProxyProvider, Provider<VoipRegistrationManager> voipRegistrationManagerProvider, Provider<AcsRegistrationManager> acsRegistrationManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<Capabilities> capabilitiesProvider, Provider<IPORegistrationManager> ipoRegistrationManagerProvider) {
    return new PreferencesConfigurationAdapterImpl_MembersInjector(preferencesProvider, configurationProxyProvider, voipRegistrationManagerProvider, acsRegistrationManagerProvider, serviceConfigCheckerProvider, capabilitiesProvider, ipoRegistrationManagerProvider);
  }

  @Override
  public void injectMembers(PreferencesConfigurationAdapterImpl instance) {
    // Each call to injectMembers asks every provider again and overwrites any earlier value, so
    // injecting the same instance twice replaces all seven fields with fresh provider results.
    injectPreferences(instance, preferencesProvider.get());
    injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
    injectAcsRegistrationManager(instance, acsRegistrationManagerProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectIpoRegistrationManager(instance, ipoRegistrationManagerProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectPreferences(PreferencesConfigurationAdapterImpl instance,
      SharedPreferences preferences) {
    // A plain assignment with no check, so whatever the caller passes, null included, is stored
    // as-is.
    instance.preferences = preferences;
  }

  public static void injectConfigurationProxy(PreferencesConfigurationAdapterImpl instance,
      ConfigurationProxy configurationProxy) {
    // Like every setter here, this one is static and takes the target as a parameter, which lets
    // the factory inject without creating an injector object.
    instance.configurationProxy = configurationProxy;
  }

  public static void injectVoipRegistrationManager(PreferencesConfigurationAdapterImpl instance,
      VoipRegistrationManager voipRegistrationManager) {
    instance.voipRegistrationManager = voipRegistrationManager;
  }

  public static void injectAcsRegistrationManager(PreferencesConfigurationAdapterImpl instance,
      AcsRegistrationManager acsRegistrationManager) {
    instance.acsRegistrationManager = acsRegistrationManager;
  }

  public static void injectServiceConfigChecker(PreferencesConfigurationAdapterImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectCapabilities(PreferencesConfigurationAdapterImpl instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectIpoRegistrationManager(PreferencesConfigurationAdapterImpl instance,
      IPORegistrationManager ipoRegistrationManager) {
    // The last of the seven assignments, and both injectMembers and the factory's get() call it
    // last.
    instance.ipoRegistrationManager = ipoRegistrationManager;
  }
}
