/*
 * Supplies the field dependencies of an already constructed VoipRegistrationManagerImpl.
 * injectMembers pulls one value from each provider and passes it to a static setter; the factory
 * in this package calls the same setters right after construction. The base class injector sets
 * the configuration proxy before any subclass field. The credentials manager is never stored here:
 * it is passed to startListeningForUserChanges as the last step.
 */
package com.jaltatia.android.flare.voip.registration;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VoipRegistrationManagerImpl_MembersInjector implements MembersInjector<VoipRegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<UserFactory> userFactoryProvider;

  /**
   * Held as a Provider and wrapped into a Lazy at injection time, so the detector itself is not
   * requested during injection.
   */
  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  /**
   * Used only as the argument to startListeningForUserChanges; no field of the manager receives
   * it.
   */
  private final Provider<CredentialsManager> credentialsManagerProvider;

  public VoipRegistrationManagerImpl_MembersInjector(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<UserFactory> userFactoryProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.userFactoryProvider = userFactoryProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  public static MembersInjector<VoipRegistrationManagerImpl> create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<UserFactory> userFactoryProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new VoipRegistrationManagerImpl_MembersInjector(configurationProxyProvider, preferencesProvider, analyticsCallsTrackingProvider, userFactoryProvider, activeVoipCallDetectorProvider, applicationLifecycleTrackerProvider, credentialsManagerProvider);
  }

  /**
   * Follows the same order as the factory's get(), minus the constructor step. Running it twice on
   * one instance overwrites each field and calls startListeningForUserChanges a second time.
   */
  @Override
  public void injectMembers(VoipRegistrationManagerImpl instance) {
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectUserFactory(instance, userFactoryProvider.get());
    // A new DoubleCheck Lazy per call: the detector provider is asked on the first Lazy.get(), and
    // the result is then reused for this instance.
    injectLazyActiveVoipCallDetector(instance, DoubleCheck.lazy(activeVoipCallDetectorProvider));
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    // Last so that the listening call runs after every field above has been assigned.
    injectStartListeningForUserChanges(instance, credentialsManagerProvider.get());
  }

  /**
   * The qualifier picks which SharedPreferences binding reaches this setter, separate from the one
   * handed to the constructor.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(VoipRegistrationManagerImpl instance, SharedPreferences preferences) {
    // Assigns the field directly, so the field must be visible within this package rather than
    // private.
    instance.preferences = preferences;
  }

  public static void injectAnalyticsCallsTracking(VoipRegistrationManagerImpl instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectUserFactory(VoipRegistrationManagerImpl instance,
      UserFactory userFactory) {
    instance.userFactory = userFactory;
  }

  public static void injectLazyActiveVoipCallDetector(VoipRegistrationManagerImpl instance,
      Lazy<ActiveVoipCallDetector> lazyActiveVoipCallDetector) {
    instance.lazyActiveVoipCallDetector = lazyActiveVoipCallDetector;
  }

  public static void injectApplicationLifecycleTracker(VoipRegistrationManagerImpl instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  /**
   * Unlike the other setters, this invokes a method on the instance instead of storing the value,
   * so each injection triggers it again.
   */
  public static void injectStartListeningForUserChanges(VoipRegistrationManagerImpl instance,
      CredentialsManager credentialsManager) {
    instance.startListeningForUserChanges(credentialsManager);
  }
}
