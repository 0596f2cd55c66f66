/*
 * Applies ServerManagerImpl's two member steps to an existing instance: it sets the
 * CapabilitiesImpl field, then subscribes the manager to the application start notifier.
 * ServerManagerImpl_Factory.get calls the same static methods after construction.
 */
package com.jaltatia.android.flare.capabilities;

import com.jaltatia.android.flare.app.ApplicationStartingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerManagerImpl_MembersInjector implements MembersInjector<ServerManagerImpl> {
  private final Provider<CapabilitiesImpl> capabilitiesProvider;

  private final Provider<ApplicationStartingNotifier> notifierProvider;

  public ServerManagerImpl_MembersInjector(Provider<CapabilitiesImpl> capabilitiesProvider,
      Provider<ApplicationStartingNotifier> notifierProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.notifierProvider = notifierProvider;
  }

  public static MembersInjector<ServerManagerImpl> create(
      Provider<CapabilitiesImpl> capabilitiesProvider,
      Provider<ApplicationStartingNotifier> notifierProvider) {
    return new ServerManagerImpl_MembersInjector(capabilitiesProvider, notifierProvider);
  }

  @Override
  public void injectMembers(ServerManagerImpl instance) {
    // The field comes first, so it is set before the notifier can call onApplicationStarting.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectRegisterForApplicationStartEvent(instance, notifierProvider.get());
  }

  public static void injectCapabilities(ServerManagerImpl instance,
      CapabilitiesImpl capabilities) {
    // The direct write relies on the field being protected and this class sharing its package.
    instance.capabilities = capabilities;
  }

  public static void injectRegisterForApplicationStartEvent(ServerManagerImpl instance,
      ApplicationStartingNotifier applicationStartingNotifier) {
    // Calling this twice adds the manager to the notifier twice.
    instance.registerForApplicationStartEvent(applicationStartingNotifier);
  }
}
