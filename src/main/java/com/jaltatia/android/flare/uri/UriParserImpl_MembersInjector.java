/*
 * Sets the two injected fields of an existing UriParserImpl. injectMembers asks each stored
 * provider for a value on every call and passes it to the static setters, which
 * UriParserImpl_Factory also calls after construction. The setters write the protected fields
 * directly, which works because this class is in the same package.
 */
package com.jaltatia.android.flare.uri;

import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UriParserImpl_MembersInjector implements MembersInjector<UriParserImpl> {
  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;

  public UriParserImpl_MembersInjector(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
  }

  public static MembersInjector<UriParserImpl> create(
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<ServiceConfigChecker> serviceConfigCheckerProvider) {
    return new UriParserImpl_MembersInjector(unifiedPortalRegistrationManagerProvider, serviceConfigCheckerProvider);
  }

  /**
   * Order does not matter because the two setters write separate fields; repeating the call
   * replaces both values with whatever the providers return now.
   */
  @Override
  public void injectMembers(UriParserImpl instance) {
    injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
  }

  public static void injectUnifiedPortalRegistrationManager(UriParserImpl instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  public static void injectServiceConfigChecker(UriParserImpl instance,
      ServiceConfigChecker serviceConfigChecker) {
    instance.serviceConfigChecker = serviceConfigChecker;
  }
}
