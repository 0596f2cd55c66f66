/*
 * Fills a CESAccountFragment's injected fields using Dagger's MembersInjector contract. It keeps
 * ten providers: five for fields inherited from the base account fragment and five for the CES
 * fragment's own fields. The constructor and the static create factory only store the providers.
 * injectMembers calls get() on each one and assigns the results, base-class fields first through
 * AbstractAccountFragment_MembersInjector's static helpers, then the engine, login manager,
 * contacts manager, device handler and recents manager. A new value is taken from each provider on
 * every injection, so whether instances are shared depends on each provider's scope.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CESAccountFragment_MembersInjector implements MembersInjector<CESAccountFragment> {
  /**
   * The first five providers serve fields declared in the base fragment; the rest serve this
   * fragment's own fields.
   */
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<CesLoginManager> cesLoginManagerProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  /**
   * Stores the providers only; no dependency is created until injectMembers runs.
   */
  public CESAccountFragment_MembersInjector(Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider, Provider<CesEngine> cesEngineProvider,
      Provider<CesLoginManager> cesLoginManagerProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<DeviceHandler> deviceHandlerProvider, Provider<RecentsManager> recentsManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.cesLoginManagerProvider = cesLoginManagerProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
  }

  /**
   * Static factory that is equivalent to the constructor and typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<CESAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider, Provider<CesEngine> cesEngineProvider,
      Provider<CesLoginManager> cesLoginManagerProvider, Provider<ContactsManager> contactsManagerProvider,
      Provider<DeviceHandler> deviceHandlerProvider, Provider<RecentsManager> recentsManagerProvider) {
    return new CESAccountFragment_MembersInjector(loginManagerProvider,
        serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider,
        exitProcessorProvider, cesEngineProvider, cesLoginManagerProvider, contactsManagerProvider,
        deviceHandlerProvider, recentsManagerProvider);
  }

  @Override
  public void injectMembers(CESAccountFragment instance) {
    // Base-class fields are assigned before the subclass fields, with one get() call per provider.
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    // The CES fields are set in declaration order using the static helpers below.
    injectCesEngine(instance, cesEngineProvider.get());
    injectCesLoginManager(instance, cesLoginManagerProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
  }

  /**
   * Each helper writes the field directly, which protected or package access allows within this
   * package.
   */
  public static void injectCesEngine(CESAccountFragment instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectCesLoginManager(CESAccountFragment instance, CesLoginManager cesLoginManager) {
    instance.cesLoginManager = cesLoginManager;
  }

  public static void injectContactsManager(CESAccountFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectDeviceHandler(CESAccountFragment instance, DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }

  public static void injectRecentsManager(CESAccountFragment instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
