/*
 * Dagger Factory that builds AnalyticsConfigTrackingImpl. It calls the constructor with the
 * preferences, resources and server manager, then sets the tracker and capabilities fields through
 * the members injector. Each get call creates a new instance and asks every provider for a fresh
 * value.
 */
package com.jaltatia.android.flare.analytics;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.ServerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsConfigTrackingImpl_Factory implements Factory<AnalyticsConfigTrackingImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ServerManager> serverManagerProvider;

  private final Provider<AnalyticsTrackingProfileManager> trackerProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public AnalyticsConfigTrackingImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<ServerManager> serverManagerProvider,
      Provider<AnalyticsTrackingProfileManager> trackerProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.serverManagerProvider = serverManagerProvider;
    this.trackerProvider = trackerProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  @Override
  public AnalyticsConfigTrackingImpl get() {
    // Construction comes first and already registers the listeners. The injected fields are set
    // only afterwards, so they are available once get returns.
    AnalyticsConfigTrackingImpl instance =
        newInstance(
            preferencesProvider.get(), resourcesProvider.get(), serverManagerProvider.get());
    AnalyticsConfigTrackingImpl_MembersInjector.injectTracker(instance, trackerProvider.get());
    AnalyticsConfigTrackingImpl_MembersInjector.injectCapabilities(
        instance, capabilitiesProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; none of them is called until get.
   */
  public static AnalyticsConfigTrackingImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<ServerManager> serverManagerProvider,
      Provider<AnalyticsTrackingProfileManager> trackerProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new AnalyticsConfigTrackingImpl_Factory(
        preferencesProvider,
        resourcesProvider,
        serverManagerProvider,
        trackerProvider,
        capabilitiesProvider);
  }

  /**
   * Runs the constructor alone, without setting tracker or capabilities. Callers must inject those
   * fields themselves.
   */
  public static AnalyticsConfigTrackingImpl newInstance(
      SharedPreferences preferences, Resources resources, ServerManager serverManager) {
    return new AnalyticsConfigTrackingImpl(preferences, resources, serverManager);
  }
}
