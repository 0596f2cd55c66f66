/*
 * Supplies UriParserImpl objects to Dagger. Each get() builds one with the no-argument
 * constructor, then sets its two fields through the static setters of
 * UriParserImpl_MembersInjector, drawing one value from each provider.
 */
package com.jaltatia.android.flare.uri;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UriParserImpl_Factory implements Factory<UriParserImpl> {
  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public UriParserImpl_Factory(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  /**
   * Each call builds a new parser; the Singleton scope on UriParserImpl is not enforced here, so
   * whether one instance is reused depends on how the caller wraps this factory.
   */
  @Override
  public UriParserImpl get() {
    UriParserImpl instance = newInstance();
    UriParserImpl_MembersInjector.injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    UriParserImpl_MembersInjector.injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
    return instance;
  }

  public static UriParserImpl_Factory create(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new UriParserImpl_Factory(unifiedPortalRegistrationManagerProvider, serviceConfigCheckerProvider);
  }

  public static UriParserImpl newInstance() {
    return new UriParserImpl();
  }
}
