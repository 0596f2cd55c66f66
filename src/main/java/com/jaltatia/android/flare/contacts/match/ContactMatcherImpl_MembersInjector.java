/*
 * Writes the five dependencies of an existing ContactMatcherImpl straight into its fields. An
 * injector holds one provider per dependency, and injectMembers takes one value from each and
 * passes it to a static per-field setter. ContactMatcherImpl_Factory.get calls those same static
 * setters, so both construction paths assign fields identically. Because the setters write the
 * fields directly, those fields cannot be private and must stay reachable from this package. The
 * @DefaultSharedPreferences qualifier on the preferences setter selects which SharedPreferences
 * binding Dagger supplies.
 */
package com.jaltatia.android.flare.contacts.match;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactOrderer;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactMatcherImpl_MembersInjector implements MembersInjector<ContactMatcherImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactOrderer> contactOrdererProvider;

  private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  public ContactMatcherImpl_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider,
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
   * Returns the injector typed as the MembersInjector interface, wrapping the five providers in
   * the order given.
   */
  public static MembersInjector<ContactMatcherImpl> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactOrderer> contactOrdererProvider,
      Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
      Provider<ContactsManager> contactsManagerProvider) {
    return new ContactMatcherImpl_MembersInjector(sharedPreferencesProvider, contactFormatterProvider, contactOrdererProvider, analyticsFeatureTrackingProvider, contactsManagerProvider);
  }

  /**
   * Works on an instance that has already been constructed. Calling it again replaces every field
   * with whatever its provider returns at that moment, and a throwing provider leaves the earlier
   * fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(ContactMatcherImpl instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactOrderer(instance, contactOrdererProvider.get());
    injectAnalyticsFeatureTracking(instance, analyticsFeatureTrackingProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
  }

  @DefaultSharedPreferences
  public static void injectSharedPreferences(ContactMatcherImpl instance,
      SharedPreferences sharedPreferences) {
    // A plain field write, so a null from the provider is stored as null without any check.
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectContactFormatter(ContactMatcherImpl instance,
      ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectContactOrderer(ContactMatcherImpl instance,
      ContactOrderer contactOrderer) {
    instance.contactOrderer = contactOrderer;
  }

  public static void injectAnalyticsFeatureTracking(ContactMatcherImpl instance,
      AnalyticsFeatureTracking analyticsFeatureTracking) {
    instance.analyticsFeatureTracking = analyticsFeatureTracking;
  }

  public static void injectContactsManager(ContactMatcherImpl instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }
}
