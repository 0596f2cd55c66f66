/*
 * Fills every injected field of JaltatiaAuthAccountFragment from the Providers given to its
 * constructor or to create. injectMembers sets the base account fragment's fields first, then
 * those of the multiple-account fragment base, then the two declared on
 * JaltatiaAuthAccountFragment itself. Dependencies the fragment uses directly are fetched with
 * get() during injection, while the login services, registration managers and prompt factory are
 * wrapped by DoubleCheck.lazy, so each is created on first get() and then reused by that fragment
 * instance. The two static inject methods write the fragment's own fields and can also be called
 * on their own.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactory;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.AbstractAccountFragment_MembersInjector;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.multimediamessaging.model.AmmRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * One injector can fill any number of fragment instances, each getting its own Lazy wrappers.
 */
public final class JaltatiaAuthAccountFragment_MembersInjector
    implements MembersInjector<JaltatiaAuthAccountFragment> {
  /**
   * Each field holds the Provider for the fragment field of the matching name; those named with
   * Lazy hold plain Providers that are wrapped into Lazy only in injectMembers.
   */
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<ACSMultipleAccountLoginService> acsLoginServiceProvider;

  private final Provider<AMMMultipleAccountLoginService> ammLoginServiceProvider;

  private final Provider<UnifiedPortalMultipleAccountLoginService>
      unifiedPortalLoginServiceProvider;

  private final Provider<AmmRegistrationManager> ammRegistrationManagerLazyProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerLazyProvider;

  private final Provider<UnifiedPortalRegistrationManager>
      unifiedPortalRegistrationManagerLazyProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  private final Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider;

  /**
   * Stores the fifteen providers unchanged; the parameter order must match the call made in
   * create.
   */
  public JaltatiaAuthAccountFragment_MembersInjector(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<ACSMultipleAccountLoginService> acsLoginServiceProvider,
      Provider<AMMMultipleAccountLoginService> ammLoginServiceProvider,
      Provider<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginServiceProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerLazyProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerLazyProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.exitProcessorProvider = exitProcessorProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.acsLoginServiceProvider = acsLoginServiceProvider;
    this.ammLoginServiceProvider = ammLoginServiceProvider;
    this.unifiedPortalLoginServiceProvider = unifiedPortalLoginServiceProvider;
    this.ammRegistrationManagerLazyProvider = ammRegistrationManagerLazyProvider;
    this.acsRegistrationManagerLazyProvider = acsRegistrationManagerLazyProvider;
    this.unifiedPortalRegistrationManagerLazyProvider =
        unifiedPortalRegistrationManagerLazyProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.credentialsPromptFactoryProvider = credentialsPromptFactoryProvider;
  }

  /**
   * Static factory with the same parameters, returning the injector through the MembersInjector
   * interface.
   */
  public static MembersInjector<JaltatiaAuthAccountFragment> create(
      Provider<LoginManager> loginManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<ApplicationExitProcessor> exitProcessorProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<ACSMultipleAccountLoginService> acsLoginServiceProvider,
      Provider<AMMMultipleAccountLoginService> ammLoginServiceProvider,
      Provider<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginServiceProvider,
      Provider<AmmRegistrationManager> ammRegistrationManagerLazyProvider,
      Provider<AcsRegistrationManager> acsRegistrationManagerLazyProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<OAuth2CredentialsPromptFactory> credentialsPromptFactoryProvider) {
    return new JaltatiaAuthAccountFragment_MembersInjector(
        loginManagerProvider,
        serviceConfigCheckerProvider,
        credentialsManagerProvider,
        networkReceiverProvider,
        exitProcessorProvider,
        capabilitiesProvider,
        errorRaiserProvider,
        acsLoginServiceProvider,
        ammLoginServiceProvider,
        unifiedPortalLoginServiceProvider,
        ammRegistrationManagerLazyProvider,
        acsRegistrationManagerLazyProvider,
        unifiedPortalRegistrationManagerLazyProvider,
        localUserManagerProvider,
        credentialsPromptFactoryProvider);
  }

  @Override
  public void injectMembers(JaltatiaAuthAccountFragment instance) {
    // These five fields belong to the base account fragment and are set through its injector's
    // static methods, each fetched at once.
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(
        instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(
        instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(
        instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    // Capabilities and the error raiser are likewise fetched during injection.
    AbstractMultipleAccountFragment_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    AbstractMultipleAccountFragment_MembersInjector.injectErrorRaiser(
        instance, errorRaiserProvider.get());
    // DoubleCheck.lazy defers the provider until the fragment first calls get() and then returns
    // that same instance, so injection itself builds none of these services.
    AbstractMultipleAccountFragment_MembersInjector.injectAcsLoginService(
        instance, DoubleCheck.lazy(acsLoginServiceProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectAmmLoginService(
        instance, DoubleCheck.lazy(ammLoginServiceProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectUnifiedPortalLoginService(
        instance, DoubleCheck.lazy(unifiedPortalLoginServiceProvider));
    // The registration managers are wrapped the same way, matching the
    // ammRegistrationManagerLazy-style fields read by getLoginNotifier.
    AbstractMultipleAccountFragment_MembersInjector.injectAmmRegistrationManagerLazy(
        instance, DoubleCheck.lazy(ammRegistrationManagerLazyProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectAcsRegistrationManagerLazy(
        instance, DoubleCheck.lazy(acsRegistrationManagerLazyProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectUnifiedPortalRegistrationManagerLazy(
        instance, DoubleCheck.lazy(unifiedPortalRegistrationManagerLazyProvider));
    // The fragment's own two fields come last: the local user manager is fetched now, while the
    // prompt factory is wrapped lazily.
    injectLocalUserManager(instance, localUserManagerProvider.get());
    injectCredentialsPromptFactory(
        instance, DoubleCheck.lazy(credentialsPromptFactoryProvider));
  }

  /**
   * Plain field write, possible because the field is protected and this class is in the same
   * package.
   */
  public static void injectLocalUserManager(
      JaltatiaAuthAccountFragment instance, LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  /**
   * Stores the Lazy as given; the factory is built only when the fragment calls get(), as login()
   * does.
   */
  public static void injectCredentialsPromptFactory(
      JaltatiaAuthAccountFragment instance,
      Lazy<OAuth2CredentialsPromptFactory> credentialsPromptFactory) {
    instance.credentialsPromptFactory = credentialsPromptFactory;
  }
}
