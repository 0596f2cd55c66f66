/*
 * Dagger members injector for the opt-in dialog. create builds it from two providers. Each
 * injectMembers call takes one fresh value from each provider and writes it directly into the
 * fragment's protected fields, so those fields must stay visible to this class in the same
 * package.
 */
package com.jaltatia.android.flare.multimediamessaging.address;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressValidationOptInDialogFragment_MembersInjector implements MembersInjector<AddressValidationOptInDialogFragment> {
  /**
   * Providers are kept rather than values, so each injected fragment gets whatever the provider
   * yields at that moment.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider;

  public AddressValidationOptInDialogFragment_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsMessagingTrackingProvider = analyticsMessagingTrackingProvider;
  }

  public static MembersInjector<AddressValidationOptInDialogFragment> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider) {
    return new AddressValidationOptInDialogFragment_MembersInjector(
        preferencesProvider, analyticsMessagingTrackingProvider);
  }

  @Override
  public void injectMembers(AddressValidationOptInDialogFragment instance) {
    // Preferences are set before the analytics tracker; the two writes are independent of each
    // other.
    injectPreferences(instance, preferencesProvider.get());
    injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
  }

  /**
   * The qualifier matches the one on the fragment's field, so the default SharedPreferences
   * binding is the one used.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(
      AddressValidationOptInDialogFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalyticsMessagingTracking(
      AddressValidationOptInDialogFragment instance,
      AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
    instance.analyticsMessagingTracking = analyticsMessagingTracking;
  }
}
