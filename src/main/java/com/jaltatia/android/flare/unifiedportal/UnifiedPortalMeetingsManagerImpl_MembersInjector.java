/*
 * Assigns the seven injected collaborators of UnifiedPortalMeetingsManagerImpl by writing its
 * protected fields directly. This works because it sits in the same package, where protected
 * fields are accessible, and moving either class to another package would break these assignments.
 * injectMembers pulls one value from each provider and sets the fields in declaration order. The
 * static inject methods let the factory perform the same assignments on an instance it has just
 * constructed.
 */
package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.unifiedportal.UnifiedPortalService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnifiedPortalMeetingsManagerImpl_MembersInjector
    implements MembersInjector<UnifiedPortalMeetingsManagerImpl> {
  /**
   * One provider per field, matched by type; the preferences provider corresponds to the field
   * that carries the DefaultSharedPreferences qualifier.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<UnifiedPortalService> unifiedPortalServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<CallMaker> callMakerProvider;

  public UnifiedPortalMeetingsManagerImpl_MembersInjector(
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
   * Returns a new injector over the given providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<UnifiedPortalMeetingsManagerImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallService> callServiceProvider,
      Provider<UnifiedPortalService> unifiedPortalServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<UnifiedPortalConnectionCache> unifiedPortalConnectionCacheProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<CallMaker> callMakerProvider) {
    return new UnifiedPortalMeetingsManagerImpl_MembersInjector(
        preferencesProvider,
        callServiceProvider,
        unifiedPortalServiceProvider,
        capabilitiesProvider,
        unifiedPortalConnectionCacheProvider,
        unifiedPortalRegistrationManagerProvider,
        callMakerProvider);
  }

  /**
   * Each provider's get() is called once per invocation, so calling this twice replaces the fields
   * with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(UnifiedPortalMeetingsManagerImpl instance) {
    // The order has no effect on behaviour, because the assignments are independent and the
    // manager reads none of its fields during injection.
    injectPreferences(instance, preferencesProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectUnifiedPortalService(instance, unifiedPortalServiceProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectUnifiedPortalConnectionCache(instance, unifiedPortalConnectionCacheProvider.get());
    injectUnifiedPortalRegistrationManager(instance, unifiedPortalRegistrationManagerProvider.get());
    injectCallMaker(instance, callMakerProvider.get());
  }

  /**
   * Carries the same qualifier as the target field so that the binding for the default preferences
   * is the one used; any value already in the field is overwritten.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      UnifiedPortalMeetingsManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCallService(
      UnifiedPortalMeetingsManagerImpl instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectUnifiedPortalService(
      UnifiedPortalMeetingsManagerImpl instance, UnifiedPortalService unifiedPortalService) {
    instance.unifiedPortalService = unifiedPortalService;
  }

  public static void injectCapabilities(
      UnifiedPortalMeetingsManagerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectUnifiedPortalConnectionCache(
      UnifiedPortalMeetingsManagerImpl instance,
      UnifiedPortalConnectionCache unifiedPortalConnectionCache) {
    instance.unifiedPortalConnectionCache = unifiedPortalConnectionCache;
  }

  public static void injectUnifiedPortalRegistrationManager(
      UnifiedPortalMeetingsManagerImpl instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
    instance.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
  }

  /**
   * None of these setters checks its argument, so a null value is stored as is and only shows up
   * when joinMeeting uses that field.
   */
  public static void injectCallMaker(UnifiedPortalMeetingsManagerImpl instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }
}
