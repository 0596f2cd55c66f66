/*
 * Builds CesLoginManagerImpl instances for dependency injection, holding one Provider per
 * dependency. get() asks each provider for a value and builds a new instance on every call. It
 * runs the constructor with preferences and resources, then sets the six injected fields one by
 * one, and only then calls onInjectionComplete. That order matters because onInjectionComplete
 * registers for client-creation callbacks, and those callbacks read cesEngine.
 */
package com.jaltatia.android.onex.engine;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.ServiceConfigChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CesLoginManagerImpl_Factory implements Factory<CesLoginManagerImpl> {
  /**
   * Providers are stored unqueried, and each call to get() fetches fresh values from them.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CesEngine> cesEngineProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  private final Provider<ResponseHandlerFactory> responseHandlerFactoryProvider;

  private final Provider<LoginRequestFactory> loginRequestFactoryProvider;

  private final Provider<FlareApplication> applicationProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public CesLoginManagerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ResponseHandlerFactory> responseHandlerFactoryProvider,
      Provider<LoginRequestFactory> loginRequestFactoryProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.cesEngineProvider = cesEngineProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
    this.responseHandlerFactoryProvider = responseHandlerFactoryProvider;
    this.loginRequestFactoryProvider = loginRequestFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public CesLoginManagerImpl get() {
    // The constructor receives only preferences and resources. Everything else arrives through
    // field injection below.
    CesLoginManagerImpl instance =
        newInstance(preferencesProvider.get(), resourcesProvider.get());
    CesLoginManagerImpl_MembersInjector.injectCesEngine(instance, cesEngineProvider.get());
    CesLoginManagerImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    CesLoginManagerImpl_MembersInjector.injectResponseHandlerFactory(instance, responseHandlerFactoryProvider.get());
    CesLoginManagerImpl_MembersInjector.injectLoginRequestFactory(instance, loginRequestFactoryProvider.get());
    CesLoginManagerImpl_MembersInjector.injectApplication(instance, applicationProvider.get());
    CesLoginManagerImpl_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    // This must come last because the method it calls relies on the constructor's preferences and
    // on the injected cesEngine being present.
    CesLoginManagerImpl_MembersInjector.injectOnInjectionComplete(instance);
    return instance;
  }

  /**
   * This only wraps the providers without asking any of them for a value.
   */
  public static CesLoginManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<CesEngine> cesEngineProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider,
      Provider<ResponseHandlerFactory> responseHandlerFactoryProvider,
      Provider<LoginRequestFactory> loginRequestFactoryProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new CesLoginManagerImpl_Factory(
        preferencesProvider,
        resourcesProvider,
        cesEngineProvider,
        serviceConfigCheckerProvider,
        responseHandlerFactoryProvider,
        loginRequestFactoryProvider,
        applicationProvider,
        credentialsManagerProvider);
  }

  /**
   * This builds an instance whose injected fields are still null and whose onInjectionComplete has
   * not run. get() supplies both afterwards.
   */
  public static CesLoginManagerImpl newInstance(SharedPreferences preferences, Resources resources) {
    return new CesLoginManagerImpl(preferences, resources);
  }
}
