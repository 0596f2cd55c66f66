/*
 * Fills a ContactsPreferenceFragment's injected fields from five providers, one per dependency.
 * The constructor and create only store the providers, so no dependency is fetched until
 * injectMembers runs. injectMembers asks each provider for a value at call time. It passes the
 * first three values to the static injectors of the parent types and the last two to this class's
 * own static setters.
 */
package com.jaltatia.android.flare.settings.fragments;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat_MembersInjector;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.settings.preferences.PreferencesApplier;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ContactsPreferenceFragment_MembersInjector implements MembersInjector<ContactsPreferenceFragment> {
  /**
   * Providers are held instead of values, so each injectMembers call takes its own get() result.
   * Whether that is a new instance depends on how each provider is bound.
   */
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  private final Provider<PreferencesApplier> preferencesApplierProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  public ContactsPreferenceFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesApplierProvider = preferencesApplierProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.analyticsMessagingTrackingProvider = analyticsMessagingTrackingProvider;
    this.messagingManagerProvider = messagingManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; the order must match the
   * field each provider feeds.
   */
  public static MembersInjector<ContactsPreferenceFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider,
      Provider<PreferencesApplier> preferencesApplierProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<AnalyticsMessagingAddressValidationTracking> analyticsMessagingTrackingProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider) {
    return new ContactsPreferenceFragment_MembersInjector(childFragmentInjectorProvider, preferencesApplierProvider, ttsManagerProvider, analyticsMessagingTrackingProvider, messagingManagerProvider);
  }

  @Override
  public void injectMembers(ContactsPreferenceFragment instance) {
    // Parent-type fields are set first, then the two fields declared by
    // ContactsPreferenceFragment; each get() happens just before its assignment.
    DaggerPreferenceFragmentCompat_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    GenericPreferenceFragment_MembersInjector.injectPreferencesApplier(instance, preferencesApplierProvider.get());
    GenericPreferenceFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
  }

  /**
   * Writes the protected field directly, which is possible because this class is in the fragment's
   * package.
   */
  public static void injectAnalyticsMessagingTracking(ContactsPreferenceFragment instance,
      AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
    instance.analyticsMessagingTracking = analyticsMessagingTracking;
  }

  /**
   * Same direct field write as above, for the manager that onCreate and hidePreferenceIfNeeded
   * query.
   */
  public static void injectMessagingManager(ContactsPreferenceFragment instance,
      MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }
}
