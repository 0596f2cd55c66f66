/*
 * Builds a fully injected ZangMessagingServerImpl for Dagger. It takes two separate
 * SharedPreferences providers: the first feeds AbstractServer's injector and the second feeds this
 * class's own preferences member, which carries the DefaultSharedPreferences qualifier, so the two
 * may supply different preference stores. Each get() makes a new instance, sets the inherited
 * members, then the subclass members, and only then registers the preference listener.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.zang.ZangAccountChecker;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZangMessagingServerImpl_Factory implements Factory<ZangMessagingServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * Supplies the qualified preferences that this class's listener registration and preference
   * checks use.
   */
  private final Provider<SharedPreferences> preferencesProvider2;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<ZangAccountChecker> zangAccountCheckerProvider;

  public ZangMessagingServerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<SharedPreferences> preferencesProvider2,
      Provider<MessagingService> messagingServiceProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.messagingServiceProvider = messagingServiceProvider;
    this.zangAccountCheckerProvider = zangAccountCheckerProvider;
  }

  @Override
  public ZangMessagingServerImpl get() {
    // The order below is needed: registration uses the preferences field, and later preference
    // callbacks use the messaging service and account checker, so all of them must be set before
    // the listener is registered.
    ZangMessagingServerImpl instance = newInstance();
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    ZangMessagingServerImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider2.get());
    ZangMessagingServerImpl_MembersInjector.injectMessagingService(
        instance, messagingServiceProvider.get());
    ZangMessagingServerImpl_MembersInjector.injectZangAccountChecker(
        instance, zangAccountCheckerProvider.get());
    ZangMessagingServerImpl_MembersInjector.injectRegisterForSharedPreferencesChanges(instance);
    return instance;
  }

  public static ZangMessagingServerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<SharedPreferences> preferencesProvider2,
      Provider<MessagingService> messagingServiceProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider) {
    return new ZangMessagingServerImpl_Factory(
        preferencesProvider,
        serviceConfigCheckerProvider,
        preferencesProvider2,
        messagingServiceProvider,
        zangAccountCheckerProvider);
  }

  /**
   * Returns an object with no members set; it cannot register or answer preference queries until
   * it is injected.
   */
  public static ZangMessagingServerImpl newInstance() {
    return new ZangMessagingServerImpl();
  }
}
