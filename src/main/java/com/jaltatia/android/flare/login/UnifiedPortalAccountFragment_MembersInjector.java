/*
 * Fills the injected fields of UnifiedPortalAccountFragment from six providers passed in through
 * create. injectMembers sets the five fields inherited from the abstract account fragment through
 * AbstractAccountFragment_MembersInjector's static helpers, then sets the fragment's own
 * registrationManager. Each injection takes a value from every provider again, so any reuse of
 * instances comes from the providers' own scoping.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnifiedPortalAccountFragment_MembersInjector implements MembersInjector<UnifiedPortalAccountFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<UnifiedPortalRegistrationManager> registrationManagerProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public UnifiedPortalAccountFragment_MembersInjector(Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<UnifiedPortalRegistrationManager> registrationManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
    this.registrationManagerProvider = registrationManagerProvider;
  }

  /**
   * Returns the injector under its interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<UnifiedPortalAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<UnifiedPortalRegistrationManager> registrationManagerProvider) {
    return new UnifiedPortalAccountFragment_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider, exitProcessorProvider, registrationManagerProvider);
  }

  @Override
  public void injectMembers(UnifiedPortalAccountFragment instance) {
    // Inherited fields are set first, in constructor-parameter order, and the subclass field is
    // set last.
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    injectRegistrationManager(instance, registrationManagerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class is in the fragment's
   * package. There is no null check, so a null from the provider is stored as is.
   */
  public static void injectRegistrationManager(UnifiedPortalAccountFragment instance,
      UnifiedPortalRegistrationManager registrationManager) {
    instance.registrationManager = registrationManager;
  }
}
