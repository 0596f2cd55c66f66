/*
 * Sets configurationProxy on an AbstractSdkBasedRegistrationManager, taking it from the provider
 * each time injectMembers runs. The messaging injector calls the static injectConfigurationProxy
 * directly so that field is filled there as well.
 */
package com.jaltatia.android.flare.login.registration;

import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractSdkBasedRegistrationManager_MembersInjector implements MembersInjector<AbstractSdkBasedRegistrationManager> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  public AbstractSdkBasedRegistrationManager_MembersInjector(
      Provider<ConfigurationProxy> configurationProxyProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
  }

  public static MembersInjector<AbstractSdkBasedRegistrationManager> create(
      Provider<ConfigurationProxy> configurationProxyProvider) {
    return new AbstractSdkBasedRegistrationManager_MembersInjector(configurationProxyProvider);
  }

  @Override
  public void injectMembers(AbstractSdkBasedRegistrationManager instance) {
    // get() is called for every instance injected, so each instance receives whatever the provider
    // returns at that time.
    injectConfigurationProxy(instance, configurationProxyProvider.get());
  }

  public static void injectConfigurationProxy(AbstractSdkBasedRegistrationManager instance,
      ConfigurationProxy configurationProxy) {
    instance.configurationProxy = configurationProxy;
  }
}
