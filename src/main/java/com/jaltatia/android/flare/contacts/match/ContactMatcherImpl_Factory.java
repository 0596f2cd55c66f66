/*
 * Builds ContactMatcherImpl objects for Dagger by calling the no-argument constructor and then
 * filling five fields from the providers held since construction. get() reuses the static setters
 * of ContactMatcherImpl_MembersInjector, so field injection follows one path whether objects come
 * from this factory or from the members injector. Each provider is queried again on every get()
 * call, so whether a dependency is shared or freshly made depends on that provider's own binding.
 */
package com.jaltatia.android.flare.contacts.match;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactMatcherImpl_Factory implements Factory<ContactMatcherImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public ContactMatcherImpl_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactOrdererProvider = contactOrdererProvider;
    this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  /**
   * Each call returns a new matcher. The five providers are asked in the fixed order below, so a
   * provider that throws stops the call and the partly filled instance is never returned.
   */
  @Override
  public ContactMatcherImpl get() {
    // The dependencies reach the new object only through the assignments that follow, not through
    // its constructor.
    ContactMatcherImpl instance = newInstance();
    ContactMatcherImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    ContactMatcherImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    ContactMatcherImpl_MembersInjector.injectContactOrderer(instance, contactOrdererProvider.get());
    ContactMatcherImpl_MembersInjector.injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    ContactMatcherImpl_MembersInjector.injectContactsManager(instance, contactsManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to calling the constructor. It stores the same five providers, unchanged and in the
   * same order.
   */
  public static ContactMatcherImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new ContactMatcherImpl_Factory(sharedPreferencesProvider, contactFormatterProvider, contactOrdererProvider, analyticsFeatureTrackingProvider, contactsManagerProvider);
  }

  /**
   * Constructs the matcher without injecting anything. A caller using this directly must set the
   * five fields itself, for example through ContactMatcherImpl_MembersInjector.
   */
  public static ContactMatcherImpl newInstance() {
    return new ContactMatcherImpl();
  }
}
