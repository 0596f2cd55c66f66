/*
 * Fills the dependency fields of an EwsAccountFragment from six javax.inject providers, following
 * Dagger's MembersInjector contract. A caller builds the injector with create or the constructor,
 * then calls injectMembers once per fragment instance. Each call asks every provider for a value
 * and hands it to a static setter. Five of the setters belong to
 * AbstractAccountFragment_MembersInjector. The sixth, injectRegistrationManager, is defined here
 * and can also be called on its own.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EwsAccountFragment_MembersInjector implements MembersInjector<EwsAccountFragment> {
  /**
   * Providers are stored rather than resolved, so values are fetched only when injectMembers runs.
   * Whether two fragments share an object depends on how each provider is bound.
   */
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<EwsRegistrationManager> registrationManagerProvider;

  public EwsAccountFragment_MembersInjector(Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<EwsRegistrationManager> registrationManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; the arguments pass straight to
   * the constructor in the same order.
   */
  public static MembersInjector<EwsAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<EwsRegistrationManager> registrationManagerProvider) {
    return new EwsAccountFragment_MembersInjector(
        loginManagerProvider,
        serviceConfigCheckerProvider,
        credentialsManagerProvider,
        networkReceiverProvider,
        exitProcessorProvider,
        registrationManagerProvider);
  }

  /**
   * No null check is made on the instance or on any provided value, so a null returned by a
   * provider is stored as it is.
   */
  @Override
  public void injectMembers(EwsAccountFragment instance) {
    // The five fields declared higher up are set through the helpers of
    // AbstractAccountFragment_MembersInjector, so their assignment lives there; the field declared
    // for this fragment is set last.
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    injectRegistrationManager(instance, registrationManagerProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes, so a rename of that field
   * has to be matched here.
   */
  @InjectedFieldSignature("com.jaltatia.android.flare.login.EwsAccountFragment.registrationManager")
  public static void injectRegistrationManager(EwsAccountFragment instance,
      EwsRegistrationManager registrationManager) {
    // The direct assignment needs registrationManager to be visible from this package; making the
    // field private would stop this line from compiling.
    instance.registrationManager = registrationManager;
  }
}
