/*
 * Sets five injectable fields of an AbstractSingleAccountFragment: login manager, service
 * configuration checker, credentials manager, network status receiver and exit processor. Each
 * field is written through a static helper of AbstractAccountFragment_MembersInjector, so this
 * class only supplies values. It injects no Android injector, unlike the activity injectors
 * nearby. The providers arrive through the constructor or create and are read again on each
 * injectMembers call.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractSingleAccountFragment_MembersInjector implements MembersInjector<AbstractSingleAccountFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  /**
   * Keeps the providers unchecked. A null one fails only later, with a NullPointerException inside
   * injectMembers.
   */
  public AbstractSingleAccountFragment_MembersInjector(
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

  public static MembersInjector<AbstractSingleAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider) {
    return new AbstractSingleAccountFragment_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider, exitProcessorProvider);
  }

  /**
   * The fields are written in a fixed order, login manager first and exit processor last. If a
   * provider throws midway, the earlier fields remain set on the instance and the later ones keep
   * their previous values.
   */
  @Override
  public void injectMembers(AbstractSingleAccountFragment instance) {
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
  }
}
