/*
 * Injects members into an existing ZangMessagingServerImpl in the same order as its factory:
 * inherited AbstractServer members, then the qualified preferences, messaging service and account
 * checker, then the preference-listener registration. Each static helper performs one step so the
 * factory can apply them without an injector instance, and callers who use them directly must keep
 * that order.
 */
package com.jaltatia.android.flare.capabilities;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.zang.ZangAccountChecker;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZangMessagingServerImpl_MembersInjector implements MembersInjector<ZangMessagingServerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  /**
   * Second preferences source, bound with the DefaultSharedPreferences qualifier and kept apart
   * from the first provider, which goes to AbstractServer.
   */
  private final Provider<SharedPreferences> preferencesProvider2;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<ZangAccountChecker> zangAccountCheckerProvider;

  public ZangMessagingServerImpl_MembersInjector(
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

  public static MembersInjector<ZangMessagingServerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<SharedPreferences> preferencesProvider2,
      Provider<MessagingService> messagingServiceProvider,
      Provider<ZangAccountChecker> zangAccountCheckerProvider) {
    return new ZangMessagingServerImpl_MembersInjector(
        preferencesProvider,
        serviceConfigCheckerProvider,
        preferencesProvider2,
        messagingServiceProvider,
        zangAccountCheckerProvider);
  }

  @Override
  public void injectMembers(ZangMessagingServerImpl instance) {
    AbstractServer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServer_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    instance.preferences = preferencesProvider2.get();
    instance.messagingService = messagingServiceProvider.get();
    instance.zangAccountChecker = zangAccountCheckerProvider.get();
    // Comes last because it registers on the preferences just assigned; a callback that arrives
    // afterwards may use the service and checker, which are already set.
    instance.registerForSharedPreferencesChanges();
  }

  /**
   * The qualifier marks which SharedPreferences binding Dagger supplies to this member.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      ZangMessagingServerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMessagingService(
      ZangMessagingServerImpl instance,
      MessagingService messagingService) {
    instance.messagingService = messagingService;
  }

  public static void injectZangAccountChecker(
      ZangMessagingServerImpl instance,
      ZangAccountChecker zangAccountChecker) {
    instance.zangAccountChecker = zangAccountChecker;
  }

  /**
   * Call only after injectPreferences; otherwise registration runs on a null preferences field.
   */
  public static void injectRegisterForSharedPreferencesChanges(ZangMessagingServerImpl instance) {
    instance.registerForSharedPreferencesChanges();
  }
}
