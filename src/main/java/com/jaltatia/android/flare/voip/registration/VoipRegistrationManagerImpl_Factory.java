/*
 * Builds a ready VoipRegistrationManagerImpl on each get() call. The constructor receives only the
 * initial SharedPreferences, and the static injectors then fill in the rest. The configuration
 * proxy is set through the base class injector first. The preferences, analytics, user factory,
 * lazily resolved call detector and lifecycle tracker follow. The credentials manager comes last
 * and goes to startListeningForUserChanges, so that call runs only after every field is set.
 */
package com.jaltatia.android.flare.voip.registration;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipRegistrationManagerImpl_Factory implements Factory<VoipRegistrationManagerImpl> {
  /**
   * Feeds the constructor argument; it is a separate binding from preferencesProvider below, even
   * though both supply SharedPreferences.
   */
  private final Provider<SharedPreferences> initialPreferencesProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<UserFactory> userFactoryProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public VoipRegistrationManagerImpl_Factory(
      Provider<SharedPreferences> initialPreferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<UserFactory> userFactoryProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.initialPreferencesProvider = initialPreferencesProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.userFactoryProvider = userFactoryProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public VoipRegistrationManagerImpl get() {
    // Only the constructor argument is set here; every other dependency stays unset until the
    // injector calls below run.
    VoipRegistrationManagerImpl instance = newInstance(initialPreferencesProvider.get());
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    VoipRegistrationManagerImpl_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    VoipRegistrationManagerImpl_MembersInjector.injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    VoipRegistrationManagerImpl_MembersInjector.injectUserFactory(instance, userFactoryProvider.get());
    // DoubleCheck.lazy keeps the provider unasked until the first Lazy.get() and returns that same
    // detector on later calls. Each get() makes a fresh Lazy, so caching is per manager.
    VoipRegistrationManagerImpl_MembersInjector.injectLazyActiveVoipCallDetector(instance, DoubleCheck.lazy(activeVoipCallDetectorProvider));
    VoipRegistrationManagerImpl_MembersInjector.injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    // Kept as the final step so startListeningForUserChanges sees every other dependency already
    // assigned.
    VoipRegistrationManagerImpl_MembersInjector.injectStartListeningForUserChanges(instance, credentialsManagerProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers in a new factory; nothing is asked of them until get() is called.
   */
  public static VoipRegistrationManagerImpl_Factory create(
      Provider<SharedPreferences> initialPreferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<UserFactory> userFactoryProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new VoipRegistrationManagerImpl_Factory(initialPreferencesProvider, configurationProxyProvider, preferencesProvider, analyticsCallsTrackingProvider, userFactoryProvider, activeVoipCallDetectorProvider, applicationLifecycleTrackerProvider, credentialsManagerProvider);
  }

  /**
   * Skips all member injection. A caller using this directly must set the remaining fields, or run
   * the members injector, itself.
   */
  public static VoipRegistrationManagerImpl newInstance(SharedPreferences initialPreferences) {
    return new VoipRegistrationManagerImpl(initialPreferences);
  }
}
