/*
 * Sets the six injected fields of an already constructed ContactsManagerImpl. injectMembers takes
 * one value from each stored provider and passes it to a matching static setter, which writes the
 * field directly. The setters are public and static, so other injection code can fill a single
 * field without building this class, and create is a plain factory over the constructor. The
 * direct writes need those fields to be reachable from this package, so making any of them private
 * breaks this class.
 */
package com.jaltatia.android.flare.contacts;

import android.content.res.Resources;

import com.jaltatia.android.flare.analytics.AnalyticsContactsTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.clientservices.contact.ContactService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsManagerImpl_MembersInjector implements MembersInjector<ContactsManagerImpl> {
  /**
   * Providers are only stored here. get() is called once per provider on every injectMembers call,
   * and the provider decides whether that returns a shared object or a new one.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;

  private final Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider;

  private final Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  public ContactsManagerImpl_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<Capabilities> capabilitiesProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
    this.analyticsContactsTrackingProvider = analyticsContactsTrackingProvider;
    this.quickSearchContactsCacheProvider = quickSearchContactsCacheProvider;
    this.capabilitiesProvider = capabilitiesProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor; it returns the interface type, so
   * callers depend only on MembersInjector.
   */
  public static MembersInjector<ContactsManagerImpl> create(
      Provider<Resources> resourcesProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
      Provider<AnalyticsContactsTracking> analyticsContactsTrackingProvider,
      Provider<QuickSearchContactsCache> quickSearchContactsCacheProvider,
      Provider<Capabilities> capabilitiesProvider) {
    return new ContactsManagerImpl_MembersInjector(resourcesProvider, contactServiceProvider, contactDataSetChangeNotifierProvider, analyticsContactsTrackingProvider, quickSearchContactsCacheProvider, capabilitiesProvider);
  }

  @Override
  public void injectMembers(ContactsManagerImpl instance) {
    // Each get() runs just before its setter, so if one provider throws, the fields set above it
    // stay set and the ones below stay untouched.
    injectResources(instance, resourcesProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectContactDataSetChangeNotifier(instance, contactDataSetChangeNotifierProvider.get());
    injectAnalyticsContactsTracking(instance, analyticsContactsTrackingProvider.get());
    injectQuickSearchContactsCache(instance, quickSearchContactsCacheProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
  }

  @ApplicationResources
  public static void injectResources(ContactsManagerImpl instance, Resources resources) {
    // There is no null check, so whatever value is passed, null included, is stored as is.
    instance.resources = resources;
  }

  public static void injectContactService(ContactsManagerImpl instance,
      ContactService contactService) {
    instance.contactService = contactService;
  }

  public static void injectContactDataSetChangeNotifier(ContactsManagerImpl instance,
      ContactDataSetChangeNotifier contactDataSetChangeNotifier) {
    instance.contactDataSetChangeNotifier = contactDataSetChangeNotifier;
  }

  public static void injectAnalyticsContactsTracking(ContactsManagerImpl instance,
      AnalyticsContactsTracking analyticsContactsTracking) {
    instance.analyticsContactsTracking = analyticsContactsTracking;
  }

  public static void injectQuickSearchContactsCache(ContactsManagerImpl instance,
      QuickSearchContactsCache quickSearchContactsCache) {
    instance.quickSearchContactsCache = quickSearchContactsCache;
  }

  public static void injectCapabilities(ContactsManagerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }
}
