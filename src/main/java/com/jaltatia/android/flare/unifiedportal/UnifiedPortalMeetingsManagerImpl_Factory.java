/*
 * Builds fully injected UnifiedPortalMeetingsManagerImpl objects for the Dagger graph. It holds
 * one provider for each of the seven injected fields. get() constructs a bare instance through
 * newInstance and then fills the fields one at a time through the member injector's static
 * methods. Each get() call creates a new object and asks every provider once, so any sharing of
 * dependencies depends on what those providers return. The configuration factory field is not set
 * here and keeps its default.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalMeetingsManagerImpl_Factory implements Factory<UnifiedPortalMeetingsManagerImpl> {
  /**
   * Providers are kept rather than values, so each get() obtains its dependencies when an instance
   * is requested, not when the factory is made.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<UnifiedPortalService> unifiedPortalServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<CallMaker> callMakerProvider;

  public UnifiedPortalMeetingsManagerImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallService> callServiceProvider,
      Provider<UnifiedPortalService> unifiedPortalServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallMaker> callMakerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.callServiceProvider = callServiceProvider;
    this.unifiedPortalServiceProvider = unifiedPortalServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.unifiedPortalConnectionCacheProvider = unifiedPortalConnectionCacheProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.callMakerProvider = callMakerProvider;
  }

  /**
   * The instance cannot be used until all seven assignments finish, since the constructor sets
   * nothing; returning it earlier would leave its collaborators null.
   */
  @Override
  public UnifiedPortalMeetingsManagerImpl get() {
    UnifiedPortalMeetingsManagerImpl instance = newInstance();
    UnifiedPortalMeetingsManagerImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    UnifiedPortalMeetingsManagerImpl_MembersInjector.injectCallService(
        instance, callServiceProvider.get());
    UnifiedPortalMeetingsManagerImpl_MembersInjector.injectUnifiedPortalService(
        instance, unifiedPortalServiceProvider.get());
    UnifiedPortalMeetingsManagerImpl_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    UnifiedPortalMeetingsManagerImpl_MembersInjector.injectUnifiedPortalConnectionCache(
        instance, unifiedPortalConnectionCacheProvider.get());
    UnifiedPortalMeetingsManagerImpl_MembersInjector.injectUnifiedPortalRegistrationManager(
        instance, unifiedPortalRegistrationManagerProvider.get());
    UnifiedPortalMeetingsManagerImpl_MembersInjector.injectCallMaker(
        instance, callMakerProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; it performs no checks on the providers.
   */
  public static UnifiedPortalMeetingsManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallService> callServiceProvider,
      Provider<UnifiedPortalService> unifiedPortalServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallMaker> callMakerProvider) {
    return new UnifiedPortalMeetingsManagerImpl_Factory(
        preferencesProvider,
        callServiceProvider,
        unifiedPortalServiceProvider,
        capabilitiesProvider,
        unifiedPortalConnectionCacheProvider,
        unifiedPortalRegistrationManagerProvider,
        callMakerProvider);
  }

  /**
   * Creates an instance with every injected field still null; callers must inject its members
   * before using it.
   */
  public static UnifiedPortalMeetingsManagerImpl newInstance() {
    return new UnifiedPortalMeetingsManagerImpl();
  }
}
