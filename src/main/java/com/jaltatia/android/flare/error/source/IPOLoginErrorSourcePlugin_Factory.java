/*
 * Builds a fully wired IPOLoginErrorSourcePlugin in a single get(): it constructs the object with
 * its no-argument constructor, fills four fields inherited from AbstractServerErrorSourcePlugin
 * through that class's injector helpers, then calls registerForEvents with the registration
 * manager and the credentials notifier. The six providers are stored at construction and read only
 * inside get(), one lookup each per call. The steps mirror
 * IPOLoginErrorSourcePlugin_MembersInjector.injectMembers, so a plugin built here ends in the same
 * state as one injected in place.
 */
package com.jaltatia.android.flare.error.source;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.error.mgr.MissingCredentialsNotifier;
import com.jaltatia.android.flare.login.manager.IPORegistrationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IPOLoginErrorSourcePlugin_Factory implements Factory<IPOLoginErrorSourcePlugin> {
  /**
   * The first four providers feed the inherited fields; the last two are used only together, in
   * the single registerForEvents call.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<IPORegistrationManager> ipoRegistrationManagerProvider;

  private final Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider;

  public IPOLoginErrorSourcePlugin_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<IPORegistrationManager> ipoRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    this.preferencesProvider = preferencesProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.ipoRegistrationManagerProvider = ipoRegistrationManagerProvider;
    this.missingCredentialsNotifierProvider = missingCredentialsNotifierProvider;
  }

  @Override
  public IPOLoginErrorSourcePlugin get() {
    // At this point the plugin has no dependencies set, so it must not be handed out or used until
    // the steps below have run.
    IPOLoginErrorSourcePlugin instance = newInstance();
    AbstractServerErrorSourcePlugin_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    AbstractServerErrorSourcePlugin_MembersInjector.injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    // Method injection comes last, after every inherited field is set, so registerForEvents runs
    // only on a completely filled object; moving it above the field steps would call it on a
    // partly injected plugin.
    IPOLoginErrorSourcePlugin_MembersInjector.injectRegisterForEvents(instance, ipoRegistrationManagerProvider.get(), missingCredentialsNotifierProvider.get());
    return instance;
  }

  /**
   * Static builder that only stores the six providers; none is queried until get().
   */
  public static IPOLoginErrorSourcePlugin_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ErrorRaiser> errorRaiserProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<IPORegistrationManager> ipoRegistrationManagerProvider,
      Provider<MissingCredentialsNotifier> missingCredentialsNotifierProvider) {
    return new IPOLoginErrorSourcePlugin_Factory(preferencesProvider, capabilitiesProvider, errorRaiserProvider, analyticsErrorTrackingProvider, ipoRegistrationManagerProvider, missingCredentialsNotifierProvider);
  }

  /**
   * Skips injection entirely: the returned plugin has no fields set and registerForEvents has not
   * been called, so the caller must inject it before use.
   */
  public static IPOLoginErrorSourcePlugin newInstance() {
    return new IPOLoginErrorSourcePlugin();
  }
}
