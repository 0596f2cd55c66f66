/*
 * Builds EC500Dialer instances for dependency injection. get() creates a bare dialer through
 * newInstance() and then fills its eight dependency fields through the static setters of
 * EC500Dialer_MembersInjector, taking one value from each stored provider. Seven providers are
 * asked again on every get() call, so whether dialers share a dependency depends on how each
 * provider is scoped. Analytics tracking is the exception: it is wrapped in DoubleCheck.lazy, so
 * the dialer receives a Lazy handle instead of a resolved tracker.
 */
package com.jaltatia.android.flare.calls.cellular;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsDefaultsValidator;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EC500Dialer_Factory implements Factory<EC500Dialer> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<DirectDialHistoryManager> directDialHistoryManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  /**
   * Only stores the providers and does not call them, so no dependency is resolved until get()
   * runs.
   */
  public EC500Dialer_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<DirectDialHistoryManager> directDialHistoryManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<UriHandler> uriHandlerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.directDialHistoryManagerProvider = directDialHistoryManagerProvider;
    this.callServiceProvider = callServiceProvider;
    this.settingsDefaultsValidatorProvider = settingsDefaultsValidatorProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.uriHandlerProvider = uriHandlerProvider;
  }

  @Override
  public EC500Dialer get() {
    // The no-argument constructor leaves every dependency field null, and the dialer is returned
    // only after all eight setters below have run.
    EC500Dialer instance = newInstance();
    EC500Dialer_MembersInjector.injectContext(instance, contextProvider.get());
    EC500Dialer_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    EC500Dialer_MembersInjector.injectTelephonyManager(instance, telephonyManagerProvider.get());
    EC500Dialer_MembersInjector.injectDirectDialHistoryManager(instance, directDialHistoryManagerProvider.get());
    EC500Dialer_MembersInjector.injectCallService(instance, callServiceProvider.get());
    EC500Dialer_MembersInjector.injectSettingsDefaultsValidator(instance, settingsDefaultsValidatorProvider.get());
    // DoubleCheck.lazy makes a new Lazy for this dialer that calls the provider at most once, on
    // its first get(), and then returns the cached tracker. Creating the tracker is therefore put
    // off until the dialer first uses it.
    EC500Dialer_MembersInjector.injectAnalyticsFeatureTracking(instance, DoubleCheck.lazy(analyticsFeatureTrackingProvider));
    EC500Dialer_MembersInjector.injectUriHandler(instance, uriHandlerProvider.get());
    return instance;
  }

  /**
   * Static entry point that is equivalent to the constructor. It takes the same eight providers in
   * the same order and also resolves nothing yet.
   */
  public static EC500Dialer_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<DirectDialHistoryManager> directDialHistoryManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<UriHandler> uriHandlerProvider) {
    return new EC500Dialer_Factory(contextProvider, preferencesProvider, telephonyManagerProvider, directDialHistoryManagerProvider, callServiceProvider, settingsDefaultsValidatorProvider, analyticsFeatureTrackingProvider, uriHandlerProvider);
  }

  /**
   * Returns a dialer with no dependencies set. A caller that uses it directly must fill the fields
   * itself, for example with EC500Dialer_MembersInjector.injectMembers.
   */
  public static EC500Dialer newInstance() {
    return new EC500Dialer();
  }
}
