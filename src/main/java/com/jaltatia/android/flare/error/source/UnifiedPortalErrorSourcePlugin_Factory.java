/*
 * Creates fully wired UnifiedPortalErrorSourcePlugin instances. get() calls the no-argument
 * constructor, assigns the four base-class fields, then loginManager, and finally calls
 * registerForEvents with the registration manager and the missing-credentials notifier. This is
 * the same order as UnifiedPortalErrorSourcePlugin_MembersInjector.injectMembers, whose static
 * helpers it reuses, so both paths leave an instance in the same state. The class is marked
 * @Singleton, but get() itself returns a new object on every call. Any single-instance behaviour
 * must come from how this factory is used.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalErrorSourcePlugin_Factory implements Factory<UnifiedPortalErrorSourcePlugin> {
  /**
   * All seven providers are stored unresolved; get() is the only place that asks them for values.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<LoginManager> loginManagerProvider;

  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  /**
   * Keeps the providers in the order that create takes them; nothing is resolved here.
   */
  public UnifiedPortalErrorSourcePlugin_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.unifiedPortalRegistrationManagerProvider = unifiedPortalRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  @Override
  public UnifiedPortalErrorSourcePlugin get() {
    // The constructor takes no dependencies, so every collaborator reaches the plugin through the
    // member injection steps that follow.
    UnifiedPortalErrorSourcePlugin instance = newInstance();
    // Base-class fields go first, so the subclass field and the registration below can rely on
    // them.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(
        instance, analyticsErrorTrackingProvider.get());
    // Reuses the members injector's static helper, so the field is written in one place only.
    UnifiedPortalErrorSourcePlugin_MembersInjector.injectLoginManager(instance, loginManagerProvider.get());
    // Registration runs last because it starts listening for preference changes, login results and
    // missing credentials; a callback arriving then finds every field already assigned.
    UnifiedPortalErrorSourcePlugin_MembersInjector.injectRegisterForEvents(
        instance,
        unifiedPortalRegistrationManagerProvider.get(),
        missingCredentialsNotifierProvider.get());
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; the seven providers must be passed in the
   * same order.
   */
  public static UnifiedPortalErrorSourcePlugin_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new UnifiedPortalErrorSourcePlugin_Factory(
        preferencesProvider,
        capabilitiesProvider,
        errorRaiserProvider,
        analyticsErrorTrackingProvider,
        loginManagerProvider,
        unifiedPortalRegistrationManagerProvider,
        missingCredentialsNotifierProvider);
  }

  /**
   * Constructs a bare plugin with no fields set and no listeners registered; the caller must run
   * the injection steps itself.
   */
  public static UnifiedPortalErrorSourcePlugin newInstance() {
    return new UnifiedPortalErrorSourcePlugin();
  }
}
