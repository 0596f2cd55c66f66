/*
 * Sets the five account-fragment fields of a GenericSingleAccountFragment: login manager, service
 * configuration checker, credentials manager, network status receiver and exit processor. The
 * values come from providers stored by the constructor or create, and the assignments are done by
 * AbstractAccountFragment_MembersInjector's static helpers. No Android injector is involved, and
 * nothing else is kept between calls.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenericSingleAccountFragment_MembersInjector implements MembersInjector<GenericSingleAccountFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  /**
   * Stores the five providers without checking them. A null provider causes a NullPointerException
   * only once injectMembers runs.
   */
  public GenericSingleAccountFragment_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
  }

  public static MembersInjector<GenericSingleAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider) {
    return new GenericSingleAccountFragment_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider, exitProcessorProvider);
  }

  /**
   * The values are fetched and written in sequence, from login manager to exit processor. An
   * exception from any provider stops the sequence, keeping the fields already written and
   * skipping the later ones.
   */
  @Override
  public void injectMembers(GenericSingleAccountFragment instance) {
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
  }
}
