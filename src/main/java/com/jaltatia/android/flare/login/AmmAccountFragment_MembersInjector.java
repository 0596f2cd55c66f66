/*
 * Fills an AmmAccountFragment's injected fields using Dagger's MembersInjector contract. Each
 * dependency has its own Provider, stored at construction and not called until injectMembers runs.
 * injectMembers first sets the five fields the fragment inherits, through
 * AbstractAccountFragment_MembersInjector's static helpers, and then sets this class's own
 * registrationManager. A new value is taken from every provider on each injectMembers call, so
 * whether fragments share an instance depends on how each provider is scoped.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AmmAccountFragment_MembersInjector implements MembersInjector<AmmAccountFragment> {
  /**
   * One provider per injected field; the first five serve fields declared in the base fragment.
   */
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<AmmRegistrationManager> registrationManagerProvider;

  /**
   * Only stores the providers; no dependency is created here.
   */
  public AmmAccountFragment_MembersInjector(Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<AmmRegistrationManager> registrationManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  /**
   * Static factory that is equivalent to the constructor and typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AmmAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<AmmRegistrationManager> registrationManagerProvider) {
    return new AmmAccountFragment_MembersInjector(loginManagerProvider,
        serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider,
        exitProcessorProvider, registrationManagerProvider);
  }

  @Override
  public void injectMembers(AmmAccountFragment instance) {
    // Base-class fields are set first, then the subclass field; each line calls get() on its
    // provider once.
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    injectRegistrationManager(instance, registrationManagerProvider.get());
  }

  /**
   * Writes the field directly, which its protected access allows within the same package.
   */
  public static void injectRegistrationManager(AmmAccountFragment instance,
      AmmRegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }
}
