/*
 * Fills the dependency fields of a ZangAccountFragment after it has been created. The six
 * providers are stored once at construction, and each injectMembers call pulls one value from each
 * provider and writes it into the fragment. Five of the fields are set through the static helpers
 * of AbstractAccountFragment_MembersInjector. The registration manager is the only field this
 * class writes itself.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZangAccountFragment_MembersInjector implements MembersInjector<ZangAccountFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<ZangRegistrationManager> registrationManagerProvider;

  public ZangAccountFragment_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<ZangRegistrationManager> registrationManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  /**
   * Only forwards the providers to the constructor and caches nothing, so two calls return two
   * independent injectors over the same providers.
   */
  public static MembersInjector<ZangAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<ZangRegistrationManager> registrationManagerProvider) {
    return new ZangAccountFragment_MembersInjector(
        loginManagerProvider,
        serviceConfigCheckerProvider,
        credentialsManagerProvider,
        networkReceiverProvider,
        exitProcessorProvider,
        registrationManagerProvider);
  }

  /**
   * The inherited fields are set before the subclass field, so every AbstractAccountFragment
   * dependency is already in place when registrationManager is assigned. Each provider's get() is
   * called once per injection, so a provider that builds new objects gives every fragment its own
   * instances.
   */
  @Override
  public void injectMembers(ZangAccountFragment instance) {
    AbstractAccountFragment_MembersInjector.injectLoginManager(
        instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(
        instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(
        instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(
        instance, exitProcessorProvider.get());
    injectRegistrationManager(instance, registrationManagerProvider.get());
  }

  /**
   * Writes the field directly, which requires registrationManager to be visible from this package.
   * Because the method is static, other code can inject this one field without an injector
   * instance.
   */
  public static void injectRegistrationManager(
      ZangAccountFragment instance, ZangRegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }
}
