/*
 * Fills in every injected field of a UnifiedLoginFragment, including the ones it inherits, from
 * the 22 providers given to its constructor. A caller builds the injector once through create or
 * the constructor, then calls injectMembers on each fragment. That call first runs the base-class
 * setters from AbstractAccountFragment_MembersInjector and
 * AbstractMultipleAccountFragment_MembersInjector, then this class's own static setters. Some
 * dependencies are resolved at once through Provider.get(). The login services and registration
 * managers are wrapped with DoubleCheck.lazy, so they are built only when the fragment first asks
 * for them. The injector keeps no state beyond its final provider fields.
 */
package com.jaltatia.android.flare.login.unified;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.AbstractAccountFragment_MembersInjector;
import com.jaltatia.android.flare.login.CesLoginManager;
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
 * Holds one provider per injected member, in the same order as the constructor parameters and the
 * setter calls in injectMembers.
 */
public final class UnifiedLoginFragment_MembersInjector implements MembersInjector<UnifiedLoginFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<ApplicationExitProcessor> exitProcessorProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<ACSMultipleAccountLoginService> acsLoginServiceProvider;

  private final Provider<AMMMultipleAccountLoginService> ammLoginServiceProvider;

  /**
   * Has the same type as upsLoginServiceProvider but feeds a different field: this one goes
   * through the AbstractMultipleAccountFragment setter, the other through injectUpsLoginService
   * below.
   */
  private final Provider<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginServiceProvider;

  private final Provider<AmmRegistrationManager> ammRegistrationManagerLazyProvider;

  private final Provider<AcsRegistrationManager> acsRegistrationManagerLazyProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  private final Provider<CESMultipleAccountLoginService> cesLoginServiceProvider;

  private final Provider<EWSMultipleAccountLoginService> ewsLoginServiceProvider;

  private final Provider<UnifiedPortalMultipleAccountLoginService> upsLoginServiceProvider;

  private final Provider<CesLoginManager> cesLoginManagerLazyProvider;

  private final Provider<EwsRegistrationManager> ewsRegistrationManagerLazyProvider;

  /**
   * Has the same type as unifiedPortalRegistrationManagerLazyProvider, but only this one reaches
   * the field set by this class's injectUnifiedPortalRegistrationManagerLazy.
   */
  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider2;

  /**
   * Only stores the providers, and nothing is resolved until injectMembers runs. Two pairs of
   * parameters share a type, so swapping either pair would still compile but would wire a provider
   * to the wrong field.
   */
  public UnifiedLoginFragment_MembersInjector(Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<ApplicationExitProcessor> exitProcessorProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<ACSMultipleAccountLoginService> acsLoginServiceProvider, Provider<AMMMultipleAccountLoginService> ammLoginServiceProvider, Provider<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginServiceProvider, Provider<AmmRegistrationManager> ammRegistrationManagerLazyProvider, Provider<AcsRegistrationManager> acsRegistrationManagerLazyProvider, Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider, Provider<CesEngine> cesEngineProvider, Provider<ContactsManager> contactsManagerProvider, Provider<DeviceHandler> deviceHandlerProvider, Provider<CESMultipleAccountLoginService> cesLoginServiceProvider, Provider<EWSMultipleAccountLoginService> ewsLoginServiceProvider, Provider<UnifiedPortalMultipleAccountLoginService> upsLoginServiceProvider, Provider<CesLoginManager> cesLoginManagerLazyProvider, Provider<EwsRegistrationManager> ewsRegistrationManagerLazyProvider, Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider2) {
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
    this.cesEngineProvider = cesEngineProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
    this.cesLoginServiceProvider = cesLoginServiceProvider;
    this.ewsLoginServiceProvider = ewsLoginServiceProvider;
    this.upsLoginServiceProvider = upsLoginServiceProvider;
    this.cesLoginManagerLazyProvider = cesLoginManagerLazyProvider;
    this.ewsRegistrationManagerLazyProvider = ewsRegistrationManagerLazyProvider;
    this.unifiedPortalRegistrationManagerLazyProvider2 = unifiedPortalRegistrationManagerLazyProvider2;
  }

  /**
   * Passes its arguments straight to the constructor, in the same order.
   */
  public static MembersInjector<UnifiedLoginFragment> create(Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<ApplicationExitProcessor> exitProcessorProvider, Provider<Capabilities> capabilitiesProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<ACSMultipleAccountLoginService> acsLoginServiceProvider, Provider<AMMMultipleAccountLoginService> ammLoginServiceProvider, Provider<UnifiedPortalMultipleAccountLoginService> unifiedPortalLoginServiceProvider, Provider<AmmRegistrationManager> ammRegistrationManagerLazyProvider, Provider<AcsRegistrationManager> acsRegistrationManagerLazyProvider, Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider, Provider<CesEngine> cesEngineProvider, Provider<ContactsManager> contactsManagerProvider, Provider<DeviceHandler> deviceHandlerProvider, Provider<CESMultipleAccountLoginService> cesLoginServiceProvider, Provider<EWSMultipleAccountLoginService> ewsLoginServiceProvider, Provider<UnifiedPortalMultipleAccountLoginService> upsLoginServiceProvider, Provider<CesLoginManager> cesLoginManagerLazyProvider, Provider<EwsRegistrationManager> ewsRegistrationManagerLazyProvider, Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazyProvider2) {
    return new UnifiedLoginFragment_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider, exitProcessorProvider, capabilitiesProvider, errorRaiserProvider, acsLoginServiceProvider, ammLoginServiceProvider, unifiedPortalLoginServiceProvider, ammRegistrationManagerLazyProvider, acsRegistrationManagerLazyProvider, unifiedPortalRegistrationManagerLazyProvider, cesEngineProvider, contactsManagerProvider, deviceHandlerProvider, cesLoginServiceProvider, ewsLoginServiceProvider, upsLoginServiceProvider, cesLoginManagerLazyProvider, ewsRegistrationManagerLazyProvider, unifiedPortalRegistrationManagerLazyProvider2);
  }

  @Override
  public void injectMembers(UnifiedLoginFragment instance) {
    // Members declared on the account fragment base classes are set first. These calls use get()
    // eagerly, so each dependency is created or looked up now, and any provider failure surfaces
    // out of injectMembers.
    AbstractAccountFragment_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    AbstractAccountFragment_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    AbstractAccountFragment_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractAccountFragment_MembersInjector.injectExitProcessor(instance, exitProcessorProvider.get());
    AbstractMultipleAccountFragment_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractMultipleAccountFragment_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    // DoubleCheck.lazy holds off the provider call until the fragment calls get() on the Lazy. It
    // then caches that result, so later get() calls on the same wrapper return the same object.
    // Each injectMembers call builds new wrappers, so injecting a fragment again gives it fresh,
    // unresolved ones.
    AbstractMultipleAccountFragment_MembersInjector.injectAcsLoginService(instance, DoubleCheck.lazy(acsLoginServiceProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectAmmLoginService(instance, DoubleCheck.lazy(ammLoginServiceProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectUnifiedPortalLoginService(instance, DoubleCheck.lazy(unifiedPortalLoginServiceProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectAmmRegistrationManagerLazy(instance, DoubleCheck.lazy(ammRegistrationManagerLazyProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectAcsRegistrationManagerLazy(instance, DoubleCheck.lazy(acsRegistrationManagerLazyProvider));
    AbstractMultipleAccountFragment_MembersInjector.injectUnifiedPortalRegistrationManagerLazy(instance, DoubleCheck.lazy(unifiedPortalRegistrationManagerLazyProvider));
    // Fields declared on UnifiedLoginFragment itself are set after the inherited ones, through the
    // static setters below.
    injectCesEngine(instance, cesEngineProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
    injectCesLoginService(instance, DoubleCheck.lazy(cesLoginServiceProvider));
    injectEwsLoginService(instance, DoubleCheck.lazy(ewsLoginServiceProvider));
    // Builds a separate Lazy from the one made for unifiedPortalLoginServiceProvider. Each wrapper
    // caches on its own, so whether both yield one object depends on how the provider itself is
    // scoped.
    injectUpsLoginService(instance, DoubleCheck.lazy(upsLoginServiceProvider));
    injectCesLoginManagerLazy(instance, DoubleCheck.lazy(cesLoginManagerLazyProvider));
    injectEwsRegistrationManagerLazy(instance, DoubleCheck.lazy(ewsRegistrationManagerLazyProvider));
    injectUnifiedPortalRegistrationManagerLazy(instance, DoubleCheck.lazy(unifiedPortalRegistrationManagerLazyProvider2));
  }

  /**
   * Each setter writes the fragment field directly, so that field must be reachable from this
   * package. The setters are static, so they need no injector instance.
   */
  public static void injectCesEngine(UnifiedLoginFragment instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectContactsManager(UnifiedLoginFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectDeviceHandler(UnifiedLoginFragment instance, DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }

  /**
   * Stores the Lazy wrapper itself, not a service, and the service is created on the fragment's
   * first get() call.
   */
  public static void injectCesLoginService(UnifiedLoginFragment instance, Lazy<CESMultipleAccountLoginService> cesLoginService) {
    instance.cesLoginService = cesLoginService;
  }

  public static void injectEwsLoginService(UnifiedLoginFragment instance, Lazy<EWSMultipleAccountLoginService> ewsLoginService) {
    instance.ewsLoginService = ewsLoginService;
  }

  public static void injectUpsLoginService(UnifiedLoginFragment instance, Lazy<UnifiedPortalMultipleAccountLoginService> upsLoginService) {
    instance.upsLoginService = upsLoginService;
  }

  public static void injectCesLoginManagerLazy(UnifiedLoginFragment instance,
      Lazy<CesLoginManager> cesLoginManagerLazy) {
    instance.cesLoginManagerLazy = cesLoginManagerLazy;
  }

  public static void injectEwsRegistrationManagerLazy(UnifiedLoginFragment instance,
      Lazy<EwsRegistrationManager> ewsRegistrationManagerLazy) {
    instance.ewsRegistrationManagerLazy = ewsRegistrationManagerLazy;
  }

  /**
   * Receives the wrapper built from unifiedPortalRegistrationManagerLazyProvider2, not the one
   * passed to the base-class setter of the same name.
   */
  public static void injectUnifiedPortalRegistrationManagerLazy(UnifiedLoginFragment instance,
      Lazy<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerLazy) {
    instance.unifiedPortalRegistrationManagerLazy = unifiedPortalRegistrationManagerLazy;
  }
}
