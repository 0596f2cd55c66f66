/*
 * Fills the same five fields for an AbstractSingleAccountWithPasswordFragment: login manager,
 * service configuration checker, credentials manager, network receiver and exit processor. All
 * writes go through AbstractAccountFragment_MembersInjector's static helpers, so this injector has
 * no field-setting code of its own. Its only state is the five providers, which are passed to the
 * constructor or create and read once per injectMembers call.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractSingleAccountWithPasswordFragment_MembersInjector implements MembersInjector<AbstractSingleAccountWithPasswordFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  /**
   * No validation happens here. Passing a null provider is accepted and only breaks when
   * injectMembers calls get on it.
   */
  public AbstractSingleAccountWithPasswordFragment_MembersInjector(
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

  public static MembersInjector<AbstractSingleAccountWithPasswordFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider) {
    return new AbstractSingleAccountWithPasswordFragment_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider, exitProcessorProvider);
  }

  /**
   * Each provider's get is called right before its field is written. A failure part way through
   * leaves a partly injected fragment, with the fields before the failing one set and the rest
   * unchanged.
   */
  @Override
  public void injectMembers(AbstractSingleAccountWithPasswordFragment instance) {
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
  }
}
