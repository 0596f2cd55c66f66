/*
 * Fills the dependency fields of a CesLoginManagerImpl from six providers and then tells the
 * instance that injection is done. Each provider is stored at construction. injectMembers asks
 * every provider for a value when it runs and hands that value to a static setter that writes one
 * field directly. The completion callback runs only after all six fields are written. The static
 * setters can also be called on their own to set a single field without a provider.
 */
package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CesLoginManagerImpl_MembersInjector implements MembersInjector<CesLoginManagerImpl> {
  /**
   * Providers are queried only inside injectMembers, so each injection gets whatever value the
   * provider returns at that moment, new or shared depending on its binding.
   */
  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<ResponseHandlerFactory> responseHandlerFactoryProvider;

  private final Provider<LoginRequestFactory> loginRequestFactoryProvider;

  private final Provider<FlareApplication> applicationProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  /**
   * Only stores the six providers; nothing is fetched from them here.
   */
  public CesLoginManagerImpl_MembersInjector(
      Provider<CesEngine> cesEngineProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ResponseHandlerFactory> responseHandlerFactoryProvider,
      Provider<LoginRequestFactory> loginRequestFactoryProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.cesEngineProvider = cesEngineProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.responseHandlerFactoryProvider = responseHandlerFactoryProvider;
    this.loginRequestFactoryProvider = loginRequestFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  /**
   * Forwards to the constructor and returns a new injector on every call; it keeps no cache of its
   * own.
   */
  public static MembersInjector<CesLoginManagerImpl> create(
      Provider<CesEngine> cesEngineProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ResponseHandlerFactory> responseHandlerFactoryProvider,
      Provider<LoginRequestFactory> loginRequestFactoryProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new CesLoginManagerImpl_MembersInjector(
        cesEngineProvider,
        serviceConfigCheckerProvider,
        responseHandlerFactoryProvider,
        loginRequestFactoryProvider,
        applicationProvider,
        credentialsManagerProvider);
  }

  /**
   * The callback call must stay last so it runs with all six fields already assigned; called
   * earlier it would see unset fields.
   */
  @Override
  public void injectMembers(CesLoginManagerImpl instance) {
    injectCesEngine(instance, cesEngineProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    injectResponseHandlerFactory(instance, responseHandlerFactoryProvider.get());
    injectLoginRequestFactory(instance, loginRequestFactoryProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectOnInjectionComplete(instance);
  }

  /**
   * Writes the field directly, which requires the field to be non-private and visible from this
   * package.
   */
  public static void injectCesEngine(CesLoginManagerImpl instance, CesEngine cesEngine) {
    instance.cesEngine = cesEngine;
  }

  public static void injectServiceConfigChecker(
      CesLoginManagerImpl instance, ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }

  public static void injectResponseHandlerFactory(
      CesLoginManagerImpl instance, ResponseHandlerFactory responseHandlerFactory) {
    instance.responseHandlerFactory = responseHandlerFactory;
  }

  public static void injectLoginRequestFactory(
      CesLoginManagerImpl instance, LoginRequestFactory loginRequestFactory) {
    instance.loginRequestFactory = loginRequestFactory;
  }

  public static void injectApplication(
      CesLoginManagerImpl instance, FlareApplication application) {
    instance.application = application;
  }

  public static void injectCredentialsManager(
      CesLoginManagerImpl instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  /**
   * Needs no provider; injectMembers invokes it only after the six field setters.
   */
  public static void injectOnInjectionComplete(CesLoginManagerImpl instance) {
    instance.onInjectionComplete();
  }
}
