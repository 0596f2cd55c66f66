/*
 * Fills the dependency fields of an EC500Dialer that has already been constructed. injectMembers
 * reads each of its eight providers and assigns the results through one static setter per field.
 * EC500Dialer_Factory.get() calls the same static setters directly, so both paths set the same
 * fields in the same order. The setters write EC500Dialer's fields directly, so those fields must
 * stay visible to this class's package. Analytics tracking is handed over as a dagger Lazy instead
 * of a value.
 */
package com.jaltatia.android.flare.calls.cellular;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.recents.mgr.DirectDialHistoryManager;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsDefaultsValidator;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class EC500Dialer_MembersInjector implements MembersInjector<EC500Dialer> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<DirectDialHistoryManager> directDialHistoryManagerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  /**
   * Keeps the providers without calling them, so values are fetched only when injectMembers runs.
   */
  public EC500Dialer_MembersInjector(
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

  /**
   * Returns the injector through the MembersInjector interface. It takes the same eight providers
   * in the same order as the constructor.
   */
  public static MembersInjector<EC500Dialer> create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<DirectDialHistoryManager> directDialHistoryManagerProvider,
      Provider<CallService> callServiceProvider,
      Provider<SettingsDefaultsValidator> settingsDefaultsValidatorProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<UriHandler> uriHandlerProvider) {
    return new EC500Dialer_MembersInjector(contextProvider, preferencesProvider, telephonyManagerProvider, directDialHistoryManagerProvider, callServiceProvider, settingsDefaultsValidatorProvider, analyticsFeatureTrackingProvider, uriHandlerProvider);
  }

  /**
   * Each setter overwrites the field unconditionally. Calling this twice on one dialer replaces
   * all eight fields with fresh provider results and a new Lazy.
   */
  @Override
  public void injectMembers(EC500Dialer instance) {
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
    injectDirectDialHistoryManager(instance, directDialHistoryManagerProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectSettingsDefaultsValidator(instance, settingsDefaultsValidatorProvider.get());
    // A new memoizing Lazy is made on each call, so a dialer that is injected again gets a
    // separate handle and may resolve a separate tracker.
    injectAnalyticsFeatureTracking(instance, DoubleCheck.lazy(analyticsFeatureTrackingProvider));
    injectUriHandler(instance, uriHandlerProvider.get());
  }

  @ApplicationContext
  public static void injectContext(EC500Dialer instance, Context context) {
    instance.context = context;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(EC500Dialer instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Like the other setters, this one does no null check, so a null argument is stored as it is.
   */
  public static void injectTelephonyManager(EC500Dialer instance, TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }

  public static void injectDirectDialHistoryManager(EC500Dialer instance,
      DirectDialHistoryManager directDialHistoryManager) {
    instance.directDialHistoryManager = directDialHistoryManager;
  }

  public static void injectCallService(EC500Dialer instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectSettingsDefaultsValidator(EC500Dialer instance,
      SettingsDefaultsValidator settingsDefaultsValidator) {
    instance.settingsDefaultsValidator = settingsDefaultsValidator;
  }

  /**
   * The field holds the Lazy itself. The dialer must call get() on it to obtain the tracker, and
   * the first such call resolves it.
   */
  public static void injectAnalyticsFeatureTracking(EC500Dialer instance,
      Lazy<AnalyticsFeatureTracking> analyticsFeatureTracking) {
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }

  /**
   * This is the last field set by injectMembers and by the factory.
   */
  public static void injectUriHandler(EC500Dialer instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }
}
