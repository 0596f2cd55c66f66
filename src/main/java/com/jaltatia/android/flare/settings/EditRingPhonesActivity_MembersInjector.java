/*
 * Injects an EditRingPhonesActivity's dependencies. It holds one javax.inject Provider per
 * dependency, and injectMembers obtains a value from each and assigns it to the matching field of
 * the activity. The base class's dispatching Android injector is set first, then the activity's
 * own fields in a fixed order. Each static inject method writes a single field and can also be
 * called on its own by code that already holds the value.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class EditRingPhonesActivity_MembersInjector implements MembersInjector<EditRingPhonesActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<CesEngine> engineProvider;

  private final Provider<DeviceHandler> deviceHandlerProvider;

  /**
   * Stores the providers without calling get(), so no dependency is created or looked up until
   * injectMembers runs.
   */
  public EditRingPhonesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<CesEngine> engineProvider,
      Provider<DeviceHandler> deviceHandlerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.analyticsErrorTrackingProvider = analyticsErrorTrackingProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.engineProvider = engineProvider;
    this.deviceHandlerProvider = deviceHandlerProvider;
  }

  /**
   * Static factory used by the wiring code; it does the same as calling the constructor with the
   * same eight providers in the same order.
   */
  public static MembersInjector<EditRingPhonesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<AnalyticsErrorTracking> analyticsErrorTrackingProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<CesEngine> engineProvider,
      Provider<DeviceHandler> deviceHandlerProvider) {
    return new EditRingPhonesActivity_MembersInjector(
        androidInjectorProvider,
        preferencesProvider,
        callOriginationProvider,
        capabilitiesProvider,
        analyticsErrorTrackingProvider,
        analyticsFeatureTrackingProvider,
        engineProvider,
        deviceHandlerProvider);
  }

  /**
   * Each provider's get() is called once per injection, so an unscoped binding gives every
   * activity instance its own object while a scoped one returns the shared instance.
   */
  @Override
  public void injectMembers(EditRingPhonesActivity instance) {
    // The androidInjector field inherited from DaggerAppCompatActivity is filled through that
    // class's own injector, before any field declared on EditRingPhonesActivity.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectAnalyticsErrorTracking(instance, analyticsErrorTrackingProvider.get());
    injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    injectEngine(instance, engineProvider.get());
    injectDeviceHandler(instance, deviceHandlerProvider.get());
  }

  /**
   * The DefaultSharedPreferences qualifier names which SharedPreferences binding this field
   * receives; the method itself only assigns the value.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(EditRingPhonesActivity instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCallOrigination(EditRingPhonesActivity instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectCapabilities(EditRingPhonesActivity instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectAnalyticsErrorTracking(EditRingPhonesActivity instance,
      AnalyticsErrorTracking analyticsErrorTracking) {
    instance.analyticsErrorTracking = analyticsErrorTracking;
  }

  public static void injectAnalyticsFeatureTracking(EditRingPhonesActivity instance,
      AnalyticsFeatureTracking analyticsFeatureTracking) {
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }

  /**
   * Writes the field directly, so the field must not be private; the same holds for every inject
   * method here.
   */
  public static void injectEngine(EditRingPhonesActivity instance, CesEngine engine) {
    instance.engine = engine;
  }

  public static void injectDeviceHandler(EditRingPhonesActivity instance,
      DeviceHandler deviceHandler) {
    instance.deviceHandler = deviceHandler;
  }
}
