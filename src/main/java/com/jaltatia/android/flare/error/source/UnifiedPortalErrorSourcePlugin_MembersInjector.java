/*
 * Injects an UnifiedPortalErrorSourcePlugin that already exists, from seven stored providers.
 * injectMembers assigns the four base-class fields through
 * AbstractServerErrorSourcePlugin_MembersInjector, then loginManager, and finally calls the
 * plugin's registerForEvents with the registration manager and the notifier. The static helpers
 * run single steps with ready values, and UnifiedPortalErrorSourcePlugin_Factory calls them in the
 * same order after construction.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Applies to instances constructed elsewhere; it never calls the plugin's constructor.
 */
public final class UnifiedPortalErrorSourcePlugin_MembersInjector implements MembersInjector<UnifiedPortalErrorSourcePlugin> {
  /**
   * The first four providers feed fields declared on AbstractServerErrorSourcePlugin rather than
   * on the plugin class itself.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Used only as an argument to registerForEvents; the plugin does not keep it as a field.
   */
  private final Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  /**
   * Stores the providers without calling get, so each dependency is resolved on every
   * injectMembers call rather than once here.
   */
  public UnifiedPortalErrorSourcePlugin_MembersInjector(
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

  /**
   * Static entry point equivalent to the constructor; parameter order must match it.
   */
  public static MembersInjector<UnifiedPortalErrorSourcePlugin> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<LoginManager> loginManagerProvider,
      Provider<UnifiedPortalRegistrationManager> unifiedPortalRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new UnifiedPortalErrorSourcePlugin_MembersInjector(
        preferencesProvider,
        capabilitiesProvider,
        errorRaiserProvider,
        analyticsErrorTrackingProvider,
        loginManagerProvider,
        unifiedPortalRegistrationManagerProvider,
        missingCredentialsNotifierProvider);
  }

  @Override
  public void injectMembers(UnifiedPortalErrorSourcePlugin instance) {
    // Base-class fields are set first, in the same order the factory uses.
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(
        instance, analyticsErrorTrackingProvider.get());
    // Assigned before registration, so the field is present by the time registerForEvents runs.
    injectLoginManager(instance, loginManagerProvider.get());
    // Must stay the last step so the plugin is fully populated before it adds itself as a
    // listener; a second injectMembers call on the same instance runs registration again.
    injectRegisterForEvents(
        instance,
        unifiedPortalRegistrationManagerProvider.get(),
        missingCredentialsNotifierProvider.get());
  }

  public static void injectLoginManager(
      UnifiedPortalErrorSourcePlugin instance, LoginManager loginManager) {
    // Direct field write; it works because the field is protected and this class sits in the same
    // package.
    instance.loginManager = loginManager;
  }

  public static void injectRegisterForEvents(
      UnifiedPortalErrorSourcePlugin instance,
      UnifiedPortalRegistrationManager unifiedPortalRegistrationManager,
      MissingCredentialsNotifier missingCredentialsNotifier) {
    // Delegates to the plugin, which registers for preference changes and adds itself to both the
    // registration manager and the notifier.
    instance.registerForEvents(unifiedPortalRegistrationManager, missingCredentialsNotifier);
  }
}
