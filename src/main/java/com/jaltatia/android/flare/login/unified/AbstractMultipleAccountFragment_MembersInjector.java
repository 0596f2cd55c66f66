/*
 * Fills the injectable fields of an AbstractMultipleAccountFragment from thirteen providers that
 * are stored at construction and not resolved until injectMembers runs. injectMembers first sets
 * five fields declared higher in the hierarchy through the static setters of
 * AbstractAccountFragment_MembersInjector. It then sets the remaining eight fields through this
 * class's own static setters. Capabilities and ErrorRaiser are resolved immediately with get().
 * The three login services and three registration managers are wrapped in DoubleCheck.lazy, so
 * each object is only obtained on its first Lazy.get() call and is then reused. Each static setter
 * can also be called on its own to set a single field.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.credentials.CredentialsManager;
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

public final class AbstractMultipleAccountFragment_MembersInjector implements
    MembersInjector<AbstractMultipleAccountFragment> {
  /**
   * Five providers feed fields set through AbstractAccountFragment_MembersInjector, and eight feed
   * fields set by this class.
   */
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  /**
   * These six providers are stored as plain providers despite the "Lazy" in some names. Each one
   * is wrapped into a Lazy only inside injectMembers.
   */
  private final Provider<ACSMultipleAccountLoginService> acsLoginServiceProvider;

  private final Provider<AMMMultipleAccountLoginService> ammLoginServiceProvider;

  private final Provider<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginServiceProvider;

  private final Provider<AmmRegistrationManager> ammRegistrationManagerLazyProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerLazyProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider;

  /**
   * Stores every provider without calling get(), so no dependency is created until a fragment is
   * injected.
   */
  public AbstractMultipleAccountFragment_MembersInjector(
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
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider) {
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
    this.unifiedPortalRegistrationManagerLazyProvider = unifiedPortalRegistrationManagerLazyProvider;
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order. Each parameter
   * has a distinct generic type, so a misordered argument fails to compile.
   */
  public static MembersInjector<AbstractMultipleAccountFragment> create(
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
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider) {
    return new AbstractMultipleAccountFragment_MembersInjector(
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
        unifiedPortalRegistrationManagerLazyProvider);
  }

  /**
   * Resolves the dependencies and assigns them on each call. Injecting the same fragment twice
   * calls the eager providers again and replaces all six Lazy wrappers.
   */
  @Override
  public void injectMembers(AbstractMultipleAccountFragment instance) {
    // These setters are shared with the superclass injector, so the five fields are filled the
    // same way for every fragment subclass.
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    // Eager fields: the provider is asked for a value now, and any failure to build it is thrown
    // from injectMembers.
    injectCapabilities(instance, capabilitiesProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
    // A new DoubleCheck is built for each call. The cache therefore belongs to this fragment's
    // Lazy, and whether two fragments get the same service depends on the provider itself.
    injectAcsLoginService(instance, DoubleCheck.lazy(acsLoginServiceProvider));
    injectAmmLoginService(instance, DoubleCheck.lazy(ammLoginServiceProvider));
    injectUnifiedPortalLoginService(instance, DoubleCheck.lazy(unifiedPortalLoginServiceProvider));
    injectAmmRegistrationManagerLazy(instance, DoubleCheck.lazy(ammRegistrationManagerLazyProvider));
    injectAcsRegistrationManagerLazy(instance, DoubleCheck.lazy(acsRegistrationManagerLazyProvider));
    injectUnifiedPortalRegistrationManagerLazy(instance, DoubleCheck.lazy(unifiedPortalRegistrationManagerLazyProvider));
  }

  /**
   * Writes the field directly, with no null check. A null argument is stored as given.
   */
  public static void injectCapabilities(AbstractMultipleAccountFragment instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectErrorRaiser(AbstractMultipleAccountFragment instance,
      ErrorRaiser errorRaiser) {
    instance.errorRaiser = errorRaiser;
  }

  /**
   * Stores the Lazy wrapper itself, not a service. The fragment must call get() on it to obtain
   * the ACS login service.
   */
  public static void injectAcsLoginService(AbstractMultipleAccountFragment instance,
      Lazy<ACSMultipleAccountLoginService> acsLoginService) {
    instance.acsLoginService = acsLoginService;
  }

  public static void injectAmmLoginService(AbstractMultipleAccountFragment instance,
      Lazy<AMMMultipleAccountLoginService> ammLoginService) {
    instance.ammLoginService = ammLoginService;
  }

  public static void injectUnifiedPortalLoginService(AbstractMultipleAccountFragment instance,
      Lazy<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginService) {
    instance.unifiedPortalLoginService = unifiedPortalLoginService;
  }

  /**
   * The field receives a Lazy. The provider passed in earlier was stored in a field that also ends
   * in "Lazy".
   */
  public static void injectAmmRegistrationManagerLazy(AbstractMultipleAccountFragment instance,
      Lazy<AmmRegistrationManager> ammRegistrationManagerLazy) {
    instance.ammRegistrationManagerLazy = ammRegistrationManagerLazy;
  }

  public static void injectAcsRegistrationManagerLazy(AbstractMultipleAccountFragment instance,
      Lazy<AcsRegistrationManager> acsRegistrationManagerLazy) {
    instance.acsRegistrationManagerLazy = acsRegistrationManagerLazy;
  }

  public static void injectUnifiedPortalRegistrationManagerLazy(
      AbstractMultipleAccountFragment instance,
      Lazy<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazy) {
    instance.unifiedPortalRegistrationManagerLazy = unifiedPortalRegistrationManagerLazy;
  }
}
